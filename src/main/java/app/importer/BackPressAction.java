/*
 * Runs one of two actions once an import step finishes. Action 0 starts an ImagePreviewJob for the
 * fragment in a new SelectionScope. Every other action value sends a back press to the fragment's
 * activity. ImageListLayoutTask creates action 0 after laying out the previews and action 3 after
 * an empty or unreadable selection.
 */
package app.importer;

import androidx.activity.ComponentActivity;

import app.ui3.SelectionScope;

/**
 * The action code picks the branch in invoke, and the fragment is what each branch acts on.
 */
public final class BackPressAction implements kotlin.jvm.functions.Function0 {
    public final int action;
    public final ImportFragment fragment;

    public BackPressAction(ImportFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ImportFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // Launched in a fresh SelectionScope, so the preview job is not tied to the scope
                // that ran the layout task.
                SelectionScope.launchInScope(new SelectionScope(), new ImagePreviewJob(fragment, null, 1));
                return unit;
            case 1: {
                ComponentActivity activity = fragment.getActivity();
                // getActivity is null once the fragment is detached, in which case the back press
                // is skipped.
                if (activity != null) {
                    activity.onBackPressed();
                }

                return unit;
            }
            case 2: {
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                return unit;
            }
            // Reached by action 3, which ImageListLayoutTask schedules 1500 ms after showing the
            // unsupported-format message.
            default: {
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                return unit;
            }
        }
    }

    /** The thumbnail step's end (TaskContinuation case 29). */
    public final void complete() {
        invoke();
    }
}
