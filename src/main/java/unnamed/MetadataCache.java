/*
 * Lookups go through ConcurrentHashMap.computeIfAbsent, so each camera's characteristics are read
 * from the CameraManager once, and concurrent callers for the same id wait for that read.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The metadata of each camera, read from the CameraManager on first use and kept. */
public class MetadataCache {
    public final CameraManagerProvider cameraManagerProvider;
    private final Map<String, CameraMetadata> cache = new ConcurrentHashMap<>();

    public MetadataCache(CameraManagerProvider cameraManagerProvider) {
        this.cameraManagerProvider = cameraManagerProvider;
    }

    public CameraMetadata awaitMetadata(String cameraId) {
        return cache.computeIfAbsent(cameraId, id -> {
            try {
                return new CameraMetadataImpl(((CameraManager) cameraManagerProvider.get()).getCameraCharacteristics(id));
            } catch (CameraAccessException e) {
                // An access failure becomes an unchecked exception; no entry is stored, so a later
                // call tries the read again.
                throw new IllegalStateException("Cannot read the metadata of camera " + id, e);
            }
        });
    }
}
