package app.album2;

import java.util.HashMap;

import app.vault.NameRule;
import app.vault.VaultBloc;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.vault2.VaultAlbum;

/**
 * Handles one album move step and decides whether to continue the batch at once or stop to show a
 * dialog first. Both mode branches run the same steps and differ only in the mode passed on to the
 * progress and dialog tasks.
 */
public final class AlbumMoveTask implements kp.p {
    public final int mode;
    public final lp.r_2 moveCounter;
    public final HashMap albumsByName;
    public final lp.r_2 pendingCounter;
    public final lp.o_2 settings;
    public final kp.a_2 callback;
    public final AlertViewController progressView;
    public final int doneCount;
    public final int pendingCount;
    public final ButtonConfig resultSink;
    public final ButtonConfig errorSink;
    public final lp.t_2 tempHolder;

    public AlbumMoveTask(lp.r_2 moveCounter, HashMap albumsByName, lp.r_2 pendingCounter, lp.o_2 settings, kp.a_2 callback, AlertViewController progressView, int doneCount, int pendingCount, ButtonConfig resultSink, ButtonConfig errorSink, lp.t_2 tempHolder, int mode) {
        this.mode = mode;
        this.moveCounter = moveCounter;
        this.albumsByName = albumsByName;
        this.pendingCounter = pendingCounter;
        this.settings = settings;
        this.callback = callback;
        this.progressView = progressView;
        this.doneCount = doneCount;
        this.pendingCount = pendingCount;
        this.resultSink = resultSink;
        this.errorSink = errorSink;
        this.tempHolder = tempHolder;
    }

    @Override
    public final Object l(Object album, Object target) {
        MoveNextAction nextAction = (MoveNextAction) this.callback;
        switch (this.mode) {
            case 0: {
                VaultAlbum album2 = (VaultAlbum) album;
                VaultAlbum target2 = (VaultAlbum) target;
                lp.j_2.g(album2, "album");
                // The shared move counter is bumped before the move runs, so the progress shown
                // counts the album being moved now.
                int moved = ++this.moveCounter.a;
                ThreadLocal threadState = BlockingDispatcher.threadState;
                SelectionScope.launch(new SelectionScope(), new MoveProgressUpdater(this.progressView, moved, this.doneCount, this.pendingCount, null, 0));
                // A null result means the move went through. Any non-null rule leaves the first
                // holder set, except for rule values not checked below.
                NameRule result = VaultBloc.moveChildAlbum(AppScope.scope, album2, target2, false, null, this.albumsByName, 8);
                lp.t_2 objectRef = new lp.t_2(0);
                lp.t_2 objectRef2 = new lp.t_2(0);
                if (result != null) {
                    if (result == NameRule.NameTheSame) {
                        objectRef.a = Localizer.localized("This album name already exists");
                    }
                    if (result == NameRule.ReservedName) {
                        objectRef.a = Localizer.localized("Invalid album name.");
                    }
                    if (result == NameRule.Level3AlbumNoVip) {
                        // For the depth limit the album name becomes the dialog title and the
                        // upgrade text goes into the second holder. The two name errors leave the
                        // second holder empty.
                        objectRef.a = album2.name;
                        objectRef2.a = Localizer.localized("Moving this album would create a level 3 or deeper album structure. Nested albums beyond 2 levels are a Pro feature. Please upgrade to Pro to continue.");
                    }
                }
                if (objectRef.a != null) {
                    // Every failed album bumps the pending counter, whether or not a dialog
                    // follows.
                    this.pendingCounter.a++;
                }
                boolean needsPro = result == NameRule.Level3AlbumNoVip;
                // A failed move asks the user first, unless the flag says to go straight on
                if (objectRef.a == null || this.settings.a) {
                    nextAction.proceed();
                } else {
                    // The dialog task gets both counters and the target, so it can resume or retry
                    // the move once the user answers.
                    SelectionScope.launch(new SelectionScope(), new UpsellDialogBuilder(this.progressView, objectRef, objectRef2, album2, this.resultSink, needsPro, this.errorSink, this.pendingCounter, this.moveCounter, this.tempHolder, target2, null, 0));
                }
                return xo.i_2.a;
            }
            default: {
                VaultAlbum album3 = (VaultAlbum) album;
                VaultAlbum target3 = (VaultAlbum) target;
                lp.j_2.g(album3, "album");
                int moved2 = ++this.moveCounter.a;
                ThreadLocal threadState2 = BlockingDispatcher.threadState;
                SelectionScope.launch(new SelectionScope(), new MoveProgressUpdater(this.progressView, moved2, this.doneCount, this.pendingCount, null, 1));
                NameRule result2 = VaultBloc.moveChildAlbum(AppScope.scope, album3, target3, false, null, this.albumsByName, 8);
                lp.t_2 objectRef3 = new lp.t_2(0);
                lp.t_2 objectRef4 = new lp.t_2(0);
                if (result2 != null) {
                    if (result2 == NameRule.NameTheSame) {
                        objectRef3.a = Localizer.localized("This album name already exists");
                    }
                    if (result2 == NameRule.ReservedName) {
                        objectRef3.a = Localizer.localized("Invalid album name.");
                    }
                    if (result2 == NameRule.Level3AlbumNoVip) {
                        objectRef3.a = album3.name;
                        objectRef4.a = Localizer.localized("Moving this album would create a level 3 or deeper album structure. Nested albums beyond 2 levels are a Pro feature. Please upgrade to Pro to continue.");
                    }
                }
                if (objectRef3.a != null) {
                    this.pendingCounter.a++;
                }
                boolean needsPro2 = result2 == NameRule.Level3AlbumNoVip;
                // Same decision as mode 0: continue when the move succeeded or the flag skips the
                // dialog.
                if (objectRef3.a == null || this.settings.a) {
                    nextAction.proceed();
                } else {
                    SelectionScope.launch(new SelectionScope(), new UpsellDialogBuilder(this.progressView, objectRef3, objectRef4, album3, this.resultSink, needsPro2, this.errorSink, this.pendingCounter, this.moveCounter, this.tempHolder, target3, null, 1));
                }
                return xo.i_2.a;
            }
        }
    }
}
