/*
 * An immutable-by-default settings map whose equality and hash code come only from its values.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

// Configs are equal when their values are.
public final class Config {
    public static final Config DEFAULT = new Config();
    /**
     * Starts as an immutable empty map, so assign a new map rather than putting into this one.
     */
    public Map<String, Object> values = Collections.emptyMap();

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and other types; two distinct instances with equal maps are
        // equal.
        return o instanceof Config && values.equals(((Config) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
