package unnamed;

/** A value held in an AtomicState; every stored state is one. */
public abstract class DataState {
    public int version;
}
