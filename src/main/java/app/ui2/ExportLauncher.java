/*
 * Zero-argument callback that starts a ShareSelectionCollector on
 * BlockingDispatcher.SYNC_DISPATCHER and returns Unit. It hands the collector the fragment, the
 * alert and every list, set and flag it was built with. These are passed on as the same objects,
 * so whatever the collector writes into them is seen by anything else that holds those references.
 */
package app.ui2;


import alert2.AlertViewController;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;
import java.util.ArrayList;
import java.util.HashSet;

public final class ExportLauncher implements Function0 {

    public final AssetGridFragment fragment;

    public final ArrayList sourceList;

    public final ArrayList targetList;

    public final HashSet seenSet;

    public final ArrayList outputList;

    /**
     * A Kotlin Ref.BooleanRef boxes a mutable boolean, so a flag can be shared and changed between
     * the creator of this callback and the collector.
     */
    public final BooleanRef firstRef;

    public final BooleanRef secondRef;

    public final BooleanRef thirdRef;

    public final AlertViewController alert;

    public ExportLauncher(AssetGridFragment assetGridFragment, ArrayList sourceList, ArrayList targetList, HashSet seenSet, ArrayList outputList, BooleanRef firstRef, BooleanRef secondRef, BooleanRef thirdRef, AlertViewController alertViewController) {
        this.fragment = assetGridFragment;
        this.sourceList = sourceList;
        this.targetList = targetList;
        this.seenSet = seenSet;
        this.outputList = outputList;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
        this.thirdRef = thirdRef;
        this.alert = alertViewController;
    }

    @Override
    public final Object invoke() {
        int mode = AssetGridFragment.DEFAULT_MODE;
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ShareSelectionCollector(this.fragment, this.sourceList, this.targetList, this.seenSet, this.outputList, this.firstRef, this.secondRef, this.thirdRef, this.alert, null));
        return Unit.INSTANCE;
    }
}
