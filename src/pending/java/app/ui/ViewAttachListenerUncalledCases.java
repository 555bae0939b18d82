// ViewAttachListener's kinds that nothing in the program creates (8, 9): no caller passes these ints
// (Java `new ViewAttachListener(..)`, Kotlin `ViewAttachListener(..)`, nor through common.AttachStateHandler,
// repointed to it). Their switch cases (attach, then detach) and the two imports only they use are moved
// here unchanged from ViewAttachListener.java. This file stays out of the build (see the README).

import popup.ViewTreeLayoutTracker;
import popup.ViewTreeLayoutTrackerAlt;

// onViewAttachedToWindow
            // Kinds 8 and 9 do nothing on attach and skip the null check, because their trackers
            // register their own listeners.
            case 8:
            case 9:
                return;

// onViewDetachedFromWindow
            case 8:
                ViewTreeLayoutTracker viewTreeLayoutTracker = (ViewTreeLayoutTracker) this.target;
                // An observer captured earlier may be dead after the tree changes, and calling
                // remove on a dead observer throws IllegalStateException. In that case the view's
                // current observer is fetched before removing.
                ViewTreeObserver viewTreeObserver8 = viewTreeLayoutTracker.treeObserver;
                if (viewTreeObserver8 != null) {
                    if (!viewTreeObserver8.isAlive()) {
                        viewTreeLayoutTracker.treeObserver = view.getViewTreeObserver();
                    }
                    // This uses the deprecated removeGlobalOnLayoutListener name, which behaves
                    // the same as removeOnGlobalLayoutListener.
                    viewTreeLayoutTracker.treeObserver.removeGlobalOnLayoutListener(viewTreeLayoutTracker.globalLayoutListener);
                }
                // Detaching unregisters this listener from the view, so these kinds clean up once
                // and get no further attach callbacks.
                view.removeOnAttachStateChangeListener(this);
                return;
            /**
             * Kind 9 takes the same steps as kind 8 on ViewTreeLayoutTrackerAlt's fields: replace
             * a dead observer, remove the layout listener, then unregister this listener.
             */
            case 9:
                ViewTreeLayoutTrackerAlt viewTreeLayoutTrackerAlt = (ViewTreeLayoutTrackerAlt) this.target;
                ViewTreeObserver viewTreeObserver9 = viewTreeLayoutTrackerAlt.treeObserver;
                if (viewTreeObserver9 != null) {
                    if (!viewTreeObserver9.isAlive()) {
                        viewTreeLayoutTrackerAlt.treeObserver = view.getViewTreeObserver();
                    }
                    viewTreeLayoutTrackerAlt.treeObserver.removeGlobalOnLayoutListener(viewTreeLayoutTrackerAlt.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;

// Kind 15 (ToolbarFragment's layout listener on attach/detach): nothing creates it; ToolbarFragment
// adds its ColorPickerBinder(13) to the view tree observer itself. Moved unchanged, with its import.
import app.ui2.ToolbarFragment;

// onViewAttachedToWindow
            case 15:
                /**
                 * The Kotlin check throws before the observer is touched if the view is null.
                 */
                Intrinsics.checkNotNullParameter(view, "v");
                /**
                 * The observer is fetched from the view at attach time, so the listener goes on
                 * the observer the view holds once attached.
                 */
                view.getViewTreeObserver().addOnGlobalLayoutListener(((ToolbarFragment) this.target).layoutListener);
                return;

// onViewDetachedFromWindow
            case 15:
                Intrinsics.checkNotNullParameter(view, "v");
                /**
                 * Unlike kinds 8 and 9, no observer is kept in a field, so there is no isAlive
                 * check; the view's current observer is read fresh.
                 */
                ViewTreeObserver viewTreeObserver15 = view.getViewTreeObserver();
                if (viewTreeObserver15 != null) {
                    // This listener stays registered on the view, so the layout listener is added
                    // and removed again on every attach and detach.
                    viewTreeObserver15.removeOnGlobalLayoutListener(((ToolbarFragment) this.target).layoutListener);
                    return;
                }
                return;

// onViewAttachedToWindow, kind 2 (an ImageLayoutListener target; nothing creates ViewAttachListener(2, ..))
            case 2:
                /**
                 * The target itself is the global layout listener, so it must be an
                 * ImageLayoutListener or the cast throws.
                 */
                Intrinsics.checkNotNullParameter(view, "v");
                view.getViewTreeObserver().addOnGlobalLayoutListener((ImageLayoutListener) this.target);
                return;
// onViewDetachedFromWindow, kind 2
            case 2:
                Intrinsics.checkNotNullParameter(view, "v");
                ViewTreeObserver viewTreeObserver3 = view.getViewTreeObserver();
                if (viewTreeObserver3 != null) {
                    // The same target instance added on attach is removed here.
                    viewTreeObserver3.removeOnGlobalLayoutListener((ImageLayoutListener) this.target);
                    return;
                }
                return;
