package unnamed;

import java.util.List;

public interface FilterableManifest {
    // Returns the manifest reduced to the given stream keys.
    Object copy(List<?> streamKeys);
}
