/*
 * Acts as a Function2, run with a scope and a continuation, that shows a loaded picture in the
 * large view fragment's audio image view.
 */
package app.ui;

import app.ui3.CroppedBitmap;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Run on the main scope once a picture is loaded for the large view page. Kind 2 (AudioTrackLoadCoroutine):
 * an audio file's picture (its album art) replaces the audio illustration.
 */
public final class AlbumOption implements Function2<Object, Object, Object> {
    public final CroppedBitmap picture;
    public final AssetLargeViewFragment fragment;
    public final int kind;

    public AlbumOption(CroppedBitmap picture, AssetLargeViewFragment fragment, Continuation completion, int kind) {
        this.picture = picture;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Both checks must pass. A missing bitmap leaves the illustration in place, and a fragment
        // whose view is gone, for example destroyed while the picture loaded, is skipped so its
        // views are never touched.
        if (picture.bitmap != null && fragment.getView() != null) {
            fragment.getAudioImageView().setImageBitmap(picture.bitmap);
        }
        // Returns Unit without suspending.
        return Unit.INSTANCE;
    }
}
