/*
 * Wraps the asset in a one-item list, builds the notes editor on it and presents it from
 * controller. The stored kind does not change this path.
 */
package app.actions;

import app.gesture.AssetPreviewFragment;
import app.ui.TransitionFragment;
import app.ui2.VaultAssetPageViewController;
import app.vault2.VaultAsset;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * An asset page's menu actions, by kind. 2 (Add/Edit Notes): opens the notes editor for the shown asset over the
 * page, as the grid's notes action does for a selection.
 */
public final class AssetActionHandler implements Function0<Unit> {
    private final int kind;
    private final VaultAsset asset;
    private final VaultAssetPageViewController controller;

    public AssetActionHandler(int kind, VaultAsset asset, VaultAssetPageViewController controller) {
        this.kind = kind;
        this.asset = asset;
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        // With no asset nothing is presented, and the call still returns Unit.
        if (asset != null) {
            AssetPreviewFragment editor = new AssetPreviewFragment(CollectionsKt.listOf(asset));
            // Set before the editor is handed to presentFragment, so it is already in place when
            // presentation starts.
            editor.initialNavBarVisible = false;
            TransitionFragment.presentFragment(controller, editor, null, null, null, 30);
        }
        return Unit.INSTANCE;
    }
}
