package unnamed;

import java.lang.reflect.Constructor;

// Looks up an optional extension's constructor; throws ClassNotFoundException when it is absent.
public interface Provider {
    Constructor<?> getConstructor() throws Exception;
}
