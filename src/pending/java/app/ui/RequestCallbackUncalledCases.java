// RequestCallback's kinds that nothing in the program creates: 2 (a uri's PUT upload with progress) and 3 (the
// membership screen from an album-count alert); no `new RequestCallback(..)` with their constructors, nor under the
// names repointed to it (the program builds 0: MainActivity's package-check Download, 1: a drive's transfer screen,
// 4: B2Uploader's unfinished-file listing). Their constructors, switch cases and the imports only they use stand
// here unchanged from RequestCallback.java. This file stays out of the build.

import android.os.ParcelFileDescriptor;
import cn.evnemex.pv.PVApplication;
import alert2.DispatchLambda;
import okhttp3.OkHttpClient;
import app.http.UriRequestBody;
import okhttp3.Request;
import app.jobs.VipBuyFragment;
import kotlin.jvm.internal.Ref.IntRef;
import okhttp3.Request.Builder;
import kotlin.text.StringsKt;
import app.ui2.ToolbarFragment;
import app.ui3.CallCanceller;
import app.ui3.EventSink;
import app.ui3.HttpMethod;
import app.ui3.TimeoutDefaults;
import app.vault2.VaultAlbum;
import app.vip.VipFragmentFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// kind 2 constructor
    /**
     * Kind 2 uploads the content at uri to the URL in urlHolder, reporting progress and the
     * outcome through the callbacks and holders.
     */
    public RequestCallback(Uri uri, ObjectRef urlHolder, HashMap headers, Function1 progressCallback, ObjectRef resultHolder) {
        // The kind selects the case in invoke, and the five generic slots hold the arguments in
        // the order invoke reads them: uri, URL holder, headers, progress callback and result
        // holder.
        this.kind = 2;
        this.first = uri;
        this.second = urlHolder;
        this.third = headers;
        this.fourth = progressCallback;
        this.fifth = resultHolder;
    }

// invoke case 2
                case 2:
                    {
                        // These casts match the kind 2 constructor's slot order; changing one side
                        // without the other throws ClassCastException here.
                        Uri uri = (Uri) this.first;
                        ObjectRef urlHolder = (ObjectRef) this.second;
                        HashMap headers = (HashMap) this.third;
                        Function1 progressCallback = (Function1) this.fourth;
                        ObjectRef resultHolder = (ObjectRef) this.fifth;
                        // The invoke argument is taken as the EventSink that is later handed on to
                        // completion.
                        EventSink eventSink = (EventSink) obj;
                        OkHttpClient client = TimeoutDefaults.client;
                        // The URL is read from the holder when the callback runs, not when it is
                        // built.
                        String url = (String) urlHolder.element;
                        HttpMethod method = HttpMethod.put;
                        TaskHolder task = new TaskHolder(27);
                        Builder requestBuilder = new Builder().url(url);
                        // Header names and values alternate in one flat list.
                        ArrayList list = new ArrayList<>(20);
                        // Each name and value is validated before it is added, and values are
                        // stored trimmed. An invalid header throws before any file is opened or
                        // request sent.
                        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                            String key = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            // The value is trimmed once for the builder and once for the list, so
                            // both hold the same string. Example: a header a with value " x " adds
                            // a and then x to the list.
                            requestBuilder.addHeader(key, StringsKt.trim(value).toString());
                            list.add(key);
                            list.add(StringsKt.trim(value).toString());
                        }
                        if (method == HttpMethod.post) {
                            PVApplication application = PVApplication.instance;
                            ParcelFileDescriptor descriptor = com.bumptech.glide.AppContext.get().getContentResolver().openFileDescriptor(uri, "r");
                            long statSize = descriptor.getStatSize();
                            descriptor.close();
                            requestBuilder.post(new UriRequestBody(uri, task.progressFor(statSize)));
                        } else {
                            // Any method other than post and put throws before a request is built.
                            if (method != HttpMethod.put) {
                                throw new Exception("not supported");
                            }
                            // The file is opened only to read its size, which becomes the progress
                            // total. The descriptor is closed before the upload, and the body
                            // streams from uri itself.
                            PVApplication application = PVApplication.instance;
                            ParcelFileDescriptor descriptor = com.bumptech.glide.AppContext.get().getContentResolver().openFileDescriptor(uri, "r");
                            long statSize = descriptor.getStatSize();
                            descriptor.close();
                            // The progress total is the stat size read above; for a 1000-byte
                            // file, progress is measured against 1000.
                            requestBuilder.method("PUT", new UriRequestBody(uri, task.progressFor(statSize)));
                        }
                        Request request = requestBuilder.build();
                        // The built request is wrapped in the call object, and that object is what
                        // gets enqueued and cancelled.
                        TaskHolder call = new TaskHolder(26, request);
                        // The canceller is attached to the task before enqueue, so the call can be
                        // cancelled as soon as it is queued.
                        task.canceller = new CallCanceller(0, call);
                        // Progress goes to progressCallback. Completion is dispatched with
                        // resultHolder, eventSink and urlHolder.
                        call.callback = new ForwardingCallback(progressCallback, 4);
                        // The first argument to enqueue is null; completion goes to the
                        // ActionDispatcher built with resultHolder, eventSink and urlHolder.
                        call.enqueue(null, new ActionDispatcher(resultHolder, eventSink, urlHolder, 19));
                        return Unit.INSTANCE;
                    }

// invoke case 3
                case 3:
                    {
                        // Slots first to fourth are cast to the kind 3 constructor's types; the
                        // alert stays in fifth and is read only when the screen is presented.
                        IntRef intHolder = (IntRef) this.first;
                        ObjectRef valueHolder = (ObjectRef) this.second;
                        VaultAlbum vaultAlbum = (VaultAlbum) this.third;
                        VaultAlbum vaultAlbum2 = (VaultAlbum) this.fourth;
                        // The invoke argument is cast to ButtonConfig.
                        ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                        int companionId = VipBuyFragment.companionId;
                        ToolbarFragment vipFragment = VipFragmentFactory.create();
                        // The purchase fragment starts with its nav bar visibility flag set to
                        // false.
                        vipFragment.initialNavBarVisible = false;
                        // Presents the purchase screen from the alert in fifth. The listener
                        // carries the counter, holder and both albums on to the result.
                        TransitionFragment.presentWithListener$default((AlertViewController) this.fifth, vipFragment, new DispatchLambda(intHolder, valueHolder, vaultAlbum, vaultAlbum2, 11), 60);
                        return Unit.INSTANCE;
                    }

// kind 3 constructor
    public RequestCallback(AlertViewController alertViewController, IntRef intHolder, ObjectRef valueHolder, VaultAlbum vaultAlbum, VaultAlbum vaultAlbum2) {
        // The kind 3 constructor assigns fifth first, but invoke reads the slots by position, so
        // only the slot a value lands in matters, not the order of the assignments.
        this.kind = 3;
        this.fifth = alertViewController;
        this.first = intHolder;
        this.second = valueHolder;
        this.third = vaultAlbum;
        this.fourth = vaultAlbum2;
    }
