package app.settings;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.MathUtils;
import app.editor2.ViewUtils;
import app.gesture.LayoutConfigurator;
import app.ui.AsyncUtils;
import app.ui.TransitionFragment;
import app.ui3.ActionButton;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ProgressBarView;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import alert.LabelLayoutApplier;

import cn.evnemex.pv.R;
import cn.evnemex.pv.ads.admob.ImageBindAction;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// The cases of AccountViewFactory that nothing in the program creates (8: no `AccountViewFactory(..., n)` for them
// anywhere; the program creates 0-7, 9-14). The lines stand here as they were, unchanged, in a
// class of the same name so that they read as before; this file stays out of the build (README, "Out of
// the build"), like app/ads2/TaggedWrapperLibraryCases.java.
final class AccountViewFactoryUncalledCases {
public static final class AccountViewFactory implements Function0 {
    public final int kind;
    public final DeleteAccountFragment fragment;

    public AccountViewFactory(DeleteAccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The value read here is unused; the branch below alone decides the result.
        var within = DeleteAccountFragment.INITIAL_SECTION;
        switch (this.kind) {
            case 8: {
                // Kind 8 is a back action: it pops the fragment and returns Unit instead of a
                // view.
                TransitionFragment.popFragment(this.fragment);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
        return null;
    }
}
}
