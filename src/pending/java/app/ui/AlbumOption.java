package app.ui;

import com.davemorrissey.labs.subscaleview.ImageSource;

import app.ui3.CroppedBitmap;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Kind 2 (AudioTrackLoadCoroutine 0, on the main scope): the video's page shows the thumbnail made from its vault file. */
public final class AlbumOption implements Function2<Object, Object, Object> {
    private final CroppedBitmap thumbnail;
    private final AssetLargeViewFragment fragment;
    public final int kind;

    public AlbumOption(CroppedBitmap thumbnail, AssetLargeViewFragment fragment, Continuation completion, int kind) {
        this.thumbnail = thumbnail;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        if (fragment.getView() != null && thumbnail.bitmap != null) {
            fragment.getImageView().setImage(ImageSource.bitmap(thumbnail.bitmap));
        }
        return Unit.INSTANCE;
    }
}
