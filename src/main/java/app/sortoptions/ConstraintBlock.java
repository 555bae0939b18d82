/*
 * Builds constraints for child views on several screens, choosing a recipe by kind and reading a
 * float plus a context object whose type depends on the kind. invoke receives a ConstraintMaker,
 * casts target to the type its case expects and returns Unit. There is no case 3, so kind 3, like
 * any kind above 10, reaches the default, which casts target to PhotoSelectionTutorialFragment; a
 * target of another type throws ClassCastException. Cases 0 and 8 read fields that must already be
 * set on the target, and throw an uninitialized-property error when they are null.
 */
package app.sortoptions;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.utilities.UIImageView;

import app.util.MathUtils;

import app.prefs.AppPrefs;

import app.settings.AlbumSectionOrder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.ui2.AssetPageView;

import app.ui3.CommonUtilKt;
import app.ui3.ViewExtensions;

import app.album2.AlbumDetailFragment;

import app.editor3.MosaicEditView;
import app.editor3.MosaicEraserViewHolder;

import app.albumlist.AlbumViewHolder2;

import app.constraints.AssetMetadataFragment;

import app.cast.VideoPlayerFragment;

import kotlin.Unit;

import memories.MemoryCardCell;

import app.grid.PhotoSelectionTutorialFragment;

public final class ConstraintBlock implements Function1 {
    /**
     * Recipe selector for invoke; fixed at construction.
     */
    public final int kind;
    /**
     * Its meaning changes per case: a height, a square side, an available width, a width or a
     * multiplier for offsets.
     */
    public final float sizeValue;
    /**
     * Cast per case to a controller, view, view holder, fragment, memory cell or Kotlin Ref.
     */
    public final Object target;

    /**
     * Takes the size first; the next constructor takes the target first and otherwise stores the
     * same three values.
     */
    public ConstraintBlock(float sizeValue, Object target, int kind) {
        this.kind = kind;
        this.sizeValue = sizeValue;
        this.target = target;
    }

    public ConstraintBlock(Object target, float sizeValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.sizeValue = sizeValue;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        float sizeValue = this.sizeValue;
        // kind selects which view the constraints are built for
        switch (kind) {
            case 0:
                // Case 0: full width and horizontally centred, bottom on the controller's table
                // view, height twice sizeValue (22 gives 44).
                SortOptionsVc controller = (SortOptionsVc) target;
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.matchSuperview();
                ViewConstraint bottom = maker.bottom;
                UICollectionView tableView = controller.tableView;
                if (tableView != null) {
                    bottom.equalTo(tableView);
                    maker.centerX.alignToSuperview();
                    maker.height.equalToConstant(sizeValue * 2);
                    return unit;
                }
                // Reached only when tableView is null; the Kotlin helper always throws, so the
                // following throw never runs.
                Intrinsics.throwUninitializedPropertyAccessException("tableView");
                throw null;
            case 1:
                AssetPageView tileView = (AssetPageView) target;
                ConstraintMaker maker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker2, "maker");
                // Case 1: a strip sizeValue tall spanning the parent, its top offset -11 from the
                // tile view's safe-area top.
                maker2.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(tileView.getSafeAreaLayoutGuide()).top).offset(-11);
                maker2.left.equalToSuperview();
                maker2.right.equalToSuperview();
                maker2.height.equalToConstant(sizeValue);
                return unit;
            case 2:
                // Case 2 centres a view of width floatRef.element in the space right of a 40
                // margin: left = (sizeValue − width − 40) / 2 + 40. With sizeValue 300 and width
                // 100 that is 80 + 40 = 120. The Ref's element is read when invoke runs.
                FloatRef floatRef = (FloatRef) target;
                ConstraintMaker maker3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker3, "maker");
                maker3.width.equalToConstant(floatRef.element);
                maker3.height.equalToConstant(-2);
                maker3.centerY.alignToSuperview();
                maker3.left.equalToSuperview().offsetBy(((sizeValue - floatRef.element) - 40) / ((float) 2) + 40);
                return unit;
            case 4:
                // Case 4: a sizeValue square centred on the holder's container.
                MosaicEraserViewHolder holder = (MosaicEraserViewHolder) target;
                ConstraintMaker maker5 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker5, "maker");
                maker5.width.equalToConstant(sizeValue);
                maker5.height.equalToConstant(sizeValue);
                maker5.centerX.alignTo(holder.container);
                maker5.centerY.alignTo(holder.container);
                return unit;
            case 5:
                MosaicEditView view2 = (MosaicEditView) target;
                ConstraintMaker maker6 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker6, "maker");
                ViewConstraint width = maker6.width;
                // Case 5 compares the edit view's current width with sizeValue: when narrower it
                // fills the parent, otherwise it is fixed at sizeValue. With bounds 320 and
                // sizeValue 400 the width matches the parent. Only width is set.
                if (ViewExtensions.getBoundsRect(view2).width < sizeValue) {
                    width.matchSuperview();
                    return unit;
                } else {
                    width.equalToConstant(sizeValue);
                    return unit;
                }
            case 6:
                AlbumViewHolder2 holder2 = (AlbumViewHolder2) target;
                ConstraintMaker maker7 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker7, "make");
                // Case 6: starts 9 × sizeValue after the count label's right edge, square,
                // vertically centred; sizeValue 2 gives an offset of 18.
                maker7.left.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(holder2.countLabel).right).offsetBy(9 * sizeValue);
                maker7.centerY.alignToSuperview();
                maker7.aspectRatio.equalToConstant(1);
                return unit;
            case 7:
                ObjectRef ref = (ObjectRef) target;
                ConstraintMaker maker8 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker8, "maker");
                // Despite the local name, this is the bottom constraint, which the branch below
                // fills in.
                ViewConstraint top = maker8.bottom;
                maker8.width.equalToConstant(-2);
                maker8.height.equalToConstant(sizeValue);
                Object label = ref.element;
                // With no label the bottom sits 16 dp above the parent's, otherwise on the label's
                // top (the rows are placed last first, so they stack up from the bottom).
                if (label == null) {
                    top.equalToSuperview().offset(-MathUtils.dp(16));
                } else {
                    top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x((View) label).top);
                }
                maker8.right.equalToSuperview();
                return unit;
            case 8:
                AssetMetadataFragment fragment2 = (AssetMetadataFragment) target;
                ConstraintMaker maker9 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker9, "maker");
                maker9.width.matchSuperview();
                maker9.centerX.alignToSuperview();
                ViewConstraint bottom8 = maker9.bottom;
                // Case 8: full width, centred, bottom on the top of bottomSafeLayoutView; both
                // bottomSafeLayoutView and titleLabels must be set or an uninitialized-property
                // error is thrown.
                ConstraintLayout layout = fragment2.bottomSafeLayoutView;
                if (layout != null) {
                    bottom8.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(layout).top);
                    ViewConstraint height = maker9.height;
                    ArrayList titleLabels = fragment2.titleLabels;
                    if (titleLabels == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("titleLabels");
                        throw null;
                    }
                    // Height = label count × sizeValue × 2 + dp(16) + dp(16); e.g. 3 labels,
                    // sizeValue 20 and dp(16) of 16 give 120 + 32 = 152.
                    height.equalToConstant(Integer.valueOf(CommonUtilKt.sizeOfList(titleLabels)).floatValue() * sizeValue * 2 + MathUtils.dp(16) + MathUtils.dp(16));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomSafeLayoutView");
                throw null;
            case 9:
                VideoPlayerFragment fragment3 = (VideoPlayerFragment) target;
                ConstraintMaker maker10 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker10, "maker");
                // Case 9: sizeValue wide and 44 tall, right offset -8 and bottom offset 4 against
                // the controls container's safe area.
                maker10.right.equalTo(fragment3.getControlsContainer().getSafeAreaLayoutGuide()).offset(-8);
                maker10.bottom.equalTo(fragment3.getControlsContainer().getSafeAreaLayoutGuide()).offset(4);
                maker10.width.equalToConstant(sizeValue);
                maker10.height.equalToConstant(44);
                return unit;
            case 10:
                MemoryCardCell cell = (MemoryCardCell) target;
                ConstraintMaker maker11 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker11, "make");
                // Case 10 scales every offset by sizeValue: sides inset 8 × sizeValue, top offset
                // -2 × sizeValue from titleLabel2's bottom; sizeValue 3 gives insets of 24 and an
                // offset of -6.
                maker11.left.equalToSuperview().offsetBy(8.0f * sizeValue);
                maker11.right.equalToSuperview().offsetBy(-8.0f * sizeValue);
                maker11.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(cell.titleLabel2).bottom).offsetBy(sizeValue * -2.0f);
                return unit;
            default:
                // Default: sizeValue wide, horizontally centred, running from the image view's
                // bottom down to the parent's bottom.
                PhotoSelectionTutorialFragment fragment4 = (PhotoSelectionTutorialFragment) target;
                ConstraintMaker maker12 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker12, "maker");
                maker12.width.equalToConstant(sizeValue);
                maker12.centerX.alignToSuperview();
                maker12.bottom.equalToSuperview();
                maker12.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x((UIImageView) fragment4.imageView.getValue()).bottom);
                return unit;
        }
    }
}
