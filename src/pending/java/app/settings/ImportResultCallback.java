package app.settings;

import app.cloud.drive.BoxCloudService;
import cloud.SignInResult;
import importing.ImportOptions;
import importing.ImportSession;
import ui.TransitionFragment;

import java.io.File;
import java.util.List;

/**
 * Two-argument callback whose four stored fields mean different things per kind; the constructor's
 * field order must match the casts in the chosen case.
 */
public final class ImportResultCallback implements kp.p {
    public final int kind;
    public final Object input;
    public final xo.a_2 callback;
    public final Object target;
    public final Object list;

    public ImportResultCallback(Object obj, xo.a_2 callback, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.input = obj;
        this.callback = callback;
        this.target = obj2;
        this.list = obj3;
    }

    @Override
    public final Object l(Object param, Object param2) {
        switch (kind) {
            case 0:
                {
                    File[] files = (File[]) this.input;
                    kp.p onProgress = (kp.p) this.callback;
                    kp.a_2 onFinished = (kp.a_2) this.target;
                    List assets = (List) this.list;
                    ImportSession session = (ImportSession) param;
                    // The error argument is read but not checked here; the seeding step is queued
                    // whether or not the session is null.
                    Throwable error = (Throwable) param2;
                    DeveloperSettingsFragment.taskQueue.post(0, new SeedAssetsStep(session, files, onProgress, onFinished, assets, 0));
                    return xo.i_2.a;
                }
            default:
                {
                    BoxCloudService service = (BoxCloudService) this.input;
                    kp.s_2 onSignedIn = (kp.s_2) this.callback;
                    ImportOptions options = (ImportOptions) this.target;
                    TransitionFragment controller = (TransitionFragment) this.list;
                    SignInResult result = (SignInResult) param;
                    // On success the token is saved on the service before onSignedIn runs, so the
                    // callback can already rely on it.
                    if ((Throwable) param2 == null) {
                        lp.j_2.d(result);
                        String token = service.accessToken = result.accessToken;
                        onSignedIn.m(result.account, result.userName, token, options.destination, null);
                    } else {
                        // Sign-in failed: start it again from the controller.
                        service.signIn(controller, onSignedIn);
                    }
                    return xo.i_2.a;
                }
        }
    }
}
