package unnamed;

import android.util.Size;

import java.util.List;

/** Compared by identity: one instance listed by two streams is one spec. */
public class OutputSpec {
    public Size size;
    public int format;
    public String cameraId;
    public MirrorMode mirrorMode;
    public TimestampBase timestampBase;
    public StreamUseCase streamUseCase;
    public DynamicRange dynamicRange;
    public List sensorPixelModes;
}
