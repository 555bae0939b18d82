/*
 * Builds the single settings model at class load: it creates every section, registers two change
 * listeners on the event bus, and computes the visible sections. refresh reloads each section,
 * keeps those that have items, and then asks a weakly held listener, if it is still alive, to
 * reload. onCodeEntered appends typed text to the about section's buffer and refreshes through the
 * shared instance when the buffer matches.
 */
package settings;

import app.ui.ActionCallback;
import app.prefs.AppPrefs;

import app.settings.SettingsViewController;

import app.ui.menu.ActionItem;
import app.ui.menu.CloudActionItem;
import app.ui.menu.SettingsItem;

import app.settings2.AboutSection;
import app.settings2.AccountSection;
import app.settings2.GeneralSection;
import app.settings2.ListSection;
import app.settings2.GarviToSection;
import app.settings2.SecuritySection;
import app.settings2.SecuritySection2;
import app.settings2.SettingAction;
import app.settings2.SettingSection;

import app.coroutines.ContextReducer;

import app.ui3.CommonUtilKt;
import app.ui3.EventBus;
import app.ui3.ViewStyleHolder;

import app.util.StringUtils;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SettingsManager {

    /**
     * The sole instance, assigned only after its first refresh finishes.
     */
    public static final SettingsManager instance;
    public AboutSection state;
    public List items;
    /**
     * Held weakly so the manager does not keep the listener reachable; it stays null until
     * something sets it.
     */
    public WeakReference listenerRef;
    /**
     * Holds the sections from items that had at least one item at the last refresh, in items
     * order.
     */
    public ArrayList visibleItems;

    static {
        SettingsManager settingsManager2 = new SettingsManager();
        AccountSection accountSection = new AccountSection(4);
        AccountSection accountSection2 = new AccountSection(0);
        AccountSection accountSection3 = new AccountSection("Passcode Recovery Email", "Retrieve your passcode when you forget it");
        accountSection3.accountItem = new SettingsItem(null, null, false, null, null, null, null, null, 2046, 10);
        AccountSection accountSection4 = new AccountSection(3);
        GeneralSection generalSection = new GeneralSection();
        SecuritySection2 securitySection2 = new SecuritySection2();
        // A "Cloud" list section whose three slots hold action items for cellular data, auto
        // backup and the cloud icon.
        ListSection listSection = new ListSection("Cloud", 2);

        ActionItem actionItem = new ActionItem("Cloud use cellular data", null, false, null, null, new ActionCallback(16), new ContextReducer(13), null, 1402);
        listSection.firstItem = actionItem;
        listSection.secondItem = new ActionItem("Auto Cloud Backup", null, false, null, null, new ActionCallback(17), new ContextReducer(14), null, 1402);
        listSection.thirdItem = new ActionItem("Show Cloud Icon", null, false, null, null, new ActionCallback(18), new ContextReducer(15), null, 1402);
        GarviToSection garviToSection = new GarviToSection();
        SecuritySection securitySection = new SecuritySection("Third Party Cloud", 2);

        CloudActionItem cloudActionItem = new CloudActionItem("Upload", null, false, null, null, null, null, null, 2046, 2);
        CloudActionItem cloudActionItem2 = new CloudActionItem("Download", null, false, null, null, null, null, null, 2046, 1);
        CloudActionItem cloudActionItem3 = new CloudActionItem("Delete", null, false, null, null, null, null, null, 2046, 0);
        // The stored task limit, default 5, is read once here and captured as a string.
        SettingsItem settingsItem = new SettingsItem("Maximum concurrent task",
                String.valueOf(AppPrefs.prefs.getInt("SETTING_MAX_RUNNING_TASK_NUMBER_FOR_3RD_CLOUD", 5)), false, null, null,
                null, null, null, 2044, 0);

        securitySection.primaryItem = cloudActionItem;
        securitySection.secondaryItem = cloudActionItem2;
        securitySection.tertiaryItem = cloudActionItem3;
        securitySection.layoutItem = settingsItem;

        AccountSection accountSection5 = new AccountSection("Wi-Fi Transfer", 2);

        accountSection5.accountItem = new ActionItem("Transfer with PC", null, false, null, null, null, null, new SettingAction(1), 1022);
        AboutSection aboutSection = new AboutSection();
        // The same AboutSection is also last in items, so onCodeEntered edits a section that
        // refresh reloads.
        settingsManager2.state = aboutSection;
        // Created before the listeners and the first refresh, because refresh clears the list and
        // fills it.
        settingsManager2.visibleItems = new ArrayList();
        EventBus eventBus = EventBus.instance;

        // Both listeners refresh this manager when the bus invokes them.
        eventBus.observe(null, new ChangeListener(settingsManager2, 0), new ViewStyleHolder("fakePasswordModeChanged"));

        eventBus.observe(null, new ChangeListener(settingsManager2, 1), new ViewStyleHolder("settingsValueChanged"));

        // The array order is the order in which sections appear in visibleItems.
        settingsManager2.items = CollectionsKt.listOf(new SettingSection[]{
            accountSection,
            accountSection2,
            accountSection3,
            securitySection2,
            accountSection4,
            generalSection,
            garviToSection,
            securitySection,
            accountSection5,
            listSection,
            aboutSection
        });
        // No listener is set yet, so this refresh only fills visibleItems.
        settingsManager2.refresh();
        instance = settingsManager2;
    }

    // Keeps only the most recent characters; once they match the expected sequence, developer settings are unlocked.
    public final void onCodeEntered(String str) {
        AboutSection aboutSection = this.state;
        // getClass() throws NullPointerException if state is null, before any text changes.
        aboutSection.getClass();
        aboutSection.pendingText = StringUtils.concat(aboutSection.pendingText, str);
        // Trims from the front to the code's length: with a four-character code, "ab" plus "cde"
        // becomes "abcde" and keeps "bcde".
        if (aboutSection.pendingText.length() > aboutSection.placeholder.length()) {
            String str2 = aboutSection.pendingText;
            int length = str2.length() - aboutSection.placeholder.length();
            aboutSection.pendingText = str2.substring(length);
        }
        // A match sets the flag; nothing here clears it, and the buffer is left as it is.
        if (Intrinsics.areEqual(aboutSection.pendingText, aboutSection.placeholder)) {
            aboutSection.developerModeEnabled = true;
            CommonUtilKt.logDebug("PVAboutSettingSection", "Developer setting opened");
            // Refreshes the shared instance, which reloads every section, including this about
            // section.
            instance.refresh();
        }
    }

    public final void refresh() {
        // The list is emptied first so repeated refreshes do not add sections twice.
        CommonUtilKt.clearList(this.visibleItems);
        for (SettingSection settingSection : (List<SettingSection>) this.items) {
            // Each section reloads before its size is read, so which sections are hidden follows
            // current data.
            settingSection.load();
            if (settingSection.items.size() > 0) {
                this.visibleItems.add(settingSection);
            }
        }
        // A missing or collected listener skips the reload; visibleItems is still updated.
        SettingsListener settingsListener = null;
        WeakReference weakReference = this.listenerRef;
        if (weakReference != null) {
            settingsListener = (SettingsListener) weakReference.get();
        }
        if (settingsListener != null) {
            ((SettingsViewController) settingsListener).registerCellClassesAndReload();
        }
    }
}
