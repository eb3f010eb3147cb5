/*
 * Reads camera capability facts from a CameraMetadata, which must be a CameraMetadataImpl because
 * both helpers cast to it.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public class MetadataCompanion {
    /** The REQUEST_AVAILABLE_CAPABILITIES list, empty when not reported. */
    public static int[] capabilities(CameraMetadata metadata) {
        int[] caps = ((CameraMetadataImpl) metadata).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        return caps != null ? caps : new int[0];
    }

    public static boolean isLegacy(CameraMetadata metadata) {
        // The null check comes first because comparing a null Integer with 2 would unbox it and
        // throw; a missing level gives false.
        Integer level = ((CameraMetadataImpl) metadata).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level == 2;
    }
}
