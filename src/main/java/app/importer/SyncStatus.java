package app.importer;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.TransitionFragment;
import app.ui3.Localizer;

/**
 * The import's question, asked (with a passcode set) before the album picker opens: delete the
 * originals once they are in the vault? Its buttons dismiss it with the answer (ToggleAction 0:
 * TRUE, 1: FALSE), which ImportFragment.onFragmentResult keeps as the delete choice. This is the
 * calculator look's screen; MoveSkipAction is the other icons'.
 */
public class SyncStatus extends TransitionFragment {
    /** The Kotlin companion's touch (ToggleAction reads it). */
    public static final int DEFAULT_STATE = 0;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView question = new TextView(context);
        question.setText(Localizer.localize("Delete the originals after import?"));
        root.addView(question);
        root.addView(choiceButton(context, "Delete", 0));
        root.addView(choiceButton(context, "Keep", 1));
        return root;
    }

    private Button choiceButton(Context context, String title, int choice) {
        Button button = new Button(context);
        button.setText(Localizer.localize(title));
        button.setOnClickListener(v -> new ToggleAction(this, choice).invoke());
        return button;
    }
}
