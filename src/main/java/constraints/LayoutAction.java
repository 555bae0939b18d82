/*
 * Fills a ConstraintMaker for one element of the sample card, chosen by the kind given at
 * construction. Each call sets that element's edges and offsets, or its size, against the parent
 * only. It returns Unit, so an instance fits wherever a Kotlin (ConstraintMaker) -> Unit block is
 * expected. Any kind outside 22 to 24 takes the separator's constraints.
 */
package constraints;

import app.ui.ConstraintMaker;
import app.util.MathUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Constraint blocks of the album-layout sample card (AlbumListSection), placed on the parent only
 * (offsets in dp): 22 the card in its row, 23 the selection mark at the top end (the title is
 * centred on it), 24 the sample albums' collection under the title row (its height wraps its
 * items), 25 the separator line between the title row and the collection.
 */
public final class LayoutAction implements Function1<ConstraintMaker, Unit> {
    /** Height of the card's title row, in dp. */
    private static final int TITLE_ROW = 52;
    public final int kind;

    public LayoutAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(ConstraintMaker maker) {
        switch (kind) {
            case 22:
                maker.top.equalToSuperview().margin(8);
                maker.leading.equalToSuperview().margin(16);
                maker.trailing.equalToSuperview().margin(-16);
                maker.bottom.equalToSuperview().margin(-8);
                break;
            case 23:
                // Top 14 with a 24-dp mark inside the 52-dp title row leaves (52 - 24) / 2 = 14
                // below it too, which centres the mark vertically.
                maker.top.equalToSuperview().margin(14);
                maker.trailing.equalToSuperview().margin(-16);
                // Unlike the offsets, the mark's width and height are converted from dp to pixels
                // here.
                maker.width.setMargin(MathUtils.dpToPx(24));
                maker.height.setMargin(MathUtils.dpToPx(24));
                break;
            case 24:
                maker.top.equalToSuperview().margin(TITLE_ROW);
                maker.leading.equalToSuperview();
                maker.trailing.equalToSuperview();
                maker.bottom.equalToSuperview();
                maker.height.setMargin(-2);
                break;
            default:
                // Top at 51 with height 1 fills the title row's last dp, so the line ends exactly
                // where the collection, at top 52, begins.
                maker.top.equalToSuperview().margin(TITLE_ROW - 1);
                maker.leading.equalToSuperview().margin(16);
                maker.trailing.equalToSuperview();
                maker.height.setMargin(1);
                break;
        }
        return Unit.INSTANCE;
    }
}
