package unnamed;

import android.net.Uri;

import java.util.List;

public class ManifestData {
    public List periods;
    public boolean dynamic;
    public long publishTimeMs;
    public Uri location;
    public TimingDescriptor utcTiming;

    public ManifestPeriod getPeriod(int index) {
        return (ManifestPeriod) periods.get(index);
    }
}
