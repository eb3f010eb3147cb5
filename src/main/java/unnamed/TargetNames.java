package unnamed;

public final class TargetNames {
    private static final String[] NAMES = {"PREVIEW", "VIDEO_CAPTURE", "IMAGE_CAPTURE"};

    /** Names the set bits of targets joined by "|", e.g. 3 gives "PREVIEW|VIDEO_CAPTURE". */
    public static String describe(int targets) {
        StringBuilder out = new StringBuilder();
        for (int bit = 0; bit < NAMES.length; bit++) {
            if ((targets & (1 << bit)) != 0) {
                out.append(out.length() == 0 ? "" : "|").append(NAMES[bit]);
            }
        }
        return out.toString();
    }
}
