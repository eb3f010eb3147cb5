package unnamed;

/** Creates one new instance of the type it was chosen for. */
public interface InstanceFactory {
    Object construct();
}
