package unnamed;

import android.graphics.ImageFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The streams, outputs and output configs of one graph, built by graph-level case 7. */
public class StreamGraph {
    public static final IdCounter GROUP_IDS = new IdCounter();
    public static final IdCounter SHARING_GROUP_IDS = new IdCounter();
    public static final IdCounter STREAM_IDS = new IdCounter();
    public static final IdCounter OUTPUT_IDS = new IdCounter();
    public static final IdCounter INPUT_IDS = new IdCounter();
    /** Output strategies whose configs go first when no config has a preview output; earlier is preferred. */
    public static final Strategy[] PREFERRED_STRATEGIES = {Strategy.SURFACE_VIEW, Strategy.SURFACE_TEXTURE};
    /** Formats whose configs go first when no preview or strategy config exists; earlier is preferred. */
    public static final Collection PREFERRED_FORMATS = Arrays.asList(FormatBox.of(ImageFormat.PRIVATE), FormatBox.of(ImageFormat.YUV_420_888));
    public static final Comparator STRATEGY_ORDER = Comparator.comparingInt(c -> rank((OutputConfig) c, Arrays.asList(PREFERRED_STRATEGIES), false));
    public static final Comparator FORMAT_ORDER = Comparator.comparingInt(c -> rank((OutputConfig) c, (List) PREFERRED_FORMATS, true));

    public GraphConfig config;
    public List inputs;
    public ArrayList outputConfigs;
    public Map configMap;
    public List streams;
    public Map outputStreamMap;
    public List outputs;
    public ImmutableStreamMap streamMap;

    /** The best (lowest) position in preferred of any output of the config. */
    private static int rank(OutputConfig config, List preferred, boolean byFormat) {
        int best = Integer.MAX_VALUE;
        for (Object item : config.outputs) {
            OutputStream output = (OutputStream) item;
            int index = preferred.indexOf(byFormat ? FormatBox.of(output.format) : output.strategy);
            if (index >= 0 && index < best) {
                best = index;
            }
        }
        return best;
    }

    public OutputConfig outputConfig(int streamId) {
        for (Object config : outputConfigs) {
            if (((OutputConfig) config).id == streamId) {
                return (OutputConfig) config;
            }
        }
        return null;
    }

    public OutputConfig requireOutputConfig(int streamId) {
        OutputConfig config = outputConfig(streamId);
        if (config == null) {
            throw new IllegalStateException("No output config for stream " + streamId);
        }
        return config;
    }
}
