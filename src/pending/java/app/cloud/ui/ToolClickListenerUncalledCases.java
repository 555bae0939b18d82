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
import effects.AppFlags;
import logging.Logger2;
import app.editor.util.Closer;
import app.editor.undo.ImageOverlayView;

// ToolClickListener's actions that nothing in the program creates (no `new ToolClickListener(.., 0)`, 5 or 9):
// 0 flips a cloud item's selection from its cell's button (the list screen selects items otherwise), 5 is a
// mosaic tool tap whose tools bar makes no such listener, and 9 is ExoPlayer's track selection dialog (library
// internals under minified names). Their branches stand here unchanged, with the one import only they use;
// this file stays out of the build.
final class ToolClickListenerUncalledCases {
    public final int action = 0;
    public final Object owner = null;
    public final Object indexPath = null;
    public final Object collectionView = null;

    public final void onClick(View view) {
        try {
            switch (action) {
                case 0: {
                    // In this branch owner is the item, indexPath is the list fragment and
                    // collectionView is the cell, so the three fields are used in a different
                    // order from the other branches.
                    CloudItem cloudItem = (CloudItem) owner;
                    CloudItemListFragment fragment = (CloudItemListFragment) indexPath;
                    UIButton actionButton = ((ExistingItemCell) collectionView).actionButton;
                    int stable = CloudItemListFragment.STABLE;
                    // The selection flag flips before the toolbar refresh so that the toolbar sees
                    // the new selection count.
                    cloudItem.selected = !cloudItem.selected;
                    fragment.updateToolbar();
                    if (cloudItem.selected) {
                        UiColor colors = UiColor.companion;
                        actionButton.setTintColor(Localizer.color(R.color.colorAccent));
                        actionButton.setImage(new CroppedBitmap(R.drawable.pvalbumlistallselected));
                    } else {
                        actionButton.setTintColor(UiColor.unselectedTint);
                        actionButton.setImage(new CroppedBitmap(R.drawable.pvalbumlistnoneselected));
                    }
                    break;
                }
                case 5: {
                    MosaicTool tool = (MosaicTool) owner;
                    String title = tool.name;
                    MosaicToolsView mosaicToolsBar = (MosaicToolsView) indexPath;
                    UICollectionView collectionViewInstance = (UICollectionView) collectionView;

                    // The tools are grouped into nested lists, and every group is cleared so that
                    // only one tool across all of them stays selected.
                    List<List<MosaicTool>> mosaicTools = mosaicToolsBar.getMosaicTools();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(mosaicTools);
                    for (List<MosaicTool> list : mosaicTools) {
                        for (MosaicTool mosaicTool : list) {
                            mosaicTool.selected = false;
                        }
                    }
                    tool.selected = true;

                    final MosaicListener delegateCallbacks = mosaicToolsBar.getDelegate();
                    if (delegateCallbacks != null) {
                        MosaicEditView toolListener = (MosaicEditView) delegateCallbacks;
                        toolListener.setCurrentMosaicTool(tool);
                        EditorDelegate editorDelegate = toolListener.getDelegate();
                        if (editorDelegate != null) {
                            EditState state = ((AlbumFragment) editorDelegate).mosaicState;
                            if (state != null) {
                                FloatOffset size = state.contextSize;
                                MosaicTool mosaicTool = tool;
                                state.mosaicTool = mosaicTool;
                                // A pixelate tool builds its mosaic from the input image at a
                                // 20-unit block size. A picture tool loads a bundled asset instead
                                // and crops it to the context size.
                                if (!mosaicTool.usesPicture) {
                                    CroppedBitmap bm = state.inputImage;
                                    if (bm == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inputImage");
                                        throw null;
                                    }
                                    if (size == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("contextSize");
                                        throw null;
                                    }
                                    state.mosaicImage = AppFlags.pixelate(bm, size, title, 20.0F);
                                } else {
                                    ResourceCatalog paths = ResourcePaths.instance;
                                    // The asset is named by the tool's pictureId inside the
                                    // Mosaic/pictures folder. A missing file throws from open,
                                    // which reaches the caller through sneakyThrow.
                                    String mosaicPicturesFilePath = Closer.resourcePath("Mosaic/pictures");
                                    MosaicTool mosaicTool2 = state.mosaicTool;
                                    if (mosaicTool2 == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("_mosaicTool");
                                        throw null;
                                    }
                                    String fullname = Localizer.appendPath(mosaicPicturesFilePath, mosaicTool2.pictureId.toString());
                                    PVApplication app = PVApplication.instance;
                                    InputStream open = com.bumptech.glide.AppContext.get().getAssets().open(fullname);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                                    CroppedBitmap bitmap = ViewExtensions.decodeBitmap(open);
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(bitmap);
                                    Object sizeCompanion = FloatOffset.companion;
                                    if (size == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("contextSize");
                                        throw null;
                                    }
                                    // The context size is in pixels and is divided by density to
                                    // get the size the crop works in; for example, 1080 at density
                                    // 3 gives 360.
                                    Float f = size.width / PVApplication.density;
                                    Float f2 = size.height / PVApplication.density;
                                    state.mosaicImage = bitmap.centerCrop(new FloatOffset(f, f2));
                                }
                            }
                            // The analytics event is logged even when the mosaic state is null.
                            Map params = com.google.android.gms.internal.measurement.t_2.m("name", title);
                            Logger2 analyticsInstance = Analytics.instance;
                            CommonUtilKt.logEvent("mosaic_tool", params);
                        }
                    }

                    collectionViewInstance.G0();
                    break;
                }
                case 9: {
                    uh.j_2 customizationDialog = (uh.j_2) owner;
                    TrackGroup trackGroup = (TrackGroup) indexPath;
                    uh.s_2 trackInformation = (uh.s_2) collectionView;

                    uh.u_2 holder = customizationDialog.e;
                    Player controller = holder.o0;
                    if (controller != null) {
                        com.google.android.exoplayer2.trackselection.TrackSelectionParameters parameters = ((com.google.android.exoplayer2.ExoPlayer) controller).O0();
                        ImmutableMap overrides = parameters.L.a;
                        // The map is copied so the player's current state is not changed; a new
                        // state is built from the copy.
                        HashMap updatedOverrides = new HashMap<>(overrides);

                        ImmutableList trackIndices = ImmutableList.copyOf(trackInformation.b);
                        com.google.android.exoplayer2.trackselection.TrackSelectionOverride override = new com.google.android.exoplayer2.trackselection.TrackSelectionOverride(trackGroup, trackIndices);
                        TrackGroup key = override.a;
                        int trackType = com.google.android.exoplayer2.util.MimeTypes.getTrackType(key.c[0].l);
                        // Removes every existing selection of the same track type, keyed by the
                        // first entry's type, so each type keeps at most one selection after the
                        // put below.
                        Iterator iterator = updatedOverrides.values().iterator();
                        while (iterator.hasNext()) {
                            int otherType = com.google.android.exoplayer2.util.MimeTypes.getTrackType(((com.google.android.exoplayer2.trackselection.TrackSelectionOverride) iterator.next()).a.c[0].l);
                            if (otherType == trackType) {
                                iterator.remove();
                            }
                        }
                        updatedOverrides.put(key, override);
                        th.u_2 overrideMap = new th.u_2(updatedOverrides);
                        ImmutableSet disabledTrackTypes = parameters.M;
                        HashSet updatedDisabledTrackTypes = new HashSet<>(disabledTrackTypes);
                        // The chosen track type is taken out of the disabled set passed on to the builder.
                        updatedDisabledTrackTypes.remove(trackInformation.a.c);

                        Player controller2 = holder.o0;
                        // Fails fast with a NullPointerException if the controller was cleared
                        // during the work above.
                        controller2.getClass();

                        com.google.android.exoplayer2.trackselection.TrackSelectionParameters.Builder builder = new com.google.android.exoplayer2.trackselection.TrackSelectionParameters.Builder(parameters);
                        builder.x = overrideMap;
                        builder.c(updatedDisabledTrackTypes);
                        TrackSelectionParameters newParameters = builder.a();
                        ((com.google.android.exoplayer2.ExoPlayer) controller2).g1(newParameters);

                        String label = trackInformation.c;
                        // The label is written back only in mode 0; other modes leave it as it
                        // was.
                        switch (customizationDialog.f) {
                            case 0: {
                                customizationDialog.g.E0.e[1] = label;
                                break;
                            }
                            default:
                                break;
                        }
                        // The dialog closes only when a controller was present; otherwise the tap
                        // does nothing.
                        holder.G0.dismiss();
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
