/*
 * A zero-argument callback that runs one follow-up step on an AlbumFragment, chosen by the kind
 * fixed at construction. Depending on the kind, it clears the fragment's popup or panel
 * references, registers a layout listener, refreshes or applies controls, or builds the EditState
 * for mosaic editing. Every branch returns Unit. Any throwable, including a checked exception from
 * opening an asset, is rethrown unchanged through sneakyThrow.
 */
package app.editor2;

import android.view.View;
import android.widget.ProgressBar;

import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.PromptMode;
import app.album.DeferredLayoutListener;
import beautify.BeautifyView;
import app.editor.EditState;
import app.editor.tools.WatermarkPanel;
import app.editor3.MosaicEditView;
import app.storage.paths.ResourcePaths;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.watermark.WatermarkTemplate;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.utilities.UIImageView;

import com.google.android.gms.internal.ads.ResourceCatalog;

import app.photo.util.AppFlags;

import java.io.InputStream;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.mosaic.MosaicTool;

import app.editor.util.Closer;

public final class EditorActionTask implements kotlin.jvm.functions.Function0 {
   /**
    * Selects the branch in invoke. Kinds 0 and 2 to 13 have their own case, and any other value,
    * such as 1, falls to the default branch that removes the progress bar.
    */
   public final int kind;
   public final AlbumFragment fragment;

   public EditorActionTask(AlbumFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      try {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AlbumFragment fragment = this.fragment;
        switch (kind) {
            // Kinds 0, 2 and 11 attach a LayoutOnceListener to the active panel with codes 0, 1
            // and 3 respectively. The panel must already be set, or checkNotNull throws a
            // NullPointerException.
            case 0:
                {
                    View panel = fragment.activePanel;
                    Intrinsics.checkNotNull(panel);
                    panel.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(fragment, 0));
                    return unit;
                }
            case 2:
                {
                    View panel = fragment.activePanel;
                    Intrinsics.checkNotNull(panel);
                    panel.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(fragment, 1));
                    return unit;
                }
            case 3:
                fragment.activePopup = null;
                return unit;
            // Each lookup in this chain may be null, and any null ends the step quietly. Only the
            // first watermark of the bar is passed to the layout listener on the image container.
            case 4:
                {
                    WatermarkPanel watermarksBar = fragment.getWatermarkEditor().getWatermarksBar();
                    if (watermarksBar != null) {
                        ArrayList<WatermarkTemplate> watermarks = watermarksBar.getWatermarks();
                        if (watermarks != null) {
                            WatermarkTemplate watermark = (WatermarkTemplate) CommonUtilKt.firstOrNullSafe(watermarks);
                            if (watermark != null) {
                                fragment.getImageContainer().getViewTreeObserver().addOnGlobalLayoutListener(new DeferredLayoutListener(3, fragment, watermark));
                            }
                        }
                    }
                    return unit;
                }
            case 5:
                {
                    BeautifyView beautifyView = fragment.beautifyView;
                    Intrinsics.checkNotNull(beautifyView);
                    beautifyView.getCurrentBeautifyTool();
                    // The beautify view must exist before this point, since checkNotNull above
                    // throws otherwise.
                    fragment.applyBeautify(false);
                    return unit;
                }
            // Builds the state for mosaic editing, sized to the largest rectangle with the source
            // image's aspect ratio that fits in the drawing view.
            case 6:
                {
                    UIImageView drawView = fragment.getDrawingView().getDrawView();
                    Intrinsics.checkNotNull(drawView);
                    float width = ViewExtensions.getBoundsRect(drawView).width;
                    UIImageView drawView1 = fragment.getDrawingView().getDrawView();
                    Intrinsics.checkNotNull(drawView1);
                    float height = ViewExtensions.getBoundsRect(drawView1).height;
                    float imageWidth = fragment.getSourceImage().getSize().x;
                    float imageHeight = fragment.getSourceImage().getSize().y;
                    // fit the image aspect ratio inside the drawing view
                    if (width / imageWidth < height / imageHeight) {
                        // For example, a 300x400 view and a 600x600 image give 0.5 < 0.667, so the
                        // height becomes 600*300/600 = 300 and the fitted size is 300x300.
                        height = imageHeight * width / imageWidth;
                    } else {
                        width = imageWidth * height / imageHeight;
                    }
                    CroppedBitmap source = fragment.getSourceImage();
                    MosaicEditView mosaicToolView = fragment.mosaicToolView;
                    // mosaicToolView is set elsewhere on the fragment, and reaching this kind
                    // before then throws UninitializedPropertyAccessException.
                    if (mosaicToolView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mosaicToolView");
                        throw null;
                    }
                    MosaicTool currentMosaicTool = mosaicToolView.getCurrentMosaicTool();
                    FloatOffset viewSize = new FloatOffset(width, height);
                    EditState state = new EditState();
                    state.scale = 1.0F;
                    float density = PVApplication.density;
                    state.inputImage = source;
                    state.mosaicTool = currentMosaicTool;
                    // The context is measured in pixels, for example 300x300 at density 2 gives
                    // 600x600. The same pixelSize also sizes the generated mosaic and the blank
                    // result.
                    FloatOffset pixelSize = state.contextSize = new FloatOffset(viewSize.x * density, viewSize.y * density);
                    // Maps pixels back to view units, for example 0.5 at density 2, and replaces
                    // the 1.0 set above.
                    state.scale = 1 / density;
                    // Picture-based tools load an image from the Mosaic/pictures assets and
                    // center-crop it to the view size. Other tools derive the mosaic from the
                    // source at pixel size, using the tool's pattern and the value 20.0F.
                    if (currentMosaicTool.usesPicture) {
                        ResourceCatalog filterInfo = ResourcePaths.filterInfo;
                        String path = Localizer.appendPath(Closer.resourcePath("Mosaic/pictures"), currentMosaicTool.pictureName.toString());
                        // open can throw a checked IOException, which leaves this method through
                        // the catch and sneakyThrow.
                        InputStream stream = com.bumptech.glide.AppContext.get().getAssets().open(path);
                        CroppedBitmap picture = ViewExtensions.decodeBitmap(stream);
                        Intrinsics.checkNotNull(picture);
                        state.mosaicImage = picture.centerCrop(viewSize);
                    } else {
                        state.mosaicImage = AppFlags.applyMosaic(source, pixelSize, currentMosaicTool.pattern, 20.0F);
                    }
                    // The blank result is sized in pixels, like the context.
                    state.resultImage = EditState.createBlankBitmap(pixelSize);
                    // The fragment only receives the state after every image is built, so a
                    // failure earlier in this case leaves its previous editState in place.
                    fragment.editState = state;
                    return unit;
                }
            case 7:
                fragment.refreshControls(false);
                return unit;
            case 8:
                fragment.activePopup = null;
                return unit;
            case 9:
                fragment.activePopup = null;
                return unit;
            case 10:
                fragment.activePanel = null;
                fragment.activePanelToolbar = null;
                return unit;
            case 11:
                {
                    View panel = fragment.activePanel;
                    Intrinsics.checkNotNull(panel);
                    panel.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(fragment, 3));
                    fragment.setSelectedItem(null);
                    return unit;
                }
            case 12:
                fragment.activePanel = null;
                fragment.activePanelToolbar = null;
                fragment.activePanelHeader = null;
                return unit;
            case 13:
                fragment.activePanel = null;
                fragment.activePanelToolbar = null;
                fragment.activePanelHeader = null;
                return unit;
            // Removes the progress bar from its parent and clears the field. Because of the null
            // check, running this twice does nothing the second time.
            default:
                {
                    ProgressBar progressBar = fragment.progressBar;
                    if (progressBar != null) {
                        ViewExtensions.removeFromParent(progressBar);
                        fragment.progressBar = null;
                    }
                    return unit;
                }
        }
      } catch (Throwable thrown) {
         // Rethrows the original throwable with its type and stack trace intact, not wrapped in
         // another exception.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions (asset loading) without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased at runtime, so the cast never fails and the throwable leaves unchecked. The
      // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
      throw (T) thrown;
   }
}
