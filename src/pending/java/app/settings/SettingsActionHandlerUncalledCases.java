package app.settings;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.database.VaultDatabase;
import app.ui3.Analytics;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.feedback.FeedbackFragment;
import logging.AppLogger;
import logging.Logger2;
import app.settings2.SettingSection;
import sync.SyncCoordinator;
import preview.PreviewStore;
import app.util.StringUtils;
import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;
import app.ui.MaintenanceTask;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;
import app.util.MathUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Map;

// The cases of SettingsActionHandler that nothing in the program creates (11, 15, 16, 17: no `SettingsActionHandler(..., n)` for them
// anywhere; the program creates 0-10, 12-14, 18-29). The lines stand here as they were, unchanged, in a
// class of the same name so that they read as before; this file stays out of the build (README, "Out of
// the build"), like app/ads2/TaggedWrapperLibraryCases.java.
// Added since, so that the lines compile: a `return null` after invoke's switch.
final class SettingsActionHandlerUncalledCases {
public static final class SettingsActionHandler implements kotlin.jvm.functions.Function1, AdListener {
    /** Runs this action with its argument (invoke under the caller's name). */
    public final Object handle(Object arg) {
        return invoke(arg);
    }

    // Selects which callback body b runs.
    public final int kind;

    /**
     * The kind is fixed for the life of the object; there is no way to change which case runs
     * after construction.
     */
    public SettingsActionHandler(int i) {
        this.kind = i;
    }

    /** A developer job's result (kinds 5 and 10) as its listener hears it. */
    @Override
    public final void onResult(Object result) {
        invoke(result);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts obj to its own expected type, so a kind paired with the wrong argument
        // fails with a ClassCastException inside that case.
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 11:
                {
                    ConstraintMaker maker = (ConstraintMaker) obj;
                    int cellHeight = SettingsFragment.cellHeight;
                    // A 20 by 20 box held 20 units in from the trailing edge and centred
                    // vertically; these raw numbers are not run through MathUtils.dp, unlike the
                    // other cases.
                    maker.trailing.equalToSuperview().offset(-20);
                    maker.centerY.centerInSuperview();
                    ViewConstraint width = maker.width;
                    float size = 20;
                    width.equalTo(size);
                    maker.height.equalTo(size);
                    return unit;
                }
            case 15:
                {
                    boolean booleanValue = (Boolean) obj;
                    int cellHeight = SettingsFragment.cellHeight;
                    // The sync restart runs only when the callback receives true; false does
                    // nothing.
                    if (booleanValue) {
                        SyncCoordinator.instance.restart();
                    }
                    return unit;
                }
            case 16:
                {
                    ConstraintMaker make = (ConstraintMaker) obj;
                    int cellHeight = SettingsFragment.cellHeight;
                    make.leading.equalToSuperview().offset(MathUtils.dp(29));
                    make.bottom.equalToSuperview().offset(-MathUtils.dp(7));
                    return unit;
                }
            case 17:
                {
                    ConstraintMaker maker = (ConstraintMaker) obj;
                    maker.centerY.centerInSuperview();
                    maker.centerX.centerInSuperview();
                    // Width 0 and height 2 around the centre of the parent.
                    maker.width.equalTo(0);
                    maker.height.equalTo(2);
                    return unit;
                }
        }
        return null;
    }
}
}
