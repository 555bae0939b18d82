/*
 * Shared long-press listener whose classId picks the action on target: ids 0 and 1 run the same
 * code-area handler on a PureCodeVerificationCodeView, and any other id treats target as a
 * VideoPlayerFragment.
 */
package app.brabetix;

import android.graphics.drawable.Icon;
import android.view.View;

import app.cast.DismissCallback;
import app.cast.VideoPlayerFragment;

import cn.evnemex.pv.commonui.PureCodeVerificationCodeView;

import com.bumptech.glide.MiscUtils;

public final class LongClickAction implements View.OnLongClickListener {
    public final int classId;
    public final Object target;

    public LongClickAction(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.classId) {
            case 0:
                PureCodeVerificationCodeView.setupCodeArea$lambda14((PureCodeVerificationCodeView) this.target);
                break;
            case 1:
                PureCodeVerificationCodeView.setupCodeArea$lambda14((PureCodeVerificationCodeView) this.target);
                break;
            // Stops the controls from hiding on their own, restores a horizontal scale of 1 and
            // lays out the fragment's overlay view again with new constraints.
            default:
                final VideoPlayerFragment fragment = (VideoPlayerFragment) this.target;
                Icon icon = VideoPlayerFragment.icon;
                fragment.cancelAutoHide();
                fragment.getContentView().setScaleX(1.0f);
                MiscUtils.createEdgeAnchors(fragment.getAirPlayView()).remakeConstraints(new DismissCallback(16));
                break;
        }
        // Returning true consumes the long press, so Android fires no click after it.
        return true;
    }
}
