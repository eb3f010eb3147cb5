/*
 * Empty type; OutputSpec holds an instance of it as its mirror mode.
 */
package unnamed;

public class MirrorMode {
}
