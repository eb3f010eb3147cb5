/*
 * Holds the IGNORE_3A key; being static final, every use shares one GraphKey instance.
 */
package unnamed;

public final class GraphParameters {
    public static final GraphKey IGNORE_3A = new GraphKey("CXCP.IGNORE_3A");
}
