/*
 * Builds the About settings section from a fixed set of rows created once as fields, most of them
 * with a SettingsActionHandler as their tap action. Each call to load rebuilds the item list from
 * these rows in display order. The developer-settings row is added only when developerModeEnabled
 * is true at the moment load runs, so a change to that flag takes effect on the next load.
 */
package app.settings2;

import app.settings.SettingsActionHandler;
import app.ui.menu.ActionItem;
import app.ui3.CommonUtilKt;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AboutSection extends SettingSection {
    /**
     * This row, like the developer row, passes null where the other rows pass a
     * SettingsActionHandler, so it gets no handler here.
     */
    public final ActionItem versionItem = new ActionItem("Version", "6.3.13-tencent", false, null, null, null, null, null, 2040);
    /**
     * This is the only handler built with a reference to the section itself; the others take just
     * a code.
     */
    public final ActionItem feedbackItem = new ActionItem("Feedback", null, false, null, null, null, null, new SettingsActionHandler(this, 21), 1022);
    public final ActionItem shareItem = new ActionItem("Settings Share", null, false, null, null, null, null, new SettingsActionHandler(22), 1022);
    public final ActionItem rateItem = new ActionItem("Rate us 5 Stars", null, false, null, null, null, null, new SettingsActionHandler(23), 1022);
    public boolean developerModeEnabled;
    public final ActionItem developerSettingItem = new ActionItem("Developer Setting", null, false, null, null, null, null, new SettingsActionHandler(24), 1022);
    public final ActionItem developerItem = new ActionItem("Developer", "Alex Morgan", false, null, null, null, null, null, 2040);
    public final ActionItem privacyPolicyItem = new ActionItem("Privacy Policy", null, false, null, null, null, null, new SettingsActionHandler(25), 1022);
    public final ActionItem termsItem = new ActionItem("Terms of Use", null, false, null, null, null, null, new SettingsActionHandler(26), 1022);
    public String pendingText = "";
    public final String placeholder = "dddddddddddddddddddd";

    @Override // app.settings2.SettingSection
    public final void load() {
        // Assigns a new list on each call rather than appending, so repeated loads do not
        // duplicate rows. Display order is feedback, rate, share, developer, privacy policy,
        // terms, version, and then the optional developer setting.
        this.items = new ArrayList<>(CollectionsKt.listOf(new ActionItem[]{this.feedbackItem, this.rateItem, this.shareItem}));
        this.items.add(this.developerItem);
        this.items.add(this.privacyPolicyItem);
        this.items.add(this.termsItem);
        this.items.add(this.versionItem);
        // The developer-setting row goes last, after the version row.
        if (this.developerModeEnabled) {
            CommonUtilKt.addToList(this.items, this.developerSettingItem);
        }
    }

    public AboutSection() {
        // Uses the title ABOUT and section kind 2, the same kind that AccountSection gives its
        // non-type-4 sections.
        super("ABOUT", 2);
    }
}
