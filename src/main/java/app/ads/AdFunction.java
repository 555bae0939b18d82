/*
 * A one-argument callback whose kind picks one of three jobs: reporting a reward prompt's result
 * to its listener, laying out a 44-wide header element, or testing whether an album name may be
 * used. The first constructor takes any kind, while the second always builds the layout kind for
 * an AlbumHeaderView. target and checked are fixed at construction. invoke casts target and its
 * argument to the types the chosen kind expects, so a mismatched pair throws ClassCastException.
 */
package app.ads;

import alert2.ButtonConfig;
import app.album2.AlbumHeaderView;
import app.photo.util.AppFlags;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.vault.VaultRepository;
import app.vault2.AlbumType;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AdFunction implements Function1 {
    public final Object target;

    public AdFunction(Object target, boolean checked, int kind) {
        this.kind = kind;
        this.target = target;
        this.checked = checked;
    }

    public AdFunction(boolean checked, AlbumHeaderView headerView) {
        this.kind = 1;
        this.checked = checked;
        this.target = headerView;
    }

    public final boolean checked;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // The ButtonConfig argument is only null-checked. The result reports the alert's
                // title2 as the source, the current premium flag, and checked as the grant, with
                // no error. Nothing is reported once the weakly held listener is gone.
                RewardAdAlert alert = (RewardAdAlert) this.target;
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                AdCompleteListener listener = alert.getListener();
                if (listener != null) {
                    listener.onComplete(alert.title2, AppFlags.isPremiumUnlocked(), checked, null);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                AlbumHeaderView headerView = (AlbumHeaderView) this.target;
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint start = constraintMaker.start;
                constraintMaker.width.equalTo(44);
                // When checked is true, the start is pinned to the parent; otherwise the start
                // follows a constraint taken from the header's collapse button.
                if (checked) {
                    start.connectSideToParent();
                } else {
                    start.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(headerView.collapseButton).end);
                }
                constraintMaker.centerY.alignToParent();
                return Unit.INSTANCE;
            }
            default: {
                Ref.ObjectRef albumRef = (Ref.ObjectRef) this.target;
                String testName = (String) obj;
                Intrinsics.checkNotNullParameter(testName, "testName");
                // Example: a new album (element null) named with the DEFAULT label gets false even
                // when no album has that name. Renaming an existing album to that label is allowed
                // if the lookup finds nothing.
                VaultAlbum album = (VaultAlbum) albumRef.element;
                // A name is free when no album uses it and, for a new album, it is none of the built-in names.
                return VaultRepository.findAlbumByName(testName, album, checked) == null
                        && (albumRef.element != null
                        || !testName.equals(AlbumType.DEFAULT.label)
                        && !testName.equals(AlbumType.TRASH.label)
                        && !testName.equals(AlbumType.RECENT.label));
            }
        }
    }
}
