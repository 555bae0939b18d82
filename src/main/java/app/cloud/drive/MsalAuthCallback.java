/*
 * Bridges MSAL's interactive authentication callback to the login callback. Success and error both
 * go through OneDriveService.handleAuthResult, with the other argument null. Cancel bypasses the
 * service and reports a CloudDriveError built from UploadError.userCanceled.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

import app.cloud.callbacks.UploadError;

public final class MsalAuthCallback implements AuthenticationCallback {
    public final OneDriveService service;
    public final kotlin.jvm.functions.Function5 callback;

    public MsalAuthCallback(OneDriveService oneDriveService, kotlin.jvm.functions.Function5 loginCallback) {
        this.service = oneDriveService;
        this.callback = loginCallback;
    }

    @Override
    public final void onCancel() {
        CloudDriveError cloudDriveError = new CloudDriveError(UploadError.userCanceled);
        this.callback.invoke(null, null, null, null, cloudDriveError);
    }

    @Override
    public final void onError(MsalException exception) {
        this.service.handleAuthResult(null, exception, this.callback);
    }

    @Override
    public final void onSuccess(IAuthenticationResult authResult) {
        this.service.handleAuthResult(authResult, null, this.callback);
    }
}
