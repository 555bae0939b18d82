/*
 * Starts a test-photo generation run from an alert in the developer settings. Both kinds build the
 * same three helpers: a ClearCloudColumnsTask over the shared boolean ref, plus two handlers bound
 * to the alert. They pass these, with PVApplication.flag, to a TestPhotoGenerator launched on the
 * synchronous dispatcher. The two kinds differ only in the helpers' kind numbers and in the
 * generator's last argument, which is 1 for kind 0 and 0 otherwise.
 */
package app.settings;

import alert2.AlertViewController;

import android.content.SharedPreferences;

import app.prefs.AppPrefs;
import app.ui.DialogActionHandler;
import app.ui.Divider;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.vault.ClearCloudColumnsTask;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.database.VaultDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloudSetupAction implements Function0 {
    public final int kind;
    /**
     * The same Ref object is handed to ClearCloudColumnsTask, so a change to its element made on
     * either side is seen by both.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef ref;
    public final AlertViewController alert;

    public CloudSetupAction(kotlin.jvm.internal.Ref.BooleanRef ref, AlertViewController alert, int kind) {
        this.kind = kind;
        this.ref = ref;
        this.alert = alert;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Object companion = DeveloperSettingsFragment.Companion;
                VaultDatabase database = DatabaseHolder.database;
                ClearCloudColumnsTask clear = new ClearCloudColumnsTask(this.ref, 1);
                Divider generationTask = new Divider(this.alert, 2);
                DialogActionHandler stop = new DialogActionHandler(this.alert, 6);
                SharedPreferences prefs = AppPrefs.prefs;
                boolean s = PVApplication.flag;
                // invoke returns Unit right after handing the generator to launchWithStart.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TestPhotoGenerator(s, clear, generationTask, stop, null, 1));
                return Unit.INSTANCE;
            }
            // Every non-zero kind takes this branch.
            default: {
                Object companion2 = DeveloperSettingsFragment.Companion;
                VaultDatabase database2 = DatabaseHolder.database;
                ClearCloudColumnsTask clear3 = new ClearCloudColumnsTask(this.ref, 2);
                Divider generationTask3 = new Divider(this.alert, 3);
                DialogActionHandler stop2 = new DialogActionHandler(this.alert, 7);
                SharedPreferences prefs2 = AppPrefs.prefs;
                boolean s2 = PVApplication.flag;
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TestPhotoGenerator(s2, clear3, generationTask3, stop2, null, 0));
                return Unit.INSTANCE;
            }
        }
    }
}
