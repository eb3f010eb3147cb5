package unnamed;

import java.util.List;

/** Cues with event times: next event index, event time, cues at a time and the event count. */
public interface TimedCues {
    int checkSeekOffset(long timeUs);

    long getAdjustedSampleTime(int index);

    List getValues(long timeUs);

    int getType();
}
