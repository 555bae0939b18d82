// AttachStateListener's kind 0 (a grid cell's detach: its job, its cloud-progress observer and its cover observer):
// nothing in the program creates it (the one creator, PHPickerMomentsViewController, passes kind 1; the grid's AssetCell
// uses its own attach listener). Its switch case stands here unchanged from AttachStateListener.java. This file stays out
// of the build.

            case 0:
                /**
                 * The Kotlin check throws on a null view before any cleanup runs.
                 */
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                AssetCell assetCell = this.controller;
                /**
                 * The cell's listener field holds a Job, cancelled with no cause.
                 */
                kotlinx.coroutines.Job job = assetCell.listener;
                if (job != null) {
                    // The job is cancelled before the field is cleared so no running work outlives
                    // the view; clearing it regardless keeps a re-attach from seeing a stale job.
                    job.cancel(null);
                }
                assetCell.listener = null;
                LiveDataObserver liveDataObserver = assetCell.imageLoader;
                if (liveDataObserver != null) {
                    // The observer is removed from CloudSyncManager's progress data, so the
                    // detached cell stops receiving progress updates.
                    CloudSyncManager.instance.getState().getProgress().removeObserver(liveDataObserver);
                    // Fields are nulled after unregistering so a second detach does not unregister
                    // again.
                    assetCell.imageLoader = null;
                }
                androidx.lifecycle.Observer observer = assetCell.lifecycleOwner;
                if (observer != null) {
                    // The cell's lifecycleOwner field holds an Observer, removed from EventBus
                    // under ThumbPickerFragment.TAG.
                    EventBus.instance.removeObserver(ThumbPickerFragment.TAG, observer);
                    assetCell.lifecycleOwner = null;
                }
                break;
