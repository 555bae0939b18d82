/*
 * Takes the album it is handed once a recovery finishes. It first turns the alert into its
 * finished form with a single OK button, then takes the grid out of selection and refreshes it.
 */
package app.ui2;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.cells.StyleLambda;
import app.ui3.CommonUtilKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The end of a recovery from the recently deleted grid (tag 0: into the default album, 1: into the
 * special album; handed the album): the progress alert turns into the done state and the grid
 * leaves selection and reloads, as after a move.
 */
public final class AnchorConnection implements Function1 {
    public final AlertViewController alert;
    public final AssetGridFragment fragment;
    public final int tag;

    public AnchorConnection(AlertViewController alert, AssetGridFragment fragment, int tag) {
        this.alert = alert;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object album) {
        alert.showSuccessIcon();
        alert.setTitle(CommonUtilKt.toSafeString("Done", "Done"));
        alert.setProgressMax(0);
        // This runs before deselectAllItems below clears selectedItems, so the count is still the
        // selection's size: with 3 selected the subtitle reads "3 / 3".
        alert.setSubtitle(fragment.selectedItems.size() + " / " + fragment.selectedItems.size()); // all of the selection went
        alert.show();
        alert.addAction(new ButtonConfig(CommonUtilKt.toSafeString("OK", "OK"), ButtonVariant.FILLED, true, new StyleLambda(10)));
        // Leaving selection mode first matters because updateBottomBarState shows the action items
        // only while selecting, so here it clears them and the bar hides.
        fragment.setSelectionMode(false);
        fragment.updateBottomBarState();
        // Clears the grid's selection and then selectedItems, after the subtitle has read its
        // size; the reload that follows draws the cells without the selection.
        fragment.deselectAllItems();
        fragment.getGridController().reload();
        fragment.updateSelectAllButton();
        return Unit.INSTANCE;
    }
}
