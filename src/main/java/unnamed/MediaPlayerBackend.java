package unnamed;

/** Player-backend role of MediaCameraAdapter. Position and duration are boxed: null means unknown. */
public interface MediaPlayerBackend {
    void setVolume(float left, float right);

    Integer getCurrentPosition();

    void pause();

    void prepare();

    void setLooping(boolean looping);

    Integer getDuration();

    void applyAudioAttributes(AudioContextConfig config);

    void release();

    void reset();

    void start();

    void stop();

    boolean isDurationUnknown();

    void setPlaybackSpeed(float speed);

    void seekTo(int position);

    void applyTo(PlayerSource source);
}
