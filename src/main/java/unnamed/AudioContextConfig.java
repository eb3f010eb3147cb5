package unnamed;

import android.media.AudioAttributes;

/** Audio settings applied to a player; stayAwake asks for a partial wake lock while playing. */
public class AudioContextConfig {
    public int usage = AudioAttributes.USAGE_MEDIA;
    public int contentType = AudioAttributes.CONTENT_TYPE_MUSIC;
    public boolean stayAwake;

    public AudioAttributes buildAttributes() {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }
}
