/*
 * Ties a listener's lifetime to a view's attachment. For most kinds, attaching registers the
 * target, or a listener the target holds, as a global layout listener, and detaching removes that
 * same object. The kind selects both the branch and the type target is cast to, so a mismatched
 * pair throws ClassCastException on the first callback. Kinds 5, 7, 19 and 27 do other work
 * instead. Kinds with no branch, such as 2, 8, 9 and 15, fall to the default, which treats target
 * as a DeferredLayoutListener.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.UICollectionView;

import app.album.DeferredLayoutListener;
import cn.evnemex.pv.ads.admob.AdLayoutListener;
import app.editor2.AlbumFragment;
import editor.AlbumLayoutListener;
import app.model2.LayoutWatcher;
import app.garvito.ScrollListener;
import pinch.PinchGridView;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import app.editor2.LayoutListener;
import app.ui2.ViewHolderRecord;
import app.vault.ui.SearchLockHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each kind's detach branch removes the object it reads for that kind, so it must be the same
 * object the attach branch added, or the listener stays registered after the view leaves the
 * window.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    // Selects which kind of target this listener serves and how it is attached.
    public final int kind;
    /**
     * Cast differently per kind. The plain registration kinds expect one of the layout or scroll
     * listener types. Kinds 1, 5, 7, 18 and 19 expect the object whose member they read or change.
     * Kind 27 may instead hold a Function0 to run.
     */
    public final Object target;

    public ViewAttachListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onAttachedNoOp(View view) {
    }

    private final void onDetachedNoOp(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        ViewHolderRecord viewHolderRecord;
        UICollectionView uICollectionView;
        // The attach and detach switches cover the same set of kinds, so every registration made
        // here has a matching branch on detach.
        switch (this.kind) {
            case 0:
                // The parameter check throws on a null view before any kind-specific work, and
                // every branch repeats it.
                Intrinsics.checkNotNullParameter(view, "v");
                // Kind 0's detach branch removes this same binder, so the binder hears layout
                // passes only while the view is attached.
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                TransitionFragment transitionFragment = (TransitionFragment) this.target;
                // The listener is read from the fragment's attachListener field here and read
                // again on detach. The field must keep the same object in between, or the removal
                // will not match this registration.
                viewTreeObserver.addOnGlobalLayoutListener(transitionFragment.attachListener);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(view, "v");
                // Kinds 3, 6, 10, 11, 14, 16, 20, 24 and 26 all follow the kind 0 pattern: they
                // register a ColorPickerBinder target and remove it on detach.
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(view, "v");
                // The ad listener added here is removed by kind 4's detach branch.
                view.getViewTreeObserver().addOnGlobalLayoutListener((AdLayoutListener) this.target);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(view, "v");
                // Kind 5 registers nothing on attach; its only work happens on detach, where it
                // cancels the AssetCell's job.
                return;
            case 6:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(view, "v");
                // Kind 7 also does nothing on attach. This class never sets the AlbumFragment's
                // layoutListener; it only removes and clears it on detach.
                return;
            case 10:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 11:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 12:
                Intrinsics.checkNotNullParameter(view, "v");
                // Kinds 12 and 13 both register a LayoutListener target and remove it on detach.
                view.getViewTreeObserver().addOnGlobalLayoutListener((LayoutListener) this.target);
                return;
            case 13:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((LayoutListener) this.target);
                return;
            case 14:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 16:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 17:
                Intrinsics.checkNotNullParameter(view, "v");
                // Kinds 17 and 22 share the same LayoutWatcher registration and removal.
                view.getViewTreeObserver().addOnGlobalLayoutListener((LayoutWatcher) this.target);
                return;
            case 18:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver2 = view.getViewTreeObserver();
                PinchGridView pinchGridView = (PinchGridView) this.target;
                // getResetInset is called again on detach, and it must return the same object both
                // times for the removal to find this listener.
                viewTreeObserver2.addOnGlobalLayoutListener(pinchGridView.getResetInset());
                return;
            case 19:
                Intrinsics.checkNotNullParameter(view, "v");
                uICollectionView = (UICollectionView) this.target;
                // findToolbarFragmentView may return null when the view has no record. The collection view
                // is still told about it, through a weak reference to null, and updateContentInset still runs.
                viewHolderRecord = UICollectionView.findToolbarFragmentView(view);
                if (viewHolderRecord != null) {
                    ArrayList arrayList = viewHolderRecord.collectionViews;
                    // Drop references whose collection view has been collected, then register this one.
                    int i7 = 0;
                    while (i7 < arrayList.size()) {
                        if (((WeakReference) arrayList.get(i7)).get() == null) {
                            Intrinsics.checkNotNull(arrayList.remove(i7));
                            // No increment follows a removal, because the next element has shifted
                            // into index i7. For example, with a live A, a cleared reference and a
                            // live B, index 1 is removed, B moves to index 1, and B is checked on
                            // the next pass.
                            continue;
                        }
                        i7++;
                    }
                    // The same collection view is appended again on each attach, because pruning
                    // only drops references that have been cleared.
                    arrayList.add(new WeakReference(uICollectionView));
                }
                uICollectionView.setPureCodeToolbarFragmentView(new WeakReference<>(viewHolderRecord));
                uICollectionView.updateContentInset();
                return;
            case 20:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 21:
                Intrinsics.checkNotNullParameter(view, "v");
                // Kinds 21, 23 and the default share this DeferredLayoutListener registration and
                // removal.
                view.getViewTreeObserver().addOnGlobalLayoutListener((DeferredLayoutListener) this.target);
                return;
            case 22:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((LayoutWatcher) this.target);
                return;
            case 23:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((DeferredLayoutListener) this.target);
                return;
            case 24:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 25:
                Intrinsics.checkNotNullParameter(view, "v");
                // This ScrollListener is registered only while the view is attached; kind 25's
                // detach branch removes it.
                view.getViewTreeObserver().addOnGlobalLayoutListener((ScrollListener) this.target);
                return;
            case 26:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 27:
                Intrinsics.checkNotNullParameter(view, "v");
                // AssetCell passes a block to run on attach (it looks up its lifecycle owner).
                if (this.target instanceof kotlin.jvm.functions.Function0) {
                    ((kotlin.jvm.functions.Function0) this.target).invoke();
                    return;
                }
                // Any target other than a Function0 must be a ColorPickerBinder, and kind 27's
                // detach branch removes it only after checking its type.
                view.getViewTreeObserver().addOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                // Reached by kinds 2, 8, 9 and 15 and by any value outside 0 to 27, so target must
                // be a DeferredLayoutListener for all of them.
                view.getViewTreeObserver().addOnGlobalLayoutListener((DeferredLayoutListener) this.target);
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Job disposable;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                // The guarded branches skip removal when no observer is returned.
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver2 = view.getViewTreeObserver();
                if (viewTreeObserver2 != null) {
                    // This reads attachListener again, so the attach branch's requirement applies:
                    // the field must still hold the object registered there.
                    viewTreeObserver2.removeOnGlobalLayoutListener(((TransitionFragment) this.target).attachListener);
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver4 = view.getViewTreeObserver();
                if (viewTreeObserver4 != null) {
                    viewTreeObserver4.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver5 = view.getViewTreeObserver();
                if (viewTreeObserver5 != null) {
                    viewTreeObserver5.removeOnGlobalLayoutListener((AdLayoutListener) this.target);
                    return;
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(view, "v");
                // The job held in listener is cancelled and the field is cleared, so a second
                // detach finds null and does nothing.
                app.grid.AssetCell assetCell = (app.grid.AssetCell) this.target;
                disposable = assetCell.listener;
                if (disposable != null) {
                    disposable.cancel(null);
                }
                assetCell.listener = null;
                return;
            case 6:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver6 = view.getViewTreeObserver();
                if (viewTreeObserver6 != null) {
                    viewTreeObserver6.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 7:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver7 = view.getViewTreeObserver();
                AlbumFragment albumFragment = (AlbumFragment) this.target;
                AlbumLayoutListener layoutListener = albumFragment.layoutListener;
                // When the field holds a listener, it is cleared even if no observer is returned,
                // so no later detach tries to remove it again. If the field is already null,
                // nothing happens.
                if (layoutListener != null) {
                    if (viewTreeObserver7 != null) {
                        viewTreeObserver7.removeOnGlobalLayoutListener(layoutListener);
                    }
                    albumFragment.layoutListener = null;
                    return;
                }
                return;
            case 10:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver10 = view.getViewTreeObserver();
                if (viewTreeObserver10 != null) {
                    viewTreeObserver10.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 11:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver11 = view.getViewTreeObserver();
                if (viewTreeObserver11 != null) {
                    viewTreeObserver11.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 12:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver12 = view.getViewTreeObserver();
                if (viewTreeObserver12 != null) {
                    viewTreeObserver12.removeOnGlobalLayoutListener((LayoutListener) this.target);
                    return;
                }
                return;
            case 13:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver13 = view.getViewTreeObserver();
                if (viewTreeObserver13 != null) {
                    viewTreeObserver13.removeOnGlobalLayoutListener((LayoutListener) this.target);
                    return;
                }
                return;
            case 14:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver14 = view.getViewTreeObserver();
                if (viewTreeObserver14 != null) {
                    viewTreeObserver14.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 16:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver16 = view.getViewTreeObserver();
                if (viewTreeObserver16 != null) {
                    viewTreeObserver16.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 17:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver17 = view.getViewTreeObserver();
                if (viewTreeObserver17 != null) {
                    viewTreeObserver17.removeOnGlobalLayoutListener((LayoutWatcher) this.target);
                    return;
                }
                return;
            case 18:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver18 = view.getViewTreeObserver();
                if (viewTreeObserver18 != null) {
                    viewTreeObserver18.removeOnGlobalLayoutListener(((PinchGridView) this.target).getResetInset());
                    return;
                }
                return;
            case 19:
                // Detach only drops the collection view's record link. Its weak entry stays in the
                // record's list until the collection view is garbage-collected and a later attach
                // prunes it.
                Intrinsics.checkNotNullParameter(view, "v");
                ((UICollectionView) this.target).setPureCodeToolbarFragmentView(null);
                return;
            case 20:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver19 = view.getViewTreeObserver();
                if (viewTreeObserver19 != null) {
                    viewTreeObserver19.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 21:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver20 = view.getViewTreeObserver();
                if (viewTreeObserver20 != null) {
                    viewTreeObserver20.removeOnGlobalLayoutListener((DeferredLayoutListener) this.target);
                    return;
                }
                return;
            case 22:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver21 = view.getViewTreeObserver();
                if (viewTreeObserver21 != null) {
                    viewTreeObserver21.removeOnGlobalLayoutListener((LayoutWatcher) this.target);
                    return;
                }
                return;
            case 23:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver22 = view.getViewTreeObserver();
                if (viewTreeObserver22 != null) {
                    viewTreeObserver22.removeOnGlobalLayoutListener((DeferredLayoutListener) this.target);
                    return;
                }
                return;
            case 24:
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                return;
            case 25:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver23 = view.getViewTreeObserver();
                if (viewTreeObserver23 != null) {
                    viewTreeObserver23.removeOnGlobalLayoutListener((ScrollListener) this.target);
                    return;
                }
                return;
            case 26:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver24 = view.getViewTreeObserver();
                if (viewTreeObserver24 != null) {
                    viewTreeObserver24.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            case 27:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver25 = view.getViewTreeObserver();
                // A Function0 target was run rather than registered on attach, so the type check
                // skips removal for it.
                if (viewTreeObserver25 != null && this.target instanceof ColorPickerBinder) {
                    viewTreeObserver25.removeOnGlobalLayoutListener((ColorPickerBinder) this.target);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver26 = view.getViewTreeObserver();
                if (viewTreeObserver26 != null) {
                    // The default removal mirrors the default attach and again expects a
                    // DeferredLayoutListener target.
                    viewTreeObserver26.removeOnGlobalLayoutListener((DeferredLayoutListener) this.target);
                    return;
                }
                return;
        }
    }
}
