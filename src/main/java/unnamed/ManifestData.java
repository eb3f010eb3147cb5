/*
 * A parsed streaming manifest: its periods, whether it is dynamic, its publish time, location and
 * UTC timing source. copy narrows it to the StreamKeys a caller wants, keeping the scalar fields
 * and sharing the retained adaptation-set objects with the original instead of cloning them.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ManifestData implements FilterableManifest {
    public List periods;
    public boolean dynamic;
    public long publishTimeMs;
    public Uri location;
    public TimingDescriptor utcTiming;

    public ManifestPeriod getPeriod(int index) {
        return (ManifestPeriod) periods.get(index);
    }

    /** A copy with only the periods, and in them only the adaptation sets, that the StreamKeys name. */
    @Override
    public Object copy(List<?> streamKeys) {
        ManifestData copy = new ManifestData();
        copy.dynamic = dynamic;
        copy.publishTimeMs = publishTimeMs;
        copy.location = location;
        copy.utcTiming = utcTiming;
        copy.periods = new ArrayList();
        // StreamKey period indices refer to positions in the original list, so i counts original
        // periods even where dropped ones leave gaps. With keys (0,1) and (2,0) over three
        // periods, the copy holds two periods: original 0 and original 2.
        for (int i = 0; i < periods.size(); i++) {
            ManifestPeriod period = getPeriod(i);
            ManifestPeriod kept = new ManifestPeriod();
            kept.startMs = period.startMs;
            for (int j = 0; j < period.adaptationSets.size(); j++) {
                // The break stops at the first matching key, so duplicate StreamKeys never add one
                // adaptation set twice.
                for (Object key : streamKeys) {
                    if (((StreamKey) key).periodIndex == i && ((StreamKey) key).groupIndex == j) {
                        kept.adaptationSets.add(period.adaptationSets.get(j));
                        break;
                    }
                }
            }
            // A period that no key selects is left out of the copy entirely.
            if (!kept.adaptationSets.isEmpty()) {
                copy.periods.add(kept);
            }
        }
        return copy;
    }
}
