/*
 * Per-album step of a batch move. For each (album, target) pair it bumps the move counter, posts a
 * progress update and asks VaultBloc.moveChildAlbum to do the move. It then turns the returned
 * NameRule into an error title and message. A clean result, or a true settings flag, lets the
 * MoveNextAction callback start the next step at once; otherwise an error opens an
 * UpsellDialogBuilder dialog instead. The Ref counters and the flag are shared across the batch,
 * and the two modes differ only in the kind given to the helpers.
 */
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

public final class AlbumMoveTask implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final kotlin.jvm.internal.Ref.IntRef moveCounter;
    /**
     * Name-keyed album map handed to moveChildAlbum on every call; the same map is reused across
     * the whole batch.
     */
    public final HashMap albumsByName;
    public final kotlin.jvm.internal.Ref.IntRef pendingCounter;
    /**
     * When true, albums that fail to move are counted and skipped without a dialog.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef settings;
    public final kotlin.jvm.functions.Function0 callback;
    public final AlertViewController progressView;
    public final int doneCount;
    public final int pendingCount;
    public final ButtonConfig resultSink;
    public final ButtonConfig errorSink;
    public final kotlin.jvm.internal.Ref.ObjectRef tempHolder;

    public AlbumMoveTask(kotlin.jvm.internal.Ref.IntRef moveCounter, HashMap albumsByName, kotlin.jvm.internal.Ref.IntRef pendingCounter, kotlin.jvm.internal.Ref.BooleanRef settings, kotlin.jvm.functions.Function0 callback, AlertViewController progressView, int doneCount, int pendingCount, ButtonConfig resultSink, ButtonConfig errorSink, kotlin.jvm.internal.Ref.ObjectRef tempHolder, int mode) {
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

    /**
     * The album screen's form: it passes the vault's deepest album nesting instead of a name map;
     * VaultBloc.moveChildAlbum checks the levels itself, so the map starts empty.
     */
    public AlbumMoveTask(kotlin.jvm.internal.Ref.IntRef moveCounter, int maxChildLevels, kotlin.jvm.internal.Ref.IntRef pendingCounter, kotlin.jvm.internal.Ref.BooleanRef settings, kotlin.jvm.functions.Function0 callback, AlertViewController progressView, int doneCount, int pendingCount, ButtonConfig resultSink, ButtonConfig errorSink, kotlin.jvm.internal.Ref.ObjectRef tempHolder, int mode) {
        this(moveCounter, new HashMap(), pendingCounter, settings, callback, progressView, doneCount, pendingCount, resultSink, errorSink, tempHolder, mode);
    }

    @Override
    public Object invoke(Object album, Object target) {
        // Cast up front, so a callback that is not a MoveNextAction throws ClassCastException even
        // when the move would succeed.
        MoveNextAction nextAction = (MoveNextAction) this.callback;
        switch (this.mode) {
            case 0: {
                VaultAlbum album2 = (VaultAlbum) album;
                VaultAlbum target2 = (VaultAlbum) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(album2, "album");
                // Pre-increment: the first album of a batch reports 1, the second 2, and so on.
                int moved = ++this.moveCounter.element;
                ThreadLocal threadState = BlockingDispatcher.threadState;
                // The updater shows moved + doneCount over pendingCount. With moved 3, doneCount 2
                // and pendingCount 10, the alert reads 5 / 10 at progress 0.5.
                SelectionScope.launch(new SelectionScope(), new MoveProgressUpdater(this.progressView, moved, this.doneCount, this.pendingCount, null, 0));
                // A null result means no rule was raised; the false, the null and the 8 are passed
                // as given.
                NameRule result = VaultBloc.moveChildAlbum(AppScope.scope, album2, target2, false, null, this.albumsByName, 8);
                kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.ObjectRef objectRef2 = new kotlin.jvm.internal.Ref.ObjectRef();
                // Only NameTheSame, ReservedName and Level3AlbumNoVip set a title; any other
                // NameRule leaves it null and is handled like a success below.
                if (result != null) {
                    if (result == NameRule.NameTheSame) {
                        objectRef.element = Localizer.localized("This album name already exists");
                    }
                    if (result == NameRule.ReservedName) {
                        objectRef.element = Localizer.localized("Invalid album name.");
                    }
                    if (result == NameRule.Level3AlbumNoVip) {
                        // For the nesting case, the album's own name becomes the title and the Pro
                        // explanation goes into the separate message ref.
                        objectRef.element = album2.name;
                        objectRef2.element = Localizer.localized("Moving this album would create a level 3 or deeper album structure. Nested albums beyond 2 levels are a Pro feature. Please upgrade to Pro to continue.");
                    }
                }
                if (objectRef.element != null) {
                    // Counted even when the settings flag skips the dialog, so the pending total
                    // includes every failure that set a title.
                    this.pendingCounter.element++;
                }
                boolean needsPro = result == NameRule.Level3AlbumNoVip;
                // A failed move asks the user first, unless the flag says to go straight on
                if (objectRef.element == null || this.settings.element) {
                    nextAction.proceed();
                } else {
                    // On this path proceed is not called from here. The dialog gets the album, the
                    // target, both counters and the sinks, plus needsPro to tell the nesting case
                    // apart from the name errors.
                    SelectionScope.launch(new SelectionScope(), new UpsellDialogBuilder(this.progressView, objectRef, objectRef2, album2, this.resultSink, needsPro, this.errorSink, this.pendingCounter, this.moveCounter, this.tempHolder, target2, null, 0));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                VaultAlbum album3 = (VaultAlbum) album;
                VaultAlbum target3 = (VaultAlbum) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(album3, "album");
                int moved2 = ++this.moveCounter.element;
                ThreadLocal threadState2 = BlockingDispatcher.threadState;
                SelectionScope.launch(new SelectionScope(), new MoveProgressUpdater(this.progressView, moved2, this.doneCount, this.pendingCount, null, 1));
                NameRule result2 = VaultBloc.moveChildAlbum(AppScope.scope, album3, target3, false, null, this.albumsByName, 8);
                kotlin.jvm.internal.Ref.ObjectRef objectRef3 = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.ObjectRef objectRef4 = new kotlin.jvm.internal.Ref.ObjectRef();
                if (result2 != null) {
                    if (result2 == NameRule.NameTheSame) {
                        objectRef3.element = Localizer.localized("This album name already exists");
                    }
                    if (result2 == NameRule.ReservedName) {
                        objectRef3.element = Localizer.localized("Invalid album name.");
                    }
                    if (result2 == NameRule.Level3AlbumNoVip) {
                        objectRef3.element = album3.name;
                        objectRef4.element = Localizer.localized("Moving this album would create a level 3 or deeper album structure. Nested albums beyond 2 levels are a Pro feature. Please upgrade to Pro to continue.");
                    }
                }
                if (objectRef3.element != null) {
                    this.pendingCounter.element++;
                }
                boolean needsPro2 = result2 == NameRule.Level3AlbumNoVip;
                if (objectRef3.element == null || this.settings.element) {
                    nextAction.proceed();
                } else {
                    SelectionScope.launch(new SelectionScope(), new UpsellDialogBuilder(this.progressView, objectRef3, objectRef4, album3, this.resultSink, needsPro2, this.errorSink, this.pendingCounter, this.moveCounter, this.tempHolder, target3, null, 1));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
