/*
 * Builds a Function1 that fills a ConstraintMaker with edge pins, offsets and margins, then
 * returns kotlin.Unit. The constructor fixes a kind and an inset source, and invoke switches on
 * kind to apply one set of rules. Each inset read from the item goes through MathUtils.toUnits
 * before it becomes an offset.
 */
package app.ui;

import android.graphics.drawable.Icon;

import app.editor.SliderFragment;
import app.media.TaggedDelegate;
import app.ui2.ToolbarFragment;
import app.util.MathUtils;
import app.widgets.ShortcutFragment;

/**
 * Constraint blocks for several layouts; kind picks one, and every case but 1 needs a non-null
 * item.
 */
public final class IconMaker implements kotlin.jvm.functions.Function1 {
    /**
     * Inset source read on every invoke; it may be null only when kind is 1.
     */
    public final TaggedDelegate item;
    /**
     * 0, 1 and 2 each pick their own layout; 3, 4 and every other value give the same four-edge
     * layout.
     */
    public final int kind;

    /**
     * Neither argument is checked here, so a null item with a kind other than 1 fails only later,
     * in invoke.
     */
    public IconMaker(TaggedDelegate taggedDelegate, int i) {
        this.kind = i;
        this.item = taggedDelegate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i1 = 0;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        TaggedDelegate item = this.item;
        // The cast runs before the null check, so an argument of another type throws
        // ClassCastException, while null passes the cast and is rejected by checkNotNullParameter.
        ConstraintMaker maker = (ConstraintMaker) obj;
        switch (this.kind) {
            case 0: {
                int flags = OverlayFragment.FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
                // The top and bottom follow the item's insets, converted by MathUtils.toUnits, so the
                // overlay clears the system bars.
                maker.top.equalToParent().offset(MathUtils.toUnits(item.getTop()));
                maker.bottom.equalToParent().offset(MathUtils.toUnits(item.getBottom()));
                maker.end.equalToParent();
                maker.start.equalToParent();
                // Both vertical margins are set to zero, so the inset offsets alone place the top
                // and bottom edges.
                ConstraintItem widthItem = maker.marginTop;
                float f = 0;
                widthItem.setMargin(f);
                maker.marginBottom.setMargin(f);
                return unit;
            }
            case 1: {
                int flags = ToolbarFragment.TOOLBAR_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
                // Only bottom, start and end are pinned; the top is left unconstrained.
                maker.bottom.equalToParent();
                maker.start.equalToParent();
                maker.end.equalToParent();
                // The bottom margin is 52 scaled units, plus the bottom inset when there is an
                // item.
                maker.marginBottom.setMargin(MathUtils.scaled(52) + (item != null ? MathUtils.toUnits(item.getBottom()) : i1));
                return unit;
            }
            case 2: {
                int flags = SliderFragment.SLIDER_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "make");
                // Only the bottom edge takes an inset offset; the margins are a fixed 1 on top and
                // MathUtils.scaled(271) below.
                maker.bottom.equalToParent().offset(MathUtils.toUnits(item.getBottom()));
                maker.center.alignWithParent();
                maker.marginTop.setMargin(1);
                maker.marginBottom.setMargin(MathUtils.scaled(271));
                return unit;
            }
            case 3: {
                Icon icon = ShortcutFragment.shortcutIcon;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
                // Cases 3, 4 and the default are the same: pin all four edges with the item's
                // insets.
                maker.top.equalToParent().offset(MathUtils.toUnits(item.getTop()));
                maker.start.equalToParent().offset(MathUtils.toUnits(item.getStart()));
                maker.end.equalToParent().offset(MathUtils.toUnits(item.getEnd()));
                maker.bottom.equalToParent().offset(MathUtils.toUnits(item.getBottom()));
                return unit;
            }
            case 4: {
                Icon icon = ShortcutFragment.shortcutIcon;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
                maker.top.equalToParent().offset(MathUtils.toUnits(item.getTop()));
                maker.start.equalToParent().offset(MathUtils.toUnits(item.getStart()));
                maker.end.equalToParent().offset(MathUtils.toUnits(item.getEnd()));
                maker.bottom.equalToParent().offset(MathUtils.toUnits(item.getBottom()));
                return unit;
            }
            // Any kind outside 0 to 4, negatives included, lands here and gets the four-edge
            // layout instead of failing.
            default: {
                Icon icon = ShortcutFragment.shortcutIcon;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
                maker.top.equalToParent().offset(MathUtils.toUnits(item.getTop()));
                maker.start.equalToParent().offset(MathUtils.toUnits(item.getStart()));
                maker.end.equalToParent().offset(MathUtils.toUnits(item.getEnd()));
                maker.bottom.equalToParent().offset(MathUtils.toUnits(item.getBottom()));
                return unit;
            }
        }
    }
}
