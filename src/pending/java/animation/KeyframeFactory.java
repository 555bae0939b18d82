/*
 * Builds an animation from its keyframe list, with the animation class and variant chosen by kind.
 */
package animation;

import app.notify.PlayerSeeker;

import animations.ColorAnimation;
import animations.FloatListAnimation;
import animations.OpacityAnimation;
import animations.PointAnimation;

import java.util.List;

public final class KeyframeFactory extends PlayerSeeker {
    public final int kind;

    public KeyframeFactory(List list, int i) {
        // Always passes 2 to PlayerSeeker along with the list, which is read back later as value.
        super(2, list);
        this.kind = i;
    }

    @Override
    // app.notify.PlayerSeeker
    public final FloatListAnimation createKeyframeData() {
        int i = this.kind;
        Object obj = this.value;
        // Kinds 0 and 2 give OpacityAnimation variants 0 and 1; kinds 1, 3 and 4 give
        // PointAnimation variants 0, 1 and 2; kind 5 gives ColorAnimation; any other kind gives
        // OpacityAnimation variant 2.
        switch (i) {
            case 0:
                return new OpacityAnimation((List) obj, 0);
            case 1:
                return new PointAnimation((List) obj, 0);
            case 2:
                return new OpacityAnimation((List) obj, 1);
            case 3:
                return new PointAnimation((List) obj, 1);
            case 4:
                return new PointAnimation((List) obj, 2);
            case 5:
                return new ColorAnimation((List) obj);
            default:
                return new OpacityAnimation((List) obj, 2);
        }
    }
}
