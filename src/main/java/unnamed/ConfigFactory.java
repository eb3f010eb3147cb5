/*
 * Creates a new session config on request, taking no arguments.
 */
package unnamed;

public interface ConfigFactory {
    SessionConfig createSessionConfig();
}
