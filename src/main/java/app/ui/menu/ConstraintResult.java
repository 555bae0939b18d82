/*
 * Runs as a coroutine body that checks the drive for an existing backup and then passes control to
 * the main thread. It blocks its own thread for each drive call: first the app data folder, then
 * the assets folder inside it, but only when the app data folder exists. Any exception from either
 * call is logged and handled as if no backup was found. The collected folders, and whether the
 * assets folder turned up, go to BackupDownloadCoroutine, which is launched on the main
 * dispatcher.
 */
package app.ui.menu;

import java.util.ArrayList;
import java.util.List;

import alert2.AlertViewController;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.CloudDriveService;
import app.settings.SettingsViewController;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import vault2.CloudItem;

/**
 * DeferredTask 0 (download from the cloud, on the IO scope): looks up the program's backup on the
 * drive (the app data folder and its assets folder), then on the main thread BackupDownloadCoroutine
 * replaces the waiting dialog (whole or partial download when the backup is found, else the drive's list).
 */
public final class ConstraintResult implements Function2<Object, Object, Object> {
    private final CloudDriveService service;
    private final AlertViewController dialog;
    private final SettingsViewController host;
    private final IndexedState type;
    private final String userLogin;
    private final String userID;

    public ConstraintResult(CloudDriveService service, AlertViewController dialog, SettingsViewController host, IndexedState type, String userLogin, String userID, Continuation completion) {
        this.service = service;
        this.dialog = dialog;
        this.host = host;
        this.type = type;
        this.userLogin = userLogin;
        this.userID = userID;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Collects the folders that were found, app data first and then assets, so it ends up with
        // zero, one or two entries.
        List items = new ArrayList();
        CloudItem found = null;
        try {
            CloudItem appData = (CloudItem) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> service.getAppDataFolder((Continuation) c));
            if (appData != null) {
                items.add(appData);
                found = (CloudItem) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> service.getAssetsFolder(appData, (Continuation) c));
            }
        } catch (Throwable e) {
            // Either lookup can throw to here. If the app data call throws, items stays empty. If
            // the assets call throws, found stays null and items holds only the app data folder.
            CommonUtilKt.logDebug("ThirdPartyCloudSetting", "3rd Download check backup error " + e);
        }
        if (found != null) {
            items.add(found);
        }
        // found != null is passed as the flag for a found backup, while items carries the folders
        // themselves to the main-thread step.
        FontStateFlow.launch(BlockingDispatcher.main, new BackupDownloadCoroutine(dialog, found != null, host, type, userLogin, service, userID, items, null));
        return Unit.INSTANCE;
    }
}
