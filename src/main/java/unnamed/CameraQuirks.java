package unnamed;

/** The quirks of one camera: those detected for the device. */
public class CameraQuirks {
    public final CameraMetadata metadata;
    public final OutputSizesCompat outputSizes;

    public CameraQuirks(CameraMetadata metadata, OutputSizesCompat outputSizes) {
        this.metadata = metadata;
        this.outputSizes = outputSizes;
    }

    public DeviceQuirkList quirks() {
        return DeviceQuirkList.quirks();
    }
}
