/*
 * A named key compared by identity; toString returns its name unchanged.
 */
package unnamed;

public final class GraphKey {
    public final String name;

    public GraphKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
