package unnamed;

import android.util.Rational;

import java.util.Objects;

public final class AudioUtil {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    // True when an audio spec was given; null means the defaults apply.
    public static boolean checkSpec(Session spec) {
        return spec != null;
    }

    // Audio is captured at the requested rate; the encoder gets that rate divided by the
    // capture-to-encode ratio (the same rate when there is none or its numerator is zero).
    public static SampleRates resolveSampleRates(int sampleRate, int channels, int format, Rational ratio) {
        int encode = sampleRate;
        if (ratio != null && ratio.getNumerator() != 0) {
            encode = (int) ((long) sampleRate * ratio.getDenominator() / ratio.getNumerator());
        }
        return new SampleRates(sampleRate, encode);
    }
}
