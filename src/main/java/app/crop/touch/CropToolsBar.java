/*
 * Shows the crop tools as a horizontal strip and acts as both data source and delegate of its own
 * UICollectionView. The constructor builds a fixed list of seventeen CropTool entries, sets up the
 * collection view, registers CropToolCell under one identifier and submits the list; configureCell
 * then binds each cell by its index into that same list. Selection lives as a flag on each
 * CropTool, and selectTool clears every flag, sets one and submits the list again. Most remaining
 * collection callbacks pass their arguments to StringUtils and return fixed values. The owner
 * listening to the bar is held weakly through delegateRef.
 */
package app.crop.touch;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.RecyclerView;

import app.cells.FolderActionHandler;
import app.ui.ColorPickerBinder;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.t_2;

import kotlin.collections.CollectionsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import croptools.CropTool;

import app.cloud.ui.ToolClickListener;

import kotlin.jvm.internal.Intrinsics;

import support.StringUtils;

import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;
import collection.CellHolder;


public final class CropToolsBar extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {

	/**
	 * Width 60 and height 50 by default; configureCell sizes every item view from this in dp, so a
	 * new value set through setCellSize applies to cells bound afterwards.
	 */
	public FloatOffset cellSize;
	public UICollectionView collectionView;
	/**
	 * List order is the on-screen order, and configureCell and refreshTool find tools by their
	 * position here, so the list and the submitted data must stay in the same order.
	 */
	public final List<CropTool> cropTools;
	/**
	 * Weak, so the bar does not keep its owner alive; getDelegate returns null once the owner has
	 * been collected or when none was set.
	 */
	public WeakReference<ConstraintResult> delegateRef;
	/**
	 * Gap returned by itemSpacing for every section; lineSpacing returns 0 instead.
	 */
	public final float spacing;

	public CropToolsBar(Context context) {
		super(context);
		this.spacing = 8.0f;
		FloatOffset floatOffset = FloatOffset.ZERO;
        float f = CropToolCell.ITEM_SIZE;
        this.cellSize = new FloatOffset(Float.valueOf(60.0f), Float.valueOf(CropToolCell.ITEM_SIZE));
        ViewExtensions.ensureViewId(this);

		String safeString = CommonUtilKt.toSafeString("Rotate", "Rotate");
        // Rotate and mirror pass false where every ratio tool passes true, and they carry no
        // ratio.
        CropTool cropTool = new CropTool("rotate", R.drawable.photoeditorcroprotate, false, safeString, null, 224);
        
		String safeString2 = CommonUtilKt.toSafeString("Mirror", "Mirror");
        CropTool cropTool2 = new CropTool("mirror", R.drawable.photoeditorcropmirror, false, safeString2, null, 224);
        
		String safeString3 = CommonUtilKt.toSafeString("Original", "Original");
        CropTool cropTool3 = new CropTool("original", R.drawable.photoeditorcroporiginal, true, safeString3, null, 128);
        
		String safeString4 = CommonUtilKt.toSafeString("Free", "Free");
        // The free tool uses the eight-argument constructor and a ratio of -1, unlike the positive
        // ratios of the other aspect tools; configureCell gives this id its own icon handling.
        CropTool cropTool4 = new CropTool("free", R.drawable.photoeditorcropfreeunlocked, true, true, safeString4, Float.valueOf(-1.0f), false, R.drawable.photoeditorcropfreeunlocked);
        
		CropTool cropTool5 = new CropTool("square", R.drawable.photoeditorcropsquare, true, "1:1", Float.valueOf(1.0f), 128);
        // Ratios are width over height: 4:3 gives 4 / 3 = 1.3333334 and 3:4 gives 3 / 4 = 0.75.
        CropTool cropTool6 = new CropTool("aspect43", R.drawable.photoeditorcrop43, true, "4:3", Float.valueOf(1.3333334f), 128);
        CropTool cropTool7 = new CropTool("aspect34", R.drawable.photoeditorcrop34, true, "3:4", Float.valueOf(0.75f), 128);
        CropTool cropTool8 = new CropTool("aspect169", R.drawable.photoeditorcrop169, true, "16:9", Float.valueOf(1.7777778f), 128);
        CropTool cropTool9 = new CropTool("aspect916", R.drawable.photoeditorcrop916, true, "9:16", Float.valueOf(0.5625f), 128);
        String safeString5 = CommonUtilKt.toSafeString("Ins", "Ins");
        CropTool cropTool10 = new CropTool("insSquare", R.drawable.photoeditorcropinssquare, true, safeString5, Float.valueOf(1.0f), 128);
        String safeString6 = CommonUtilKt.toSafeString("Portrait", "Portrait");
        Float valueOf = Float.valueOf(0.8f);
        CropTool cropTool11 = new CropTool("insPortrait", R.drawable.photoeditorcropinsportrait, true, safeString6, valueOf, 128);
        String safeString7 = CommonUtilKt.toSafeString("Story", "Story");
        CropTool cropTool12 = new CropTool("insStory", R.drawable.photoeditorcropinsstory, true, safeString7, Float.valueOf(0.5625f), 128);
        String safeString8 = CommonUtilKt.toSafeString("Profile", "Profile");
        CropTool cropTool13 = new CropTool("facebook169", R.drawable.photoeditorcropfacebook169, true, safeString8, Float.valueOf(1.7777778f), 128);
        CropTool cropTool14 = new CropTool("facebook23", R.drawable.photoeditorcropfacebook23, true, "2:3", Float.valueOf(0.6666667f), 128);
        CropTool cropTool15 = new CropTool("twitter169", R.drawable.photoeditorcroptwitter169, true, "Twitter", Float.valueOf(1.7777778f), 128);
        CropTool cropTool16 = new CropTool("iphone55", R.drawable.photoeditorcropapple55, true, "5.5\"", Float.valueOf(0.5625f), 128);
        // Free is placed before original, so list order differs from construction order; the
        // result holds seventeen tools and is backed by the array, so its length cannot change.
        this.cropTools = CollectionsKt.listOf(new CropTool[]{cropTool, cropTool2, cropTool4, cropTool3, cropTool5, cropTool6, cropTool7, cropTool8, cropTool9, cropTool10, cropTool11, cropTool12, cropTool13, cropTool14, cropTool15, cropTool16, new CropTool("iphone58", R.drawable.photoeditorcropapple55, true, "5.8\"", Float.valueOf(0.46182266f), 128)});

		// Horizontal orientation places the tools side by side in one row.
		UICollectionLinearLayoutManager uiCollectionViewGridLayout = new UICollectionViewFlowLayout();
        uiCollectionViewGridLayout.setOrientation(RecyclerView.HORIZONTAL);
        // setCollectionView has to come before the first getCollectionView, which throws while the
        // field is still unset.
        setCollectionView(new UICollectionView(context, ScrollBarType.none));
        getCollectionView().setLayoutManager(uiCollectionViewGridLayout);
        ViewExtensions.addViewDetached(this, getCollectionView());
        d_2.x(getCollectionView()).makeConstraints(new FolderActionHandler(20, this));
        // Delegate and data source are this bar, so the layout and binding callbacks below are the
        // ones the strip uses.
        getCollectionView().setDelegate(this);
        getCollectionView().setDataSource(this);
        // cellIdentifier returns this same identifier, and configureCell casts every holder to
        // CropToolCell, which only holds while the registration and the identifier agree.
        getCollectionView().A0("PVPhotoEditorCropToolCell", CellType.Normal, CropToolCell.class);
        ViewExtensions.setBackgroundTint(getCollectionView(), UiColor.clearColor);
        
		List<CropTool> list = this.cropTools;
        // The tools are wrapped in a one-element list, so they form a single group; refreshTool
        // addresses that group as section 0.
        getCollectionView().J0(CollectionsKt.listOf(list), null);
        getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerBinder(15, this));
    }

	@Override
	public final float lineSpacing(UICollectionView uiCollectionView, int i) {
		return 0.0f;
	}

	@Override
	public final void configureSupplementaryView(UICollectionView uiCollectionView, String str, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        StringUtils.configureSupplementaryView(uiCollectionView, str, gridIndexPath, list, cellHolder);
    }

	@Override
	public final FloatOffset headerSize(UICollectionView uiCollectionView, UICollectionViewFlowLayout layout, int i, List list) {
        // The StringUtils result is not used and the header size handed back is always null, as
        // are the section inset, footer size, section spacings and item size below.
        StringUtils.headerSize(uiCollectionView, layout, list);
        return null;
    }

	@Override
	public final Insets2 sectionInset(UICollectionView uiCollectionView, UICollectionViewFlowLayout layout, int i) {
        StringUtils.sectionInset(uiCollectionView, layout);
        return null;
    }

	@Override
	public final float itemSpacing(UICollectionView uiCollectionView, int i) {
		return this.spacing;
	}

	@Override
	public final boolean areContentsTheSame(Object obj, Object obj2, UICollectionView uiCollectionView) {
        return StringUtils.areContentsTheSame(obj, obj2, uiCollectionView);
    }

	public final FloatOffset footerSize(UICollectionView uiCollectionView, GridIndexPath indexPath, int i, List list) {
        StringUtils.footerSize(uiCollectionView, indexPath, list);
        return null;
    }

	@Override
	public final void configureCell(UICollectionView uiCollectionView, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        Intrinsics.checkNotNullParameter(list, "items");
        // The cast holds because the only cell class registered and identified for this strip is
        // CropToolCell.
        CropToolCell cropToolCell = (CropToolCell) cellHolder;
        View itemView = cropToolCell.itemView;
        TextView label = cropToolCell.label;
        ConstraintLayout container = cropToolCell.container;
        UIImageView imageView = cropToolCell.imageView;
        List<CropTool> list2 = this.cropTools;
        if (list2 != null) {
            // Reads cropTools directly rather than the items list passed in, so gridIndexPath.item
            // must be an index into cropTools; an index past the end throws
            // IndexOutOfBoundsException.
            CropTool cropTool = (CropTool) list2.get(gridIndexPath.item);
            boolean z = cropTool.selected;
            int i = cropTool.iconRes;
            // Visibility is set on every bind in both branches, so a recycled cell never keeps the
            // highlight of the tool it showed before.
            if (z) {
                ViewExtensions.setInvisible(container, false);
            } else {
                ViewExtensions.setInvisible(container, true);
            }
            // The free tool can swap in its custom icon through CroppedBitmap; every other tool
            // uses its iconRes.
            if (Intrinsics.areEqual(cropTool.id, "free")) {
                // A tool with hasCustomIcon must also have a non-null customIconRes; checkNotNull
                // throws when it is null.
                if (cropTool.hasCustomIcon) {
                    Integer num = cropTool.customIconRes;
                    Intrinsics.checkNotNull(num);
                    int intValue = num.intValue();
                    CroppedBitmap decodeResult = new CroppedBitmap(intValue);
                    imageView.setImage(decodeResult);
                } else {
                    t_2.q(i, imageView);
                }
            } else {
                t_2.q(i, imageView);
            }
            String str = cropTool.label;
            // A null label clears the text, so a recycled cell does not keep the previous tool's
            // caption.
            if (str != null) {
                String safeString2 = CommonUtilKt.toSafeString(str, str);
                label.setText(safeString2);
            } else {
                label.setText(null);
            }
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // Each item view is sized from cellSize in dp, 60 by 50 by default.
            ViewExtensions.setSizeDp(itemView, this.cellSize.x, this.cellSize.y);
            // A new listener is set on every bind and replaces the previous one, so a click always
            // carries the index path of the tool the cell shows now.
            itemView.setOnClickListener(new ToolClickListener(this, gridIndexPath, uiCollectionView, 4));
            return;
        }
        // Reached only when cropTools is null; throws UninitializedPropertyAccessException.
        Intrinsics.throwUninitializedPropertyAccessException("cropTools");
        throw null;
    }

	@Override
	public final boolean moveItems(UICollectionView uiCollectionView, int i, ArrayList arrayList) {
        StringUtils.moveItems(uiCollectionView, arrayList);
        // Moves report false; deletes and inserts below report false as well.
        return false;
    }

	@Override
	public final boolean deleteItems(UICollectionView uiCollectionView, int i, ArrayList arrayList) {
        StringUtils.deleteItems(uiCollectionView, arrayList);
        return false;
    }

	@Override
	public final boolean insertItems(UICollectionView uiCollectionView, int i, List list) {
        StringUtils.insertItems(uiCollectionView, list);
        return false;
    }

	@Override
	public final void willDisplayCell(UICollectionView uiCollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        StringUtils.willDisplayCell(uiCollectionView, gridIndexPath, cellHolder);
    }

	@Override
	public final String supplementaryIdentifier(UICollectionView uiCollectionView, String str, GridIndexPath gridIndexPath, List list) {
        // Returns an empty identifier.
        StringUtils.supplementaryIdentifier(uiCollectionView, str, gridIndexPath, list);
        return "";
    }

	@Override
	public final void cellRecycled(CellHolder cellHolder) {
        StringUtils.cellRecycled(cellHolder);
    }

	@Override
	public final void didEndDisplayingCell(UICollectionView uiCollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        StringUtils.didEndDisplayingCell(uiCollectionView, gridIndexPath, cellHolder);
    }

	public final FloatOffset getCellSize() {
		return this.cellSize;
	}

	public final UICollectionView getCollectionView() {
		// Throws UninitializedPropertyAccessException when read before setCollectionView has been
		// called.
		UICollectionView uiCollectionView = this.collectionView;
        if (uiCollectionView != null) {
            return uiCollectionView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("collectionView");
        throw null;
    }

	public final ConstraintResult getDelegate() {
        WeakReference<ConstraintResult> weakReference = this.delegateRef;
        // Null when no delegate was set, when setDelegate received null, or when the referent has
        // been collected.
        return weakReference != null ? weakReference.get() : null;
    }

	@Override
	public LifecycleOwner getObserverOwner() {
        return null;
    }

	public final WeakReference<ConstraintResult> get_delegate() {
        return this.delegateRef;
    }

	@Override
	public final String cellIdentifier(UICollectionView uiCollectionView, GridIndexPath gridIndexPath, List list) {
        StringUtils.cellIdentifier(uiCollectionView, gridIndexPath, list);
        // Returns the identifier registered in the constructor for every index path.
        return "PVPhotoEditorCropToolCell";
    }

	@Override
	public final Insets2 contentInset(UICollectionView uiCollectionView, int i) {
        Insets2 insets = StringUtils.contentInset(uiCollectionView);
        return insets;
    }

	@Override
	public final boolean areItemsTheSame(Object obj, Object obj2, UICollectionView uiCollectionView) {
        return StringUtils.areItemsTheSame(obj, obj2, uiCollectionView);
    }

	public final void selectTool(CropTool cropTool) {
        // After the loop only the given tool is flagged, provided it is in cropTools; if it is
        // not, every listed tool ends up unselected. The list is then submitted again in the same
        // one-group form as in the constructor.
        List<CropTool> list = this.cropTools;
        if (list != null) {
            for (CropTool cropTool2 : list) {
                cropTool2.selected = false;
            }
            cropTool.selected = true;
            getCollectionView().J0(CollectionsKt.listOf(list), null);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cropTools");
        throw null;
    }

	/** Redraws the one cell of the given tool (its index in cropTools, section 0). */
	public final void refreshTool(CropTool cropTool) {
        // indexOf compares with equals and returns the first match, or -1 when the tool is absent,
        // in which case nothing is refreshed.
        int i = this.cropTools.indexOf(cropTool);
        if (i >= 0) getCollectionView().refreshVisibleIndexes(CollectionsKt.listOf(new GridIndexPath(i, 0)));
    }

	public final void setCellSize(FloatOffset floatOffset) {
		Intrinsics.checkNotNullParameter(floatOffset, "<set-?>");
		this.cellSize = floatOffset;
	}

	public final void setCollectionView(UICollectionView uiCollectionView) {
		Intrinsics.checkNotNullParameter(uiCollectionView, "<set-?>");
		this.collectionView = uiCollectionView;
	}

	public final void setDelegate(ConstraintResult constraintResult) {
        WeakReference<ConstraintResult> weakReference = null;
        // A null argument clears the delegate instead of wrapping null in a reference.
        if (constraintResult != null) {
            weakReference = new WeakReference<>(constraintResult);
        }
        this.delegateRef = weakReference;
    }

	public final void set_delegate(WeakReference<ConstraintResult> weakReference) {
        this.delegateRef = weakReference;
    }

	public final Float sectionLineSpacing(UICollectionView uiCollectionView, GridIndexPath indexPath, int i) {
        StringUtils.sectionLineSpacing(uiCollectionView, indexPath);
        return null;
    }

	@Override
	public final FloatOffset itemSize(UICollectionView uiCollectionView, UICollectionViewFlowLayout layout, GridIndexPath gridIndexPath, List list) {
        StringUtils.itemSize(uiCollectionView, layout, gridIndexPath, list);
        return null;
    }

	public final Float sectionItemSpacing(UICollectionView uiCollectionView, GridIndexPath indexPath, int i) {
        StringUtils.sectionItemSpacing(uiCollectionView, indexPath);
        return null;
    }
}
