/*
 * Closes the gallery picker when an alert button fires or when the alert's dismissal completes.
 * Both invoke paths end in controller.cancelPicking(), and kind does not change what either path
 * does.
 */
package app.evnemex.picker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One class, many cases: a button of the picker's import alert (CallbackLambda case 11). Kind 2 is
 * the OK after a failed import, kind 3 the "No" that keeps the imported files in the system
 * library, kind 8 the OK after the imported files were deleted (ConstraintBlock 24) and the close of
 * the alert when the system refused the delete (AssetDeleteAction). The alert closes before its
 * button's listener (or as the completion) runs; the import is over, so the picker closes too.
 */
public final class PickerButtonAction implements Function1<Object, Unit>, Function0<Unit> {
    public final PHPickerMomentsViewController controller;
    /**
     * Kept for the caller's case selection; neither invoke reads it.
     */
    public final int kind;

    public PickerButtonAction(PHPickerMomentsViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object button) {
        controller.cancelPicking();
        return Unit.INSTANCE;
    }

    /** As a completion (the alert's dismissal): the same close. */
    @Override
    public Unit invoke() {
        // Forwards with a null button, since the one-argument path ignores its argument.
        return invoke(null);
    }
}
