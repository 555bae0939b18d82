/*
 * Groups the text editing controls: a font picker, a color picker, an alignment bar, a tab bar,
 * and OK and Cancel buttons in their own containers, plus the chosen font name and text color. The
 * constructor only calls super, so each part is attached later through its setter. The getters for
 * the align bar, color picker, font picker and tab bar throw UninitializedPropertyAccessException
 * until then, while the button, container, font name and color getters return null.
 * PanelSizeAction and PanelLayoutAction constrain views against these parts. PanelClickListener
 * reaches the weakly held delegate and casts it to AlbumFragment. The panel implements AdListener
 * and ContentView, the delegate types used by ColorPickerView and FontPickerView.
 */
package app.editor.tools;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import bars.EditorDelegate;
import app.editor.undo.TabBarView;

import cn.evnemex.pv.utilities.UIButton;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.UiColor;

import java.lang.ref.WeakReference;

public final class TextEditPanel extends ConstraintLayout implements AdListener, ContentView, EditorDelegate, AdConfig, app.editor.undo.TagAlbum {
    public static final float DEFAULT_HEIGHT = 90.0f;
    public FontPickerView fontPickerView;
    public ColorPickerView colorPickerView;
    public TextAlignmentView alignBar;
    public TabBarView tabBar;
    /**
     * Held weakly. getDelegate returns null when nothing was set or the referent was collected,
     * and PanelClickListener then does nothing.
     */
    public WeakReference delegateRef;
    public UIButton okButton;
    public UIButton cancelButton;
    public ConstraintLayout okButtonContainer;
    public ConstraintLayout cancelButtonContainer;
    public String fontName;
    public UiColor textColor;

    public TextEditPanel(Context context) {
        super(context);
    }

    /**
     * PanelSizeAction kind 1 calls this while its block runs, so setAlignBar must be called before
     * that block is applied.
     */
    public final TextAlignmentView getAlignBar() {
        TextAlignmentView textAlignmentView = this.alignBar;
        if (textAlignmentView != null) {
            return textAlignmentView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alignBar");
        throw null;
    }

    /**
     * The button and container getters have no check, unlike the getters above, so they may return
     * null.
     */
    public final UIButton getButtonCancel() {
        return this.cancelButton;
    }

    public final ConstraintLayout getButtonCancelContainer() {
        return this.cancelButtonContainer;
    }

    public final UIButton getButtonOkay() {
        return this.okButton;
    }

    public final ConstraintLayout getButtonOkayContainer() {
        return this.okButtonContainer;
    }

    public final ColorPickerView getColorPickerView() {
        ColorPickerView colorPickerView = this.colorPickerView;
        if (colorPickerView != null) {
            return colorPickerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("colorPickerView");
        throw null;
    }

    public final ConstraintFlags getDelegate() {
        WeakReference weakReference = this.delegateRef;
        if (weakReference == null) {
            return null;
        }
        return (ConstraintFlags) weakReference.get();
    }

    public final String getFontName() {
        return this.fontName;
    }

    public final FontPickerView getFontPickerView() {
        FontPickerView fontPickerView = this.fontPickerView;
        if (fontPickerView != null) {
            return fontPickerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fontPickerView");
        throw null;
    }

    /**
     * PanelLayoutAction reads the tab bar of both its panels through this getter, so each needs
     * setTabBar before the blocks run.
     */
    public final TabBarView getTabBar() {
        TabBarView tabBarView = this.tabBar;
        if (tabBarView != null) {
            return tabBarView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tabBar");
        throw null;
    }

    public final UiColor getTextColor() {
        return this.textColor;
    }

    public final WeakReference<ConstraintFlags> get_delegate() {
        return this.delegateRef;
    }

    public final void setAlignBar(TextAlignmentView param) {
        Intrinsics.checkNotNullParameter(param, "<set-?>");
        this.alignBar = param;
    }

    public final void setButtonCancel(UIButton param) {
        Intrinsics.checkNotNullParameter(param, "<set-?>");
        this.cancelButton = param;
    }

    public final void setButtonCancelContainer(ConstraintLayout param) {
        Intrinsics.checkNotNullParameter(param, "<set-?>");
        this.cancelButtonContainer = param;
    }

    public final void setButtonOkay(UIButton param) {
        Intrinsics.checkNotNullParameter(param, "<set-?>");
        this.okButton = param;
    }

    public final void setButtonOkayContainer(ConstraintLayout param) {
        Intrinsics.checkNotNullParameter(param, "<set-?>");
        this.okButtonContainer = param;
    }

    public final void setColorPickerView(ColorPickerView param1) {
        Intrinsics.checkNotNullParameter(param1, "<set-?>");
        this.colorPickerView = param1;
    }

    /**
     * Null clears the delegate instead of wrapping null.
     */
    public final void setDelegate(ConstraintFlags param1) {
        this.delegateRef = param1 != null ? new WeakReference(param1) : null;
    }

    public final void setFontName(String param1) {
        Intrinsics.checkNotNullParameter(param1, "<set-?>");
        this.fontName = param1;
    }

    public final void setFontPickerView(FontPickerView param1) {
        Intrinsics.checkNotNullParameter(param1, "<set-?>");
        this.fontPickerView = param1;
    }

    public final void setTabBar(TabBarView param1) {
        Intrinsics.checkNotNullParameter(param1, "<set-?>");
        this.tabBar = param1;
    }

    public final void setTextColor(UiColor param1) {
        Intrinsics.checkNotNullParameter(param1, "<set-?>");
        this.textColor = param1;
    }

    /**
     * Stores the given reference itself; a null here also clears the delegate.
     */
    public final void set_delegate(WeakReference<ConstraintFlags> param1) {
        this.delegateRef = param1;
    }
}
