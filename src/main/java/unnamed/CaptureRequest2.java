/*
 * A capture request identified only by its integer id.
 */
package unnamed;

public class CaptureRequest2 {
    public int id;
}
