package unnamed;

// Converts a time in microseconds; must return a Long.
public interface TimeFunction {
    Object convert(long micros);
}
