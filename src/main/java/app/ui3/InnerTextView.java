/*
 * Edit text used inside a ClearableTextField that keeps its text vertically centred. The
 * constructor gives it a view id, turns off font padding and, on API 35 and later, applies
 * LineSpacingFix. scrollTo replaces any vertical scroll with the offset that centres the text
 * layout between the extended paddings. When the owner's debug flag is on, each scroll also logs
 * heights, paddings, margins and line spacing.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import app.text.LineSpacingFix;
import cn.evnemex.pv.PVApplication;
import kotlin.jvm.internal.Intrinsics;

public final class InnerTextView extends AppCompatEditText
{
    public final ClearableTextField owner;

    public InnerTextView(ClearableTextField owner, Context ins)
    {
        super(ins, null, 0);
        this.owner = owner;
        ViewExtensions.ensureViewId(this);
        this.setIncludeFontPadding(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            LineSpacingFix.apply(this);
        }
    }

    // Ignores the requested vertical offset and keeps the text vertically centred.
    @Override
    public void scrollTo(int x, int y){
        Layout layout = this.getLayout();
        // getLayout() must already return a layout here; if it returns null, this check throws
        // NullPointerException.
        Intrinsics.checkNotNullExpressionValue(layout, "getLayout(...)");
        // Height in pixels between the extended top and bottom paddings.
        int verticalSpace = this.getBottom() - this.getTop() - this.getExtendedPaddingTop() - this.getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        int centeredY;
        // Text no taller than the space scrolls to 0. Taller text scrolls by half the overflow: 80
        // px of text in 50 px of space gives (80 - 50) / 2 = 15.
        if (textHeight < verticalSpace) {
            centeredY = 0;
        } else {
            centeredY = (textHeight - verticalSpace) / 2;
        }
        // The debug block only reads values, so the scroll result does not depend on it.
        if(owner.getIfDebugLog()){
            float uiScale = PVApplication.uiScale;
            float displayDensity = PVApplication.displayDensity;
            int topPadding = layout.getTopPadding();
            int bottomPadding = layout.getBottomPadding();
            ViewGroup.LayoutParams marg = this.getLayoutParams();
            ViewGroup.MarginLayoutParams topParams = null;
            ViewGroup.MarginLayoutParams bottomParams;
            // Layout params that are not margin params count as zero margins in the log line.
            if (marg instanceof ViewGroup.MarginLayoutParams) {
                bottomParams = (ViewGroup.MarginLayoutParams) marg;
            } else {
                bottomParams = null;
            }

            int bmarg;
            if (bottomParams != null) {
                bmarg = bottomParams.bottomMargin;
            } else {
                bmarg = 0;
            }

            marg = this.getLayoutParams();
            int tmarg;
            if (marg instanceof ViewGroup.MarginLayoutParams) {
                topParams = (ViewGroup.MarginLayoutParams) marg;
            }

            if (topParams != null) {
                tmarg = topParams.topMargin;
            } else {
                tmarg = 0;
            }
            int lh = this.getLineHeight();
            float spacingExtra = this.getLineSpacingExtra();
            float spacingMultiplier = this.getLineSpacingMultiplier();
            var message = new StringBuilder();

            message.append("ht ");
            message.append(textHeight);
            message.append(" vspace ");
            message.append(verticalSpace);
            message.append(" uiscale ");
            message.append(uiScale);
            message.append(" PVApplication.displayDensity ");
            message.append(displayDensity);
            message.append(" layout ");
            message.append(topPadding);
            message.append(" ");
            message.append(bottomPadding);
            message.append(" ");
            message.append(bmarg);
            message.append(" ");
            message.append(tmarg);
            message.append(" lineHeight ");
            message.append(lh);
            message.append(" lineSpacingExtra ");
            message.append(spacingExtra);
            message.append(" lineSpacingMultiplier ");
            message.append(spacingMultiplier);
            CommonUtilKt.logDebug("UITextInnerTextView", message.toString());

            // getFontMetricsForLocale and getMinimumFontMetrics exist only from API 35, hence this
            // second version check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                var metrics = new Paint.FontMetrics();
                var paint = getPaint();
                paint.getFontMetricsForLocale(metrics);
                var minimumMetrics = this.getMinimumFontMetrics();

                    String label = "UITextInnerTextView";
                    var text = "fontMetrics "+metrics+" minimumFontMetrics "+minimumMetrics;
                    CommonUtilKt.logDebug(label, text);

            }
        }

        // The horizontal offset passes through unchanged; only the vertical one is replaced.
        super.scrollTo(x, centeredY);
    }

}
