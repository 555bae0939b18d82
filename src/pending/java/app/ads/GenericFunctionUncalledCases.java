package app.ads;

import alert2.AlertViewController;
import app.album2.AlbumDetailFragment;
import app.album2.MoveStepCallback;
import app.album2.ProgressStepCallback;
import app.base.BaseFragment;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.List;

// The parts of GenericFunction that nothing in the program creates: the move-result constructor (no
// `new GenericFunction(number, kind, alert, files, allFiles, fragment, album)` anywhere; the program creates only
// AdLoader's load-success kind 0) and its case 1. The lines stand here as they were, unchanged, in a class of the same
// name so that they read as before; this file stays out of the build (README, "Out of the build"), like
// app/ads2/TaggedWrapperLibraryCases.java.
// Added since, so that the lines compile: the fields, as GenericFunction declares them, and a `return null` after the switch.
final class GenericFunctionUncalledCases {
public static final class GenericFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int number;

    /**
     * Move-result callback: kind 1 expects an AlbumDetailFragment, other kinds an AlbumDetailFragment.
     */
    public GenericFunction(int number, int kind, AlertViewController alert, List files, List allFiles, BaseFragment fragment, VaultAlbum album) {
        this.kind = kind;
        this.first = fragment;
        this.second = alert;
        this.third = album;
        this.fourth = files;
        this.fifth = allFiles;
        this.number = number;
    }

    public final Object invoke(Object obj) {
        switch (kind) {
            case 1: {
                AlbumDetailFragment fragment = (AlbumDetailFragment) this.first;
                AlertViewController alert = (AlertViewController) this.second;
                VaultAlbum album = (VaultAlbum) this.third;
                List files = (List) this.fourth;
                List allFiles = (List) this.fifth;
                // false means the move was declined or failed: report failure with zero moved.
                if (!(Boolean) obj) {
                    fragment.showMoveResult(alert, false, 0, album);
                } else {
                    int size = files.size();
                    int number = this.number;
                    // With nothing left to move, the result is shown at once instead of starting
                    // the operation.
                    if (size > 0) {
                        fragment.startMoveOperation(alert, allFiles.size(), files, number, album,
                                new MoveStepCallback(fragment, alert, number, album, 0));
                    } else {
                        fragment.showMoveResult(alert, true, number, album);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
}
