/*
 * Declares no members; the pipe builds it through surfaceManagerRegistryProvider.
 */
package unnamed;

public class CameraSurfaceRegistry {
}
