/*
 * Keeps a clock, a lock object, the next frame number, the first and last timestamp and realtime,
 * the pending frames and a frame map.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class FrameTimeTracker {
    public ClockSource clock;
    public Object lock;
    public long nextFrameNumber;
    public long firstTimestamp;
    public long lastTimestamp;
    public long firstRealtime;
    public long lastRealtime;
    public List pendingFrames;
    public Map frameMap;
}
