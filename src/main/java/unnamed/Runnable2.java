package unnamed;

import android.graphics.Typeface;

// Kind 1 hands a retrieved typeface to the runner.
public class Runnable2 implements Runnable {
    public final int kind;
    public Runner runner;
    public Typeface typeface;

    public Runnable2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        runner.onTypefaceRetrieved(typeface);
    }
}
