/*
 * Shows one watermark element as an auto-fitting text label inside a ConstraintLayout.
 * setupTextViewFromElement copies text or placeholder, colours, font and alignment from a
 * WatermarkElement into the label. On each layout the label's size is reset to its maximum font
 * size in pixels. The delegate is held weakly, and setTextView keeps textView and textLabel on the
 * same object.
 */
package app.editor.tools;

import android.content.Context;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.AutoFitTextView;
import app.ui3.LevelValue;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.watermark.WatermarkAlignment;
import app.watermark.WatermarkElement;
import kotlin.jvm.internal.Intrinsics;
import app.util.MathUtils;

import java.lang.ref.WeakReference;

public final class TextElementView extends ConstraintLayout {

    /**
     * Stays null until setElement; getElement throws an uninitialized-property exception while it
     * is unset.
     */
    public WatermarkElement element;
    /**
     * Must be set through setTextView before layout or setup, since onLayout and
     * setupTextViewFromElement dereference it without a null check.
     */
    public AutoFitTextView textView;
    /** The same label under the name the watermark's focus listener reads. */
    public AutoFitTextView textLabel;
    public ConstraintLayout contentView;
    public boolean ignoreTap;
    /**
     * Read and written by both the plain and the underscore accessor pairs; all four touch this
     * one field.
     */
    public boolean showDashBorder;
    public float frameHeight;
    /**
     * Weak, so this view does not keep its delegate reachable; null means none was set or it was
     * cleared.
     */
    public WeakReference<WatermarkElementDelegate> delegateRef;

    public final ConstraintLayout getContentView() { return contentView; }

    public final WatermarkElementDelegate getDelegate() {
        WeakReference<WatermarkElementDelegate> ref = delegateRef;
        // Returns null both when no delegate was set and when the referent has been collected.
        return ref == null ? null : ref.get();
    }

    public final WatermarkElement getElement() {
        WatermarkElement current = element;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("element");
            throw null;
        }
        return current;
    }

    public final float getFrameHeight() { return frameHeight; }

    public final boolean getIgnoreTap() { return ignoreTap; }

    public final boolean getShowDashBorder() { return showDashBorder; }

    public final AutoFitTextView getTextView() { return textView; }

    public final WeakReference<WatermarkElementDelegate> get_delegate() {
        return this.delegateRef;
    }

    public final boolean get_showDashBorder() {
        return this.showDashBorder;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a font there is nothing to size, so the label keeps its current text size.
        if (this.textView.getFont() == null) {
            return;
        }

        // getTextSize reports pixels, so maxSize is converted first; equal values return early and
        // the same size is not reapplied on each layout pass.
        float maxSize = MathUtils.toPixels(this.textView.getMaxSizeFont());
        if (maxSize == this.textView.getTextSize()) {
            return;
        }

        // COMPLEX_UNIT_PX because maxSize is already in pixels; passing it with a scaled unit
        // would convert it a second time.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
    }

    public final void setContentView( ConstraintLayout contentView) {
        Intrinsics.checkNotNullParameter(contentView, "<set-?>");
        this.contentView = contentView;
    }

    public final void setDelegate( WatermarkElementDelegate delegate) {
        if (delegate != null) {
            // Wraps the delegate in a fresh weak reference each call; passing null clears it.
            this.delegateRef = new WeakReference<>(delegate);
        } else {
            this.delegateRef = null;
        }
    }

    public final void setElement( WatermarkElement element) {
        Intrinsics.checkNotNullParameter(element, "<set-?>");
        this.element = element;
    }

    public final void setFrameHeight(float frameHeight) {
        this.frameHeight = frameHeight;
    }

    public final void setIgnoreTap(boolean ignoreTap) {
        this.ignoreTap = ignoreTap;
    }

    public final void setShowDashBorder(boolean showDashBorder) {
        this.showDashBorder = showDashBorder;
    }

    public final void setTextView( AutoFitTextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        // Assigns both names together, so code reading textLabel sees the same label as code
        // reading textView.
        this.textView = this.textLabel = textView;
    }

    public final void set_delegate( WeakReference<WatermarkElementDelegate> delegateRef) {
        this.delegateRef = delegateRef;
    }

    public final void set_showDashBorder(boolean showDashBorder) {
        this.showDashBorder = showDashBorder;
    }

    public final void setupTextViewFromElement( WatermarkElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // textAlignment and text must be non-null, since both are dereferenced below without a
        // check.
        WatermarkAlignment alignment = element.textAlignment;
        TextView view = this.textView;
        String text = element.text;
        view.setText(text);
        // Empty text shows the placeholder when there is one; with no placeholder the label stays
        // empty.
        if (text.equals("")) {
            String placeHolderText = element.placeholder;
            if (placeHolderText != null) {
                this.textView.setText(placeHolderText);
            }
        }

        ViewExtensions.setBackgroundTint(this.textView, UiColor.DEFAULT);
        ViewExtensions.setTextColorWithTag(this.textView, new UiColor(element.fontColor));

        AutoFitTextView labelView = this.textView;
        // The font pairs the element's fontName with the label's current maximum font size.
        labelView.setFont(
                new WeightedLabel(
                        element.fontName,
                        Float.valueOf(labelView.getMaxFontSize())
                )
        );

        WatermarkAlignment center = WatermarkAlignment.CENTER;
        // CENTER, LEFT and RIGHT give levelZero, TOP gives levelOne and BOTTOM gives levelTwo; any
        // other value leaves the vertical alignment as it was.
        if (!alignment.equals(center) && !alignment.equals(WatermarkAlignment.LEFT) && !alignment.equals(WatermarkAlignment.RIGHT)) {
            if (alignment.equals(WatermarkAlignment.TOP)) {
                this.textView.setContentVerticalAlignment(LevelValue.levelOne);
            } else if (alignment.equals(WatermarkAlignment.BOTTOM)) {
                this.textView.setContentVerticalAlignment(LevelValue.levelTwo);
            }
        } else {
            this.textView.setContentVerticalAlignment(LevelValue.levelZero);
        }

        if (alignment.equals(center) || alignment.equals(WatermarkAlignment.TOP) || alignment.equals(WatermarkAlignment.BOTTOM)) {
            // TOP and BOTTOM text is centred horizontally.
            this.textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (alignment.equals(WatermarkAlignment.LEFT)) {
            this.textView.setGravity(Gravity.LEFT);
        } else if (alignment.equals(WatermarkAlignment.RIGHT)) {
            this.textView.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Only calls the superclass; element, textView and contentView stay null until their setters
     * run.
     */
    public TextElementView(Context context) {
        super(context);
    }
}
