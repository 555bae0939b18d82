/*
 * Both interfaces are implemented on one object, so which case runs depends on how the caller
 * invokes it (with or without an argument), not on kind.
 */
package app.settings;

import app.ui.ConstraintMaker;
import app.util.MathUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import settings.SettingsManager;

/**
 * One class, many cases: actions of the settings screen that hold no state. 15 (a Function0, run on
 * the UI thread when the screen disappears) drops the half-typed developer code of the About
 * section, so a sequence is only counted while the screen stays open; 16 (a constraint block) pins a
 * section header's title to the header's leading and bottom edges.
 */
public final class StaticAction implements Function0, Function1 {
    public final int kind;

    public StaticAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SettingsManager.instance.state.pendingText = "";
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj) {
        ConstraintMaker make = (ConstraintMaker) obj;
        // Left and right are inset 16 dp and the bottom is raised 6 dp. The right and bottom
        // offsets are negative so that they pull inward from the parent's edges.
        make.left.connectSideToParent().offset(MathUtils.dp(16));
        make.right.connectSideToParent().offset(-MathUtils.dp(16));
        make.bottom.connectSideToParent().offset(-MathUtils.dp(6));
        make.height.setMargin(-2f);
        return Unit.INSTANCE;
    }
}
