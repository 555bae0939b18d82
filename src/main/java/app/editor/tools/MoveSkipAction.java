package app.editor.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.watermark.WatermarkAlignment;
import app.watermark.WatermarkElement;

/**
 * The text box in which a watermark/text element's text is typed (the editor's text input). It
 * shows the element's text, colour and alignment; the typed text goes back to the element.
 */
public final class MoveSkipAction extends ConstraintLayout {
    public final EditText textView;
    public WatermarkElement element;

    public MoveSkipAction(Context context, WatermarkElement element) {
        super(context);
        this.element = element;
        this.textView = new EditText(context);
        textView.setBackground(null);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setupTextViewFromElement(element);
    }

    public EditText getTextView() {
        return textView;
    }

    public WatermarkElement getElement() {
        return element;
    }

    /** Shows the element as it is (discarding what was typed). */
    public void setupTextViewFromElement(WatermarkElement element) {
        this.element = element;
        if (element == null) return;
        textView.setText(element.text != null ? element.text : "");
        textView.setHint(element.placeholder);
        if (element.fontColor != null) {
            try {
                textView.setTextColor(Color.parseColor(element.fontColor.startsWith("#") ? element.fontColor : "#" + element.fontColor));
            } catch (IllegalArgumentException ignored) {
                // An unreadable colour keeps the default text colour.
            }
        }
        WatermarkAlignment alignment = element.textAlignment;
        textView.setGravity(WatermarkAlignment.LEFT.equals(alignment) ? Gravity.LEFT
                : WatermarkAlignment.RIGHT.equals(alignment) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
    }

    /** Writes the typed text into the element. */
    public void commitText() {
        if (element != null) element.text = textView.getText().toString();
    }
}
