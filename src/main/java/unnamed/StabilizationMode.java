package unnamed;

/** In rising precedence: when use cases ask for different modes, the later constant wins. */
public enum StabilizationMode {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW
}
