/*
 * A one-method scoring contract, so a Java or Kotlin lambda can supply the score.
 */
package codec;

import android.media.MediaCodecInfo;

/** Ranks an encoder for a request: the lower the score, the better the codec fits. */
public interface CodecScorer {
    int score(MediaCodecInfo codecInfo);
}
