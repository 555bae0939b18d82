/*
 * Focus listener with two behaviours chosen by kind. Kind 0 only passes a message with the new
 * focus flag to t_2.z and never reads the target. Any other kind treats the target as a
 * TextElementView. When that view gains focus, the listener goes from the element's delegate to
 * the WatermarkEditorView and then to its AlbumFragment, builds a text edit panel seeded from the
 * label's color, font and gravity, shows it, and clears a placeholder. When the view loses focus,
 * the listener puts the placeholder back. The panel is built only when both delegates are present,
 * while the placeholder handling runs either way.
 */
package alert2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;

import app.editor.tools.ColorPickerView;
import app.editor.tools.FontInfo;
import app.editor.tools.FontPickerAction;
import app.editor.tools.FontPickerView;
import app.editor.tools.PanelClickListener;
import app.editor.tools.PanelLayoutAction;
import app.editor.tools.PanelSizeAction;
import app.editor.tools.TextAlignmentView;
import app.editor.tools.TextEditPanel;
import app.editor.tools.TextElementView;
import app.editor.tools.WatermarkEditorCallback;
import app.editor.tools.WatermarkEditorView;
import app.editor.tools.WatermarkElementDelegate;
import app.editor.undo.TabBarItem;
import app.editor.undo.TabBarView;
import app.editor2.AlbumFragment;
import app.editor2.EditActionHandler;
import app.editor2.LayoutOnceListener;
import app.editor2.ViewUtils;
import app.cloud.drive.MultiActionLambda;
import app.albumlist.AnimationSpecLambda;
import app.theme.AutoFitTextView;
import app.theme.ThemeDefaults;
import app.ui.ActionCallback;
import app.ui2.PickerDataSource;
import app.ui2.PickerState;
import app.ui2.PickerView;
import app.ui2.ScrollAwareCollectionView;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.Weight;

import renralix.EditorClickListener;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.t_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class WatermarkFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * Holds whatever the chosen kind needs; the default branch casts it to TextElementView, so any
     * other type throws ClassCastException on the first focus change.
     */
    public final Object target;

    public WatermarkFocusListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                t_2.z(3, "PVAlertVc", "setOnFocusChangeListener, hasFocus = " + z);
                break;
            default:
                TextElementView textElementView = (TextElementView) obj;
                // Each focus gain builds a fresh panel with new pickers, bars and buttons; nothing
                // from an earlier edit is reused.
                if (z) {
                    AutoFitTextView autoFitTextView = textElementView.textLabel;
                    Intrinsics.checkNotNullParameter(autoFitTextView, "textView");
                    CommonUtilKt.logDebug("PVPhotoEditorWatermarkElementView", "PVPhotoEditorWatermarkElementView textViewDidBeginEditing");
                    WatermarkElementDelegate delegate = textElementView.getDelegate();
                    if (delegate != null) {
                        WatermarkEditorCallback delegate2 = ((WatermarkEditorView) delegate).getDelegate();
                        if (delegate2 != null) {
                            // The delegate chain is cast, not checked: the element's delegate must
                            // be a WatermarkEditorView and its delegate an AlbumFragment. The
                            // fragment records this element as the active one before the panel
                            // opens.
                            AlbumFragment albumFragment = (AlbumFragment) delegate2;
                            albumFragment.activeTextElement = textElementView;
                            TextView textView = textElementView.getTextView();
                            Intrinsics.checkNotNullParameter(textView, "<this>");
                            new UiColor(Integer.valueOf(textView.getTextColors().getDefaultColor()));
                            TextView textView2 = textElementView.getTextView();
                            Intrinsics.checkNotNullParameter(textView2, "<this>");
                            // The panel's starting color is the label's default text color at the
                            // moment focus arrives.
                            UiColor uiColor = new UiColor(Integer.valueOf(textView2.getTextColors().getDefaultColor()));
                            String fontName;
                            // A null font name is replaced by an empty string, so the panel and
                            // the picker always receive a non-null name.
                            if (textElementView.getTextView().getFontName() != null) {
                                fontName = textElementView.getTextView().getFontName();
                                Intrinsics.checkNotNull(fontName);
                            } else {
                                fontName = "";
                            }
                            int gravity = textElementView.getTextView().getGravity();
                            // Gravity is compared exactly: 3 gives LIGHT, 17 gives REGULAR, and
                            // any other value, including one combined with vertical flags, gives
                            // BOLD. The result is passed on as the alignment for
                            // TextAlignmentView.
                            Weight weight = gravity != 3 ? gravity != 17 ? Weight.BOLD : Weight.REGULAR : Weight.LIGHT;
                            Context requireContext = albumFragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                            Intrinsics.checkNotNullParameter(weight, "alignment");
                            // The panel's fields get defaults before prepareForLayout; the color
                            // and font name taken from the label replace them right after that
                            // call.
                            TextEditPanel textEditPanel = new TextEditPanel(requireContext);
                            textEditPanel.okButton = new UIButton(requireContext, ThemeMode.custom);
                            textEditPanel.cancelButton = new UIButton(requireContext, ThemeMode.custom);
                            textEditPanel.okButtonContainer = ViewUtils.createLayout(requireContext);
                            textEditPanel.cancelButtonContainer = ViewUtils.createLayout(requireContext);
                            textEditPanel.fontName = "";
                            textEditPanel.textColor = UiColor.defaultColor;
                            ViewExtensions.prepareForLayout(textEditPanel);
                            textEditPanel.textColor = uiColor;
                            textEditPanel.fontName = fontName;
                            // The color picker starts at the same color the panel stores.
                            textEditPanel.setColorPickerView(new ColorPickerView(requireContext, uiColor));
                            // The font picker follows the same pattern: empty defaults, then
                            // prepareForLayout, then the label's font name as the selection.
                            FontPickerView fontPickerView = new FontPickerView(requireContext);
                            fontPickerView.fonts = EmptyList.INSTANCE;
                            fontPickerView.selectedFontName = "";
                            ViewExtensions.prepareForLayout(fontPickerView);
                            fontPickerView.selectedFontName = fontName;
                            // Seventeen fonts are listed in a fixed order. fontName is what the
                            // selection search compares, and displayString is kept separately;
                            // only the fifth entry has a displayString that differs from its
                            // fontName.
                            FontInfo fontInfo = new FontInfo();
                            fontInfo.fontName = "Roboto-Medium";
                            fontInfo.displayString = "Roboto-Medium";
                            FontInfo fontInfo2 = new FontInfo();
                            fontInfo2.fontName = "Roboto-Regular";
                            fontInfo2.displayString = "Roboto-Regular";
                            FontInfo fontInfo3 = new FontInfo();
                            fontInfo3.fontName = "GFSDidot-Regular";
                            fontInfo3.displayString = "GFSDidot-Regular";
                            FontInfo fontInfo4 = new FontInfo();
                            fontInfo4.fontName = "Roboto-Bold";
                            fontInfo4.displayString = "Roboto-Bold";
                            FontInfo fontInfo5 = new FontInfo();
                            fontInfo5.fontName = "ONEDAY";
                            fontInfo5.displayString = "ONE DAY-Regular";
                            FontInfo fontInfo6 = new FontInfo();
                            fontInfo6.fontName = "Lobster-Regular";
                            fontInfo6.displayString = "Lobster-Regular";
                            FontInfo fontInfo7 = new FontInfo();
                            fontInfo7.fontName = "Daniel-Regular";
                            fontInfo7.displayString = "Daniel-Regular";
                            FontInfo fontInfo8 = new FontInfo();
                            fontInfo8.fontName = "Frijole-Regular";
                            fontInfo8.displayString = "Frijole-Regular";
                            FontInfo fontInfo9 = new FontInfo();
                            fontInfo9.fontName = "CaveatBrush-Regular";
                            fontInfo9.displayString = "CaveatBrush-Regular";
                            FontInfo fontInfo10 = new FontInfo();
                            fontInfo10.fontName = "OpenSans-Italic";
                            fontInfo10.displayString = "OpenSans-Italic";
                            FontInfo fontInfo11 = new FontInfo();
                            fontInfo11.fontName = "OpenSansCondensed-Light";
                            fontInfo11.displayString = "OpenSansCondensed-Light";
                            FontInfo fontInfo12 = new FontInfo();
                            fontInfo12.fontName = "CourierPrime-Bold";
                            fontInfo12.displayString = "CourierPrime-Bold";
                            FontInfo fontInfo13 = new FontInfo();
                            fontInfo13.fontName = "BalooTamma2-Medium";
                            fontInfo13.displayString = "BalooTamma2-Medium";
                            FontInfo fontInfo14 = new FontInfo();
                            fontInfo14.fontName = "Merriweather-Bold";
                            fontInfo14.displayString = "Merriweather-Bold";
                            FontInfo fontInfo15 = new FontInfo();
                            fontInfo15.fontName = "PlayfairDisplay-Italic";
                            fontInfo15.displayString = "PlayfairDisplay-Italic";
                            FontInfo fontInfo16 = new FontInfo();
                            fontInfo16.fontName = "OdibeeSans-Regular";
                            fontInfo16.displayString = "OdibeeSans-Regular";
                            FontInfo fontInfo17 = new FontInfo();
                            fontInfo17.fontName = "EuphoriaScript-Regular";
                            fontInfo17.displayString = "EuphoriaScript-Regular";
                            fontPickerView.fonts = CollectionsKt.listOf(new FontInfo[]{fontInfo, fontInfo2, fontInfo3, fontInfo4, fontInfo5, fontInfo6, fontInfo7, fontInfo8, fontInfo9, fontInfo10, fontInfo11, fontInfo12, fontInfo13, fontInfo14, fontInfo15, fontInfo16, fontInfo17});
                            // Counting stops at the first matching name without advancing, so a
                            // match on the fourth entry leaves i2 at 3.
                            Iterator it = fontPickerView.fonts.iterator();
                            // Index of the current font; equals the list size when it is not found
                            int i2 = 0;
                            while (it.hasNext() && !((FontInfo) it.next()).fontName.equals(fontPickerView.selectedFontName)) {
                                i2++;
                            }
                            // A name that matches nothing falls back to index 0, the first listed
                            // font, so i2 always ends between 0 and 16.
                            if (i2 == CommonUtilKt.sizeOfList(fontPickerView.fonts)) {
                                i2 = 0;
                            }
                            fontPickerView.setPickerView(new PickerView(requireContext));
                            ViewExtensions.addSubview(fontPickerView, fontPickerView.getPickerView());
                            // The picker view gets the mode-0 constraint block right after it is
                            // first added.
                            d_2.x(fontPickerView.getPickerView()).makeConstraints(new FontPickerAction(fontPickerView, 0));
                            // The data source and delegate are set before the start index is
                            // applied, because the code below reads the data source back to get
                            // the font count.
                            fontPickerView.getPickerView().setDataSource(fontPickerView);
                            fontPickerView.getPickerView().setDelegate(fontPickerView);
                            PickerView pickerView = fontPickerView.getPickerView();
                            // Only the first component is scrolled; if the picker has no component
                            // yet, or no data source, the start index is not applied.
                            PickerState pickerState = (PickerState) CollectionsKt.getOrNull(pickerView.components, 0);
                            if (pickerState != null) {
                                ScrollAwareCollectionView scrollAwareCollectionView = pickerState.collectionView;
                                UICollectionLinearLayoutManager uICollectionLinearLayoutManager = pickerState.layout;
                                PickerDataSource dataSource = pickerView.getDataSource();
                                if (dataSource != null) {
                                    int sizeOfList = CommonUtilKt.sizeOfList(((FontPickerView) dataSource).fonts);
                                    // The bound is checked against the data source's own list. For
                                    // example, index 3 with seventeen fonts sets currentIndex to 3
                                    // and scrolls row 3 into place at the offset the picker
                                    // computes for its collection view.
                                    if (i2 >= 0 && i2 < sizeOfList) {
                                        pickerState.currentIndex = i2;
                                        uICollectionLinearLayoutManager.scrollToPositionWithOffset(i2, pickerView.offsetFor(scrollAwareCollectionView));
                                    }
                                }
                            }
                            // After the initial position is applied, the picker view is added once
                            // more and given the mode-1 constraint block.
                            ViewExtensions.addSubview(fontPickerView, fontPickerView.getPickerView());
                            d_2.x(fontPickerView.getPickerView()).makeConstraints(new FontPickerAction(fontPickerView, 1));
                            textEditPanel.setFontPickerView(fontPickerView);
                            // The alignment bar starts from the weight derived from the label's
                            // gravity.
                            textEditPanel.setAlignBar(new TextAlignmentView(requireContext, weight));
                            // Three tabs, keyboard, color and font, in that order; only the
                            // keyboard item is created with its flag set to true.
                            List tabItems = CollectionsKt.listOf(new TabBarItem[]{new TabBarItem(R.drawable.photoeditorkeyboard, "keyboard", true), new TabBarItem(R.drawable.photoeditortextcolor, "color", false), new TabBarItem(R.drawable.photoeditortextfont, "font", false)});
                            TabBarView tabBarView = new TabBarView(requireContext);
                            tabBarView.backgroundView = ViewUtils.createLayout(requireContext);
                            tabBarView.items = tabItems;
                            tabBarView.buttons = new ArrayList<>();
                            // After prepareForLayout, the background view gets a light blue fill
                            // at 0.6 alpha, a border in the same color with width 1, and corner
                            // radius 4.
                            ViewExtensions.prepareForLayout(tabBarView);
                            ConstraintLayout constraintLayout = tabBarView.backgroundView;
                            UiColor uiColor2 = ThemeDefaults.lightBlueColor;
                            ViewExtensions.setBackgroundColor(constraintLayout, uiColor2.withAlpha(0.6d));
                            ViewExtensions.layer(tabBarView.backgroundView).setBorderColor(uiColor2);
                            ViewExtensions.layer(tabBarView.backgroundView).setBorderWidth(1.0f);
                            ViewExtensions.layer(tabBarView.backgroundView).setCornerRadius(4.0f);
                            ViewExtensions.addSubview(tabBarView, tabBarView.backgroundView);
                            // i3 tags each button with its position in items, 0 to 2, and the
                            // buttons list is filled in the same order, so a tag maps back to its
                            // tab.
                            int i3 = 0;
                            for (TabBarItem tabBarItem : (List<TabBarItem>) tabBarView.items) {
                                Context context = tabBarView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                                UIButton uIButton = new UIButton(context, ThemeMode.custom);
                                // Every tab button gets the default accent tint and an image built
                                // from the item's icon id, and its clicks go to an
                                // EditorClickListener that holds both the button and the bar.
                                uIButton.setTintColor(ThemeDefaults.defaultAccentColor);
                                uIButton.setImage(new CroppedBitmap(tabBarItem.iconName));
                                uIButton.setOnClickListener(new EditorClickListener(6, uIButton, tabBarView));
                                uIButton.setTag(Integer.valueOf(i3));
                                CommonUtilKt.addToList(tabBarView.buttons, uIButton);
                                i3++;
                            }
                            // objectRef is set to each button only after that button's constraints
                            // are made, so during each makeConstraints call it still holds the
                            // previous button, or null for the first.
                            ObjectRef objectRef = new ObjectRef();
                            Iterator it2 = tabBarView.buttons.iterator();
                            Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                            while (it2.hasNext()) {
                                Object next = it2.next();
                                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                                UIButton uIButton2 = (UIButton) next;
                                ViewExtensions.addSubview(tabBarView, uIButton2);
                                d_2.x(uIButton2).makeConstraints(new MultiActionLambda(10, tabBarView, objectRef));
                                d_2.x(uIButton2.getImageView()).makeConstraints(new ButtonLayoutBlock(1, uIButton2));
                                objectRef.element = uIButton2;
                            }
                            // Selection is updated only after all buttons have been added to the
                            // bar.
                            tabBarView.updateSelection();
                            textEditPanel.setTabBar(tabBarView);
                            // The panel is the delegate for its tab bar, alignment bar, font
                            // picker and color picker, so their events reach the panel, while the
                            // panel's own delegate is the fragment.
                            textEditPanel.getTabBar().setDelegate(textEditPanel);
                            // The ok and cancel buttons get their images and the accent tint, and
                            // PanelClickListener kinds 0 and 1 send their clicks back to the
                            // panel.
                            ViewUtils.setImageFromId(R.drawable.photoeditorokay, textEditPanel.okButton);
                            ViewUtils.setImageFromId(R.drawable.photoeditorcancel, textEditPanel.cancelButton);
                            textEditPanel.okButton.setTintColor(ThemeDefaults.defaultAccentColor);
                            textEditPanel.cancelButton.setTintColor(ThemeDefaults.defaultAccentColor);
                            textEditPanel.okButton.setOnClickListener(new PanelClickListener(textEditPanel, 0));
                            textEditPanel.cancelButton.setOnClickListener(new PanelClickListener(textEditPanel, 1));
                            textEditPanel.getAlignBar().setDelegate(textEditPanel);
                            textEditPanel.getFontPickerView().setDelegate(textEditPanel);
                            textEditPanel.getColorPickerView().setDelegate(textEditPanel);
                            // Every subview is added before any constraint block is made for it;
                            // each button sits in its own container, and both containers belong to
                            // the panel.
                            ViewExtensions.addSubview(textEditPanel, textEditPanel.getAlignBar());
                            ViewExtensions.addSubview(textEditPanel, textEditPanel.getTabBar());
                            ViewExtensions.addSubview(textEditPanel, textEditPanel.cancelButtonContainer);
                            ViewExtensions.addSubview(textEditPanel, textEditPanel.okButtonContainer);
                            ViewExtensions.addSubview(textEditPanel.okButtonContainer, textEditPanel.okButton);
                            ViewExtensions.addSubview(textEditPanel.cancelButtonContainer, textEditPanel.cancelButton);
                            // Constraint blocks on the panel's parts are numbered: PanelSizeAction
                            // 0 to 3 for the alignment bar, the tab bar and the two buttons, and
                            // PanelLayoutAction 2 and 3 for the two containers.
                            d_2.x(textEditPanel.getAlignBar()).makeConstraints(new PanelSizeAction(textEditPanel, 0));
                            d_2.x(textEditPanel.getTabBar()).makeConstraints(new PanelSizeAction(textEditPanel, 1));
                            d_2.x(textEditPanel.okButtonContainer).makeConstraints(new PanelLayoutAction(textEditPanel, textEditPanel, 2));
                            d_2.x(textEditPanel.cancelButtonContainer).makeConstraints(new PanelLayoutAction(textEditPanel, textEditPanel, 3));
                            d_2.x(textEditPanel.okButton).makeConstraints(new PanelSizeAction(textEditPanel, 2));
                            d_2.x(textEditPanel.cancelButton).makeConstraints(new PanelSizeAction(textEditPanel, 3));
                            d_2.x(textEditPanel.okButton.getImageView()).makeConstraints(new AnimationSpecLambda(15));
                            d_2.x(textEditPanel.cancelButton.getImageView()).makeConstraints(new AnimationSpecLambda(16));
                            textEditPanel.setDelegate(albumFragment);
                            float f = TextEditPanel.DEFAULT_HEIGHT;
                            // The first numeric argument grows with the fragment's bottomInset; an
                            // inset of 24, for example, gives 114.
                            albumFragment.showEditPanel(textEditPanel, albumFragment.bottomInset + 90.0f, 50.0f, new ActionCallback(25));
                            // toolBarContainer is late-initialized: if it was never set, Kotlin's
                            // UninitializedPropertyAccessException is thrown after the panel has
                            // already been shown. The content view must also be non-null here, and
                            // a LayoutOnceListener is then attached to its view tree observer.
                            ConstraintLayout constraintLayout2 = albumFragment.toolBarContainer;
                            if (constraintLayout2 != null) {
                                d_2.x(constraintLayout2).makeConstraints(new EditActionHandler(albumFragment, 26));
                                View view2 = albumFragment.contentView;
                                Intrinsics.checkNotNull(view2);
                                view2.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(albumFragment, 2));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("toolBarContainer");
                                throw null;
                            }
                        }
                    }
                    // Clear the placeholder text when editing begins
                    if (textElementView.getElement().text.equals("") && textElementView.getElement().placeholder != null && String.valueOf(autoFitTextView.getText()).equals(textElementView.getElement().placeholder)) {
                        // Only the label is cleared; the element's stored text stays empty, and a
                        // label showing anything other than the placeholder is left alone.
                        autoFitTextView.setText("");
                    }
                    // requestLayout runs whether or not the text changed, so the label is laid out
                    // again on every focus gain.
                    autoFitTextView.requestLayout();
                    return;
                }
                // On focus loss, no panel is built and the fragment's active element is not
                // changed; only the label's text is adjusted.
                AutoFitTextView autoFitTextView2 = textElementView.textLabel;
                Intrinsics.checkNotNullParameter(autoFitTextView2, "textView");
                CommonUtilKt.logDebug("PVPhotoEditorWatermarkElementView", "PVPhotoEditorWatermarkElementView textViewDidEndEditing");
                WatermarkElementDelegate delegate3 = textElementView.getDelegate();
                if (delegate3 != null) {
                    ((WatermarkEditorView) delegate3).getDelegate();
                }
                // Restore the placeholder text when editing ends with nothing entered
                if (textElementView.getElement().text.equals("") && textElementView.getElement().placeholder != null && String.valueOf(autoFitTextView2.getText()).equals("")) {
                    String str = textElementView.getElement().placeholder;
                    Intrinsics.checkNotNull(str);
                    // The label gets the placeholder back only when both the element's text and
                    // the label are empty, so a label holding typed text keeps it.
                    autoFitTextView2.setText(str);
                }
                // The label is laid out again on every focus loss, whether or not its text was
                // restored.
                autoFitTextView2.requestLayout();
                return;
        }
    }
}
