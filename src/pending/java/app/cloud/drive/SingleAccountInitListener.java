/*
 * Signs out the MSAL single-account application as soon as it is created, using a SignOutListener
 * that ignores the outcome. If creation fails, it logs the exception under the
 * OneDriveCloudDriveService tag instead.
 */
package app.cloud.drive;

import app.cloud.ui.CloudAccountsFragment;
import app.cloud.ui.MakerAction;
import app.ui3.CommonUtilKt;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

public final class SingleAccountInitListener implements IPublicClientApplication.ISingleAccountApplicationCreatedListener {
    public final MakerAction owner;

    public SingleAccountInitListener(MakerAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onCreated(ISingleAccountPublicClientApplication application) {
        // Throws before sign-out if MSAL passes a null application.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        // No account is named; signOut acts on whichever account the single-account application
        // currently holds.
        application.signOut(new SignOutListener());
    }

    @Override
    public final void onError(MsalException exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        CommonUtilKt.logDebug("OneDriveCloudDriveService", "signOut fail " + exception);
        // created but not thrown
        new CloudDriveError("Service not initialized " + exception);
        // value unused
        int state = CloudAccountsFragment.accountState;
    }
}
