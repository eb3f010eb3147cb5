package unnamed;

/** Camera metadata; CameraMetadataImpl is the implementation. Java reads Companion, Kotlin COMPANION. */
public interface CameraMetadata {
    MetadataCompanion Companion = new MetadataCompanion();
    MetadataCompanion COMPANION = Companion;
}
