package unnamed;

import java.util.HashSet;
import java.util.LinkedHashSet;

/** The camera a shared stream feeds; children keep the order they were added in. */
public class SharingCamera {
    public final HashSet<CameraUseCase> children = new LinkedHashSet<>();
}
