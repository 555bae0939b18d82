/*
 * A two-argument callback that receives a VaultAsset and a nullable String and launches one
 * coroutine in a new SelectionScope on each call. A null string launches ShowDoneCoroutine with
 * the presenter, the fragment and the asset. A non-null string launches a different coroutine that
 * does not receive the asset. Kind 0 and any other kind differ only in the ShowDoneCoroutine
 * variant and in which coroutine handles the non-null case.
 */
package app.editor2;

import alert2.AlertViewController;
import app.ui.AlbumListTask;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;
import app.vault2.VaultAsset;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadImageAction implements Function2 {
    public final int kind;
    /**
     * The alert controller that is passed to whichever coroutine gets launched.
     */
    public final AlertViewController presenter;
    public final AlbumFragment fragment;

    public LoadImageAction(AlertViewController alertViewController, AlbumFragment albumFragment, int i) {
        this.kind = i;
        this.presenter = alertViewController;
        this.fragment = albumFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VaultAsset vaultAsset;
        Object unit;
        switch (this.kind) {
            case 0:
                vaultAsset = (VaultAsset) obj;
                String str = (String) obj2;
                AlertViewController alertViewController = this.presenter;
                if (str == null) {
                    ThreadLocal dispatcherState = BlockingDispatcher.INSTANCE;
                    SelectionScope selectionScope = new SelectionScope();
                    SelectionScope selectionScope2 = selectionScope;
                    // Kind 0 uses ShowDoneCoroutine variant 0; the other kind uses variant 1 with
                    // the same arguments.
                    SelectionScope.launchInScope(selectionScope2, new ShowDoneCoroutine(alertViewController, this.fragment, vaultAsset, null, 0));
                } else {
                    ThreadLocal dispatcherState2 = BlockingDispatcher.INSTANCE;
                    SelectionScope selectionScope3 = new SelectionScope();
                    SelectionScope selectionScope4 = selectionScope3;
                    // Kind 0 hands the string itself to AlbumListTask variant 27; the asset is not
                    // used on this path.
                    SelectionScope.launchInScope(selectionScope4, new AlbumListTask(alertViewController, str, null, 27));
                }
                unit = Unit.INSTANCE;
                break;
            default:
                vaultAsset = (VaultAsset) obj;
                String str2 = (String) obj2;
                AlertViewController alertViewController2 = this.presenter;
                if (str2 == null) {
                    ThreadLocal dispatcherState3 = BlockingDispatcher.INSTANCE;
                    SelectionScope selectionScope5 = new SelectionScope();
                    SelectionScope selectionScope6 = selectionScope5;
                    SelectionScope.launchInScope(selectionScope6, new ShowDoneCoroutine(alertViewController2, this.fragment, vaultAsset, null, 1));
                } else {
                    ThreadLocal dispatcherState4 = BlockingDispatcher.INSTANCE;
                    SelectionScope selectionScope7 = new SelectionScope();
                    SelectionScope selectionScope8 = selectionScope7;
                    // The other kind does not use the string and launches CoverStateCoroutine with
                    // only the presenter.
                    SelectionScope.launchInScope(selectionScope8, new CoverStateCoroutine(alertViewController2, null, 0));
                }
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
