/*
 * A single Function1 that does different jobs for a PhotoInfoFragment depending on kind. Kind 0
 * refreshes: it re-runs updateVisibility on every AlbumDetailFragment still held in the owner's
 * pageCache, then refreshes the selection host if one is still reachable. Kind 1 takes a
 * VaultAlbum and shows a ConstraintAnchors for it, with a new kind-0 action as its listener. Kinds
 * 2 to 5 and the default are constraint rules whose placement depends on the owner: its tagged
 * delegate's inset, getTempView() and getCheckImage().
 */
package albumview;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.vault2.VaultAlbum;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import albumactions.ConstraintAnchors;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;

import app.media.TaggedDelegate;

import app.util.MathUtils;

import kotlin.Unit;

public final class RefreshAction implements Function1 {

    public final PhotoInfoFragment owner;
    public final int kind;

    public RefreshAction(PhotoInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit r0 = Unit.INSTANCE;
        switch (this.kind) {
            // The argument is only checked to be a Boolean and its value is ignored; null throws
            // NullPointerException and any other type ClassCastException.
            case 0:
                ((Boolean) obj).getClass();

                // pageCache holds weak references, so pages already collected give null and are
                // skipped, as are entries that are not AlbumDetailFragment.
                for (Object object : owner.pageCache.values()) {
                    Intrinsics.checkNotNullExpressionValue(object, "next(...)");
                    Object result = ((WeakReference) object).get();
                    AlbumDetailFragment frag = null;
                    if (result instanceof AlbumDetailFragment) {
                        frag = (AlbumDetailFragment) result;
                    }
                    if (frag != null) {
                        frag.updateVisibility();
                    }
                }

                // hostRef may itself be null or already cleared; in either case the host refresh
                // is skipped.
                Reference hostReference = owner.hostRef;
                SelectionHost host = null;
                if (hostReference != null) {
                    host = (SelectionHost) hostReference.get();
                }
                // The host is cast to DuplicateRemoveSettingVc, so any other SelectionHost
                // implementation throws ClassCastException here.
                if (host != null) {
                    ((DuplicateRemoveSettingVc) host).refresh();
                }
                return r0;
            case 1:
                VaultAlbum album = (VaultAlbum) obj;
                Intrinsics.checkNotNullParameter(album, "album");

                // The listener is a new kind-0 action on the same owner, so when ConstraintAnchors
                // invokes it, this owner's pages and host are refreshed.
                RefreshAction refreshAction = new RefreshAction(owner, 0);
                ConstraintAnchors anchors = new ConstraintAnchors(album);
                anchors.ownerRef = new WeakReference<>(owner);
                anchors.listener = refreshAction;
                anchors.show();

                return r0;
            case 2:
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "make");
                ConstraintAnchorOffset bottomOffset = maker.bottom.connectSideToParent();
                TaggedDelegate tagged = owner.tagged;
                // With no tagged delegate the bottom offset is 0; otherwise it is the delegate's
                // inset converted by MathUtils.insetPx.
                bottomOffset.offset(tagged != null ? MathUtils.insetPx(tagged.getInset()) : 0);
                maker.centerX.alignToParent();
                // A 1-wide, dp(271)-tall strip, centred horizontally on the bottom edge.
                maker.width.setMargin(1);
                maker.height.setMargin(MathUtils.dp(271));
                return r0;
            case 3:
                ConstraintMaker maker3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker3, "make");
                maker3.bottom.connectSideToParent();
                // Kinds 3, 4 and 5 all place against owner.getTempView(). Kind 3 spans from it
                // down to the parent's bottom; kinds 4 and 5 offset their bottoms from its bottom
                // by -dp(42) and -dp(33).
                maker3.top.connectSideTo(owner.getTempView());
                maker3.start.connectSideToParent();
                maker3.end.connectSideToParent();
                return r0;
            case 4:
                ConstraintMaker maker4 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker4, "make");
                maker4.bottom.connectSideTo(owner.getTempView()).offset(-MathUtils.dp(42));
                maker4.height.setMargin(-2);
                maker4.start.connectSideToParent().offset(MathUtils.dp(22));
                maker4.end.connectSideToParent();
                return r0;
            case 5:
                ConstraintMaker maker5 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker5, "make");
                maker5.bottom.connectSideTo(owner.getTempView()).offset(-MathUtils.dp(33));
                maker5.size.setMargin(MathUtils.dp(50));
                maker5.end.connectSideToParent().offset(-MathUtils.dp(13));
                return r0;
            // Any kind above 5, or a negative one, centres a dp(17) square on the owner's check
            // image.
            default:
                ConstraintMaker maker6 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker6, "make");
                maker6.center.connectToCenterOf(owner.getCheckImage());
                maker6.size.setMargin(MathUtils.dp(17));
                return r0;
        }
    }

}
