/*
 * Numbered steps of ImportOptionsMenu's button animation; each number maps to one action, and the
 * numbers chain into sequences. Steps 0, 3, 5, 7, 10, 12 and 14 change how many buttons are
 * visible and schedule the next step after durationSeconds (50 ms). collapse(true) starts steps 0
 * and 1, which give a visible count of 4, 3, 2, 1, 0 and a row count of 4, 3, 2, 1, 0. The row
 * sequence ends by hiding the blur view. Steps 3 and 4 begin the rising sequences: 1 to 5 visible
 * and 2 to 5 rows.
 */
package app.album3;

import app.startup.StartupProvider;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.ui3.ViewExtensions;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// One step of the button animation chain; most steps schedule the next one.
public final class ImportAnimationStep implements Function0 {

    /**
     * Selects the action in invoke; numbers without their own case, such as 19, take the default
     * branch.
     */
    public final int step;
    public final ImportOptionsMenu menu;

    public ImportAnimationStep(ImportOptionsMenu importOptionsMenu, int i) {
        this.step = i;
        this.menu = importOptionsMenu;
    }

    @Override
    public final Object invoke() {
        int i = this.step;
        Unit unit = Unit.INSTANCE;
        ImportOptionsMenu importOptionsMenu = this.menu;
        switch (i) {
            case 0: {
                importOptionsMenu.updateButtonVisibility(3);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                // The delay is durationSeconds × 1000 = 50 ms, the same length as the
                // animateButtons transition, so each visibility change waits one transition
                // length.
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), (long) (importOptionsMenu.durationSeconds * 1000), new ImportAnimationStep(importOptionsMenu, 7));
                return unit;
            }
            case 1:
                // Steps 1, 4, 6, 8, 9, 11, 13 and 17 move the buttons and chain the next step as
                // the completion, which animateButtons runs once, when the transition ends.
                importOptionsMenu.animateButtons(4, true, new ImportAnimationStep(importOptionsMenu, 8));
                return unit;
            case 2:
                // Step 2 is the completion that collapse(false) passes to animateButtons, so the
                // blur is hidden as soon as the constraints are remade.
                importOptionsMenu.blurView.setAlpha(0.0f);
                ViewExtensions.setClickableAndFocusable(importOptionsMenu.blurView, false);
                return unit;
            case 3: {
                importOptionsMenu.updateButtonVisibility(1);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), (long) (importOptionsMenu.durationSeconds * 1000), new ImportAnimationStep(importOptionsMenu, 5));
                return unit;
            }
            case 4:
                importOptionsMenu.animateButtons(2, true, new ImportAnimationStep(importOptionsMenu, 6));
                return unit;
            case 5: {
                importOptionsMenu.updateButtonVisibility(2);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), (long) (importOptionsMenu.durationSeconds * 1000), new ImportAnimationStep(importOptionsMenu, 10));
                return unit;
            }
            case 6:
                importOptionsMenu.animateButtons(3, true, new ImportAnimationStep(importOptionsMenu, 11));
                return unit;
            case 7: {
                importOptionsMenu.updateButtonVisibility(2);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), (long) (importOptionsMenu.durationSeconds * 1000), new ImportAnimationStep(importOptionsMenu, 12));
                return unit;
            }
            case 8:
                importOptionsMenu.animateButtons(3, true, new ImportAnimationStep(importOptionsMenu, 9));
                return unit;
            case 9:
                importOptionsMenu.animateButtons(2, true, new ImportAnimationStep(importOptionsMenu, 13));
                return unit;
            case 10: {
                importOptionsMenu.updateButtonVisibility(3);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), (long) (importOptionsMenu.durationSeconds * 1000), new ImportAnimationStep(importOptionsMenu, 14));
                return unit;
            }
            case 11:
                importOptionsMenu.animateButtons(4, true, new ImportAnimationStep(importOptionsMenu, 15));
                return unit;
            case 12: {
                importOptionsMenu.updateButtonVisibility(1);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), (long) (importOptionsMenu.durationSeconds * 1000), new ImportAnimationStep(importOptionsMenu, 16));
                return unit;
            }
            case 13:
                importOptionsMenu.animateButtons(1, true, new ImportAnimationStep(importOptionsMenu, 17));
                return unit;
            case 14: {
                importOptionsMenu.updateButtonVisibility(4);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), (long) (importOptionsMenu.durationSeconds * 1000), new ImportAnimationStep(importOptionsMenu, 18));
                return unit;
            }
            case 15:
                // Last step of the rising row sequence: counter 5 gives all five buttons their own
                // rows. The completion is a StartupProvider rather than another step, so this
                // sequence goes no further here.
                importOptionsMenu.animateButtons(5, true, new StartupProvider(21));
                return unit;
            case 16:
                // Ends the falling visibility sequence, with every button scheduled to hide.
                importOptionsMenu.updateButtonVisibility(0);
                return unit;
            case 17:
                // With counter 0, animateButtons uses ConstraintBlock 16 for every button; its
                // completion, step 19, reaches the default branch.
                importOptionsMenu.animateButtons(0, true, new ImportAnimationStep(importOptionsMenu, 19));
                return unit;
            case 18:
                // Ends the rising visibility sequence: with 5, every button is scheduled to show.
                importOptionsMenu.updateButtonVisibility(5);
                return unit;
            default:
                // Reached by step 19 at the end of the falling row sequence; it does the same as
                // step 2 and hides the blur overlay once the buttons have moved.
                importOptionsMenu.blurView.setAlpha(0.0f);
                ViewExtensions.setClickableAndFocusable(importOptionsMenu.blurView, false);
                return unit;
        }
    }
}
