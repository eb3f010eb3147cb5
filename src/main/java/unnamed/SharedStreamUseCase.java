package unnamed;

/** One stream shared by the use cases in sharingCamera.children. */
public class SharedStreamUseCase extends CameraUseCase {
    public final SharingCamera sharingCamera = new SharingCamera();
}
