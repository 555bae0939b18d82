// Stand-in for the Balloon tooltip library (com.skydoves:balloon, not served): a small tooltip
// popup (rounded background, text or a layout) shown next to an anchor view. The Builder keeps its
// settings in the fields the program sets directly (their names are the minified ones of the
// library it was built with); the setters write the same fields.
package com.skydoves.balloon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class Balloon {
    public static class Builder {
        final Context context;
        /** a width, b/c/d/e padding left/top/right/bottom, f arrow size (px). */
        public int a = BalloonSizeSpec.WRAP, b, c, d, e, f;
        /** height */
        public int z = BalloonSizeSpec.WRAP;
        /** arrow position (0..1 along the balloon) */
        public float g = 0.5f;
        /**
         * Arrow position, rule and orientation are stored but never read, and no arrow is drawn;
         * Balloon draws its arrow on the side that faces the anchor. The arrow size serves here
         * only as the gap between the anchor and the popup.
         */
        public ArrowPositionRules h = ArrowPositionRules.ALIGN_BALLOON;
        public ArrowOrientation i = ArrowOrientation.BOTTOM;
        /** k background colour, t layout resource (0: text m) */
        public int k = 0xFF777777, t;
        /** corner radius (px) */
        public float l = 5f;
        public CharSequence m = "";
        public OnBalloonDismissListener u;
        /** v dismiss when clicked, w dismiss when touched outside, C focusable */
        public boolean v, w = true, C = true;
        /** auto-dismiss delay in ms (-1: none) */
        public long x = -1;
        public LifecycleOwner y;
        public BalloonAnimation A = BalloonAnimation.FADE;

        public Builder(Context context) { this.context = context; }

        /**
         * Sizes, padding, arrow size and corner radius are kept as raw pixels here, while
         * Balloon's own setters take dp and convert them.
         */
        public Builder setWidth(int width) { a = width; return this; }
        public Builder setHeight(int height) { z = height; return this; }
        public Builder setArrowSize(int size) { f = size; return this; }
        public Builder setArrowOrientation(ArrowOrientation value) { i = value; return this; }
        public Builder setArrowPosition(float value) { g = value; return this; }
        public Builder setPadding(int px) { b = c = d = e = px; return this; }
        public Builder setCornerRadius(float radius) { l = radius; return this; }
        public Builder setBackgroundColor(int color) { k = color; return this; }
        public Builder setText(CharSequence text) { m = text; return this; }
        public Builder setLayout(int layoutRes) { t = layoutRes; return this; }

        public Builder setBalloonAnimation(BalloonAnimation value) {
            A = value;
            if (value == BalloonAnimation.CIRCULAR) C = false;
            return this;
        }

        public Builder setLifecycleOwner(LifecycleOwner owner) { y = owner; return this; }
        public Builder setDismissWhenTouchOutside(boolean value) { w = value; return this; }
        public Builder setDismissWhenClicked(boolean value) { v = value; return this; }
        public Builder setAutoDismissDuration(long millis) { x = millis; return this; }
        public Builder setOnBalloonDismissListener(OnBalloonDismissListener listener) { u = listener; return this; }
        public Balloon build() { return new Balloon(context, this); }
    }

    private final Builder builder;
    private final PopupWindow popup;
    private final View contentView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** c: showing; d: destroyed (its lifecycle owner ended). */
    public boolean c, d;

    public Balloon(Context context, Builder builder) {
        this.builder = builder;
        if (builder.t != 0) {
            contentView = LayoutInflater.from(context).inflate(builder.t, new FrameLayout(context), false);
        } else {
            TextView text = new TextView(context);
            text.setText(builder.m);
            text.setTextColor(0xFFFFFFFF);
            contentView = text;
        }
        FrameLayout frame = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.k);
        background.setCornerRadius(builder.l);
        frame.setBackground(background);
        frame.setPadding(builder.b, builder.c, builder.d, builder.e);
        frame.addView(contentView);
        popup = new PopupWindow(frame, builder.a == BalloonSizeSpec.WRAP ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.a,
                builder.z == BalloonSizeSpec.WRAP ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.z);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(builder.w);
        popup.setFocusable(builder.C && builder.w);
        // Only FADE gets an animation, the platform's dialog style. ELASTIC, CIRCULAR, OVERSHOOT
        // and NONE all show with no animation, unlike Balloon, which plays each of them.
        if (builder.A == BalloonAnimation.FADE) popup.setAnimationStyle(android.R.style.Animation_Dialog);
        if (builder.v) frame.setOnClickListener(view -> dismiss());
        popup.setOnDismissListener(() -> {
            c = false;
            if (builder.u != null) builder.u.onBalloonDismiss();
        });
        if (builder.y != null) {
            builder.y.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    d = true;
                    dismiss();
                }
            });
        }
    }

    public View getContentView() { return contentView; }

    public boolean isShowing() { return c; }

    private void show(View anchor, int align) {
        if (d || popup.isShowing()) return;
        c = true;
        anchor.post(() -> {
            if (d || anchor.getWindowToken() == null) {
                c = false;
                return;
            }
            View frame = popup.getContentView();
            frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = frame.getMeasuredWidth(), h = frame.getMeasuredHeight();
            int gap = builder.f;
            int centerX = (anchor.getWidth() - w) / 2, centerY = -(anchor.getHeight() + h) / 2;
            switch (align) {
                case 0: popup.showAsDropDown(anchor, centerX, -(anchor.getHeight() + h + gap)); break; // top
                case 1: popup.showAsDropDown(anchor, centerX, gap); break; // bottom
                case 2: popup.showAsDropDown(anchor, -(w + gap), centerY); break; // left
                default: popup.showAsDropDown(anchor, anchor.getWidth() + gap, centerY); break; // right
            }
            if (builder.x > 0) dismissWithDelay(builder.x);
        });
    }

    public void showAlignTop(View anchor) { show(anchor, 0); }
    public void showAlignBottom(View anchor) { show(anchor, 1); }
    public void showAlignLeft(View anchor) { show(anchor, 2); }
    public void showAlignRight(View anchor) { show(anchor, 3); }

    public void showAlign(BalloonAlign align, View anchor) {
        show(anchor, align == BalloonAlign.TOP ? 0 : align == BalloonAlign.BOTTOM ? 1 : align == BalloonAlign.START ? 2 : 3);
    }

    /** The program's minified name for showAlignBottom. */
    public void l(View anchor) { showAlignBottom(anchor); }

    public void dismiss() {
        c = false;
        if (popup.isShowing()) popup.dismiss();
    }

    /** The program's minified name for dismiss. */
    public void g() { dismiss(); }

    public void dismissWithDelay(long delay) { handler.postDelayed(this::dismiss, delay); }

    /** The program's minified name for dismissWithDelay. */
    public void h(long delay) { dismissWithDelay(delay); }
}
