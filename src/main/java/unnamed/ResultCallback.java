package unnamed;

// A success/failure callback that two classes implement under different names: PluginHolder
// overrides getResult/abortRequest, MediaCameraAdapter dispatch/onFailure. Each default hands on to
// its twin, so a caller using either name reaches the override.
public interface ResultCallback {
    default void getResult(Object result) {
        dispatch(result);
    }

    default void dispatch(Object event) {
        getResult(event);
    }

    default void abortRequest(Throwable t) {
        onFailure(t);
    }

    default void onFailure(Throwable error) {
        abortRequest(error);
    }
}
