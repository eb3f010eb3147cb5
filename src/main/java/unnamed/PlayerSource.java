package unnamed;

import android.media.MediaPlayer;

/** Configures a freshly reset player, e.g. sets its data source. */
public interface PlayerSource {
    void applyTo(MediaPlayer player);
}
