package app.ui2;

/**
 * LevelSource is an interface that supplies audio level data to WaveformView.
 */
public interface LevelSource {
    /**
     * Retrieves the current audio level of the audio source.
     */
    float getLevel();
}
