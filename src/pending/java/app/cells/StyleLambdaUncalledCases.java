// StyleLambda's selector 27 (a constraint block that reads the child-albums screen's DEFAULT_INDEX): no caller
// passes 27 (Java `new StyleLambda(..)`, Kotlin `StyleLambda(..)`). The case is moved here unchanged from
// StyleLambda.java, with the import only it used. Nothing creates it; this file stays out of the build (see the README).
package app.cells;

import app.ui.ConstraintMaker;
import app.ui2.ChildAlbumsFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StyleLambdaUncalledCases {
    /**
     * Only selector 27 changes anything; every other selector returns unit and leaves obj unused.
     */
    public static Object invoke(int selector, Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (selector) {
            case 27:
                final ConstraintMaker maker22 = (ConstraintMaker) obj;
                int albumsIndex = ChildAlbumsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(maker22, "make");
                // The bottom is reset before the top is tied to the parent, so this block leaves
                // the view anchored by its top edge alone, with no bottom rule from here.
                maker22.bottom.reset();
                maker22.top.connectToParent();
                return unit;
            default:
                return unit;
        }
    }
}
