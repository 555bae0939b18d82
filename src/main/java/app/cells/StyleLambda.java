/*
 * Bundles many small callbacks in one Function1 class: the selector fixed at construction picks
 * the branch that invoke runs, and the type of the argument depends on that selector. Most
 * branches set layout rules on a ConstraintMaker. Some take a ButtonConfig, and two of those
 * request an interstitial ad placement. Selector 1 instead takes a JSON settings string and
 * spreads it into shared state: saved preferences, the StartupAction task list and the
 * UploadLimits singleton. It then posts an update event and marks StartupActions initialized, and
 * every branch returns Unit.
 */
package app.cells;

import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;

import android.content.SharedPreferences;

import alert2.ButtonConfig;

import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.AdShowAction;
import app.ads.PromptMode;

import app.startup.InterstitialConfig;
import app.startup.StartupAction;
import app.startup.StartupActions;

import app.ui2.SearchView;
import app.ui2.ActionSheetFragment;
import app.ui2.AssetGridFragment;
import app.ui2.DisclosureCell;
import app.ui2.ItemViewHolder;
import app.ui2.LabelViewHolder;
import app.ui2.ToolbarFragment;
import app.ui2.VaultAssetPageViewController;

import app.ui3.CommonUtilKt;
import app.ui3.EventBus;
import app.ui3.JsonValue;

import app.cloud2.UploadLimits;

import app.util.StringUtils;

import com.google.android.gms.internal.measurement.t_2;

import com.google.gson.Gson;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Unit;

import java.util.ArrayList;

public final class StyleLambda implements Function1 {
    /**
     * Set once per instance. Values 0 to 28 pick a case; any other value, negative ones included,
     * runs the default layout branch.
     */
    public final int selector;

    public StyleLambda(int selector) {
        this.selector = selector;
    }

    /**
     * The argument is cast to the type its branch expects, so passing the wrong type for the
     * selector throws ClassCastException. Branches that call checkNotNullParameter throw on null,
     * selector 1 treats null as a no-op, and selectors 10 and 11 do no null check.
     */
    @Override
    public final Object invoke(Object obj) {
        int selector = this.selector;
        Unit unit = Unit.INSTANCE;
        
        switch (selector) {
            // Used by SeparatorViewHolder. Left and right connect to the parent with offsets 20
            // and -20, a symmetric inset, and both center axes connect to the parent.
            case 0:
                final ConstraintMaker maker = (ConstraintMaker) obj;
                int VIEW_TYPE = SeparatorViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.left.connectSideToParent().setOffset(20);
                maker.right.connectSideToParent().setOffset(-20);
                maker.centerX.connectSideToParent();
                maker.centerY.connectSideToParent();
                return unit;
            // Applies a remote settings string in four steps, each parsing str again: ad config,
            // startup actions, upload thresholds, then notification.
            case 1:
                final String str = (String) obj;
                if (str != null) {
                    JsonValue json = null;
                    // If parsing throws, the failure is logged and json stays null. The whole
                    // update below is then skipped, including the event post and the initialized
                    // flag.
                    try {
                        JsonValue emptyJson = JsonValue.EMPTY;
                        json = CommonUtilKt.parseJsonOrArray(str)
                                .getChild("adConfig");
                    } catch (Throwable e) {
                        CommonUtilKt.logDebug("PVAliyunSetting", "read aliyun setting faile, " + str);
                    }

                    if (json != null) {
                        // The google entry is read only when it converts to a map. Its text goes
                        // through Gson into InterstitialConfig and back out, so the stored
                        // cloud_config string holds just the fields that class maps.
                        if (json.getChild("google")
                                .toMap() != null) {
                            Lazy gsonLazy = InterstitialConfig.defaultConfig;
                            String data = json.getChild("google").getValue().toString();
                            InterstitialConfig interstitialConfig = null;
                            try {
                                interstitialConfig = (InterstitialConfig) ((Gson) (InterstitialConfig.defaultConfig.getValue()))
                                        .fromJson(data, InterstitialConfig.class);
                            } catch (Throwable e) {
                                t_2
                                        .u("PVCloudConfig", e.getLocalizedMessage(), 4, e);
                            }
                            // A Gson failure leaves interstitialConfig null, and the previously
                            // saved cloud_config stays as it was.
                            if (interstitialConfig != null) {
                                SharedPreferences preferences = AppPrefs.prefs;
                                String json1 = ((Gson) (InterstitialConfig.defaultConfig.getValue()))
                                        .toJson(interstitialConfig);
                                Intrinsics.checkNotNullExpressionValue(json1, "toJson(...)");
                                AppPrefs.prefs.edit()
                                        .putString("cloud_config", json1)
                                        .apply();
                            }
                        }

                        int startupIndex = StartupAction.DEFAULT_INDEX;
                        try {
                            JsonValue emptyJson = JsonValue.EMPTY;
                            ArrayList actions = CommonUtilKt.parseJsonOrArray(str)
                                    .getChild("notifyActions")
                                    .toListOrEmpty();
                            // The task list is cleared before the loop, so it mirrors only this
                            // payload. If the loop throws, the catch keeps whatever tasks were
                            // added before the failure.
                            StartupAction.tasks.clear();

                            // Only the types showFeedback and showChangePackage produce tasks, and
                            // any other type is skipped. For example, actions typed showFeedback,
                            // foo, showChangePackage yield two tasks in that order.
                            for (JsonValue action : (ArrayList<JsonValue>) actions) {
                                if (action.getChild("type")
                                        .toStringOrEmpty().equals("showFeedback")) {
                                    int actionIndex = StartupAction.DEFAULT_INDEX;
                                    StartupAction.tasks.add(StartupActions.parseSimpleTask(action));
                                } else if (action.getChild("type")
                                        .toStringOrEmpty().equals("showChangePackage")) {
                                    int actionIndex = StartupAction.DEFAULT_INDEX;
                                    StartupAction.tasks.add(StartupActions.parseCurrentAppTask(action));
                                }
                            }
                        } catch (Throwable e) {
                            int actionIndex = StartupAction.DEFAULT_INDEX;
                            t_2
                                    .u("PVCloudNotifyAction", e.getLocalizedMessage(), 4, e);
                        }

                        UploadLimits limits = UploadLimits.instance;
                        JsonValue emptyJson = JsonValue.EMPTY;
                        // Unlike the two steps above, this one has no catch, so a throw here stops
                        // before the event post and the initialized flag.
                        JsonValue pcloud = CommonUtilKt.parseJsonOrArray(str)
                                .getChild("pcloud");
                        Number threshold = CommonUtilKt.optIntOrNull(pcloud.getChild("thresholdAccSpeed").getValue());
                        int intValue;
                        // Each threshold is written only when optIntOrNull yields a number, and an
                        // absent value keeps the current limit. For example, thresholdAccSpeed 5
                        // with no thresholdAccUseSpeed sets maxEntries to 5 and leaves maxBytes
                        // unchanged.
                        if (threshold != null) {
                            intValue = threshold.intValue();
                            UploadLimits.instance.maxEntries = intValue;
                        }

                        threshold = CommonUtilKt.optIntOrNull(pcloud.getChild("thresholdAccUseSpeed").getValue());
                        if (threshold != null) {
                            intValue = threshold.intValue();
                            UploadLimits.instance.maxBytes = intValue;
                        }

                        // Posted only after preferences, tasks and limits are updated, so
                        // listeners of AliyunSettingUpdated see the new values. The initialized
                        // flag is set last.
                        StringUtils.post("AliyunSettingUpdated", EventBus.instance, (Object) null);
                        StartupActions.initialized = true;
                    }
                }

                return unit;
            // Pins the view to the parent's bottom, left and right, with width 0 and height -2
            // passed as margins. Case 3 is identical.
            case 2:
                final ConstraintMaker maker2 = (ConstraintMaker) obj;
                int cellType2 = DisclosureCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker2, "maker");
                maker2.bottom.connectSideToParent();
                maker2.left.connectSideToParent();
                maker2.right.connectSideToParent();
                maker2.width.setMargin(0);
                maker2.height.setMargin(-2);
                return unit;
            case 3:
                final ConstraintMaker maker3 = (ConstraintMaker) obj;
                int cellType3 = DisclosureCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker3, "maker");
                maker3.bottom.connectSideToParent();
                maker3.left.connectSideToParent();
                maker3.right.connectSideToParent();
                maker3.width.setMargin(0);
                maker3.height.setMargin(-2);
                return unit;
            // Vertically centered at the parent's left side, with width and height both 18 passed
            // through MathUtils.dp.
            case 4:
                final ConstraintMaker maker4 = (ConstraintMaker) obj;
                int cellType4 = DisclosureCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker4, "maker");
                maker4.centerY.equalToParent();
                maker4.height.setMargin(MathUtils.dp(18));
                maker4.left.connectSideToParent();
                maker4.width.setMargin(MathUtils.dp(18));
                return unit;
            // Horizontally centered at the parent's top, with width and height both 24 passed
            // through MathUtils.dp.
            case 5:
                final ConstraintMaker maker5 = (ConstraintMaker) obj;
                int cellType5 = DisclosureCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker5, "maker");
                maker5.centerX.equalToParent();
                maker5.height.setMargin(MathUtils.dp(24));
                maker5.top.connectSideToParent();
                maker5.width.setMargin(MathUtils.dp(24));
                return unit;
            // Same side rules as case 2, but the height is dp(10) instead of -2.
            case 6:
                final ConstraintMaker maker6 = (ConstraintMaker) obj;
                int cellType6 = DisclosureCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker6, "maker");
                maker6.bottom.connectSideToParent();
                maker6.left.connectSideToParent();
                maker6.right.connectSideToParent();
                maker6.width.setMargin(0);
                maker6.height.setMargin(MathUtils.dp(10));
                return unit;
            // Selectors 7 to 9 only require a non-null ButtonConfig and take no further action.
            case 7:
                final ButtonConfig buttonConfig = (ButtonConfig) obj;
                int gridIndex7 = AssetGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                return unit;
            case 8:
                final ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                int gridIndex8 = AssetGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(buttonConfig2, "it");
                return unit;
            case 9:
                final ButtonConfig buttonConfig3 = (ButtonConfig) obj;
                int gridIndex9 = AssetGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(buttonConfig3, "it");
                return unit;
            // Requests the interstitial placement through AdManager without null-checking the
            // ButtonConfig. Selectors 10 and 11 differ only in the AdShowAction selector, 3 versus
            // 4.
            case 10:
                final ButtonConfig buttonConfig4 = (ButtonConfig) obj;
                PromptMode[] modes10 = AdManager.placementModes;
                AdManager
                        .showPlacement(AdPlacement.Interstitial, new AdShowAction(3));
                return unit;
            case 11:
                final ButtonConfig buttonConfig5 = (ButtonConfig) obj;
                PromptMode[] modes11 = AdManager.placementModes;
                AdManager
                        .showPlacement(AdPlacement.Interstitial, new AdShowAction(4));
                return unit;
            // Connects left, right and both centers to the parent. Case 21 sets the same four
            // rules in a different order.
            case 12:
                final ConstraintMaker maker7 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker7, "maker");
                maker7.left.connectSideToParent();
                maker7.right.connectSideToParent();
                maker7.centerY.connectSideToParent();
                maker7.centerX.connectSideToParent();
                return unit;
            // Clears the bottom rule before tying the top to the parent. Cases 19, 22, 24, 26 and
            // 27 make the same two calls, and case 28 makes them in the opposite order.
            case 13:
                final ConstraintMaker maker8 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker8, "maker");
                maker8.bottom.reset();
                maker8.top.connectToParent();
                return unit;
            // Left, right and horizontal center tie to the parent, with a fixed height of 34.0f.
            case 14:
                final ConstraintMaker maker9 = (ConstraintMaker) obj;
                int sheetConstant14 = ActionSheetFragment.DEFAULT_CONSTANT_14;
                Intrinsics.checkNotNullParameter(maker9, "maker");
                maker9.left.connectSideToParent();
                maker9.right.connectSideToParent();
                maker9.centerX.connectSideToParent();
                maker9.height.setMargin(34.0f);
                return unit;
            // Left side offset 13 from the parent and width filled to the parent through
            // fillWidth, then width and height are given -2f.
            case 15:
                final ConstraintMaker maker10 = (ConstraintMaker) obj;
                int sheetConstant15 = ActionSheetFragment.DEFAULT_CONSTANT_14;
                Intrinsics.checkNotNullParameter(maker10, "maker");
                maker10.left.connectSideToParent().setOffset(13);
                maker10.fillWidth.matchParent();
                maker10.height.setMargin(-2f);
                maker10.width.setMargin(-2f);
                return unit;
            // Fills the parent width, sets a top margin of 24 and offsets the right side by -6
            // from the parent.
            case 16:
                final ConstraintMaker maker11 = (ConstraintMaker) obj;
                int sheetConstant16 = ActionSheetFragment.DEFAULT_CONSTANT_14;
                Intrinsics.checkNotNullParameter(maker11, "maker");
                maker11.fillWidth.matchParent();
                maker11.top.setMargin(24);
                maker11.right.connectSideToParent().setOffset(-6);
                return unit;
            // Fixed width 34.0f, tied to the parent on the right side and on both centers.
            case 17:
                final ConstraintMaker maker12 = (ConstraintMaker) obj;
                int sheetConstant17 = ActionSheetFragment.DEFAULT_CONSTANT_14;
                Intrinsics.checkNotNullParameter(maker12, "maker");
                maker12.centerX.connectSideToParent();
                maker12.width.setMargin(34.0f);
                maker12.right.connectSideToParent();
                maker12.centerY.connectSideToParent();
                return unit;
            // Vertically centered, with the left side inset by dp(12) and width and height given
            // -2f.
            case 18:
                final ConstraintMaker maker13 = (ConstraintMaker) obj;
                int labelIndex = LabelViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(maker13, "maker");
                maker13.centerY.connectSideToParent();
                maker13.left.connectSideToParent().setOffset(MathUtils.dp(12));
                maker13.width.setMargin(-2f);
                maker13.height.setMargin(-2f);
                return unit;
            case 19:
                final ConstraintMaker maker14 = (ConstraintMaker) obj;
                int itemMargin = ItemViewHolder.DEFAULT_MARGIN;
                Intrinsics.checkNotNullParameter(maker14, "make");
                maker14.bottom.reset();
                maker14.top.connectToParent();
                return unit;
            // Only clears the baseline rule. Case 23 also takes its height from
            // SearchView.cornerRadius.
            case 20:
                final ConstraintMaker maker15 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker15, "make");
                maker15.baseline.reset();
                return unit;
            case 21:
                final ConstraintMaker maker16 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker16, "maker");
                maker16.centerX.connectSideToParent();
                maker16.left.connectSideToParent();
                maker16.right.connectSideToParent();
                maker16.centerY.connectSideToParent();
                return unit;
            case 22:
                final ConstraintMaker maker17 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker17, "maker");
                maker17.bottom.reset();
                maker17.top.connectToParent();
                return unit;
            case 23:
                final ConstraintMaker maker18 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker18, "make");
                maker18.baseline.reset();
                maker18.height.setMargin(SearchView.cornerRadius);
                return unit;
            case 24:
                final ConstraintMaker maker19 = (ConstraintMaker) obj;
                int toolbarIndex24 = ToolbarFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(maker19, "maker");
                maker19.bottom.reset();
                maker19.top.connectToParent();
                return unit;
            // Right side pulled in by dp(10) through a negative offset, fillWidth matched to the
            // parent, and a dp(16) square size.
            case 25:
                final ConstraintMaker maker20 = (ConstraintMaker) obj;
                int toolbarIndex25 = ToolbarFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(maker20, "maker");
                maker20.right.connectSideToParent().setOffset(-MathUtils.dp(10));
                maker20.fillWidth.matchParent();
                maker20.width.setMargin(MathUtils.dp(16));
                maker20.height.setMargin(MathUtils.dp(16));
                return unit;
            case 26:
                final ConstraintMaker maker21 = (ConstraintMaker) obj;
                int toolbarIndex26 = ToolbarFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(maker21, "maker");
                maker21.bottom.reset();
                maker21.top.connectToParent();
                return unit;
            case 27:
                final ConstraintMaker maker22 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker22, "maker");
                maker22.bottom.reset();
                maker22.top.connectToParent();
                return unit;
            case 28:
                final ConstraintMaker maker23 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker23, "maker");
                maker23.top.connectToParent();
                maker23.bottom.reset();
                return unit;
            // Reached by selector 29 or any value outside 0 to 28. Insets left and right
            // symmetrically by dp(22), ties height to the parent and fills the width.
            default:
                final ConstraintMaker maker24 = (ConstraintMaker) obj;
                int pageIndex = VaultAssetPageViewController.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(maker24, "make");
                maker24.left.connectSideToParent().setOffset(MathUtils.dp(22));
                maker24.height.connectToParent();
                maker24.right.connectSideToParent().setOffset(-MathUtils.dp(22));
                maker24.fillWidth.matchParent();
                return unit;
        }
    }
}
