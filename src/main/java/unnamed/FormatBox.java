/*
 * Wraps an int format as a value object: two boxes are equal exactly when their formats match, and
 * the hash is the format itself.
 */
package unnamed;

public final class FormatBox {
    public final int format;

    private FormatBox(int format) {
        this.format = format;
    }

    public static FormatBox of(int format) {
        return new FormatBox(format);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FormatBox && ((FormatBox) o).format == format;
    }

    @Override
    public int hashCode() {
        return format;
    }
}
