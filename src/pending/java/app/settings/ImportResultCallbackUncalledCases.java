package app.settings;

import app.cloud.drive.BoxCloudService;
import cloud.SignInResult;
import importing.ImportOptions;
import app.ui.TransitionFragment;

// The case of ImportResultCallback that nothing in the program creates (the default: Box sign-in
// result; the only creator, ActionDispatcher, passes kind 0). The lines stand here as they were,
// unchanged, in a class of the same name so that they read as before; this file stays out of the build
// (README, "Out of the build"), like app/ads2/TaggedWrapperLibraryCases.java.
final class ImportResultCallbackUncalledCases {
public static final class ImportResultCallback implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object input;
    public final kotlin.Function callback;
    public final Object target;
    public final Object list;

    public ImportResultCallback(Object obj, kotlin.Function callback, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.input = obj;
        this.callback = callback;
        this.target = obj2;
        this.list = obj3;
    }

    @Override
    public final Object invoke(Object param, Object param2) {
        switch (kind) {
            default:
                {
                    BoxCloudService service = (BoxCloudService) this.input;
                    kotlin.jvm.functions.Function5 onSignedIn = (kotlin.jvm.functions.Function5) this.callback;
                    ImportOptions options = (ImportOptions) this.target;
                    TransitionFragment controller = (TransitionFragment) this.list;
                    SignInResult result = (SignInResult) param;
                    // On success the token is saved on the service before onSignedIn runs, so the
                    // callback can already rely on it.
                    if ((Throwable) param2 == null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(result);
                        String token = service.accessToken = result.accessToken;
                        onSignedIn.invoke(result.account, result.userName, token, options.destination, null);
                    } else {
                        // Sign-in failed: start it again from the controller.
                        service.signIn(controller, onSignedIn);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
}
