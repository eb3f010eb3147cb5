package unnamed;

/** Receives the events renderers post through an EventDispatcher or their output handler. */
public interface RendererListener {
    void onRendererEvent(int what, Object data);
}
