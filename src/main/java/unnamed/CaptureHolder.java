package unnamed;

public class CaptureHolder {
    // The CaptureRequest2 in flight, and the Node waiting on it.
    public Object current;
    public Object pending;
}
