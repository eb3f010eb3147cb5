/*
 * Holds the pipe's backend object, which the pipe-state provider sets from the backends provider.
 */
package unnamed;

public class CameraPipeState {
    public Object backend;
}
