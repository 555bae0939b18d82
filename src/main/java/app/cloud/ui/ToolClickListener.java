/*
 * Handles a tap on an item in one of several editor tool strips: adjust, beautify, blur, crop,
 * text color, sticker group, sticker and watermark. The action code picks the branch, and that
 * branch decides how owner, indexPath and collectionView are cast. Most branches clear the
 * selected flag on every entry in the owner's list, mark the tapped entry, call G0 on the
 * collection, and pass the choice up through the owner's delegate chain, usually ending at an
 * AlbumFragment. The crop branch does most of its work in place, driving the fragment's cropper
 * for ratio locks, presets, quarter turns and mirroring, then syncing the angle slider. Any
 * throwable raised in a branch, including failed casts and Kotlin null checks, is rethrown
 * unchanged through sneakyThrow.
 */
package app.cloud.ui;

import app.ui.ViewLayoutAction;

import android.graphics.Paint;
import android.graphics.Rect;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;

import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;

import com.google.android.gms.internal.ads.ResourceCatalog;

import app.editor2.AlbumFragment;
import app.editor2.StickerPickerFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ui2.ZoomImageView;

import app.ui3.Analytics;
import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.FloatOffset;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import collection.adapter.GridIndexPath;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import app.editor.tools.PanelListener;

import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.source.TrackGroup;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import app.photoeditor.adjust.AdjustEditorView;
import app.photoeditor.adjust.AdjustToolList;
import app.photoeditor.adjust.AdjustToolListDelegate;

import app.editor.EditState;
import app.editor.tools.ColorPanelDelegate;
import app.editor.tools.TextEditPanel;
import app.editor.tools.TextElementView;
import app.editor.tools.TextPanelDelegate;
import app.editor.tools.WatermarkPanel;
import app.editor.tools.WatermarkView;
import app.editor.tools.WatermarkViewDelegate;

import app.blur.BlurDelegate;
import app.blur.BlurEditorView;
import app.blur.BlurToolBar;
import app.blur.BlurToolBarDelegate;

import app.cells.ExistingItemCell;
import app.crop.touch.CropDelegate;
import app.crop.touch.CropHost;
import app.crop.touch.CropToolsBar;
import app.crop.touch.CropView;
import app.crop.touch.CropView2;
import app.crop.touch.ViewDelegate;

import app.editor3.EditorDelegate;
import app.editor3.MosaicEditView;
import app.editor3.MosaicListener;
import app.editor3.MosaicToolsView;

import app.sticker.StickerCatalog;
import app.sticker.StickerGroup;
import app.sticker.StickerItem;

import app.sticker.ui.StickerBottomBarDelegate;
import app.sticker.ui.StickerBottomBarView;
import app.sticker.ui.StickerGroupsBarDelegate;
import app.sticker.ui.ContentHost;
import app.sticker.ui.StickersBarDelegate;
import app.sticker.ui.StickersBarView;
import app.sticker.ui.PhotoEditorStickerView;

import app.storage.paths.ResourcePaths;

import app.theme.ThemeDefaults;

import app.utils.MetadataReader;

import app.watermark.WatermarkTemplate;

import beautify.BeautifyDelegate;
import beautify.BeautifyToolsBar;
import beautify.BeautifyView;
import beautify.ToolsBarDelegate;

import photoeditor.colorpicker.ColorPickerDelegate;
import photoeditor.colorpicker.ColorPickerView;

import vault2.CloudItem;
import tools.AdjustTool;
import app.tools.BeautifyTool;
import app.blurtool.BlurTool;
import croptools.CropTool;
import app.mosaic.MosaicTool;
import viewmodels.StickerGroupViewModel;

import app.util.MathUtils;
import logging.Logger2;
import app.editor.util.Closer;
import app.editor.undo.ImageOverlayView;

/**
 * Click listener shared by several list and editor views; {@code action} selects which handler runs.
 */
public final class ToolClickListener implements View.OnClickListener {

    /**
     * Branch selector for onClick: 1 adjust, 2 beautify, 3 blur, 4 crop, 6 color, 7 sticker group,
     * 8 sticker; any other value, 5 included, runs the watermark branch.
     */
    public final int action;
    /**
     * The tapped tool strip or picker. Its runtime type must match the type the chosen action
     * casts it to, or the ClassCastException is rethrown out of onClick.
     */
    public final Object owner;
    /**
     * Cast to GridIndexPath in every branch, where the value of its field a is used as the index
     * into the owner's list.
     */
    public final Object indexPath;
    /**
     * Cast to UICollectionView in every branch; the blur branch also asks it for the tapped cell's
     * view holder.
     */
    public final Object collectionView;

    /**
     * Stores the four values as given and checks none of them, so a mismatch between action and
     * the object types only shows up when a click runs.
     */
    public ToolClickListener(Object owner, Object indexPath, Object collectionView, int action) {
        this.action = action;
        this.owner = owner;
        this.indexPath = indexPath;
        this.collectionView = collectionView;
    }

    @Override
    public final void onClick(View view) {
        // The whole switch runs inside one try, so any failure, checked or not, leaves through
        // sneakyThrow with its original type.
        try {
            // Each case recasts the three Object fields to the types its action expects.
            switch (action) {
                // Adjust: the tapped tool is fetched before the loop clears every flag and is
                // marked afterwards, so only that tool ends up selected.
                case 1: {
                    AdjustToolList adjustToolList = (AdjustToolList) owner;
                    GridIndexPath gridIndexPath = (GridIndexPath) indexPath;
                    UICollectionView collectionViewInstance = (UICollectionView) collectionView;

                    AdjustTool adjustTool = (AdjustTool) adjustToolList.getAdjustTools().get(gridIndexPath.a);

                    for (AdjustTool tool : adjustToolList.getAdjustTools()) {
                        tool.selected = false;
                    }
                    adjustTool.selected = true;

                    // With no delegate, only the selection flags change and the slider keeps its
                    // old settings.
                    final AdjustToolListDelegate delegate = adjustToolList.getDelegate();
                    if (delegate != null) {
                        AdjustEditorView toolListener = (AdjustEditorView) delegate;
                        toolListener.setCurrentAdjustTool(adjustTool);
                        // The slider takes doubles, so the tool's float bounds are widened. Its
                        // low value is fixed at 0 and its step at 1 whatever the tool's range,
                        // while its current value comes from the tool.
                        toolListener.slider.setMinimumValue(Float.valueOf(adjustTool.minValue).doubleValue());
                        toolListener.slider.setMaximumValue(Float.valueOf(adjustTool.maxValue).doubleValue());
                        toolListener.slider.setLowValue(Float.valueOf(0.0F).doubleValue());
                        toolListener.slider.setValue(adjustTool.value);
                        toolListener.slider.setStepValue(Float.valueOf(1.0F).doubleValue());
                    }

                    collectionViewInstance.G0();
                    break;
                }

                case 2: {
                    BeautifyToolsBar bar = (BeautifyToolsBar) owner;
                    GridIndexPath gridIndexPath = (GridIndexPath) indexPath;
                    UICollectionView collection = (UICollectionView) collectionView;

                    // The list is null-checked on each of its two reads, so a list that was never
                    // set throws before any flag changes.
                    List<BeautifyTool> beautifyTools = bar.beautifyTools;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(beautifyTools);
                    BeautifyTool beautifyTool = beautifyTools.get(gridIndexPath.a);

                    List<BeautifyTool> beautifyTools2 = bar.beautifyTools;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(beautifyTools2);
                    for (BeautifyTool tool : beautifyTools2) {
                        tool.selected = false;
                    }
                    beautifyTool.selected = true;

                    final ToolsBarDelegate toolsBarDelegate = bar.getDelegate();
                    if (toolsBarDelegate != null) {
                        BeautifyView beautifyView = (BeautifyView) toolsBarDelegate;
                        beautifyView.currentBeautifyTool = beautifyTool;
                        // The slider shows intensity scaled by 100: an intensity of 0.35 sets it
                        // to 35.
                        beautifyView.slider.setValue(beautifyTool.intensity * 100);
                        // The slider is hidden whenever showsSlider is not true, so tools without
                        // a slider leave no control visible.
                        ViewExtensions.setInvisible(beautifyView.slider, beautifyTool.showsSlider != true);
                        BeautifyDelegate beautifyDelegate = beautifyView.getDelegate();
                        // The change is reported to the album fragment with false as its argument,
                        // just as the blur branch does with onBlurChanged.
                        if (beautifyDelegate != null) {
                            ((AlbumFragment) beautifyDelegate).onBeautifyChanged(false);
                        }
                    }

                    collection.G0();
                    break;
                }

                case 3: {
                    BlurToolBar bar = (BlurToolBar) owner;
                    GridIndexPath gridIndexPath = (GridIndexPath) indexPath;
                    UICollectionView collection = (UICollectionView) collectionView;

                    // Blur: the tapped tool is fetched first, every flag is cleared, and only the
                    // tapped one is marked before the selection bar is moved.
                    BlurTool tool = (BlurTool) bar.blurTools.get(gridIndexPath.a);

                    for (BlurTool blurTool : (java.util.List<BlurTool>) bar.blurTools) {
                        blurTool.selected = false;
                    }
                    tool.selected = true;

                    // Measure the last tool's title to size the selection bar.
                    WeightedLabel label = ThemeDefaults.toolLabelFont;
                    // The Paint takes its text size in px, so the dp font size is converted here;
                    // the measured bounds are converted back to dp below, so width ends up in the
                    // same units as the cell size.
                    Paint paint = new Paint();
                    paint.setTextSize(MathUtils.dpToPx(label.size));
                    paint.setTypeface(label.weight.typeface());
                    Rect bounds = new Rect();
                    // Both lastOrNull results are null-checked, so a null there throws. The whole
                    // title, from index 0 up to its length, is measured.
                    Object lastBlurTool = CommonUtilKt.lastOrNull(bar.blurTools);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(lastBlurTool);
                    String text = ((BlurTool) lastBlurTool).title;
                    Object lastBlurTool2 = CommonUtilKt.lastOrNull(bar.blurTools);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(lastBlurTool2);
                    paint.getTextBounds(text, 0, ((BlurTool) lastBlurTool2).title.length(), bounds);
                    Object sizeCompanion = FloatOffset.companion;
                    FloatOffset barSize = new FloatOffset(MathUtils.pxToDp(bounds.width()), MathUtils.pxToDp(bounds.height()));
                    float width = barSize.width;
                    // rect is held in a Ref.ObjectRef so that the same mutable holder can be
                    // handed to ViewLayoutAction below after its width, x and y are set.
                    kotlin.jvm.internal.Ref.ObjectRef rect = new kotlin.jvm.internal.Ref.ObjectRef();
                    rect.element = ViewExtensions.getBoundsRect(bar.getSelectedBar());
                    // getCellForItem must return a holder for the tapped path, otherwise the null
                    // check throws.
                    ViewHolder cellHolder = collection.getCellForItem(gridIndexPath);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(cellHolder);
                    View itemView = cellHolder.itemView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                    CgRect cellRect = ViewExtensions.getBoundsRect(itemView);
                    // Centers the bar under the cell: a cell 80 wide and a title 50 wide give an
                    // offset of 15, so the bar starts 15 in from the cell's left edge.
                    float offset = (bar.getCellSize().width - width) / 2;
                    // The bar's y is 40 minus the bar padding; a padding of 4 puts it at 36.
                    float barY = 40.0F - bar.barPadding;
                    CgRect cgRect = (CgRect) rect.element;
                    FloatOffset cgSize = cgRect.size();
                    // Only the width, x and y of the selection frame are set; its height is left
                    // as read from the bar's current bounds.
                    cgSize.width = width;
                    CgRect cgRect2 = (CgRect) rect.element;
                    cgRect2.x = cellRect.origin().x + offset;
                    CgRect cgRect3 = (CgRect) rect.element;
                    cgRect3.y = barY;
                    // A 200 ms ChangeBounds transition is started on the bar before the new frame
                    // is applied, so the next layout change of its children is animated.
                    Transition transition = new ChangeBounds();
                    transition.setDuration(200L);
                    TransitionManager.beginDelayedTransition(bar, transition);
                    // ViewLayoutAction receives the new width, the bar, the collection, the shared
                    // rect holder and 2.
                    com.bumptech.glide.d_2.x(bar.getSelectedBar()).B(new ViewLayoutAction(width, bar, collection, rect, 2));

                    // The blur slider is set from the value read back through getCurrentBlurTool,
                    // right after setCurrentBlurTool stores the tapped tool.
                    final BlurToolBarDelegate blurToolListener = bar.getDelegate();
                    if (blurToolListener != null) {
                        BlurEditorView blurView = (BlurEditorView) blurToolListener;
                        blurView.setCurrentBlurTool(tool);
                        blurView.slider.setValue(blurView.getCurrentBlurTool().value);
                        BlurDelegate delegate = blurView.getDelegate();
                        if (delegate != null) {
                            ((AlbumFragment) delegate).onBlurChanged(false);
                        }
                    }

                    collection.G0();
                    break;
                }

                // Crop: unlike the list branches, no selection flags are cleared here. For
                // aspect-ratio tools, the tools bar's selectTool is called once the cropper has
                // changed.
                case 4: {
                    CropToolsBar bar = (CropToolsBar) owner;
                    GridIndexPath gridIndexPath = (GridIndexPath) indexPath;
                    UICollectionView collection = (UICollectionView) collectionView;

                    List<CropTool> cropTools = bar.cropTools;
                    // cropTools is a late-set property. If it is still null, the Kotlin helper
                    // throws UninitializedPropertyAccessException, so the throw null after it is
                    // never reached.
                    if (cropTools == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cropTools");
                        throw null;
                    }
                    CropTool cropTool = cropTools.get(gridIndexPath.a);

                    final CropDelegate delegate = bar.getDelegate();
                    if (delegate != null) {
                        CropView cropView = (CropView) delegate;
                        // Every step below reads albumFragment.cropper again and null-checks it,
                        // so a cropper that is null at any of those reads throws there.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cropTool, "cropTool");
                        CropHost cropDelegate = cropView.getDelegate();
                        if (cropDelegate != null) {
                            AlbumFragment albumFragment = (AlbumFragment) cropDelegate;
                            String str = cropTool.name;
                            // Aspect-ratio tools split on name: "free", "original", or any other
                            // name, which is treated as a fixed preset that needs cropTool.ratio.
                            if (cropTool.isAspectRatio) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(str, "free")) {
                                    // A lockable "free" tool toggles between unlocked and locked.
                                    // Locking captures the current width-to-height ratio; for
                                    // example, 300 by 200 gives 1.5.
                                    if (cropTool.lockable) {
                                        if (cropTool.locked) {
                                            // Unlocking only clears cropViewRatio to null; no
                                            // ratio is applied again.
                                            cropTool.locked = false;
                                            CropView2 cropper = albumFragment.cropper;
                                            kotlin.jvm.internal.Intrinsics.checkNotNull(cropper);
                                            cropper.cropViewRatio = null;
                                        } else {
                                            cropTool.locked = true;
                                            CropView2 cropper = albumFragment.cropper;
                                            kotlin.jvm.internal.Intrinsics.checkNotNull(cropper);
                                            float f = cropper.cropViewWidth / cropper.cropViewHeight;
                                            cropper.cropViewRatio = f;
                                            cropper.applyAspectRatio(f, false);
                                        }
                                    } else {
                                        // A free tool that is not lockable always ends unlocked
                                        // with no ratio, so repeated taps have the same effect.
                                        cropTool.locked = false;
                                        CropView2 cropper = albumFragment.cropper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(cropper);
                                        cropper.cropViewRatio = null;
                                    }
                                } else {
                                    // "original" clears the rotation and returns to the photo's
                                    // own width-to-height ratio. Passing true to applyAspectRatio
                                    // appears to mark it as a full reset, whereas the lock above
                                    // passes false.
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(str, "original")) {
                                        // The rotation is zeroed before the ratio is applied. The
                                        // photo's ratio comes from the image view size, so a view
                                        // 400 by 300 gives about 1.333.
                                        CropView2 cropper = albumFragment.cropper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(cropper);
                                        cropper.rotationAngle = 0.0F;
                                        CropView2 cropper2 = albumFragment.cropper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(cropper2);
                                        float f2 = cropper2.imageViewWidth / cropper2.imageViewHeight;
                                        cropper2.cropViewRatio = f2;
                                        cropper2.applyAspectRatio(f2, true);
                                        CropView2 cropper3 = albumFragment.cropper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(cropper3);
                                        boolean mirrored = cropper3.mirror;
                                        // A mirrored crop is flipped back, the rotation (now zero)
                                        // is applied again so the flip shows, and the fragment
                                        // receives the hasChanges result.
                                        if (mirrored) {
                                            cropper3.mirror = !mirrored;
                                            cropper3.applyRotation(cropper3.rotationAngle);
                                            ViewDelegate delegate2 = cropper3.getDelegate();
                                            if (delegate2 != null) {
                                                boolean valueChanged = cropper3.hasChanges();
                                                ((AlbumFragment) delegate2).onCropChanged(cropper3, valueChanged);
                                            }
                                        }
                                    } else {
                                        CropView2 cropper4 = albumFragment.cropper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(cropper4);
                                        cropper4.rotationAngle = 0.0F;
                                        CropView2 cropper5 = albumFragment.cropper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(cropper5);
                                        // A preset must carry a ratio; a null ratio throws here,
                                        // after the rotation has already been reset to 0.
                                        Float ratio = cropTool.ratio;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(ratio);
                                        cropper5.applyAspectRatio(ratio, true);
                                        CropView2 cropper6 = albumFragment.cropper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(cropper6);
                                        boolean mirrored2 = cropper6.mirror;
                                        // As in the "original" path, a mirrored crop is
                                        // un-mirrored and the fragment is notified.
                                        if (mirrored2) {
                                            cropper6.mirror = !mirrored2;
                                            cropper6.applyRotation(cropper6.rotationAngle);
                                            ViewDelegate delegate2 = cropper6.getDelegate();
                                            if (delegate2 != null) {
                                                boolean valueChanged2 = cropper6.hasChanges();
                                                ((AlbumFragment) delegate2).onCropChanged(cropper6, valueChanged2);
                                            }
                                        }
                                        CropView2 cropper7 = albumFragment.cropper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(cropper7);
                                        FloatOffset contentSize = cropper7.getScrollViewContentSize();
                                        float contentWidth = contentSize.width;
                                        float contentHeight = contentSize.height;
                                        // Centers the content offset on the crop area, less the
                                        // scroll insets.
                                        float offsetX = (contentWidth - cropper7.cropViewWidth) / 2.0F - cropper7.scrollView.getContentInset().left;
                                        float offsetY = (contentHeight - cropper7.cropViewHeight) / 2.0F - cropper7.scrollView.getContentInset().top;
                                        // With content 1000 by 800, a crop 600 by 400 and insets
                                        // of 20 left and 10 top, the offset comes to (180, 190).
                                        ZoomImageView scrollView = cropper7.scrollView;
                                        Object pointCompanion = CgPoint.companion;
                                        Float x0 = offsetX;
                                        Float y0 = offsetY;
                                        scrollView.setContentOffset(new CgPoint(x0, y0));
                                    }
                                }
                                // All three aspect-ratio paths end here: the bar marks the tool,
                                // then the angle slider is brought in line with the cropper.
                                albumFragment.getToolsView().getCropToolsBar().selectTool(cropTool);
                                CropView2 cropper8 = albumFragment.cropper;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(cropper8);
                                float rotationAngle = cropper8.getRotationAngle();
                                float floatValue = 360;
                                // The angle loses whole turns but keeps its sign: 450 becomes 90
                                // and 725 becomes 5, while -90 stays -90 because the int cast
                                // truncates toward zero.
                                float value = (rotationAngle - ((int) (rotationAngle / floatValue)) * floatValue);
                                float normalizedAngle = MetadataReader.roundValue(value);
                                // The slider is written only when the rounded values differ, so a
                                // tap that leaves the angle unchanged does not set it again.
                                if (normalizedAngle != MetadataReader.roundValue(albumFragment.getToolsView().getSlider().getValue())) {
                                    albumFragment.getToolsView().getSlider().setValue(normalizedAngle);
                                }
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(str, "rotate")) {
                                CropView2 cropper9 = albumFragment.cropper;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(cropper9);
                                float angle;
                                if (cropper9.getMirror()) {
                                    CropView2 cropper10 = albumFragment.cropper;
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(cropper10);
                                    angle = cropper10.getRotationAngle() + 90;
                                    if (angle > 360.0F) {
                                        angle -= 360;
                                    }
                                } else {
                                    CropView2 cropper11 = albumFragment.cropper;
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(cropper11);
                                    angle = cropper11.getRotationAngle() + 270;
                                    if (angle > 360.0F) {
                                        angle -= 360;
                                    }
                                }
                                CropView2 cropper12 = albumFragment.cropper;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(cropper12);
                                Object pointCompanion = CgPoint.companion;
                                // The crop view's center is x plus half the width and y plus half
                                // the height of its bounds.
                                Float cropCenterX = ViewExtensions.getBoundsRect(cropper12.cropView).x + ViewExtensions.getBoundsRect(cropper12.cropView).width / 2;
                                Float cropCenterY = ViewExtensions.getBoundsRect(cropper12.cropView).y + ViewExtensions.getBoundsRect(cropper12.cropView).height / 2;
                                CgPoint cropCenter = new CgPoint(cropCenterX, cropCenterY);
                                Object rectCompanion = CgRect.companion;
                                // The origin and size use swapped sides: with cropViewWidth 300
                                // and cropViewHeight 200, the frame is 200 wide and 300 high
                                // around the same center.
                                Float originX = cropCenter.x - (cropper12.cropViewHeight / 2);
                                Float originY = cropCenter.y - (cropper12.cropViewWidth / 2);
                                CgPoint origin = new CgPoint(originX, originY);
                                Object sizeCompanion = FloatOffset.companion;
                                Float width = cropper12.cropViewHeight;
                                Float height = cropper12.cropViewWidth;
                                FloatOffset size = new FloatOffset(width, height);
                                // The frame turned a quarter (sides swapped) is built and then
                                // dropped; only its ratio below feeds the resize.
                                new CgRect(origin, size);
                                // The ratio is the current crop's height over its width, which is
                                // the width-to-height ratio after a quarter turn: 200 over 300
                                // gives about 0.667.
                                float ratio = cropper12.cropViewHeight / cropper12.cropViewWidth;
                                cropper12.computeCropRect(ratio);
                                // The new angle is stored first, then applyRotation runs with the
                                // old angle, the crop is resized to the swapped ratio, and
                                // applyRotation runs again with the new angle before the fragment
                                // is notified.
                                float previousAngle = cropper12.rotationAngle;
                                cropper12.rotationAngle = angle;
                                cropper12.applyRotation(previousAngle);
                                cropper12.resizeCrop(ratio);
                                cropper12.applyRotation(cropper12.rotationAngle);
                                ViewDelegate delegate2 = cropper12.getDelegate();
                                if (delegate2 != null) {
                                    boolean valueChanged = cropper12.hasChanges();
                                    ((AlbumFragment) delegate2).onCropChanged(cropper12, valueChanged);
                                }
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(str, "mirror")) {
                                CropView2 cropper14 = albumFragment.cropper;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(cropper14);
                                // Mirroring toggles the flag and applies the current rotation
                                // again, unchanged, so a second tap brings the flag back to where
                                // it started; the fragment then receives hasChanges.
                                boolean mirrored = cropper14.mirror ^ true;
                                cropper14.mirror = mirrored;
                                cropper14.applyRotation(cropper14.rotationAngle);
                                ViewDelegate delegate2 = cropper14.getDelegate();
                                if (delegate2 != null) {
                                    boolean valueChanged4 = cropper14.hasChanges();
                                    ((AlbumFragment) delegate2).onCropChanged(cropper14, valueChanged4);
                                }
                            }
                        }
                    }

                    // Every crop tool reaches this call, including tools that are not aspect-ratio
                    // tools and match neither "rotate" nor "mirror", which leave the cropper
                    // untouched.
                    collection.G0();
                    break;
                }

                case 6: {
                    ColorPickerView colorPickerView = (ColorPickerView) owner;
                    GridIndexPath gridIndexPath = (GridIndexPath) indexPath;
                    UICollectionView collectionViewInstance = (UICollectionView) collectionView;

                    // Color: the index path is stored on the picker and G0 runs before the color
                    // is passed up to the text element.
                    colorPickerView.selectedIndexPath = gridIndexPath;
                    collectionViewInstance.G0();
                    final ColorPickerDelegate pickerDelegate = colorPickerView.getDelegate();
                    if (pickerDelegate != null) {
                        app.editor.tools.ColorPickerView colorPickerPanel = (app.editor.tools.ColorPickerView) pickerDelegate;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gridIndexPath, "indexPath");
                        ColorPanelDelegate delegate = colorPickerPanel.getDelegate();
                        if (delegate != null) {
                            // The color is taken from the panel's own color list at the same index
                            // as the tapped grid cell.
                            UiColor uiColor = (UiColor) colorPickerPanel.getColors().get(gridIndexPath.a);
                            TextEditPanel colorComponent = (TextEditPanel) delegate;
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiColor, "color");
                            TextPanelDelegate delegate2 = colorComponent.getDelegate();
                            if (delegate2 != null) {
                                AlbumFragment albumFragment = (AlbumFragment) delegate2;
                                // The fragment's text element is null-checked on each read. The
                                // color is applied with setTextColorWithTag, and requestLayout
                                // then runs on the same text view.
                                TextElementView textElement = albumFragment.textElement;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(textElement);
                                ViewExtensions.setTextColorWithTag(textElement.getTextView(), uiColor);
                                TextElementView textElement2 = albumFragment.textElement;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(textElement2);
                                textElement2.getTextView().requestLayout();
                            }
                        }
                    }
                    break;
                }

                case 7: {
                    ContentHost stickerGroupsBar = (ContentHost) owner;
                    GridIndexPath gridIndexPath = (GridIndexPath) indexPath;
                    UICollectionView collection = (UICollectionView) collectionView;

                    // Sticker groups: the tapped view model is fetched first, every flag is
                    // cleared, and only the tapped one is marked; the picker then switches to that
                    // model's group.
                    StickerGroupViewModel selectedViewModel = (StickerGroupViewModel) stickerGroupsBar.getStickerGroupViewModels().get(gridIndexPath.a);
                    StickerGroup stickerGroup = selectedViewModel.group;
                    for (StickerGroupViewModel viewModel : stickerGroupsBar.getStickerGroupViewModels()) {
                        viewModel.selected = false;
                    }
                    selectedViewModel.selected = true;
                    collection.G0();

                    final StickerGroupsBarDelegate delegate = stickerGroupsBar.getDelegate();
                    if (delegate != null) {
                        StickerPickerFragment picker = (StickerPickerFragment) delegate;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stickerGroup, "stickerGroup");
                        picker.selectGroup(stickerGroup);
                    }
                    break;
                }

                case 8: {
                    StickersBarView stickersBarView = (StickersBarView) owner;
                    GridIndexPath gridIndexPath = (GridIndexPath) indexPath;
                    UICollectionView collection = (UICollectionView) collectionView;

                    // Here the flags are cleared before the tapped sticker is fetched, so an
                    // out-of-range index throws after every sticker has already been deselected.
                    for (StickerItem s : stickersBarView.getStickers()) {
                        s.selected = false;
                    }
                    StickerItem sticker = (StickerItem) stickersBarView.getStickers().get(gridIndexPath.a);
                    sticker.selected = true;
                    collection.G0();
                    StickersBarDelegate delegate = stickersBarView.getDelegate();
                    if (delegate != null) {
                        StickerBottomBarDelegate bottomBarDelegate = ((StickerBottomBarView) delegate).getDelegate();
                        if (bottomBarDelegate != null) {
                            AlbumFragment albumFragment = (AlbumFragment) bottomBarDelegate;
                            // A new sticker view is created and added to the fragment's overlay on
                            // every tap; the overlay must be set or the null check throws.
                            PhotoEditorStickerView stickerView = albumFragment.createStickerView(sticker);
                            ImageOverlayView overlayView = albumFragment.stickerOverlay;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(overlayView);
                            overlayView.add(stickerView);
                            StickerCatalog catalog = StickerCatalog.instance;
                            StickerItem effect = sticker;
                            // The sticker is recorded as recent, then the recent list is read back
                            // and wrapped in a new group with the localized "Recently Used" title.
                            MetadataReader.addRecentSticker(effect);
                            StickerCatalog catalog2 = StickerCatalog.instance;

                            ArrayList recentStickerItems = MetadataReader.recentStickers();
                            String groupTitle = CommonUtilKt.localized("Recently Used", "Recently Used");

                            StickerGroup recentGroup = new StickerGroup(groupTitle, recentStickerItems);
                            // The rebuilt group replaces slot 0 of the catalog's groups, so that
                            // list must already hold at least one group or set throws
                            // IndexOutOfBoundsException.
                            catalog2.groups.set(0, recentGroup);
                        }
                    }

                    break;
                }

                default: {
                    // Watermark: reached for any action outside 1 to 4 and 6 to 8, so owner must
                    // then be a WatermarkPanel.
                    WatermarkPanel bar = (WatermarkPanel) owner;
                    GridIndexPath gridIndexPath = (GridIndexPath) indexPath;
                    UICollectionView collection = (UICollectionView) collectionView;

                    // Every template is deselected through an explicit iterator; each value from
                    // next is null-checked, so a null entry throws.
                    Iterator<WatermarkTemplate> iterator = bar.getWatermarks().iterator();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                        WatermarkTemplate watermarkTemplate = (WatermarkTemplate) next;
                        watermarkTemplate.selected = false;
                    }

                    // The tapped template is marked and, after G0, handed to the fragment's
                    // applyWatermark through the panel and WatermarkView delegates.
                    Object obj = bar.getWatermarks().get(gridIndexPath.a);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                    WatermarkTemplate watermarkTemplate = (WatermarkTemplate) obj;
                    watermarkTemplate.selected = true;

                    collection.G0();

                    PanelListener panelListener = bar.getDelegate();
                    if (panelListener != null) {
                        WatermarkViewDelegate watermarkDelegate = ((WatermarkView) panelListener).getDelegate();
                        if (watermarkDelegate != null) {
                            ((AlbumFragment) watermarkDelegate).applyWatermark(watermarkTemplate);
                        }
                    }

                    break;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that onClick
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from AssetManager.open) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // with its own type and stack trace.
        throw (T) thrown;
    }
}
