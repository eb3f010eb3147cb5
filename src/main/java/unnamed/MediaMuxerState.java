/*
 * Lifecycle states of a media muxer, declared from configured through started and stopped to
 * released.
 */
package unnamed;

public enum MediaMuxerState {
    CONFIGURED,
    STARTED,
    STOPPED,
    RELEASED
}
