package unnamed;

/** A UTC timing element: its scheme and value (a time or a URL). */
public class TimingDescriptor {
    public String schemeIdUri;
    public String value;
}
