/*
 * Packs four unrelated single-argument callbacks into one class. The variant picks the body, and
 * the three captured objects are cast to that body's types, so the constructor arguments must
 * match the variant. Variant 0 lays out a view between the action bar, the system insets and an
 * optional bottom toolbar; 1 records an alert's checkbox state and continues; 2 shows a notice
 * string or fetches one; any other value requests the current asset's thumbnail over HTTP from a
 * given host and port.
 */
package app.albumlist;

import android.net.Uri;

import alert2.AlertViewController;

import alert2.ButtonConfig;

import app.callbacks.LoadResultCallback;

import okhttp3.OkHttpClient;

import app.text2.NetworkLoader;

import okhttp3.Request.Builder;

import kotlin.collections.CollectionsKt;

import app.media.TaggedDelegate;

import app.util.MathUtils;

import app.garvito.BriefAssetInfo;

import app.garvito.NearDropManager;

import app.evnemex.picker.ResponseHandler;

import okhttp3.Request;

import app.ui.AsyncUtils;

import app.ui.ConstraintAnchorOffset;

import app.ui.ConstraintMaker;

import app.ui.ViewConstraint;

import app.ui.menu.DeferredTask;

import app.ui2.ToolbarFragment;

import app.ui3.EventSink;

import app.ui3.TimeoutDefaults;

import app.ui3.ViewExtensions;

import cn.evnemex.pv.BottomToolbar;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

public final class MultiStepAction implements Function1 {
    // Selects which of the four bodies runs; the captured values depend on it
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    private final Object invoke0(Object p1) {
        TaggedDelegate insets = (TaggedDelegate) this.first;
        ToolbarFragment toolbarFragment = (AlbumListFragment) this.second;
        BottomToolbar toolbar = (BottomToolbar) this.third;
        ConstraintMaker constraintMaker = (ConstraintMaker) p1;
        int i = AlbumListFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(constraintMaker, "maker");
        ViewConstraint bottom = constraintMaker.bottom;
        // The top sits below the action bar plus the top inset, both in dp; left and right are
        // offset by their own insets.
        ConstraintAnchorOffset c = constraintMaker.top.connectSideToParent();
        int topInset = MathUtils.toDp(insets.getTopInset());
        c.setOffset(toolbarFragment.actionBarSize + topInset);
        constraintMaker.right.connectToParent().setOffset(MathUtils.toDp(insets.getRightInset()));
        constraintMaker.left.connectToParent().setOffset(MathUtils.toDp(insets.getLeftInset()));
        // A visible bottom toolbar reserves a fixed scaled-dp gap; when the toolbar is null or
        // gone, the bottom inset is used instead.
        if (toolbar != null && !ViewExtensions.isGone(toolbar)) {
            bottom.connectToParent().setOffset(MathUtils.scaledDp(52));
        } else {
            bottom.connectToParent().setOffset(MathUtils.toDp(insets.getBottomInset()));
        }
        return Unit.INSTANCE;
    }

    private final Object invoke1(Object p1) {
        AlertViewController host = (AlertViewController) this.first;
        Ref.BooleanRef isChecked = (Ref.BooleanRef) this.second;
        DeferredTask readyToAddTag = (DeferredTask) this.third;
        ButtonConfig it = (ButtonConfig) p1;
        int i = AlbumListFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(it, "it");
        host.setBodyText(null);
        host.clearActions();
        // The checkbox state is copied into the shared ref before the follow-up task runs, so
        // readyToAddTag can read it.
        isChecked.element = host.isChecked();
        host.setBodyText(null);
        readyToAddTag.invoke();
        return Unit.INSTANCE;
    }

    public MultiStepAction(Object obj, Object obj2, Object obj3, int variant) {
        this.variant = variant;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    private final Object invoke2(Object p1) {
        NetworkLoader loader = (NetworkLoader) this.first;
        AlbumListFragment host = (AlbumListFragment) this.second;
        DeferredAction done = (DeferredAction) this.third;
        String url = (String) p1;
        int i = AlbumListFragment.DEFAULT_INT;
        // A null string means there is nothing to show yet, so the notice file is fetched and
        // LoadResultCallback continues with the host and done.
        if (url == null) {
            loader.load("https://notices.example/common/notify/notify_chinanocloud.json",
                    new LoadResultCallback(6, host, done));
        } else {
            CompletionCallback completionCallback = new CompletionCallback(done, 0);
            // Otherwise the string is shown as the only message, with a single panel listener, and
            // done runs once the user answers.
            host.confirmMessages(CollectionsKt.listOf(url), CollectionsKt.listOf(new PanelListener(0)), completionCallback);
        }
        return Unit.INSTANCE;
    }

    private final Object invoke3(Object p1) {
        String hostname = (String) this.first;
        Integer port = (Integer) this.second;
        NearDropManager host = (NearDropManager) this.third;
        EventSink sink = (EventSink) p1;
        Builder builder = new Builder();
        // The current asset is looked up by assetIndex, which must be within the range of assets.
        // Its thumbnail name is percent-encoded, so a name such as "a b.jpg" becomes "a%20b.jpg"
        // in the path.
        String value = Uri.encode(((BriefAssetInfo) host.assets.get(host.assetIndex)).thumbnailName);
        builder.url("http://" + hostname + ":" + port + "/thumbnail/" + value);
        builder.get();
        Request request = builder.build();
        OkHttpClient loader = TimeoutDefaults.defaults;
        // The request is enqueued asynchronously on the default-timeout client; the response
        // handler receives the manager and the event sink.
        AsyncUtils.fetch(loader, loader, request).enqueue(new ResponseHandler(5, host, sink));

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = this.variant;
        if (i == 0) {
            return invoke0(p1);
        } else if (i == 1) {
            return invoke1(p1);
        } else if (i == 2) {
            return invoke2(p1);
        } else {
            return invoke3(p1);
        }
    }
}
