package animation;

import animations.FloatListAnimation;

import java.util.List;

/**
 * Source of animation data; getKeyframes may throw where values are split per dimension.
 */
public interface AnimatableValue {
    List getKeyframes();

    boolean isAnimated();

    FloatListAnimation createKeyframeData();
}
