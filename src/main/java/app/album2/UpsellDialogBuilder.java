/*
 * Fills an alert controller with the content of an upsell prompt when run as a coroutine body.
 * Title and subtitle come from shared holders read at run time; a missing subtitle falls back to
 * the album's name. The action list is rebuilt in a fixed order: the continue button, an optional
 * "Get Pro" button, then the skip button. The "Get Pro" button carries an AlbumMoveRunner built
 * from the same view, counters, state holder and albums. invoke builds a fresh copy and runs it at
 * once.
 */
package app.album2;

import kotlin.coroutines.Continuation;
import app.ui2.Shape;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.vault2.VaultAlbum;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;

public final class UpsellDialogBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Variant index, handed on to every copy made by create() and to the "Get Pro" action.
    public final int kind;
    public final ButtonConfig $continueButton;
    public final IntRef $op;
    public final VaultAlbum $opAlbum;
    public final ButtonConfig $skipButton;
    public final ObjectRef $subtitle;
    public final ObjectRef $title;
    public final IntRef $totalDuplicateCount;
    public final AlertViewController $uiView;
    public final boolean $upsellProAlbumDuplicate;
    public final ObjectRef $stateRef;
    public final VaultAlbum $fromAlbum;

    public UpsellDialogBuilder(AlertViewController uiView, ObjectRef title, ObjectRef subtitle, VaultAlbum opAlbum, ButtonConfig continueButton, boolean upsellProAlbumDuplicate, ButtonConfig skipButton, IntRef totalDuplicateCount, IntRef op, ObjectRef stateRef, VaultAlbum fromAlbum, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$uiView = uiView;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$opAlbum = opAlbum;
        this.$continueButton = continueButton;
        this.$upsellProAlbumDuplicate = upsellProAlbumDuplicate;
        this.$skipButton = skipButton;
        this.$totalDuplicateCount = totalDuplicateCount;
        this.$op = op;
        this.$stateRef = stateRef;
        this.$fromAlbum = fromAlbum;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) { return create(continuation, obj); }

    public final Continuation create(Continuation continuation, Object obj) {
        // Any nonzero kind becomes 1, for example kind 4 gives kind 1.
        return new UpsellDialogBuilder(this.$uiView, this.$title, this.$subtitle, this.$opAlbum, this.$continueButton, this.$upsellProAlbumDuplicate, this.$skipButton, this.$totalDuplicateCount, this.$op, this.$stateRef, this.$fromAlbum, continuation, this.kind == 0 ? 0 : 1);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Calls the continuation-first overload directly rather than the overridden create.
        UpsellDialogBuilder upsellDialogBuilder = (UpsellDialogBuilder) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        upsellDialogBuilder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The title is passed on as stored, so a null holder sets a null title.
        String str = (String) this.$title.element;
        this.$uiView.setTitle(str);
        String str2 = (String) this.$subtitle.element;
        // A null subtitle falls back to the album's name, for example a null holder with album
        // name "Trips" shows "Trips".
        if (str2 == null) {
            str2 = this.$opAlbum.name;
        }
        this.$uiView.setSubtitle(str2);
        // The body text is the localized form of the key "Always skip".
        this.$uiView.setBodyText(Localizer.localize("Always skip"));
        this.$uiView.setBoxType(Shape.circle);
        // Clearing first leaves the action list holding just the buttons added below, in that
        // order.
        this.$uiView.clearActions();
        this.$uiView.addAction(this.$continueButton);
        // Only when this flag is true is a third button inserted between continue and skip.
        if (this.$upsellProAlbumDuplicate) {
            // The label falls back to "Get Pro", and the nested runner gets kind 0 when this kind
            // is 0 and 1 otherwise.
            this.$uiView.addAction(new ButtonConfig(CommonUtilKt.toSafeString("Get Pro", "Get Pro"), ButtonVariant.PRO, false, new AlbumMoveRunner(this.$uiView, this.$totalDuplicateCount, this.$op, this.$stateRef, this.$opAlbum, this.$fromAlbum, this.kind == 0 ? 0 : 1)));
        }
        this.$uiView.addAction(this.$skipButton);
        return Unit.INSTANCE;
    }
}
