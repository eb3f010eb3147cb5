/*
 * Holds a localizer object in one public, mutable, untyped field.
 */
package unnamed;

public class LocalizationHost {
    public Object localizer;
}
