/*
 * Strokes a set of Lottie paths with animated opacity, width, dash pattern, dash offset and an
 * optional color filter. The constructor creates each animation, registers it on the layer and
 * listens to it, so any change invalidates the drawable through onValueChanged. setContents must
 * run before drawing: it sorts the following path contents into ContentGroups, each tied to an
 * individual trim path or to none. draw then resolves the paint from the current animation values
 * and strokes each group, trimming path by path when the group has a trim, while getBounds unions
 * the same paths padded by the stroke width.
 */
package app.lottie.content;

import app.lottie.animation.BaseAnimation;
import app.lottie.animation.ColorFilterAnimation;
import app.lottie.animation.ContentChangeListener;
import app.lottie.animation.FloatAnimation;
import app.lottie.animation.OpacityAnimation;
import app.lottie.layer.BaseLayer;
import app.lottie.model.AnimatableFloatValue;
import app.lottie.model.AnimatableIntegerValue;
import app.lottie.shape.TrimMode;
import report.DataReportClient;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import app.text.LocaleSafePaint;
import app.text.layout.KeyPath;
import app.utils.MetadataReader;

import animation.util.MathUtils;
import animation.util.PathUtils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrokeContent implements ContentChangeListener, Content, KeyPathElement {
    public final Path tempPath;
    public final RectF bounds;
    /**
     * ContentGroups built by setContents; draw and getBounds both read it, and it stays empty
     * until setContents runs.
     */
    public final ArrayList pathGroups;
    public final LocaleSafePaint strokePaint;
    public final LottieDrawable lottieDrawable;
    public final BaseLayer layer;
    public final OpacityAnimation opacityAnimation;
    public final FloatAnimation widthAnimation;
    public final FloatAnimation dashOffsetAnimation;
    public final ArrayList dashPatternAnimations;
    /**
     * Scratch dash array with one slot per dash animation, rewritten on every draw before the
     * DashPathEffect is built.
     */
    public final float[] dashPattern;
    public final PathMeasure pathMeasure;
    /**
     * Reused scratch path: getBounds and untrimmed draws merge every transformed path into it, and
     * trimmed draws merge a group into it to measure the total length.
     */
    public final Path pathBuffer;
    public ColorFilterAnimation colorFilterAnimation;
    public BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, Paint.Cap cap, Paint.Join join, float f, AnimatableIntegerValue animatableIntegerValue, AnimatableFloatValue animatableFloatValue, ArrayList arrayList, AnimatableFloatValue animatableFloatValue2) {
        super();
        this.pathMeasure = new PathMeasure();
        this.pathBuffer = new Path();
        this.tempPath = new Path();
        this.bounds = new RectF();
        this.pathGroups = new ArrayList();
        this.strokePaint = new LocaleSafePaint(1, 0);
        this.lottieDrawable = lottieDrawable;
        this.layer = baseLayer;
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(cap);
        this.strokePaint.setStrokeJoin(join);
        this.strokePaint.setStrokeMiter(f);
        // Both casts assume the animatable values create these concrete animation types; any other
        // type throws ClassCastException here.
        this.opacityAnimation = (OpacityAnimation)animatableIntegerValue.createAnimation();
        this.widthAnimation = (FloatAnimation)animatableFloatValue.createAnimation();

        if (animatableFloatValue2 == null) {
            this.dashOffsetAnimation = null;
        } else {
            this.dashOffsetAnimation = (FloatAnimation)animatableFloatValue2.createAnimation();
        }

        this.dashPatternAnimations = new ArrayList(arrayList.size());
        this.dashPattern = new float[arrayList.size()];

        int index;
        for(index = 0; index < arrayList.size(); ++index) {
            AnimatableFloatValue animatableFloatValue3 = (AnimatableFloatValue)arrayList.get(index);
            this.dashPatternAnimations.add(animatableFloatValue3.createAnimation());
        }

        baseLayer.addAnimation(this.opacityAnimation);
        baseLayer.addAnimation(this.widthAnimation);

        for(index = 0; index < dashPatternAnimations.size(); ++index) {
            baseLayer.addAnimation((BaseAnimation)this.dashPatternAnimations.get(index));
        }

        if (this.dashOffsetAnimation != null) {
            baseLayer.addAnimation(this.dashOffsetAnimation);
        }

        // Listening to every animation makes any keyframe change call onValueChanged and redraw.
        this.opacityAnimation.addUpdateListener(this);
        this.widthAnimation.addUpdateListener(this);

        for(index = 0; index < arrayList.size(); ++index) {
            ((BaseAnimation)this.dashPatternAnimations.get(index)).addUpdateListener(this);
        }

        if (this.dashOffsetAnimation != null) {
            ((BaseAnimation)this.dashOffsetAnimation).addUpdateListener(this);
        }


    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        // The cast requires contentsBefore to be an ArrayList; another List type throws
        // ClassCastException.
        ArrayList before = (ArrayList) contentsBefore;
        TrimPath currentTrimPath = null;

        // Scanning backwards and overwriting keeps the lowest-index individual trim among the
        // earlier contents; paths with no individual trim later in contentsAfter fall back to it.
        for(int index = before.size() - 1; index >= 0; --index) {
            ContentModel content = (ContentModel)before.get(index);
            if (content instanceof TrimPath) {
                TrimPath trimPath = (TrimPath)content;
                if (trimPath.mode == TrimMode.INDIVIDUALLY) {
                    currentTrimPath = trimPath;
                }
            }
        }

        if (currentTrimPath != null) {
            // Listening to that trim redraws the stroke when its values change.
            currentTrimPath.addListener(this);
        }

        ContentGroup currentGroup = null;

        // Walking backwards, each individual trim closes the open group and opens one for itself,
        // so a path joins the group of the nearest such trim after it; for [P1, T, P2] this gives
        // a group holding P2 under the earlier trim, then a group for T holding P1.
        for(int index = contentsAfter.size() - 1; index >= 0; --index) {
            ContentModel content = (ContentModel)contentsAfter.get(index);
            if (content instanceof TrimPath) {
                TrimPath trimPath = (TrimPath)content;
                if (trimPath.mode == TrimMode.INDIVIDUALLY) {
                    if (currentGroup != null) {
                        this.pathGroups.add(currentGroup);
                    }

                    currentGroup = new ContentGroup(trimPath);
                    trimPath.addListener(this);
                    continue;
                }
            }

            if (content instanceof PathContent) {
                if (currentGroup == null) {
                    currentGroup = new ContentGroup(currentTrimPath);
                }

                // Paths are stored in reverse list order; draw walks each group backwards, which
                // restores the original order.
                currentGroup.paths.add((PathContent)content);
            }
        }

        // The last open group is never closed inside the loop, so it is added here.
        if (currentGroup != null) {
            this.pathGroups.add(currentGroup);
        }

    }

    @Override
    public void addValueCallback(DataReportClient callback, Object property) {
        PointF point = LottieProperty.POINT;
        // Identity comparison with a boxed 4 works because Integer.valueOf caches small values, so
        // an autoboxed 4 key routes to the opacity animation.
        if (property == Integer.valueOf(4)) {
            ((BaseAnimation)this.opacityAnimation).setValueCallback(callback);
        } else if (property == LottieProperty.STROKE_WIDTH) {
            ((BaseAnimation)this.widthAnimation).setValueCallback(callback);
        } else {
            // A new color filter replaces the old one: the previous animation is taken off the
            // layer before the new one is registered and listened to. Properties matching none of
            // these branches are ignored.
            if (property == LottieProperty.COLOR_FILTER) {
                if(colorFilterAnimation != null) {
                    this.layer.removeAnimation(this.colorFilterAnimation);
                }

                this.colorFilterAnimation = new ColorFilterAnimation(callback, null);
                (this.colorFilterAnimation).addUpdateListener(this);
                this.layer.addAnimation(this.colorFilterAnimation);
            }

        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        // Key path matching is handed entirely to MathUtils, with this content as the match
        // target.
        MathUtils.collectKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final void onValueChanged() {
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Bounds start from an empty buffer, then every group's paths are added in matrix space.
        this.pathBuffer.reset();

        for(int groupIndex = 0; groupIndex < this.pathGroups.size(); ++groupIndex) {
            ContentGroup pathGroup = (ContentGroup)this.pathGroups.get(groupIndex);

            for(int pathIndex = 0; pathIndex < pathGroup.paths.size(); ++pathIndex) {
                this.pathBuffer.addPath(((PathContent)pathGroup.paths.get(pathIndex)).getPath(), parentMatrix);
            }
        }

        this.pathBuffer.computeBounds(this.bounds, false);
        float width = this.widthAnimation.getFloatValue();
        // Pads by half the unscaled width on each side, then one more unit: path bounds
        // (0,0,10,10) with width 4 give (-3,-3,13,13).
        this.bounds.set(this.bounds.left - width / 2.0F, this.bounds.top - width / 2.0F, this.bounds.right + width / 2.0F, this.bounds.bottom + width / 2.0F);
        outBounds.set(this.bounds);
        outBounds.set(outBounds.left - 1.0F, outBounds.top - 1.0F, outBounds.right + 1.0F, outBounds.bottom + 1.0F);
        MetadataReader.endTrace();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float[] points = (float[])PathUtils.floatPool.get();
        points[0] = 0.0F;
        points[1] = 0.0F;
        points[2] = 37394.73F;
        points[3] = 39575.234F;
        parentMatrix.mapPoints(points);
        // A matrix that flattens either axis leaves nothing to draw
        if (!(points[0] == points[2] || points[1] == points[3])) {
            float opacity = this.opacityAnimation.getIntValue(this.opacityAnimation.getCurrentKeyframe(), this.opacityAnimation.getInterpolatedProgress());
            float alphaFraction = (float)parentAlpha / 255.0F;
            // Combines layer alpha with the percent opacity: parentAlpha 255 and opacity 50 give 1
            // * 50 / 100 * 255 = 127.5, truncated to 127, then clamped to 0..255.
            int alpha = (int)(alphaFraction * opacity / 100.0F * 255.0F);
            PointF scratchPoint = MathUtils.scratchPoint;
            alpha = Math.max(0, Math.min(255, alpha));
            this.strokePaint.setAlpha(alpha);
            float strokeWidth = this.widthAnimation.getFloatValue();
            // Width is multiplied by the matrix scale so strokes grow with the transform; a width
            // of zero or less stops the draw.
            this.strokePaint.setStrokeWidth(PathUtils.getMatrixScale(parentMatrix) * strokeWidth);
            if (this.strokePaint.getStrokeWidth() <= 0.0F) {
                MetadataReader.endTrace();
                return;
            }

            if (this.dashPatternAnimations.isEmpty()) {
                MetadataReader.endTrace();
            } else {
                float scale = PathUtils.getMatrixScale(parentMatrix);

                for(int index = 0; index < this.dashPatternAnimations.size(); ++index) {
                    float dashValue = (Float)(((BaseAnimation)this.dashPatternAnimations.get(index))).getValue();
                    this.dashPattern[index] = dashValue;
                    // Even entries are dashes kept at least 1 and odd entries gaps kept at least
                    // 0.1, before matrix scaling; a dash of 0.5 at scale 2 becomes 2.0.
                    if (index % 2 == 0) {
                        if (dashValue < 1.0F) {
                            this.dashPattern[index] = 1.0F;
                        }
                    } else if (dashValue < 0.1F) {
                        this.dashPattern[index] = 0.1F;
                    }

                    this.dashPattern[index] *= scale;
                }

                BaseAnimation dashOffset = this.dashOffsetAnimation;
                // The offset is scaled the same way and is 0 when there is no offset animation.
                float offset = dashOffset == null ? 0.0F : (Float)dashOffset.getValue() * scale;
                DashPathEffect dashPathEffect = new DashPathEffect(this.dashPattern, offset);
                this.strokePaint.setPathEffect(dashPathEffect);
                MetadataReader.endTrace();
            }

            ColorFilterAnimation colorFilter = this.colorFilterAnimation;
            if (colorFilter != null) {
                // The color filter is applied only once one has been added through
                // addValueCallback.
                this.strokePaint.setColorFilter((ColorFilter)colorFilter.getValue());
            }

            for(int groupIndex = 0; groupIndex < this.pathGroups.size(); ++groupIndex) {
                ContentGroup pathGroup = (ContentGroup)this.pathGroups.get(groupIndex);
                TrimPath trimPath = pathGroup.trimPath;
                ArrayList paths = pathGroup.paths;
                int pathIndex;
                if (trimPath != null) {
                    pathBuffer.reset();

                    for(pathIndex = paths.size() - 1; pathIndex >= 0; --pathIndex) {
                        this.pathBuffer.addPath(((PathContent)paths.get(pathIndex)).getPath(), parentMatrix);
                    }

                    // Total length sums every contour of the merged group, since getLength covers
                    // only the current contour.
                    this.pathMeasure.setPath(this.pathBuffer, false);
                    float totalLength = this.pathMeasure.getLength();

                    while(this.pathMeasure.nextContour()) {
                        totalLength += this.pathMeasure.getLength();
                    }

                    // Offset is in degrees of a full turn, start and end are percents: total 200,
                    // start 10, end 60 and offset 0 give start 20 and end 120.
                    float offsetLength = (Float)trimPath.offset.getValue() * totalLength / 360.0F;
                    float startLength = (Float)trimPath.start.getValue() * totalLength / 100.0F + offsetLength;
                    float endLength = (Float)trimPath.end.getValue() * totalLength / 100.0F + offsetLength;
                    pathIndex = paths.size() - 1;

                    // Each path is measured alone and placed on the running length; with two paths
                    // of 100, start 20 and end 120, the first draws from fraction 0.2 to 1 and the
                    // second from 0 to 0.2.
                    for(float currentLength = 0.0F; pathIndex >= 0; --pathIndex) {
                        PathContent pathContent = (PathContent)paths.get(pathIndex);
                        this.tempPath.set(pathContent.getPath());
                        this.tempPath.transform(parentMatrix);
                        this.pathMeasure.setPath(this.tempPath, false);
                        float length = this.pathMeasure.getLength();
                        float wrappedEnd;
                        // When the end passes the total length, the excess wraps to the start of
                        // the group, and a path overlapping that wrapped range is trimmed to it
                        // instead.
                        if (endLength > totalLength && (wrappedEnd = endLength - totalLength) < currentLength + length && currentLength < wrappedEnd) {
                            PathUtils.trimPath(this.tempPath, startLength > totalLength ? (startLength - totalLength) / length : 0.0F, Math.min(wrappedEnd / length, 1.0F), 0.0F);
                            canvas.drawPath(this.tempPath, this.strokePaint);
                        } else {
                            float segmentEnd = currentLength + length;
                            if (!(segmentEnd < startLength) && !(currentLength > endLength)) {
                                // A path lying wholly between start and end is drawn untrimmed,
                                // one partly inside is cut to the overlapping fractions, and one
                                // outside is skipped.
                                if (segmentEnd <= endLength && startLength < currentLength) {
                                    canvas.drawPath(this.tempPath, this.strokePaint);
                                } else {
                                    PathUtils.trimPath(this.tempPath, startLength < currentLength ? 0.0F : (startLength - currentLength) / length, endLength > segmentEnd ? 1.0F : (endLength - currentLength) / length, 0.0F);
                                    canvas.drawPath(this.tempPath, this.strokePaint);
                                }
                            }
                        }

                        // Advances the running length even for skipped paths so later paths keep
                        // their positions.
                        currentLength += length;
                    }

                    MetadataReader.endTrace();
                } else {
                    // Without a trim, the group's paths are merged and stroked in a single call.
                    this.pathBuffer.reset();

                    for(pathIndex = paths.size() - 1; pathIndex >= 0; --pathIndex) {
                        this.pathBuffer.addPath(((PathContent)paths.get(pathIndex)).getPath(), parentMatrix);
                    }

                    MetadataReader.endTrace();
                    canvas.drawPath(this.pathBuffer, this.strokePaint);
                    MetadataReader.endTrace();
                }
            }

            MetadataReader.endTrace();
        } else {
            MetadataReader.endTrace();
        }
    }
}
