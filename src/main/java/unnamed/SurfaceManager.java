package unnamed;

/** The app's camera surfaces: the surface-combination resolver of each camera id. */
public class SurfaceManager extends CombinationRegistry {
}
