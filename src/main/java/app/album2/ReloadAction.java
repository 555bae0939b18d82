/*
 * Observer callback that AlbumDataSource attaches to each source. Any emitted value, which is
 * ignored, makes it rebuild the owner's two sections with buildItems and publish them through
 * setValue. Indices 0 and 1 run identical code.
 */
package app.album2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ReloadAction implements Function1 {
    public final int caseIndex;
    public final AlbumDataSource owner;

    public ReloadAction(AlbumDataSource owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                this.owner.items = this.owner.buildItems();
                this.owner.publish(this.owner.getItems());
                return unit;
            default:
                this.owner.items = this.owner.buildItems();
                this.owner.publish(this.owner.getItems());
                return unit;
        }
    }
}
