/*
 * Runs as a Kotlin coroutine body that shows one confirmation dialog over the duplicate-removal
 * screen. When the item list is empty, it shows at most a notice about locked albums. Otherwise it
 * shows a dialog whose delete button runs a ListOrDeleteTask and whose cancel button uses
 * SettingAction 26. invoke makes a fresh copy through create and runs invokeSuspend straight away.
 * invokeSuspend never suspends and always returns Unit.
 */
package albumview;

import kotlin.coroutines.Continuation;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.cloud.drive.ListOrDeleteTask;
import app.settings2.SettingAction;
import app.startup.StartupProvider;
import app.ui.TransitionFragment;
import app.ui3.Localizer;

import java.util.ArrayList;

public final class DeleteDialogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ArrayList items;
    /**
     * A shared Kotlin Ref.BooleanRef, so it reads whatever value the holder of the same ref last
     * stored; it is only consulted when the list is empty.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef lockedFlag;
    public final DuplicateRemoveSettingVc fragment;
    public final String title;
    public final String message;
    public final TransitionFragment fragmentManager;
    public final StartupProvider deleter;

    public DeleteDialogCoroutine(
            ArrayList arrayList, kotlin.jvm.internal.Ref.BooleanRef lockedFlag, DuplicateRemoveSettingVc duplicateRemoveSettingVc, String str, String str2,
            TransitionFragment fragmentManager, StartupProvider startupProvider, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 interface: a coroutine scope plus the continuation.
        super(2, continuation);
        this.items = arrayList;
        this.lockedFlag = lockedFlag;
        this.fragment = duplicateRemoveSettingVc;
        this.title = str;
        this.message = str2;
        this.fragmentManager = fragmentManager;
        this.deleter = startupProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // create copies every captured value into a new instance bound to the given continuation,
        // so each invoke runs on its own object rather than on this one.
        DeleteDialogCoroutine coroutine = (DeleteDialogCoroutine) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, Continuation continuation) {
        TransitionFragment fragmentManager = this.fragmentManager;
        StartupProvider startupProvider = this.deleter;
        return new DeleteDialogCoroutine(this.items, this.lockedFlag, this.fragment, this.title, this.message, fragmentManager, startupProvider, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any dialog is built.
        kotlin.ResultKt.throwOnFailure(obj);
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        DuplicateRemoveSettingVc duplicateRemoveSettingVc = this.fragment;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Nothing to delete: if lockedFlag is unset the method returns silently, and if it is set
        // the only output is the notice below.
        if (size == 0) {
            if (this.lockedFlag.element) {
                AlertViewController alertViewController = new AlertViewController(Localizer.localized("Photos in locked albums will not be deleted."), null, 2);
                alertViewController.addAction(new ButtonConfig(Localizer.localized("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
                // The notice is presented on the screen fragment itself, whereas the delete dialog
                // below is presented through fragmentManager.
                alertViewController.present(duplicateRemoveSettingVc, null);
            }
            return unit;
        } else {
            // title serves both as the dialog heading and as the label of the destructive button
            // added two lines below.
            AlertViewController alertViewController2 = new AlertViewController(this.title, this.message);
            // The task receives the dialog, the item count, the screen, the list itself and the
            // deleter, so the deletion runs only when the delete button is pressed.
            ListOrDeleteTask listOrDeleteTask = new ListOrDeleteTask(alertViewController2, size, duplicateRemoveSettingVc, arrayList, this.deleter);
            alertViewController2.addAction(new ButtonConfig(this.title, ButtonVariant.DELETE, false, listOrDeleteTask));
            alertViewController2.addAction(new ButtonConfig(Localizer.localized("Cancel"), ButtonVariant.FILLED, true, new SettingAction(26)));
            alertViewController2.present(this.fragmentManager, null);
            return unit;
        }
    }
}
