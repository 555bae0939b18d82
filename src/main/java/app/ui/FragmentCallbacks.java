/*
 * Keeps a host activity's three fragment stacks in step with the FragmentManager and re-applies
 * system bar styling when a fragment's view goes away. kind selects the host: 0 treats host as a
 * MainActivity and also logs each destroyed view, and any other value treats it as a
 * ShareActivity. The attach, destroy and detach callbacks only check their arguments for null. All
 * the work happens in onFragmentViewDestroyed, which drops the fragment from its stack and finds
 * the new top fragment. When that fragment is a SystemUiFragment, it calls applySystemUi so that
 * fragment's bar visibility, colors and orientation take over from the screen that left.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import logging.EventLogger;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;

import cn.evnemex.pv.share.ShareActivity;

import java.util.ArrayList;

/**
 * kind must match the class of host, otherwise a ClassCastException is thrown the first time a
 * fragment view is destroyed.
 */
public final class FragmentCallbacks extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
    public final int kind;
    public final FragmentHostActivity host;

    public FragmentCallbacks(FragmentHostActivity fragmentHostActivity, int i) {
        this.kind = i;
        this.host = fragmentHostActivity;
    }

    @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
    public final void onFragmentAttached(androidx.fragment.app.FragmentManager fm, Fragment f, android.content.Context context) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fm, "fm");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "f");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fm, "fm");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "f");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                return;
        }
    }

    @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
    public final void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, Fragment f) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fm, "fm");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "f");
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fm, "fm");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "f");
                return;
        }
    }

    @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
    public final void onFragmentDetached(androidx.fragment.app.FragmentManager fm, Fragment f) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fm, "fm");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "f");
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fm, "fm");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "f");
                return;
        }
    }

    @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
    public final void onFragmentViewDestroyed(androidx.fragment.app.FragmentManager fm, Fragment f) {
        Fragment topFragment;
        final int i = this.kind;
        FragmentHostActivity activity = this.host;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fm, "fm");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "f");
        switch (i) {
            case 0:
                // The fragment's class name goes both to the debug log under the tag MainActivity
                // and to logEvent.
                String str = f.getClass().getName();
                CommonUtilKt.logDebug("MainActivity", ("onFragmentViewDestroyed: " + str));
                EventLogger eventSink = Analytics.eventSink;
                CommonUtilKt.logEvent("onFragmentViewDestroyed: " + str);
                MainActivity mainActivity = (MainActivity) activity;
                ArrayList<Fragment> arrayList = mainActivity.hiddenFragments;
                ArrayList<Fragment> arrayList2 = mainActivity.backgroundFragments;
                ArrayList<Fragment> arrayList3 = mainActivity.foregroundFragments;
                // Removal checks foreground first, then background, and falls back to hidden
                // without checking. A fragment in none of the lists therefore leaves all three
                // unchanged. ArrayList.remove drops only the first match, so a fragment added
                // twice stays listed once.
                if (arrayList3.contains(f)) {
                    arrayList3.remove(f);
                } else if (arrayList2.contains(f)) {
                    arrayList2.remove(f);
                } else {
                    arrayList.remove(f);
                }
                // Foreground wins over background, and background over hidden; kotlin.collections.CollectionsKt.Q is taken
                // from the first non-empty list as the new top.
                if (!arrayList3.isEmpty()) {
                    topFragment = (Fragment) kotlin.collections.CollectionsKt.last(arrayList3);
                } else if (!arrayList2.isEmpty()) {
                    topFragment = (Fragment) kotlin.collections.CollectionsKt.last(arrayList2);
                } else if (!arrayList.isEmpty()) {
                    topFragment = (Fragment) kotlin.collections.CollectionsKt.last(arrayList);
                } else {
                    topFragment = null;
                }
                // If the top fragment is not a SystemUiFragment, or every list is empty, the
                // window keeps its last styling. Example: foreground [A, B] with B destroyed
                // leaves [A], so A reapplies its system UI. Foreground [B] and background [C] with
                // B destroyed makes C the top.
                SystemUiFragment systemUiFragment2 = topFragment instanceof SystemUiFragment ? (SystemUiFragment) topFragment : null;
                if (systemUiFragment2 != null) {
                    systemUiFragment2.applySystemUi();
                    return;
                }
                return;
            default:
                // Same bookkeeping as the MainActivity branch, reaching the lists through the
                // ShareActivity fields and without logging.
                ShareActivity shareActivity = (ShareActivity) activity;
                if (shareActivity.foregroundFragments.contains(f)) {
                    shareActivity.foregroundFragments.remove(f);
                } else if (shareActivity.backgroundFragments.contains(f)) {
                    shareActivity.backgroundFragments.remove(f);
                } else {
                    shareActivity.hiddenFragments.remove(f);
                }
                if (!shareActivity.foregroundFragments.isEmpty()) {
                    topFragment = (Fragment) kotlin.collections.CollectionsKt.last(shareActivity.foregroundFragments);
                } else if (!shareActivity.backgroundFragments.isEmpty()) {
                    topFragment = (Fragment) kotlin.collections.CollectionsKt.last(shareActivity.backgroundFragments);
                } else if (!shareActivity.hiddenFragments.isEmpty()) {
                    topFragment = (Fragment) kotlin.collections.CollectionsKt.last(shareActivity.hiddenFragments);
                } else {
                    topFragment = null;
                }
                SystemUiFragment systemUiFragment3 = topFragment instanceof SystemUiFragment ? (SystemUiFragment) topFragment : null;
                if (systemUiFragment3 != null) {
                    systemUiFragment3.applySystemUi();
                    return;
                }
                return;
        }
    }
}
