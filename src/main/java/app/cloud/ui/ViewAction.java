/*
 * Small actions bound to a CloudAccountsFragment and selected by kind. Kind 0 lays a view out
 * under the fragment's waiting title. Kind 1 is a click handler that dismisses the fragment with
 * TRUE unless a login is in progress. Any other kind treats its argument as a list, rebuilds the
 * menu items and reloads the collection view. Every branch returns Unit.
 */
package app.cloud.ui;

import android.view.View;

import androidx.recyclerview.widget.UICollectionView;

import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.d_2;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.util.MathUtils;

public final class ViewAction implements Function1 {
    public final int kind;
    public final CloudAccountsFragment owner;

    public ViewAction(CloudAccountsFragment cloudAccountsFragment, int kind) {
        this.kind = kind;
        this.owner = cloudAccountsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        CloudAccountsFragment owner = this.owner;
        switch (this.kind) {
            case 0: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.fillWidth.activate();
                // Ties the top to the waiting title's bottom with an 8dp gap and fixes the height
                // at 20dp, so the title view must already exist.
                make.top.equalTo((ViewConstraint) d_2.x(owner.getWaitingTitle()).bottom).offset(MathUtils.dp(8));
                make.height.equalToConstant(MathUtils.dp(20));
                return Unit.INSTANCE;
            }
            case 1: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                // While loggingIn is true the click is ignored, so the screen cannot close in the
                // middle of a login.
                if (!owner.loggingIn) {
                    TransitionFragment.dismissWithResult(owner, Boolean.TRUE, 4);
                }
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) obj;
                // The list is only checked for null; rebuilding and reloading use data read again
                // from the fragment.
                Intrinsics.checkNotNullParameter(list, "it");
                owner.rebuildMenuItems();
                UICollectionView collectionView = owner.getCollectionView();
                // The fragment's items become a single section, and setSections is called with
                // null as its second argument.
                List sections = CollectionsKt.listOf(owner.getListItems());
                collectionView.setSections(sections, null);
                return Unit.INSTANCE;
            }
        }
    }
}
