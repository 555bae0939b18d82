/*
 * Callback that asks its LivePhotoCard to refresh and returns Unit. Its kind only changes how the
 * argument is checked first. Kinds 0 and 1 must receive a non-null List. Any other kind accepts a
 * Set.
 */
package app.livephoto;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ItemsObserver implements Function1 {
    /**
     * Chooses the branch in invoke. LivePhotoCard creates instances with 0, 1 and 2.
     */
    public final int kind;
    public final LivePhotoCard owner;

    public ItemsObserver(LivePhotoCard arg, int i) {
        kind = i;
        owner = arg;
    }

    @Override
    public Object invoke(Object obj) {
        int i = kind;
        Unit unit = Unit.INSTANCE;
        LivePhotoCard card = owner;
        // Every branch ends in the same refresh call. In kinds 0 and 1 a non-List argument fails
        // at the cast, and a null List makes checkNotNullParameter throw, so refresh never runs.
        switch (i) {
            case 0:
                int i2 = LivePhotoCard.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(((List) obj), "it");
                card.refresh();
                return unit;
            case 1:
                int i3 = LivePhotoCard.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(((List) obj), "it");
                card.refresh();
                return unit;
            default:
                // Null is allowed here because the Set is only cast and never used.
                Set set = (Set) obj;
                int i4 = LivePhotoCard.DEFAULT_MODE;
                card.refresh();
                return unit;
        }
    }
}
