package unnamed;

public class ManifestPeriod {
    public long startMs;
}
