package app.progress;

import weakset.WeakHashSet;

/**
 * The near-drop transfers that report progress to a screen, held weakly; when the screen goes
 * away each one is reset (UiSuspendLambda case 26).
 */
public final class ProgressReporter {
    public final WeakHashSet reporters = new WeakHashSet();
}
