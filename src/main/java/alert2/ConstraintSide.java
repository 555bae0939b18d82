/*
 * A layout block that pins the alert's head image. It takes a fixed width and height from shared
 * refs, centres the image horizontally, and puts its top either at the content's top or a margin
 * below it.
 */
package alert2;

import app.ui.ConstraintMaker;
import app.util.MathUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The alert's head image when its top margin is not negative (kind 0): the width and height the
 * alert worked out (a stretched image spans the content's width), centred, its top the alert's
 * iconTopMargin (dp) below the content's top. Kind 5 (a negative top margin): at the content's top.
 */
public final class ConstraintSide implements Function1 {
    public final Ref.BooleanRef scaled;
    public final Ref.ObjectRef widthRef;
    public final Ref.ObjectRef heightRef;
    public final AlertViewController alert;
    public final int kind;

    public ConstraintSide(Ref.BooleanRef scaled, Ref.ObjectRef widthRef, Ref.ObjectRef heightRef, AlertViewController alert, int kind) {
        this.scaled = scaled;
        this.widthRef = widthRef;
        this.heightRef = heightRef;
        this.alert = alert;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        ConstraintMaker make = (ConstraintMaker) obj;
        // The refs are read when the block runs, not when it is built, so the alert must have
        // filled them first. Each must hold a Number, or the cast throws.
        make.width.equalToConstant((Number) widthRef.element);
        make.height.equalToConstant((Number) heightRef.element);
        make.centerX.centerInSuperview();
        if (kind == 5) make.top.equalToSuperview(); // negative top margin: the image at the content's top, the background below it
        else make.top.equalToSuperview().offset(MathUtils.dpToPxFloat((float) alert.iconTopMargin));
        return Unit.INSTANCE;
    }
}
