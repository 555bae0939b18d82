/*
 * Tears down a TempAssetFetchedResults once the observed lifecycle owner is destroyed; the other
 * five callbacks do nothing. The destroyed flag is read without the lock as a fast path and
 * checked again under the results object's monitor. Repeated or concurrent destroy callbacks
 * therefore run the TempAssetWriteTask at most once, through runBlockingOnMain with the
 * synchronous dispatcher.
 */
package cn.evnemex.pv.database;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.vault2.TempAssetFetchedResults;
import app.vault2.TempAssetWriteTask;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;

public final class TempAssetIdsFetchedResultsController$1 implements DefaultLifecycleObserver {
    public final TempAssetFetchedResults this_$inlined;

    public TempAssetIdsFetchedResultsController$1(TempAssetFetchedResults controller) {
        this.this_$inlined = controller;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        TempAssetFetchedResults tempAssetFetchedResults = this.this_$inlined;
        if (tempAssetFetchedResults.destroyed) {
            return;
        }
        synchronized (tempAssetFetchedResults) {
            if (!tempAssetFetchedResults.destroyed) {
                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new TempAssetWriteTask(tempAssetFetchedResults, 0));
                // Set only after the task returns, so a task that throws leaves the flag false.
                tempAssetFetchedResults.destroyed = true;
            }
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
