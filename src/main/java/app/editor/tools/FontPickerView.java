/*
 * Holds the state of a font picker: the PickerView it wraps, the list of FontInfo entries, the
 * selected font name and a weakly held ContentView delegate. Its constructor only calls super, so
 * every part is filled in later through setters. getPickerView throws until setPickerView has run.
 */
package app.editor.tools;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import app.ui2.Callback;
import app.ui2.PickerDataSource;
import app.ui2.PickerView;

import java.lang.ref.WeakReference;
import java.util.List;

public final class FontPickerView extends ConstraintLayout implements PickerDataSource, Callback {
    public PickerView pickerView;
    public List fonts;
    /**
     * Weak so the picker does not keep its delegate reachable. TextEditPanel implements
     * ContentView, so it can be set here.
     */
    public WeakReference delegateRef;
    public String selectedFontName;

    public FontPickerView(Context context) {
        super(context);
    }

    /**
     * Returns null until setCurrentFontName is called, since the constructor leaves the field
     * unset.
     */
    public final String getCurrentFontName() {
        return this.selectedFontName;
    }

    public final ContentView getDelegate() {
        WeakReference weakReference = this.delegateRef;
        if (weakReference == null) {
            return null;
        }
        return (ContentView) weakReference.get();
    }

    /**
     * Has no initialization check, unlike getPickerView, so it returns null until setFontInfoArray
     * runs.
     */
    public final List<FontInfo> getFontInfoArray() {
        return this.fonts;
    }

    public final PickerView getPickerView() {
        PickerView pickerView = this.pickerView;
        if (pickerView != null) {
            return pickerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pickerView");
        throw null;
    }

    public final WeakReference<ContentView> get_delegate() {
        return this.delegateRef;
    }

    public final void setCurrentFontName(String param1) {
        Intrinsics.checkNotNullParameter(param1, "<set-?>");
        this.selectedFontName = param1;
    }

    /**
     * Null clears the delegate instead of wrapping null.
     */
    public final void setDelegate(ContentView param1) {
        this.delegateRef = param1 != null ? new WeakReference(param1) : null;
    }

    public final void setFontInfoArray(List<FontInfo> param1) {
        Intrinsics.checkNotNullParameter(param1, "<set-?>");
        this.fonts = param1;
    }

    public final void setPickerView(PickerView param1) {
        Intrinsics.checkNotNullParameter(param1, "<set-?>");
        this.pickerView = param1;
    }

    public final void set_delegate(WeakReference<ContentView> param1) {
        this.delegateRef = param1;
    }
}
