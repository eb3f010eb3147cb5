package unnamed;

/** Kind 11 reports the amplitude of the AudioCapture in primary to the callback in secondary; kind 8 reports the Throwable in secondary to the callback in primary. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public Object primary;
    public Object secondary;

    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            ((AudioCapture.Callback) secondary).onAmplitudeValue(((AudioCapture) primary).amplitude);
        } else {
            ((AudioCapture.Callback) primary).onError((Throwable) secondary);
        }
    }
}
