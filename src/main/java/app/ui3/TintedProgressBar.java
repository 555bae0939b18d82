/*
 * ProgressBarView that exposes its tint color through a progressTintColor getter and setter. Both
 * delegate to the inherited tint accessors, and the setter rejects null.
 */
package app.ui3;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class TintedProgressBar extends ProgressBarView{


    public TintedProgressBar(Context ctx, int attrs){
        super(ctx,attrs);
    }

    public UiColor getProgressTintColor() {
        return this.getTintColor();
    }

    public void setProgressTintColor(UiColor newValue){
        Intrinsics.checkNotNullParameter(newValue, "newValue");


        this.setTintColor(newValue);
    }

}
