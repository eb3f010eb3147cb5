package unnamed;

public final class Strings {
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** Same as Java's a + b: a null part reads "null". */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** The unscoped provider of graph object id. */
    public static Factory provider(Graph graph, int id) {
        return new Factory(id, 0, graph);
    }
}
