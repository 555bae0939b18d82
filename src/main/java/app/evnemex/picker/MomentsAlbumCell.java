/*
 * Builds a table row for one album, extending DisclosureCell: a cover thumbnail, a title label and
 * a tinted check-mark image, all added to the inherited container. The constructor creates the
 * three views, attaches them, styles them and then installs a constraint block for each one.
 * albumIndex holds the id of the cover load that is in flight. Both getLoadTaskId and getBindIndex
 * read it, so the code that starts a load and the code that shows its result compare the same
 * number.
 */
package app.evnemex.picker;

import android.content.Context;
import android.view.ViewGroup;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.ui2.DisclosureCell;

import app.ui3.Level2;
import app.ui3.ViewExtensions;
import app.ui3.Localizer;

import app.jobs.PlanStyleAction;
import app.jobs.ConstraintActionHandler;

import app.editor2.ViewUtils;

import org.jetbrains.annotations.NotNull;

public final class MomentsAlbumCell extends DisclosureCell {
    public static final int DEFAULT_INDEX = 0;
    public kotlinx.coroutines.Job loadJob;
    /**
     * The single field behind getLoadTaskId, setLoadTaskId and getBindIndex. It starts at 0 until
     * a load sets it.
     */
    public int albumIndex;
    @NotNull
    public final UIImageView thumbnailView;
    @NotNull
    public final UILabel titleLabel;
    @NotNull
    public final UIImageView checkView;

    /** The id of the cover load this cell waits for (kept in albumIndex); an older load that finishes late is dropped. */
    public final int getLoadTaskId() {
        return albumIndex;
    }

    /**
     * Changing this also changes what getBindIndex returns, because both use albumIndex.
     */
    public final void setLoadTaskId(int id) {
        albumIndex = id;
    }

    /** The same id as the thumbnail task (CoroutineTask 15) compares it before it shows the cover. */
    public final int getBindIndex() {
        return albumIndex;
    }

    /**
     * Returns the same view as the thumbnailView field. No copy is made.
     */
    public final UIImageView getCoverImageView() {
        return thumbnailView;
    }

    public final UIImageView getCheckmarkView() {
        return checkView;
    }

    public MomentsAlbumCell(@NotNull ViewGroup parent) {
        // The parameter check runs after super because Java requires super first. container, used
        // below, comes from DisclosureCell.
        super(parent);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        UIImageView uIImageView = new UIImageView(parent.getContext());
        this.thumbnailView = uIImageView;
        UILabel uILabel = new UILabel(parent.getContext());
        this.titleLabel = uILabel;
        Context context = parent.getContext();
        // The check image is made from the pvcheck drawable using the parent's context.
        UIImageView uIImageView2 = new UIImageView(context, ViewUtils.createImage(R.drawable.pvcheck, context, "getContext(...)"));
        this.checkView = uIImageView2;
        // All three views go into the container before any constraint block is installed further
        // down.
        ViewExtensions.addViewDetached(container, uIImageView);
        ViewExtensions.addViewDetached(container, uILabel);
        ViewExtensions.addViewDetached(container, uIImageView2);
        // The accent tint applies to the check mark only. The thumbnail gets a background tint
        // instead, at the end.
        uIImageView2.setTintColor(Localizer.getColor(R.color.colorAccent));
        // The LARGE content mode together with clipping keeps the scaled cover inside the
        // thumbnail's bounds.
        uIImageView.setContentMode(Level2.LARGE);
        uIImageView.setClipsToBounds(true);
        com.bumptech.glide.d_2.x(uIImageView).z(new PlanStyleAction(17));
        // Unlike the two numbered PlanStyleAction blocks, the label's block is given this cell, so
        // it can refer to the cell's other views.
        com.bumptech.glide.d_2.x(uILabel).z(new ConstraintActionHandler(1, this));
        com.bumptech.glide.d_2.x(uIImageView2).z(new PlanStyleAction(18));
        ViewExtensions.setBackgroundTint(uIImageView, Localizer.getColor(R.color.emptyFolder));
    }
}
