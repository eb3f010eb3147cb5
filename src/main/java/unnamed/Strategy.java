package unnamed;

/** Tags for the 3A choices of the camera controls; also the type of a stream output strategy. */
public enum Strategy {
    AUTO_FLASH_DISABLED,
    AUTO_FLASH_DEFAULT,
    TORCH_AS_FLASH,
    FLASH_DEFAULT,
    AF_REGION_FLIPPED,
    AF_REGION_DEFAULT,
    /** Output strategies of a stream: the kind of surface it feeds. */
    SURFACE_VIEW,
    SURFACE_TEXTURE
}
