/*
 * One class serves several settings sections, chosen by type. Type 0 covers account header
 * behaviour, type 3 is a theme section with an app-icon row above an albums-layout row, type 4 is
 * an untitled row holding a 168 dp height, and the remaining types each show one account row. Only
 * type 0 changes subtitle, label, reset and setLabel; it reads the shared
 * AccountStatusManager.status, and every other type defers to SettingSection. The int constructor
 * builds accountItem (and themeItem for type 3), which load then puts into items. When
 * PVApplication.flag is set, load leaves the section empty for every type.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.cloud2.AccountStatusManager;
import app.cloud2.CloudStatusUtility;
import kotlin.collections.CollectionsKt;
import app.util.MathUtils;
import app.settings.SettingsActionHandler;
import app.prefs.AppPrefs;
import app.ui.TransitionFragment;
import app.ui.menu.ActionItem;
import app.ui.menu.FloatValue;
import app.ui.menu.SettingsItem;
import app.ui3.EventBus;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import cn.evnemex.pv.PVApplication;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class AccountSection extends SettingSection {
    // Selects which section variant this instance represents.
    public final int type;
    /**
     * Built only by the int constructor; load lists it for every type, and for type 3 themeItem is
     * inserted above it.
     */
    public ActionItem accountItem;
    /** The Theme section's app icon row (type 3): the stored theme's name under it; a tap opens the theme picker. */
    public ActionItem themeItem;

    /**
     * Always sets type to 1; the int argument only goes to SettingSection.
     */
    public AccountSection(String str, int i) {
        super(str, i);
        this.type = 1;
    }

    private final void handleNoop(String str) {
    }

    @Override // app.settings2.SettingSection
    public String getSubtitle() {
        switch (this.type) {
            case 0:
                // For type 0, shows a localized Bind prompt only while the account status says
                // binding is needed; otherwise there is no subtitle.
                return AccountStatusManager.status.needsBinding ? Localizer.localize("Bind") : null;
            default:
                return super.getSubtitle();
        }
    }

    @Override // app.settings2.SettingSection
    public String getLabel() {
        switch (this.type) {
            case 0:
                AccountStatusManager.INSTANCE.getClass();
                // Reads the name from the shared status on each call, so the label follows the
                // current account without being stored here.
                return AccountStatusManager.status.accountName;
            default:
                return super.getLabel();
        }
    }

    @Override // app.settings2.SettingSection
    public void reset() {
        switch (this.type) {
            case 0:
                // For type 0, reset works as the footer button action. The hosting fragment comes
                // from viewRef, which may be null or already cleared; in that case only a log line
                // is written and no binding starts.
                CommonUtilKt.logDebug("PVAccountSettingSection", "PVAccountSettingSection: onFooterActionButtonTouched");
                Reference reference = this.viewRef;
                TransitionFragment viewController = reference != null ? (TransitionFragment) reference.get() : null;
                if (viewController == null) {
                    CommonUtilKt.logDebug("PVAccountSettingSection", "PVAccountSettingSection: viewController is nil");
                } else {
                    CloudStatusUtility.bindMembership(CloudStatusUtility.instance, viewController);
                }
                return;
            default:
                return;
        }
    }

    @Override // app.settings2.SettingSection
    public void setLabel(String str) {
        switch (this.type) {
            case 0:
                // Type 0 ignores label changes, because its label always comes from the account
                // status.
                break;
            default:
                super.setLabel(str);
                break;
        }
    }

    @Override // app.settings2.SettingSection
    public final void load() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        switch (this.type) {
            case 1:
                // For types 1 and default, a set flag yields an empty list; otherwise the list
                // holds just accountItem.
                if (PVApplication.flag) {
                    this.items = new ArrayList<>();
                } else {
                    this.items = new ArrayList<>(CollectionsKt.listOf(this.accountItem));
                }
                return;
            case 3:
                if (PVApplication.flag) {
                    this.items = new ArrayList<>();
                } else {
                    (this.items = new ArrayList<>()).add((SettingsItem) this.accountItem);
                    // accountItem is added first and the app-icon row is then inserted at index 0,
                    // so the icon row appears above albums layout. Its subtitle is refreshed from
                    // the stored theme's name on every load.
                    this.themeItem.subtitle = app.prefs.AppPrefs.getTheme().name();
                    this.items.add(0, this.themeItem);
                }
                return;
            default:
                if (PVApplication.flag) {
                    this.items = new ArrayList<>();
                } else {
                    this.items = new ArrayList<>(CollectionsKt.listOf((SettingsItem) this.accountItem));
                }
                return;
        }
    }

    public AccountSection(String str, String str2) {
        super(str, str2);
        this.type = 2;
    }

    public AccountSection(int i) {
        // Type 3 gets the localized Theme title, and type 4 gets no title with kind 3; every other
        // value is titled Account with kind 2.
        super(i == 3 ? Localizer.localize("Theme") : (i == 4 ? null : "Account"), i == 4 ? 3 : 2);
        this.type = i;
        switch (i) {
            case 3: {
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                app.prefs.AppPrefs.getTheme().name();
                app.prefs.AppPrefs.getTheme();
                this.accountItem = new SettingsItem("Albums Layout", null, false, null, null, null, null, null, 2046, 2);
                this.themeItem = new ActionItem("App Icon", app.prefs.AppPrefs.getTheme().name(), false, null, null, null, null, new SettingAction(10), 1020);
                return;
            }
            case 4: {
                // 168 dp is converted to pixels and stored as the row's FloatValue; this row has
                // no title.
                float f = MathUtils.dpToPx(168.0f);
                FloatValue floatValue = new FloatValue();
                floatValue.value = f;
                this.accountItem = new SettingsItem(null, null, false, floatValue, null, null, null, null, 2030, 12);
                return;
            }
            default: {
                // Other types register a handler that holds this section with EventBus.observe,
                // for AccountStatusManager's account-changed event.
                EventBus.INSTANCE.observe(null, new SettingsActionHandler(this, 29), AccountStatusManager.accountChangedEvent.viewStyle);
                this.accountItem = new SettingsItem("", null, false, null, null, null, null, null, 2046, 1);
                return;
            }
        }
    }
}
