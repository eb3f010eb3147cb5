package unnamed;

public enum GraphMode {
    SINGLE, MULTI;

    public static final GraphMode[] $VALUES = values();
}
