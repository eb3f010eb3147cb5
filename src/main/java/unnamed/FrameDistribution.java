package unnamed;

import java.util.List;
import java.util.Map;

/** Distributes frames to the outputs in outputMap (StreamId to StreamOutputs). */
public class FrameDistribution implements GraphRequestListener {
    public StreamGraph streamGraph;
    public FrameCaptureQueue captureQueue;
    public FrameTimeTracker timeTracker;
    public Map outputMap;
    public List outputConfigs;
    public DefaultCallbacks callbacks;
}
