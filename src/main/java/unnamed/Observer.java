/*
 * Callback that receives a single result value of any type.
 */
package unnamed;

public interface Observer {
    void onResult(Object value);
}
