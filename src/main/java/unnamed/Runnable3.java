package unnamed;

// Tells the runner that a font request failed with status.
public class Runnable3 implements Runnable {
    public Runner runner;
    public int status;

    @Override
    public void run() {
        runner.onTypefaceRequestFailed(status);
    }
}
