package unnamed;

/**
 * Declares no members, so it stands only as a type.
 */
public class ImageMetadata {
}
