/*
 * Camera states; CLOSED is the only value, so it is the only one updateState can publish.
 */
package unnamed;

public enum CameraStateValue {
    CLOSED
}
