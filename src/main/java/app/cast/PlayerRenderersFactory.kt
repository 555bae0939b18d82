/*
 * Supplies ExoPlayer's default renderers with decoder fallback switched on.
 */
package app.cast

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory

/** The player's renderers: the default ones, falling back to another decoder when one fails to start. */
class PlayerRenderersFactory(context: Context, player: VideoPlayerFragment) : DefaultRenderersFactory(context) {
    init {
        // Set in init, so it holds before the player asks for any renderer.
        setEnableDecoderFallback(true)
    }
}
