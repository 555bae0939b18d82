package ac;

/** Waits for an audio export (a live photo's video converted to audio/mp4 by the transformer) to end. */
public interface AudioExportCallback {
    /** The export ended (done or failed): the waiting thread goes on. */
    void complete();
}
