/*
 * Every kind returns Unit with no side effects; the kind is kept only as a field and never changes
 * what invoke does.
 */
package app.assets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Completions of the viewer's asset actions (one class, an int picks the case). 4: the permanent delete from the
 * viewer page (FolderActionHandler 11) is done; the vault's change notice already removes the page, so nothing
 * further runs.
 */
public final class AssetActionCallback implements Function0<Unit> {
    public final int kind;

    public AssetActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
