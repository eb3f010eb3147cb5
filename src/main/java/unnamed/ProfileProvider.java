package unnamed;

/** The recording profiles of one camera. */
public class ProfileProvider {
    public String cameraId;
    public CameraQuirks quirks;
}
