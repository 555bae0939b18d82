/*
 * Runs the Wi-Fi sync screen. setupContentView builds and styles the views, stacks them with
 * ZalteRelConstraints and lays out the image for the current shape. The switch's
 * WifiSwitchListener and the reward-ad callback onComplete start or stop the shared server. The
 * screen reflects the server through statusText: null shows the switched-off guide and hides the
 * stay-on-screen note, while a value shows that text with the second guide and the note.
 * stopWifiServer both halts the server and resets statusText, and onDestroy calls it so the server
 * does not outlive the screen.
 */
package app.zalterel;

import app.ads.AdCompleteListener;

import app.server.RoutingServer;

import app.ui.CloudContext;

import app.ui.MainActivity;

import app.ui2.FontSpec;

import app.ui2.ItemStyle;

import app.ui2.ToolbarFragment;

import app.ui2.ViewHolderRecord;

import app.ui3.Analytics;

import app.ui3.CommonUtilKt;

import app.ui3.FloatOffset;

import app.ui3.FontWeight;

import app.ui3.Localizer;

import app.ui3.TintedSwitch;

import app.ui3.UiColor;

import app.ui3.ViewExtensions;

import app.vault2.RepositoryHolder;

import android.content.Context;

import android.os.Bundle;

import fonts.FontBuilder;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.MiscUtils;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import kotlin.UnsafeLazyImpl;

/**
 * Wi-Fi sync screen. Its views are created lazily, each ZalteRelViewFactory index builds one view,
 * and they are stacked vertically by ZalteRelConstraints. Server state lives in the shared
 * ZalteRelServer instance, not in this fragment.
 */
public final class ZalteRelFragment extends ToolbarFragment implements AdCompleteListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each view field is filled on its first getValue by the ZalteRelViewFactory given in the
     * constructor, so a view exists only once something reads it.
     */
    public final UnsafeLazyImpl guideLabel;
    public final UnsafeLazyImpl imageView;
    public final UnsafeLazyImpl noteHeaderLabel;
    public final UnsafeLazyImpl noteLabel1;
    public final UnsafeLazyImpl noteLabel2;
    public final UnsafeLazyImpl noteLabel3;
    public final UnsafeLazyImpl statusLabel;
    /**
     * Null means the switched-off texts are shown. refreshGuideText chooses its texts by whether
     * this is null, and stopWifiServer sets it back to null.
     */
    public String statusText;
    public final UnsafeLazyImpl syncSwitch;

    public ZalteRelFragment() {
        // The factory index is not the view's position on screen. The indices map 2 to the image,
        // 3 to the switch, 4 to the status label, 5 to the guide, 6 to the note header, and 7, 0
        // and 1 to the three notes. Keep each index paired with its field.
        ZalteRelViewFactory imageViewFactory = new ZalteRelViewFactory(this, 2);
        this.imageView = new UnsafeLazyImpl(imageViewFactory);
        ZalteRelViewFactory zalteRelViewFactory = new ZalteRelViewFactory(this, 3);
        this.syncSwitch = new UnsafeLazyImpl(zalteRelViewFactory);
        ZalteRelViewFactory zalteRelViewFactory2 = new ZalteRelViewFactory(this, 4);
        this.statusLabel = new UnsafeLazyImpl(zalteRelViewFactory2);
        ZalteRelViewFactory zalteRelViewFactory3 = new ZalteRelViewFactory(this, 5);
        this.guideLabel = new UnsafeLazyImpl(zalteRelViewFactory3);
        ZalteRelViewFactory zalteRelViewFactory4 = new ZalteRelViewFactory(this, 6);
        this.noteHeaderLabel = new UnsafeLazyImpl(zalteRelViewFactory4);
        ZalteRelViewFactory zalteRelViewFactory5 = new ZalteRelViewFactory(this, 7);
        this.noteLabel1 = new UnsafeLazyImpl(zalteRelViewFactory5);
        ZalteRelViewFactory zalteRelViewFactory6 = new ZalteRelViewFactory(this, 0);
        this.noteLabel2 = new UnsafeLazyImpl(zalteRelViewFactory6);
        ZalteRelViewFactory zalteRelViewFactory7 = new ZalteRelViewFactory(this, 1);
        this.noteLabel3 = new UnsafeLazyImpl(zalteRelViewFactory7);
    }

    /**
     * Starts the shared server on port 8080 unless its serving flag is already set, so a second
     * call while it runs does nothing and drops the handler passed in. The flag is set before
     * start is called. The handler reaches the server wrapped in a CloudContext and then a
     * SyncAction.
     */
    public static void startWifiServer(Function3 handler) {
        ZalteRelServer wifiServer = ZalteRelServer.instance;
        CloudContext ctx = new CloudContext(1, handler);
        wifiServer.getClass();
        CommonUtilKt.logDebug("PVWifiServer", "try start");
        if (wifiServer.serving) {
            return;
        }
        wifiServer.serving = true;
        wifiServer.server.start(8080, new SyncAction(0, wifiServer, ctx));
    }

    /**
     * Halts the server and clears its routing handlers only while serving. statusText and
     * keep-screen-on are reset in every case, so a call when already stopped still resets the
     * screen.
     */
    public final void stopWifiServer() {
        ZalteRelServer wifiServer = ZalteRelServer.instance;
        RepositoryHolder repositoryHolder = wifiServer.server;
        CommonUtilKt.logDebug("PVWifiServer", "try stop");
        if (wifiServer.serving) {
            wifiServer.serving = false;
            repositoryHolder.stop();
            // The routing server may be null, in which case there are no handlers to clear.
            RoutingServer routingServer = (RoutingServer) repositoryHolder.routingServer;
            if (routingServer != null) {
                routingServer.handlers.clear();
            }
        }
        this.statusText = null;
        getContentView2().setKeepScreenOn(false);
    }

    /**
     * With no statusText, the status label asks the user to turn the switch on and the guide uses
     * WifiSyncGuide1 with "PV" passed as an argument. With a statusText, that text is shown, the
     * guide uses WifiSyncGuide2 and the note about staying on the screen becomes visible.
     */
    public final void refreshGuideText() {
        String str2 = this.statusText;
        UnsafeLazyImpl lazy = this.statusLabel;
        if (str2 == null) {
            UILabel uILabel = (UILabel) lazy.getValue();
            CharSequence charSequence = "Tap switch to turn on.";
            StringBuilder sb = new StringBuilder();
            sb.append(charSequence);
            sb.append("\n");
            uILabel.setText(CommonUtilKt.toSafeString("Tap switch to turn on", sb.toString()));
            UILabel guideLabel = getGuideLabel();
            String str3 = CommonUtilKt.string(CommonUtilKt.toSafeString("WifiSyncGuide1", "WifiSyncGuide1"), "PV");
            guideLabel.setText(str3);
            ViewExtensions.setInvisible(getNoteLabel3(), true);
            return;
        }
        UILabel uILabel2 = (UILabel) lazy.getValue();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.statusText);
        sb2.append("\n");
        uILabel2.setText(sb2.toString());
        UILabel guideLabel2 = getGuideLabel();
        guideLabel2.setText(CommonUtilKt.string(CommonUtilKt.toSafeString("WifiSyncGuide2", "WifiSyncGuide2")));
        ViewExtensions.setInvisible(getNoteLabel3(), false);
    }

    /**
     * Chooses one of three image layouts. Portrait, where width is less than height, uses handler
     * 1; otherwise a tablet uses 2 and anything else uses 3. For example, a size of 400 by 800
     * takes the first, 800 by 400 on a phone takes the third, and a square size counts as not
     * portrait.
     */
    public final void updateLayoutForSize(FloatOffset size) {
        float width = size.x;
        float height = size.y;
        UnsafeLazyImpl lazy = this.imageView;
        if (width < height) {
            MiscUtils.createEdgeAnchors((UIImageView) lazy.getValue()).remakeConstraints(new ZalteRelClickHandler(this, 1));
            return;
        }
        // If the activity reference is missing or has been cleared, the device is treated as not a
        // tablet.
        Reference activityRef = MainActivity.activityRef;
        if (activityRef != null) {
            MainActivity activity = (MainActivity) activityRef.get();
            if (activity != null && activity.isTablet()) {
                MiscUtils.createEdgeAnchors((UIImageView) lazy.getValue()).remakeConstraints(new ZalteRelClickHandler(this, 2));
                return;
            }
        }
        MiscUtils.createEdgeAnchors((UIImageView) lazy.getValue()).remakeConstraints(new ZalteRelClickHandler(this, 3));
    }

    @Override
    public final void onShow(FloatOffset size) {
        updateLayoutForSize(size);
    }

    @Override
    public final void onComplete(String action, boolean z, boolean z2, Error error) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action.equals("wifi")) {
            if (z || z2 || error != null) {
                Logger2 logger2 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("wifi_start_sync", null);
                startWifiServer(new ZalteRelStartHandler(this, 0));
                return;
            }
            getSyncSwitch().setOn(false);
            stopWifiServer();
        }
    }

    @Override
    public final void setupContentView(ViewHolderRecord contentView, Context context, Bundle bundle) {
        super.setupContentView(contentView, context, bundle);
        String localize = Localizer.localize("Wi-Fi Sync");
        this.weakSelf.setTitle(localize);
        // The toolbar item shows a close icon at 16 by 16 and reports taps to ZalteRelClickHandler
        // index 0.
        ItemStyle style = new ItemStyle(Integer.valueOf(R.drawable.ic_close), null, new ZalteRelClickHandler(this, 0), 2);
        style.image = new FloatOffset(16, 16);
        this.weakSelf.setItem(style);
        UiColor companion = UiColor.Companion;
        ViewExtensions.setBackgroundTint(contentView, Localizer.backgroundColor());
        // All views are added before any constraint is made, because the rules in
        // ZalteRelConstraints refer to sibling views and to contentView's safe area.
        ViewExtensions.addViewDetached(contentView, (UIImageView) this.imageView.getValue());
        ViewExtensions.addViewDetached(contentView, (UILabel) this.statusLabel.getValue());
        ViewExtensions.addViewDetached(contentView, getSyncSwitch());
        ViewExtensions.addViewDetached(contentView, getGuideLabel());
        ViewExtensions.addViewDetached(contentView, getNoteHeaderLabel());
        ViewExtensions.addViewDetached(contentView, getNoteLabel1());
        ViewExtensions.addViewDetached(contentView, getNoteLabel2());
        ViewExtensions.addViewDetached(contentView, getNoteLabel3());
        // The status label uses size 17 semibold. Every other label uses scaled size 13, with the
        // note header also semibold and the guide drawn at half the opacity of the text colour.
        UILabel uILabel = (UILabel) this.statusLabel.getValue();
        FontSpec create = FontBuilder.create();
        create.size = 17.0f;
        create.scaled = true;
        FontWeight fontWeight = FontWeight.SEMI_BOLD;
        create.weight = fontWeight;
        uILabel.setFont(create.toFont());
        UILabel guideLabel = getGuideLabel();
        FontSpec create2 = FontBuilder.create();
        create2.size = 13.0f;
        create2.scaled = true;
        guideLabel.setFont(create2.toFont());
        getGuideLabel().setTextColor(Localizer.textColor().withAlpha(Double.valueOf(0.5d)));
        UILabel noteHeaderLabel = getNoteHeaderLabel();
        FontSpec create3 = FontBuilder.create();
        create3.size = 13.0f;
        create3.scaled = true;
        create3.weight = fontWeight;
        noteHeaderLabel.setFont(create3.toFont());
        UILabel noteLabel1 = getNoteLabel1();
        FontSpec create4 = FontBuilder.create();
        create4.size = 13.0f;
        create4.scaled = true;
        noteLabel1.setFont(create4.toFont());
        UILabel noteLabel2 = getNoteLabel2();
        FontSpec create5 = FontBuilder.create();
        create5.size = 13.0f;
        create5.scaled = true;
        noteLabel2.setFont(create5.toFont());
        UILabel noteLabel3 = getNoteLabel3();
        FontSpec create6 = FontBuilder.create();
        create6.size = 13.0f;
        create6.scaled = true;
        noteLabel3.setFont(create6.toFont());
        UILabel noteHeaderLabel2 = getNoteHeaderLabel();
        CharSequence charSequence = "Note:";
        StringBuilder sb = new StringBuilder();
        sb.append(charSequence);
        sb.append("\n");
        noteHeaderLabel2.setText(CommonUtilKt.toSafeString("ZalteRelNote:", sb.toString()));
        UILabel noteLabel12 = getNoteLabel1();
        CharSequence charSequence2 = "{2022} Your iPhone and computer must be in the same Wi-Fi network.";
        StringBuilder sb2 = new StringBuilder();
        sb2.append(charSequence2);
        sb2.append("\n");
        noteLabel12.setText(CommonUtilKt.toSafeString("WifiSyncNote1", sb2.toString()));
        UILabel noteLabel22 = getNoteLabel2();
        CharSequence charSequence3 = "{2022} Use Chrome as web browser to avoid issues.";
        StringBuilder sb3 = new StringBuilder();
        sb3.append(charSequence3);
        sb3.append("\n");
        noteLabel22.setText(CommonUtilKt.toSafeString("WifiSyncNote2", sb3.toString()));
        UILabel noteLabel32 = getNoteLabel3();
        CharSequence charSequence4 = "{2022} Please do not leave this screen.";
        StringBuilder sb4 = new StringBuilder();
        sb4.append(charSequence4);
        sb4.append("\n");
        noteLabel32.setText(CommonUtilKt.toSafeString("WifiSyncNote3", sb4.toString()));
        // The stay-on-screen note starts hidden, and refreshGuideText shows it only while
        // statusText is set.
        ViewExtensions.setInvisible(getNoteLabel3(), true);
        getGuideLabel().setNumberOfLines(0);
        getNoteHeaderLabel().setNumberOfLines(0);
        getNoteLabel1().setNumberOfLines(0);
        getNoteLabel2().setNumberOfLines(0);
        getNoteLabel3().setNumberOfLines(0);
        // The indices here pick the ZalteRelConstraints cases, and the order matters because each
        // view anchors to the one before it.
        MiscUtils.createEdgeAnchors(getSyncSwitch()).constrain(new ZalteRelConstraints(this, contentView, 0));
        MiscUtils.createEdgeAnchors((UILabel) this.statusLabel.getValue()).constrain(new ZalteRelConstraints(this, contentView, 1));
        MiscUtils.createEdgeAnchors(getGuideLabel()).constrain(new ZalteRelConstraints(this, contentView, 2));
        MiscUtils.createEdgeAnchors(getNoteHeaderLabel()).constrain(new ZalteRelConstraints(this, contentView, 3));
        MiscUtils.createEdgeAnchors(getNoteLabel1()).constrain(new ZalteRelConstraints(this, contentView, 4));
        MiscUtils.createEdgeAnchors(getNoteLabel2()).constrain(new ZalteRelConstraints(this, contentView, 5));
        MiscUtils.createEdgeAnchors(getNoteLabel3()).constrain(new ZalteRelConstraints(this, contentView, 6));
        // The texts are set from statusText, and the image layout is then made from contentView's
        // current bounds; the switch's position depends on that image layout.
        refreshGuideText();
        updateLayoutForSize(ViewExtensions.getBoundsRect(contentView).size());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping here keeps the server from running once the screen is gone. stopWifiServer
        // leaves the server alone when it is not serving.
        stopWifiServer();
        getContentView2().setKeepScreenOn(false);
    }

    public final UILabel getGuideLabel() {
        return (UILabel) this.guideLabel.getValue();
    }

    public final UILabel getNoteHeaderLabel() {
        return (UILabel) this.noteHeaderLabel.getValue();
    }

    public final UILabel getNoteLabel1() {
        return (UILabel) this.noteLabel1.getValue();
    }

    public final UILabel getNoteLabel2() {
        return (UILabel) this.noteLabel2.getValue();
    }

    public final UILabel getNoteLabel3() {
        return (UILabel) this.noteLabel3.getValue();
    }

    /**
     * The first call builds the switch through factory index 3.
     */
    public final TintedSwitch getSyncSwitch() {
        return (TintedSwitch) this.syncSwitch.getValue();
    }
}
