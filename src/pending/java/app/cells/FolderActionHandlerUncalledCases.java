// FolderActionHandler's kind 22 (the size of the drag badge of AlbumDragCallback, the older album
// screen's asset drag). Only app/album2/AlbumFragment.kt (another version's album screen, out of the
// build) creates AlbumDragCallback, and no caller passes kind 22 (Java `new FolderActionHandler(..)`,
// Kotlin `FolderActionHandler(..)`). The case is moved here unchanged from FolderActionHandler.java,
// with the import only it used. Nothing creates it; this file stays out of the build (see the README).
// Kinds 16 (an album access flow's password answer) and 27 (an album card dialog's layout) are created by
// no caller either; moved here unchanged with the imports only they used. So is kind 5 (a header
// label cell's layout; app.ui2.HeaderLabelCell is no class of this version, nothing passes kind 5).
package app.cells;

import app.album2.AlbumDragCallback;
import app.albumaccess.AlbumAccessFlow;
import app.brabetix.CardDialogFragment;
import app.brabetix.PasswordResult;
import app.brabetix.PasswordResultType;
import app.albumview.AlbumCardFragment;
import app.ui3.VaultBlocHolder;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import app.util.MathUtils;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui2.HeaderLabelCell;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FolderActionHandlerUncalledCases {
   /**
    * actionId picks the case, and target and arg are cast to the types that case needs, so a
    * mismatched pair fails with ClassCastException; an actionId with no case returns unit and
    * touches neither argument.
    */
   public static Object invoke(int actionId, Object target, Object arg) {
      Unit unit = Unit.INSTANCE;
      switch(actionId) {
         case 16: {
            AlbumAccessFlow accessFlow = (AlbumAccessFlow)target;
            PasswordResult result = (PasswordResult)arg;
            // A null result is treated as a programming error rather than a silent cancel.
            if(result == null) {
               throw new IllegalStateException("invalid password result");
            }

            // A switch on a null resultType throws NullPointerException, so the result must carry
            // a type as well as being non-null.
            PasswordResultType resultType = result.resultType;
            switch(resultType) {
               case AlbumPasswordCheckPassed: {
                  VaultBloc vaultBloc = VaultBlocHolder.instance;
                  VaultAlbum album = result.album;
                  // A passed album check must carry its album; a missing one throws here before
                  // any notification.
                  Intrinsics.checkNotNull(album);
                  // The update notification goes out before proceed, so anything proceed triggers
                  // runs after it.
                  VaultBloc.notifyAlbumUpdated(album);
                  accessFlow.proceed();
                  break;
               }
               // Password changes are not expected through this flow and abort loudly.
               case AlbumPasswordChanged:
                  throw new IllegalStateException("AlbumPasswordChanged should not happen");
               case AlbumPasswordClosed: {
                  // completion is read from the flow at this point and may be null; when it is,
                  // closing does nothing at all.
                  Function1 completion = (Function1)accessFlow.completion;
                  // Closing the dialog reports false to the waiting caller, if any, without
                  // calling proceed.
                  if(completion != null) {
                     completion.invoke(Boolean.FALSE);
                  }
                  break;
               }
               // A passed verification code continues the flow without the album notification that
               // the password branch sends.
               case VerificationCodeCheckPassed:
                  accessFlow.proceed();
                  break;
               default:
                  // Any result type not named above throws instead of being ignored.
                  throw new NoWhenBranchMatchedException();
            }

            return unit;
         }
         case 27: {
            // The target is cast to AlbumCardFragment, but only its CardDialogFragment members are
            // used.
            CardDialogFragment cardFragment = (AlbumCardFragment)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            // The card view is fetched for each edge; requireCardLayout throws if the card layout
            // is not yet available.
            maker.left.equalToView(cardFragment.requireCardLayout().getCardView()).offset(20);
            maker.right.equalToView(cardFragment.requireCardLayout().getCardView()).offset(-20);
            maker.top.equalToView(cardFragment.requireCardLayout().getCardView()).offset(28);
            return unit;
         }
         case 5: {
            HeaderLabelCell cell = (HeaderLabelCell)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            int type = HeaderLabelCell.DEFAULT_TYPE;
            Intrinsics.checkNotNullParameter(maker, "maker");
            // The top follows a value taken from the cell's headerView, while both horizontal
            // edges come from the superview.
            maker.top.equalTo((ViewConstraint)d_2.x(cell.headerView).g);
            // Insets are uneven, 13 on the left and 48 on the right: a 360-wide superview leaves
            // 360 - 13 - 48 = 299 for the label.
            maker.left.equalToSuperview().offset(13);
            maker.right.equalToSuperview().offset(-48);
            maker.height.equalToConstant(-2);
            return unit;
         }
         case 22: {
            AlbumDragCallback dragCallback = (AlbumDragCallback)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "make");
            maker.width.equalToConstant(-2);
            // Only the height is converted with dp, so the badge height scales with density while
            // the width takes -2.
            maker.height.equalToConstant(MathUtils.dp(20));
            // Right and top both match highlightView, placing the badge at that view's top-right
            // corner.
            maker.right.equalToView(dragCallback.highlightView);
            maker.top.equalToView(dragCallback.highlightView);
            return unit;
         }
      }
      return unit;
   }
}
