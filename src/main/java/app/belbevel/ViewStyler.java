/*
 * A single Function1 whose caseId selects which of many small callbacks runs. Most cases are
 * layout blocks that receive a ConstraintMaker and pin, size or offset a view relative to its
 * superview. Case 5 indexes vault albums by albumId, case 6 stores a given map in
 * VaultAlbumRepository.albumIndex, and case 7 builds a LOWER(...) LIKE ? SQL fragment. Layout
 * blocks return Unit, and the other cases return the value they build. Any exception escapes
 * unchanged through sneakyThrow.
 */
package app.belbevel;

import android.net.LinkAddress;
import android.net.RouteInfo;

import app.crop.touch.CropToolCell;
import app.feedback.FeedbackEmailFragment;
import app.feedback.FeedbackFragment;
import app.ui.ConstraintMaker;
import app.util.MathUtils;
import app.vault2.VaultAlbum;
import app.vault2.VaultAlbumRepository;

import cn.evnemex.pv.utilities.UIButton;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.Sequence;

import kotlin.Unit;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ViewStyler implements Function1 {
    /**
     * Set once at construction and never changed; it picks the branch that invoke runs.
     */
    public final int caseId;

    public ViewStyler(int i) {
        this.caseId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A boxed 2, passed to setInverseRatio by case 27, case 28 and the default block.
        Integer num = 2;
        try {
            int i = this.caseId;
            boolean z = true;
            // Any case id without its own branch, such as 8 to 12 or 22, falls to the default
            // block, which casts the argument to ConstraintMaker.
            switch (i) {
                case 0:
                    ConstraintMaker make = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make, "make");
                    // Case 0 makes a bar fixed to the superview's trailing and top edges, with
                    // width wideWidth and height marginSmall.
                    make.trailing.equalToSuperview();
                    make.top.equalToSuperview();
                    make.width.equalTo(LayoutDimens.wideWidth);
                    make.height.equalTo(LayoutDimens.marginSmall);
                    return Unit.INSTANCE;
                case 1:
                    ConstraintMaker make2 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make2, "make");
                    // Case 1 makes a square of side textGap, centred vertically, with its leading
                    // edge biased by 14.
                    make2.leading.equalToSuperview().applyCenterBias(14);
                    make2.centerY.alignToSuperview();
                    make2.size.equalTo(LayoutDimens.textGap);
                    return Unit.INSTANCE;
                case 2:
                    ConstraintMaker make3 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make3, "make");
                    // Case 2 makes a centred square of side smallGap.
                    make3.center.pinToSuperview();
                    make3.size.equalTo(LayoutDimens.smallGap);
                    return Unit.INSTANCE;
                case 3:
                    ConstraintMaker make4 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make4, "make");
                    // Case 3 fills the superview on every edge.
                    make4.edges.pinToSuperview();
                    return Unit.INSTANCE;
                case 4:
                    ConstraintMaker make5 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make5, "make");
                    // Case 4 centres the view and biases both its leading and trailing edges by 4.
                    make5.center.pinToSuperview();
                    make5.leading.equalToSuperview().applyCenterBias(4);
                    make5.trailing.equalToSuperview().applyCenterBias(4);
                    return Unit.INSTANCE;
                case 5:
                    List it = (List) obj;
                    Intrinsics.checkNotNull(it);
                    // Case 5 uses only the first inner list; an empty outer list or a null first
                    // element yields an empty map. The checkNotNull above throws if the argument
                    // itself is null.
                    List listOfVaultAlbum = (List) CollectionsKt.firstOrNull(it);
                    if (listOfVaultAlbum == null) {
                        listOfVaultAlbum = EmptyList.INSTANCE;
                    }
                    // Capacity comes from Kotlin's mapCapacity on the list size, with a floor of
                    // 16, so small lists still get HashMap's default table size.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(listOfVaultAlbum, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap destination = new LinkedHashMap(capacity);
                    Iterator iterator = listOfVaultAlbum.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        // Albums are keyed by albumId. If two albums share an id, the later one
                        // replaces the earlier value, while the key keeps its first insertion
                        // position.
                        destination.put(((VaultAlbum) next).albumId, next);
                    }
                    return destination;
                case 6:
                    Map map = (Map) obj;
                    Intrinsics.checkNotNull(map);
                    // Case 6 replaces the repository's shared album index with the given map
                    // reference.
                    VaultAlbumRepository.albumIndex = map;
                    return Unit.INSTANCE;
                case 7:
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(str, "it");
                    // Case 7 inserts the text into the clause verbatim; only the compared value is
                    // bound through the ? placeholder. Example: title gives LOWER(title) LIKE ?.
                    return "LOWER(" + str + ") LIKE ?";
                case 13:
                    ConstraintMaker maker = (ConstraintMaker) obj;
                    int i2 = UIButton.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Cases 13, 14 and 15 are the same: match the superview's size and centre on
                    // it.
                    maker.size.matchSuperview();
                    maker.center.pinToSuperview();
                    return Unit.INSTANCE;
                case 14:
                    ConstraintMaker maker2 = (ConstraintMaker) obj;
                    int i3 = UIButton.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(maker2, "maker");
                    maker2.size.matchSuperview();
                    maker2.center.pinToSuperview();
                    return Unit.INSTANCE;
                case 15:
                    ConstraintMaker make6 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make6, "make");
                    make6.size.matchSuperview();
                    make6.center.pinToSuperview();
                    return Unit.INSTANCE;
                case 16:
                    ConstraintMaker make7 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make7, "make");
                    // Cases 16, 19 and 21 pin all four sides to the superview, like case 3.
                    make7.left.equalToSuperview();
                    make7.right.equalToSuperview();
                    make7.bottom.equalToSuperview();
                    make7.top.equalToSuperview();
                    return Unit.INSTANCE;
                case 17:
                    ConstraintMaker make8 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make8, "make");
                    // Case 17 makes a square of side 28, fixed to the right edge and centred
                    // vertically.
                    make8.size.equalTo(28);
                    make8.right.equalToSuperview();
                    make8.centerY.alignToSuperview();
                    return Unit.INSTANCE;
                case 18:
                    ConstraintMaker it5 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(it5, "make");
                    it5.center.pinToSuperview();
                    // Case 18 makes a centred square whose side is 14 converted by dpToPx; case 20
                    // does the same with 40.
                    it5.size.equalTo(MathUtils.dpToPx(14));
                    return Unit.INSTANCE;
                case 19:
                    ConstraintMaker makes = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(makes, "make");
                    makes.left.equalToSuperview();
                    makes.right.equalToSuperview();
                    makes.bottom.equalToSuperview();
                    makes.top.equalToSuperview();
                    return Unit.INSTANCE;
                case 20:
                    ConstraintMaker it6 = (ConstraintMaker) obj;
                    // Cases 20 and 21 skip the null-parameter check, so a null argument fails at
                    // the first field access instead.
                    it6.center.pinToSuperview();
                    it6.size.equalTo(MathUtils.dpToPx(40));
                    return Unit.INSTANCE;
                case 21:
                    ConstraintMaker makes2 = (ConstraintMaker) obj;
                    makes2.left.equalToSuperview();
                    makes2.right.equalToSuperview();
                    makes2.top.equalToSuperview();
                    makes2.bottom.equalToSuperview();
                    return Unit.INSTANCE;
                case 23:
                    ConstraintMaker maker3 = (ConstraintMaker) obj;
                    int i4 = FeedbackFragment.NO_VALUE;
                    Intrinsics.checkNotNullParameter(maker3, "maker");
                    // Cases 23 and 24 are identical: biased by 10 and -10 vertically and by 20 and
                    // -20 horizontally, with a fixed height of 70 and width of 280.
                    maker3.top.equalToSuperview().applyCenterBias(10);
                    maker3.bottom.equalToSuperview().applyCenterBias(-10);
                    maker3.left.equalToSuperview().applyCenterBias(20);
                    maker3.right.equalToSuperview().applyCenterBias(-20);
                    maker3.height.equalTo(70);
                    maker3.width.equalTo(280);
                    return Unit.INSTANCE;
                case 24:
                    ConstraintMaker maker4 = (ConstraintMaker) obj;
                    int i5 = FeedbackEmailFragment.initialIndex;
                    Intrinsics.checkNotNullParameter(maker4, "maker");
                    maker4.top.equalToSuperview().applyCenterBias(10);
                    maker4.bottom.equalToSuperview().applyCenterBias(-10);
                    maker4.left.equalToSuperview().applyCenterBias(20);
                    maker4.right.equalToSuperview().applyCenterBias(-20);
                    maker4.height.equalTo(70);
                    maker4.width.equalTo(280);
                    return Unit.INSTANCE;
                case 25:
                    ConstraintMaker maker5 = (ConstraintMaker) obj;
                    float f = CropToolCell.ITEM_SIZE;
                    Intrinsics.checkNotNullParameter(maker5, "maker");
                    // Case 25 gives full width and height 14, pinned to the bottom and centred
                    // horizontally; case 26 is the same at the top, with height 36.
                    maker5.width.matchSuperview();
                    maker5.height.equalTo(14.0f);
                    maker5.bottom.equalToSuperview();
                    maker5.centerX.alignToSuperview();
                    return Unit.INSTANCE;
                case 26:
                    ConstraintMaker maker6 = (ConstraintMaker) obj;
                    float f2 = CropToolCell.ITEM_SIZE;
                    Intrinsics.checkNotNullParameter(maker6, "maker");
                    maker6.width.matchSuperview();
                    maker6.height.equalTo(36.0f);
                    maker6.top.equalToSuperview();
                    maker6.centerX.alignToSuperview();
                    return Unit.INSTANCE;
                case 27:
                    ConstraintMaker make9 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make9, "maker");
                    // Cases 27, 28 and the default share this sizing and differ only in the corner
                    // they use. Case 27 uses right and bottom, case 28 left and bottom, and the
                    // default top and right, each with a bias of 2 or -2.
                    make9.width.matchSuperview().setInverseRatio(num);
                    make9.height.matchSuperview().setInverseRatio(num);
                    make9.right.equalToSuperview().applyCenterBias(-2);
                    make9.bottom.equalToSuperview().applyCenterBias(-2);
                    return Unit.INSTANCE;
                case 28:
                    ConstraintMaker make10 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make10, "maker");
                    make10.width.matchSuperview().setInverseRatio(num);
                    make10.height.matchSuperview().setInverseRatio(num);
                    make10.left.equalToSuperview().applyCenterBias(2);
                    make10.bottom.equalToSuperview().applyCenterBias(-2);
                    return Unit.INSTANCE;
                default:
                    ConstraintMaker make11 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(make11, "maker");
                    make11.width.matchSuperview().setInverseRatio(num);
                    make11.height.matchSuperview().setInverseRatio(num);
                    make11.top.equalToSuperview().applyCenterBias(2);
                    make11.right.equalToSuperview().applyCenterBias(-2);
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // sneakyThrow rethrows the original throwable without wrapping it, so checked
            // exceptions pass through as they are; the outer throw is there only for the compiler.
            throw sneakyThrow(th);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable can be thrown without a throws clause;
     * this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
