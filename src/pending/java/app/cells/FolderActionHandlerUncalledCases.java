// FolderActionHandler's kind 22 (the size of the drag badge of AlbumDragCallback, the older album
// screen's asset drag). Only app/album2/AlbumFragment.kt (another version's album screen, out of the
// build) creates AlbumDragCallback, and no caller passes kind 22 (Java `new FolderActionHandler(..)`,
// Kotlin `FolderActionHandler(..)`). The case is moved here unchanged from FolderActionHandler.java,
// with the import only it used. Nothing creates it; this file stays out of the build (see the README).
package app.cells;

import app.album2.AlbumDragCallback;
import app.util.MathUtils;
import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FolderActionHandlerUncalledCases {
   public static Object invoke(int actionId, Object target, Object arg) {
      Unit unit = Unit.INSTANCE;
      switch(actionId) {
         case 22: {
            AlbumDragCallback dragCallback = (AlbumDragCallback)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "make");
            maker.width.equalToConstant(-2);
            maker.height.equalToConstant(MathUtils.dp(20));
            maker.right.equalToView(dragCallback.highlightView);
            maker.top.equalToView(dragCallback.highlightView);
            return unit;
         }
      }
      return unit;
   }
}
