package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Reads camera characteristics once per camera id and keeps them. */
public class CameraMetadataSource {
    public CameraManager manager;
    /** The camera this source serves when a reader has no id of its own (CameraMetadataHolder). */
    public String cameraId;
    public final Map<String, CameraMetadataImpl> cache = new ConcurrentHashMap<>();

    public static CameraMetadata awaitMetadata(CameraMetadataSource source, String cameraId) {
        return source.awaitMetadata(cameraId);
    }

    public CameraMetadata awaitMetadata(String id) {
        return cache.computeIfAbsent(id, key -> {
            try {
                return new CameraMetadataImpl(manager.getCameraCharacteristics(key));
            } catch (CameraAccessException e) {
                throw new IllegalStateException("Metadata of camera " + key + " unavailable", e);
            }
        });
    }
}
