/*
 * Holds an alert's input setup in three public mutable fields that either constructor fills and
 * callers may replace later.
 */
package inputs;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * An alert's text input: the fields to show (TextFieldSpec items), the callback told each text
 * change, and the one run when the keyboard's done key is pressed.
 */
public final class TextInputState {
    public List items;
    public Function1 onTextChanged;
    public Function0 onDone;

    public TextInputState(List items, Function1 onTextChanged, Function0 onDone) {
        this.items = items;
        this.onTextChanged = onTextChanged;
        this.onDone = onDone;
    }

    /** With the defaults left out by mask (1 items, 2 onTextChanged, 4 onDone): an empty list and no callbacks. */
    public TextInputState(int mask, boolean unused) {
        // Each call builds a new empty ArrayList, so default states never share a list; both
        // callbacks stay null and need a null check before use.
        this(new ArrayList(), null, null);
    }
}
