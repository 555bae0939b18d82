/*
 * Supplies layout and picker callbacks for FeedbackEmailFragment, each instance bound to one slot
 * index and one caseId. Two cases place views: the bottom bar, and a 25 dp marker on an attach
 * button. The other two record the slot and launch the system picker for images or for videos.
 */
package app.feedback;

import app.ui.ConstraintMaker;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import alert.StyleBinding;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ImagePickHandler implements Function1 {
    public final FeedbackEmailFragment fragment;
    public final int index;
    /**
     * Used as a pixel offset in case 0 and as the attach-button position in the other cases.
     */
    public final int caseId;

    public ImagePickHandler(FeedbackEmailFragment fragment, int index, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        FeedbackEmailFragment fragment = this.fragment;
        // caseId selects which of the bundled callbacks this instance runs
        switch (caseId) {
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.centerX.centerInSuperview();
                maker.width.fillSuperview();
                maker.height.equalToConstant(MathUtils.dpToPx(36) + fragment.buttonSpacing);
                // The bottom offset is -dpToPx(0) - index. With an index of 40, the bar ends 40 px
                // higher than with an index of 0.
                maker.bottom.equalToView(fragment.getBottomView()).offset(-MathUtils.dpToPx(0) - index);
                return unit;
            }

            case 1: {
                ConstraintMaker maker = (ConstraintMaker) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // The centre of a 25 dp square lands on the top-right corner of the attach button
                // at position index.
                maker.centerX.alignTo(d_2.x((View) fragment.getAttachButtons().get(index)).right);
                maker.centerY.alignTo(d_2.x((View) fragment.getAttachButtons().get(index)).top);
                maker.size.equalToConstant(MathUtils.dpToPx(25));
                return unit;
            }

            case 2: {
                StyleBinding it = (StyleBinding) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                // The slot index is written to retryCount before launching because the launch call
                // carries only the intent, not the index. The default case does the same with the
                // video collection instead of images.
                fragment.retryCount = index;
                fragment.attachmentPicker.launch(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null);
                return unit;
            }

            default: {
                StyleBinding it = (StyleBinding) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                fragment.retryCount = index;
                fragment.attachmentPicker.launch(new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI), null);
                return unit;
            }
        }
    }
}
