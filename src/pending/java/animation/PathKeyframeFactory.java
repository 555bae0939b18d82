/*
 * Keyframe holder whose value, a list, always becomes a FloatAnimation; SplitDimensionPathValue
 * depends on that type.
 */
package animation;

import app.notify.PlayerSeeker;

import animations.FloatAnimation;
import animations.FloatListAnimation;

import java.util.List;

public final class PathKeyframeFactory extends PlayerSeeker {

    @Override
    // app.notify.PlayerSeeker
    public final FloatListAnimation createKeyframeData() {
        return new FloatAnimation((List) this.value);
    }

    public PathKeyframeFactory(int i, Object obj) {
        super(i, obj);
    }
}
