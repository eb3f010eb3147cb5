package unnamed;

/** A coroutine scope of the camera pipe; ScopeImpl is the one implementation. */
public interface CameraScope {
}
