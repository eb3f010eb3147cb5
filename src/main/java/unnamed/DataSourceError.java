package unnamed;

import java.io.IOException;

public class DataSourceError extends IOException {
    // 2008: the resource is not found locally (fatal).
    public final int reason;

    public DataSourceError(int reason) {
        super("Data source error " + reason);
        this.reason = reason;
    }
}
