package unnamed;

import android.content.Context;
import java.util.List;

/** A session config wrapped with the application context and its interceptors. */
public class ContextSessionConfig implements SessionConfig {
    public Context context;
    public SessionConfig delegate;
    public List<Object> interceptors;
}
