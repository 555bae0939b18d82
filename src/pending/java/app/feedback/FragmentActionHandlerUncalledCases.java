package app.feedback;

import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;

import android.content.SharedPreferences;
import android.view.View;

import com.bumptech.glide.d_2;

import alert2.ButtonConfig;

import app.util.MathUtils;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.ui3.CommonUtilKt;
import app.ui3.KitAliasesKt;
import app.ui3.BlockingDispatcher;
import app.ui3.Localizer;
import app.ui3.SelectionScope;

import kotlin.Unit;

// The cases of FragmentActionHandler that nothing in the program creates (16: no `FragmentActionHandler(..., n)` for them
// anywhere; the program creates 0-15, 17, 18). The lines stand here as they were, unchanged, in a
// class of the same name so that they read as before; this file stays out of the build (README, "Out of
// the build"), like app/ads2/TaggedWrapperLibraryCases.java.
final class FragmentActionHandlerUncalledCases {
public static final class FragmentActionHandler implements Function1 {
    public final FeedbackEmailFragment fragment;
    public final int caseId;

    public FragmentActionHandler(FeedbackEmailFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        FeedbackEmailFragment viewsContainer = fragment;
        // caseId selects which of the bundled callbacks this instance runs
        switch (caseId) {
            case 16: {
                float value = ((Float) p1).floatValue();
                ThreadLocal threadLocal = BlockingDispatcher.threadLocal;
                // The float is passed on into a coroutine launched in a fresh SelectionScope.
                SelectionScope.launchInScope(new SelectionScope(), new FloatEmitCoroutine(viewsContainer, value, null, 1));
                return unit;
            }

        }
        return null;
    }
}
}
