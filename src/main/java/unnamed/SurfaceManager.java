package unnamed;

/** Carried along only: no member of it is read in this project. */
public class SurfaceManager {
}
