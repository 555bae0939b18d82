/*
 * Packs four unrelated callbacks for the import screen behind one Function1, selected by the
 * action code. Actions 0 and 1 size and place the result view and the disclosure arrow. Action 2
 * records a chosen album and refreshes the title. Any other action hands the import result to an
 * AlbumListTask. ButtonClickListener passes action 3 to importFiles, and the argument type depends
 * on the action, so a mismatch throws ClassCastException.
 */
package app.importer;

import app.ui.AlbumListTask;
import app.ui.ConstraintMaker;

import app.vault2.VaultAlbum;

import app.ui3.SelectionScope;

public final class MakerSetupAction implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final ImportFragment fragment;

    public MakerSetupAction(ImportFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ImportFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) value;
                // A 180 by 60 dp box centred on the result icon, so the two stay aligned whatever
                // the icon's position.
                maker.width.equalToConstant(app.util.MathUtils.dp(180));
                maker.height.equalToConstant(app.util.MathUtils.dp(60));
                maker.center.equalToCenterOf(fragment.getResultIcon());
                return unit;
            }
            case 1: {
                ConstraintMaker maker = (ConstraintMaker) value;
                // A 6 by 12 dp arrow, vertically aligned with the album button and inset from the
                // right edge by the offset of -16.
                maker.width.equalToConstant(app.util.MathUtils.dp(6));
                maker.height.equalToConstant(app.util.MathUtils.dp(12));
                maker.centerY.alignWith(fragment.getAlbumButton());
                maker.right.equalToSuperviewEdge().offset(-16);
                return unit;
            }
            case 2: {
                VaultAlbum to = (VaultAlbum) value;
                // A null album, such as a dismissed picker, leaves the current albumNode and title
                // unchanged.
                if (to != null) {
                    fragment.albumNode = to;
                    fragment.updateTitle();
                }

                return unit;
            }
            default: {
                // A null value casts fine, so a successful import also reaches AlbumListTask, with
                // a null error.
                Throwable error = (Throwable) value;
                SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask(fragment, error, null, 28));
                return unit;
            }
        }
    }

    /** The import loop's end (case 3): an error, or null when every file is in. */
    public final void onResult(Object value) {
        invoke(value);
    }
}
