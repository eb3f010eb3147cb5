package unnamed;

/**
 * Holds an id and a format; files that import java.io.InputStream see that type instead.
 */
public class InputStream {
    public int id;
    public int format;
}
