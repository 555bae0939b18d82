/*
 * Contract for values that expose keyframes, an animated flag, and a keyframe animation.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface AnimatableValue {
    List getKeyframes();

    boolean isAnimated();

    BaseKeyframeAnimation createKeyframeData();
}
