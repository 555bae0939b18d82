/*
 * Listener for creation of the single-account MSAL client. Once the client exists, it starts a
 * OneDriveSilentLoginJob on BlockingDispatcher.SYNC_DISPATCHER, passing the service, session,
 * callback and activity through unchanged. If creation fails, it logs and reports a "Service not
 * initialized" CloudDriveError through the callback, with the four result slots null.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import app.vault2.UserSession;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;

public final class OneDriveAppCreatedListener implements IPublicClientApplication.ISingleAccountApplicationCreatedListener {
    public final OneDriveService service;
    public final UserSession account;
    public final kotlin.jvm.functions.Function5 callback;
    public final androidx.fragment.app.FragmentActivity activity;

    public OneDriveAppCreatedListener(OneDriveService oneDriveService, UserSession userSession, kotlin.jvm.functions.Function5 loginCallback, androidx.fragment.app.FragmentActivity activityVar) {
        this.service = oneDriveService;
        this.account = userSession;
        this.callback = loginCallback;
        this.activity = activityVar;
    }

    @Override
    public final void onCreated(ISingleAccountPublicClientApplication application) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        // The trailing null is the job's completion; the job itself assigns the application to the
        // service.
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new OneDriveSilentLoginJob(this.service, application, this.account, this.callback, this.activity, null));
    }

    @Override
    public final void onError(MsalException exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        CommonUtilKt.logDebug("OneDriveCloudDriveService", "login fail " + exception);
        // The exception is folded only into the message text, so the callback receives a
        // CloudDriveError, not the MsalException.
        CloudDriveError cloudDriveError = new CloudDriveError("Service not initialized " + exception);
        this.callback.invoke(null, null, null, null, cloudDriveError);
    }
}
