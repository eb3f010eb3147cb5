package unnamed;

import android.content.Context;

public class PlayerOwner {
    // start() applies it as the playback speed, where 0 would pause, so it starts at 1.
    public float playbackRate = 1.0f;
    public Plugin plugin = new Plugin();

    public static class Plugin {
        public Context context;
    }
}
