package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/** A camera's characteristics; get gives null for a key the camera does not report. */
public class CameraMetadataImpl implements CameraMetadata {
    public final CameraCharacteristics characteristics;

    public CameraMetadataImpl(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
