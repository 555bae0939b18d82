package subtitle;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.SubtitleParser;

/** One of the roles the shared app.media.TaggedDelegate takes (the WebVTT cue parser); nothing calls it through this type. */
public interface AdListener {
    /** Parses the MP4-WebVTT sample data[offset, offset + length) and hands its cues to output. */
    void parseWebVtt(byte[] data, int offset, int length, SubtitleParser.OutputOptions outputOptions, Consumer output);
}
