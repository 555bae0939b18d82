/*
 * Holds an animation context, one animatable value and seven keyframe factories, all fixed at
 * construction, and serves as a ContentFactory for layers.
 */
package animation;

import app.lottie.content.ContentModel;

import com.airbnb.lottie.LottieDrawable;

import composition.AnimationContext;

import model.ContentFactory;

import layers.BaseLayer;

public final class AnimatableProperty implements ContentFactory {
    public final AnimationContext context;
    public final KeyframeFactory floatKeyframeFactory;
    public final KeyframeFactory keyframeFactory;
    public final AnimatableValue pathValue;
    public final PathKeyframeFactory positionFactory;
    public final PathKeyframeFactory anchorFactory;
    public final PathKeyframeFactory scaleFactory;
    public final PathKeyframeFactory pathKeyframeFactory;
    public final PathKeyframeFactory rotationFactory;

    /**
     * Argument order differs from field order: arguments three to nine go to keyframeFactory,
     * pathKeyframeFactory, floatKeyframeFactory, positionFactory, rotationFactory, anchorFactory
     * and scaleFactory.
     */
    public AnimatableProperty(AnimationContext animationContext, AnimatableValue animatableValue, KeyframeFactory keyframeFactory, PathKeyframeFactory pathKeyframeFactory, KeyframeFactory keyframeFactory2, PathKeyframeFactory pathKeyframeFactory2, PathKeyframeFactory pathKeyframeFactory3, PathKeyframeFactory pathKeyframeFactory4, PathKeyframeFactory pathKeyframeFactory5) {
        this.context = animationContext;
        // Any AnimatableValue is accepted here, including a SplitDimensionPathValue, whose
        // getKeyframes throws.
        this.pathValue = animatableValue;
        this.keyframeFactory = keyframeFactory;
        this.pathKeyframeFactory = pathKeyframeFactory;
        this.floatKeyframeFactory = keyframeFactory2;
        this.positionFactory = pathKeyframeFactory2;
        this.rotationFactory = pathKeyframeFactory3;
        this.anchorFactory = pathKeyframeFactory4;
        this.scaleFactory = pathKeyframeFactory5;
    }

    @Override
    public final ContentModel toContent(LottieDrawable lottieDrawable, BaseLayer baseLayer) {
        return null;
    }
}
