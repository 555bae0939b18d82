/*
 * An album list row that adds a choose button to the base item view and shows one of three check
 * images for the album's selection state. The constructor builds the button, attaches it to
 * contentView and then lays it out through applyConfig. bind hides the base row's detail and
 * accessory views, and setStatus swaps the button image.
 */
package renralix;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.album2.AlbumItemViewHolder;
import app.vault2.VaultAlbum;
import app.ui3.ActionButton;
import app.ui3.CroppedBitmap;
import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;

import com.bumptech.glide.d_2;

import kotlin.NoWhenBranchMatchedException;

public final class ChooseButtonHolder extends AlbumItemViewHolder implements AssetStatusView {
    public static final int $stable;
    /** Read by the button's layout block (ConstraintStyler 0, 1). */
    public static final int defaultIndex = 0;
    public final ActionButton chooseButton;
    public final boolean initialized;

    static {
        $stable = 0;
    }

    public ChooseButtonHolder(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(parent, lifecycleOwner);
        Context context = parent.getContext();
        this.chooseButton = new ActionButton(context, ThemeMode.custom);
        ViewExtensions.addSubview(this.contentView, this.chooseButton);
        this.initialized = true;
        applyConfig();
    }

    /**
     * Reads initialized, which stays false until the constructor assigns it, so any call that
     * arrives before then returns at once. The constructor then calls this method itself, once
     * chooseButton is in place.
     */
    @Override
    public void applyConfig() {
        // Skipped until this holder's own fields are set up
        if (!this.initialized) {
            return;
        }
        super.applyConfig();
        if (this.currentAlbum != null) {
            ActionButton chooseButton = this.chooseButton;
            // Layout runs only with a bound album and an attached button. For a 220-wide
            // contentView the scale is 2.0, and the button (style 0) and its image view (style 1)
            // both get that same scale.
            if (chooseButton.getParent() != null) {
                // Scale relative to a reference width of 110
                float scale = ViewExtensions.getBoundsRect(this.contentView).width / 110f;
                d_2.x(chooseButton).remakeConstraints(new ConstraintStyler(scale, 0));
                d_2.x(chooseButton.getImageView()).remakeConstraints(new ConstraintStyler(scale, 1));
            }
        }
    }

    @Override
    public void bind(VaultAlbum assetsAlbum) {
        super.bind(assetsAlbum);
        // Runs after super.bind, so these hides are applied for each bound album.
        ViewExtensions.setInvisible(super.detailButton, true);
        ViewExtensions.setInvisible(super.accessoryView, true);
    }

    @Override
    public ActionButton getButton() {
        return this.chooseButton;
    }

    @Override
    public void setStatus(SelectionState status) {
        // Picks one check image per state; a null status makes the enum switch throw
        // NullPointerException.
        switch (status) {
            case all: {
                this.chooseButton.setImage(new CroppedBitmap(R.drawable.asset_picker_chosen));
                break;
            }
            case part: {
                this.chooseButton.setImage(new CroppedBitmap(R.drawable.asset_picker_halfchosen));
                break;
            }
            case none: {
                this.chooseButton.setImage(new CroppedBitmap(R.drawable.asset_picker_choose));
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
