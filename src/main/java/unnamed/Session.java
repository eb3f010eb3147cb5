package unnamed;

// An audio spec handed to the default audio settings supplier.
public interface Session {
}
