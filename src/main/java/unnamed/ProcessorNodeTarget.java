package unnamed;

/** targets is a bit set: 1 preview, 2 video capture, 4 image capture. */
public class ProcessorNodeTarget {
    public int targets;
}
