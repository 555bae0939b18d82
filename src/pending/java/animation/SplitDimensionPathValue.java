/*
 * Animatable position split into separate x and y factories; it has no keyframe list of its own
 * and builds a SplitDimensionAnimation from one animation per axis.
 */
package animation;

import animations.FloatAnimation;
import animations.FloatListAnimation;
import animations.SplitDimensionAnimation;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue {
    public final PathKeyframeFactory xValue;
    public final PathKeyframeFactory yValue;

    public SplitDimensionPathValue(PathKeyframeFactory keyframeFactory, PathKeyframeFactory keyframeFactory2) {
        this.xValue = keyframeFactory;
        this.yValue = keyframeFactory2;
    }

    @Override
    public final List getKeyframes() {
        // Fails on every call, because the keyframes live in the two axis factories.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isAnimated() {
        // Reports animated when either dimension is animated.
        return this.xValue.isAnimated() || this.yValue.isAnimated();
    }

    @Override
    public final FloatListAnimation createKeyframeData() {
        // x is built before y; both casts hold because PathKeyframeFactory returns a
        // FloatAnimation.
        FloatListAnimation createKeyframeData = this.xValue.createKeyframeData();
        FloatListAnimation createKeyframeData2 = this.yValue.createKeyframeData();

        return new SplitDimensionAnimation((FloatAnimation) createKeyframeData, (FloatAnimation) createKeyframeData2);
    }
}
