package app.vault.ui;

import alert2.AlertViewController;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Callback run once the share alert is presented; it hands every shared holder to the download
 * task.
 */
public final class ShareAction implements Function0 {

    public final PhotoSearchFragment fragment;

    public final ArrayList items;

    public final HashSet itemSet;

    public final ArrayList results;

    public final Ref.ObjectRef firstRef;

    public final Ref.ObjectRef secondRef;

    public final Ref.ObjectRef thirdRef;

    public final AlertViewController alert;

    /**
     * The arguments are stored in order, so the caller's argument order decides which holder
     * becomes firstRef, secondRef and thirdRef.
     */
    public ShareAction(PhotoSearchFragment photoSearchFragment, ArrayList arrayList, HashSet hashSet, ArrayList arrayList2, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2, Ref.ObjectRef objectRef3, AlertViewController alertViewController) {
        this.fragment = photoSearchFragment;
        this.items = arrayList;
        this.itemSet = hashSet;
        this.results = arrayList2;
        this.firstRef = objectRef;
        this.secondRef = objectRef2;
        this.thirdRef = objectRef3;
        this.alert = alertViewController;
    }

    @Override
    public final Object invoke() {
        int i0 = PhotoSearchFragment.ALBUM_SECTION;
        // The same collection and reference objects are passed on, so the task's results are
        // visible to anyone else holding them.
        // The export step is ShareLambda's collecting mode (1); its three media flags are its own.
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ShareLambda(this.fragment, this.items, this.itemSet, this.results, new Ref.BooleanRef(), new Ref.BooleanRef(), new Ref.BooleanRef(), this.alert, null));
        return Unit.INSTANCE;
    }
}
