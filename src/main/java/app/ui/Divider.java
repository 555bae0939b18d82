/*
 * Implements a two-argument Kotlin callback that reports or acts on progress for an
 * AlertViewController, with the kind fixed at construction choosing how the two arguments are
 * read. Kinds 0, 4 and the default show a "done / total" text, and 4 and the default also set a
 * progress fraction; kind 1 launches a ProgressLoop and kinds 2 and 3 launch a SeekCoroutine, each
 * in a fresh SelectionScope. Every branch returns kotlin.Unit, and arguments of the wrong boxed
 * type throw ClassCastException, while null ones throw NullPointerException on unboxing.
 */
package app.ui;

import alert2.AlertViewController;
import kotlinx.coroutines.CoroutineScope;
import app.gesture.ProgressLoop;
import app.evnemex.picker.PHPickerMomentsViewController;
import preview.PreviewStore;
import app.settings.DeveloperSettingsFragment;
import app.settings.SeekCoroutine;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

public final class Divider implements kotlin.jvm.functions.Function2 {
    public final AlertViewController controller;
    public final int kind;

    public Divider(AlertViewController alertViewController, int i) {
        this.kind = i;
        this.controller = alertViewController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                int intValue2 = ((Integer) obj2).intValue();
                AlertViewController alertViewController2 = this.controller;
                // For arguments 3 and 12 the text reads "3 / 12".
                alertViewController2.setProgressText(intValue + " / " + intValue2);
                return unit;
            case 1:
                int intValue3 = ((Integer) obj).intValue();
                int intValue4 = ((Integer) obj2).intValue();
                ThreadLocal threadLocal = BlockingDispatcher.threadLocal;
                SelectionScope.launch(new SelectionScope(), new ProgressLoop(this.controller, intValue3, intValue4, null, 0));
                return unit;
            case 2:
                double doubleValue = ((Double) obj).doubleValue();
                int intValue5 = ((Integer) obj2).intValue();
                PreviewStore previewStore = DeveloperSettingsFragment.Companion;
                ThreadLocal threadLocal2 = BlockingDispatcher.threadLocal;
                // Kinds 2 and 3 pass the same double and int on and differ only in the last
                // argument, 0 here and 1 for kind 3.
                SelectionScope.launch(new SelectionScope(), new SeekCoroutine(this.controller, doubleValue, intValue5, null, 0));
                return unit;
            case 3:
                double doubleValue2 = ((Double) obj).doubleValue();
                int intValue6 = ((Integer) obj2).intValue();
                PreviewStore previewStore2 = DeveloperSettingsFragment.Companion;
                ThreadLocal threadLocal3 = BlockingDispatcher.threadLocal;
                SelectionScope.launch(new SelectionScope(), new SeekCoroutine(this.controller, doubleValue2, intValue6, null, 1));
                return unit;
            case 4:
                int intValue7 = ((Integer) obj).intValue();
                int intValue8 = ((Integer) obj2).intValue();
                this.controller.setProgressText(intValue7 + " / " + intValue8);
                // The float cast makes this float division: 3 of 12 gives 0.25, and a total of 0
                // yields infinity, or NaN when both are 0, instead of throwing.
                this.controller.setProgressFraction((float) intValue7 / intValue8);
                return unit;
            default:
                int intValue9 = ((Integer) obj).intValue();
                int intValue10 = ((Integer) obj2).intValue();
                CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
                this.controller.setProgressText(intValue9 + " / " + intValue10);
                this.controller.setProgressFraction((float) intValue9 / intValue10);
                return unit;
        }
    }
}
