/*
 * Runs a nearby photo-transfer screen in one of two modes, taken from the boolean "param_to_ios"
 * argument. createContentView inflates the layout, checks that every required view exists, stores
 * the views in fields and then calls setupContentView to size and style them. In the flagged mode
 * the send and receive buttons are hidden and the progress bar stays; in the other mode the
 * buttons show with localized titles. On the first onResume the fragment joins the shared
 * NearDropManager as a status listener and, in the flagged mode, starts advertising; later state
 * changes reach onStatusChanged, which opens NearDropReceiveFragment or dismisses a
 * ScannerFragment on top. The ready flag, which isLocked reports, is set and cleared along this
 * path, and onDestroy unregisters and releases the manager.
 */
package app.garvito;

import app.cast.ReceiveLayoutBlock;

import app.ui.CloudContext;
import app.ui.OrientationMode;
import app.ui.TransitionFragment;

import app.ui2.ItemGroupNode;
import app.ui2.ItemStyle;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;

import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.ViewStyleHolder;
import app.ui3.WeightedLabel;

import app.vault2.RepositoryHolder;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.contract.ActivityResultContracts;

import channel.ChannelHolder;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import androidx.viewbinding.ViewBindings;

import renralix.ConstraintStyler;

import app.util.MathUtils;

import app.passcode.PasscodeCallback;

import permission.PermissionResultCallback;

import tasks.ChannelTask;

import java.util.ArrayList;

public final class GarviToFragment extends ToolbarFragment implements TransferStatusListener, PasscodeCallback {
    public static final int DEFAULT_FLAGS;
    /** The same marker under ConstraintStyler's name (cases 12/13, the send/receive buttons). */
    public static final int DEFAULT_TAG = 0;
    /**
     * View fields are assigned only in createContentView, after every required view in the layout
     * was found, and are null before that; setupContentView tests imageView for null to tell
     * whether binding has happened.
     */
    public UIImageView imageView;
    public UILabel scanText;
    public UILabel textView24;
    public UIButton sendButton;
    public UIButton receiveButton;
    public ImageView qrimageView;
    public ProgressBar progressBar;
    /**
     * Starts true and is replaced in setupContentView by the "param_to_ios" argument; onResume,
     * setupContentView and onStatusChanged all branch on it.
     */
    public boolean fromIos = true;
    /**
     * Returned by isLocked. onResume and openScanner set it true; it goes false when the first
     * resume starts advertising in the flagged mode, when a passcode result is false, and while
     * GarviToStepContinuation waits for a reward ad.
     */
    public boolean ready = true;
    /**
     * Makes the manager setup in onResume run once per fragment instance; later resumes only set
     * ready again.
     */
    public boolean firstResume = true;
    /**
     * A one-item array, the input type RequestMultiplePermissions takes.
     */
    public final String[] requiredPermissions = {"android.permission.CAMERA"};
    /**
     * Created in the constructor because AndroidX requires registerForActivityResult to be called
     * before the fragment is created, and a final field must be assigned there anyway; grant
     * results go to a PermissionResultCallback built with case 9 and this fragment.
     */
    public final ActivityResultLauncher requestPermissionLauncher;

    static {
        DEFAULT_FLAGS = 0;
    }

    public GarviToFragment() {
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(9, this));
        this.requestPermissionLauncher = registerForActivityResult;
    }

    /**
     * The passcode outcome is copied straight into ready and holds until the next resume or
     * openScanner call overwrites it.
     */
    @Override
    public final void onPasscodeResult(boolean ready) {
        this.ready = ready;
    }

    /**
     * Only two states act. In the flagged mode both CONNECTEDREADYRECEIVE and CONNECTEDREADYSEND
     * present a NearDropReceiveFragment with initialNavBarVisible false and return. In the other
     * mode CONNECTEDREADYSEND dismisses the last user fragment if it is a ScannerFragment, passing
     * a QrFragmentStartAction (case 0) to the dismiss call, and CONNECTEDREADYRECEIVE presents
     * NearDropReceiveFragment. Any other state, or a send state with no scanner last, does
     * nothing.
     */
    @Override
    public final void onStatusChanged(TransferState lastStatus, TransferState currentStatus) {
        if (this.fromIos) {
            if (currentStatus == TransferState.CONNECTEDREADYRECEIVE) {
                ToolbarFragment nearDropReceiveFragment = new NearDropReceiveFragment();
                nearDropReceiveFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment(this, nearDropReceiveFragment, null, null, null, 62);
                return;
            }
            if (currentStatus == TransferState.CONNECTEDREADYSEND) {
                ToolbarFragment nearDropReceiveFragment2 = new NearDropReceiveFragment();
                nearDropReceiveFragment2.initialNavBarVisible = false;
                TransitionFragment.presentFragment(this, nearDropReceiveFragment2, null, null, null, 62);
                return;
            }
        } else if (currentStatus == TransferState.CONNECTEDREADYSEND) {
            // requireActivity throws if the fragment is no longer attached to an activity, so this
            // branch needs the fragment attached when the status callback arrives.
            FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
            ArrayList list = CommonUtilKt.getUserFragments(supportFragmentManager);
            // An empty list skips the dismiss; otherwise the last entry is taken as the screen on
            // top.
            if (!list.isEmpty()) {
                Fragment lastFragment = (Fragment) kotlin.collections.CollectionsKt.last(list);
                if (lastFragment instanceof ScannerFragment) {
                    ((TransitionFragment) lastFragment).dismiss(true, null, new QrFragmentStartAction(this, 0));
                    return;
                }
            }
        } else if (currentStatus == TransferState.CONNECTEDREADYRECEIVE) {
            ToolbarFragment nearDropReceiveFragment3 = new NearDropReceiveFragment();
            nearDropReceiveFragment3.initialNavBarVisible = false;
            TransitionFragment.presentFragment(this, nearDropReceiveFragment3, null, null, null, 62);
        }
    }

    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    /**
     * The lock state is the ready flag itself, so every write to ready changes what isLocked
     * reports.
     */
    @Override
    public final boolean isLocked() {
        return this.ready;
    }

    @Override
    public final void setupContentView(ViewHolderRecord view, Context cx, Bundle bundle) {
        // The base screen calls this while it builds itself, before createContentView binds the layout: it runs once bound.
        if (this.imageView == null) return;
        super.setupContentView(view, cx, bundle);
        UiColor clear = UiColor.CLEAR;
        ViewExtensions.setBackgroundTint(view, Localizer.backgroundColor());
        com.google.android.gms.internal.measurement.t_2.q(R.drawable.pvnearbydropillustration, this.imageView);
        this.scanText.setSingleLine(false);
        this.textView24.setSingleLine(false);
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle,
        // so whoever creates this fragment must supply one.
        Bundle requireArguments = requireArguments();
        // getBoolean returns false when the key is absent, so a bundle without "param_to_ios"
        // selects the mode with visible buttons.
        this.fromIos = requireArguments.getBoolean("param_to_ios");
        String localize = Localizer.localize("Nearby Drop");
        // The toolbar item group gets the localized title and a close item whose action is a
        // PermissionResultHandler with case 1; the item's image is given a 16 by 16 FloatOffset
        // before setItem.
        ItemGroupNode itemGroupNode = this.weakSelf;
        itemGroupNode.setTitle(localize);
        ItemStyle itemStyle = new ItemStyle(Integer.valueOf(R.drawable.ic_close), null, new PermissionResultHandler(this, 1), 2);
        Integer imageSize = 16;
        itemStyle.image = new FloatOffset(imageSize, imageSize);
        itemGroupNode.setItem(itemStyle);
        // Sizes are fixed in dp and converted to pixels here: the illustration is 250 by 200 dp
        // and the QR image 169 by 169 dp.
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.width = MathUtils.dpToPx(250);
        layoutParams.height = MathUtils.dpToPx(200);
        this.imageView.setLayoutParams(layoutParams);
        // Text sizes are given in pixel units (COMPLEX_UNIT_PX) because spToPx has already scaled
        // 17 sp and 13 sp.
        this.scanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.spToPx(17.0f));
        ViewGroup.LayoutParams layoutParams2 = this.qrimageView.getLayoutParams();
        layoutParams2.width = MathUtils.dpToPx(169);
        layoutParams2.height = MathUtils.dpToPx(169);
        this.qrimageView.setLayoutParams(layoutParams2);
        this.textView24.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.spToPx(13.0f));
        // The 40 dp value in pixels goes to both buttons' ConstraintStyler, and its half, 20 dp in
        // pixels, is their corner radius; 17 dp in pixels with SEMI_BOLD makes the WeightedLabel
        // that both button titles share.
        float dpToPx = MathUtils.dpToPxFloat(40.0f);
        float dpToPx2 = MathUtils.dpToPxFloat(17.0f);
        WeightedLabel font2Attributes = new WeightedLabel(Float.valueOf(dpToPx2), FontWeight.SEMI_BOLD);
        UIButton button = getSendButton();
        UiColor white = UiColor.WHITE;
        button.setTitleColor(white);
        ViewExtensions.setBackgroundTint(getSendButton(), Localizer.getColor(R.color.colorAccent));
        // These fallback titles are overwritten with localized ones in the non-flagged branch
        // below; in the flagged mode the buttons are hidden anyway.
        getSendButton().setTitle(CommonUtilKt.toSafeString("Send photos", "Send photos"));
        ViewStyleHolder wrapInHolder = ViewExtensions.wrapInHolder(getSendButton());
        float cornerRadius = dpToPx / 2;
        wrapInHolder.setCornerRadiusValue(cornerRadius);
        getSendButton().getTitleLabel().setFont(font2Attributes);
        com.bumptech.glide.d_2.x(getSendButton()).constrain(new ConstraintStyler(dpToPx, 12));
        getReceiveButton().setTitleColor(white);
        ViewExtensions.setBackgroundTint(getReceiveButton(), Localizer.getColor(R.color.colorAccent));
        getReceiveButton().setTitle(CommonUtilKt.toSafeString("Receive photos", "Receive photos"));
        ViewExtensions.wrapInHolder(getReceiveButton()).setCornerRadiusValue(cornerRadius);
        getReceiveButton().getTitleLabel().setFont(font2Attributes);
        com.bumptech.glide.d_2.x(getReceiveButton()).constrain(new ConstraintStyler(dpToPx, 13));
        // The flagged mode keeps the progress bar and hides both buttons; the other mode hides the
        // progress bar, shows the buttons and replaces the two texts with localized transfer
        // hints.
        if (this.fromIos) {
            getSendButton().setVisibility(View.GONE);
            getReceiveButton().setVisibility(View.GONE);
        } else {
            this.progressBar.setVisibility(View.GONE);
            getSendButton().setVisibility(View.VISIBLE);
            getReceiveButton().setVisibility(View.VISIBLE);
            getSendButton().setTitle(Localizer.localize("Send photos"));
            getReceiveButton().setTitle(Localizer.localize("Receive photos"));
            this.scanText.setText(Localizer.localize("Transfer photos with high speed, no network traffic cost"));
            this.textView24.setText(Localizer.localize("Please make sure that the two phones are in the same Wifi network"));
        }
        // Click listeners are set in both modes, so hidden buttons still hold them; send gets
        // QrScanClickListener case 0 and receive case 1.
        getSendButton().setOnClickListener(new QrScanClickListener(this, 0));
        getReceiveButton().setOnClickListener(new QrScanClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        // After the base teardown, this fragment stops receiving status changes before the
        // repository is closed and the manager released, so nothing the close triggers is
        // delivered to a destroyed screen.
        super.onDestroy();
        NearDropManager.getInstance().unregister(this);
        ((RepositoryHolder) NearDropManager.getInstance().holder.repository).close();
        NearDropManager.getInstance().release();
    }

    @Override
    public final void onResume() {
        // Every resume marks the screen ready, and only the first one does the setup below.
        // fromIos already holds its argument value by then, because createContentView calls
        // setupContentView before the fragment is resumed.
        super.onResume();
        this.ready = true;
        if (this.firstResume) {
            // Lazy creation with a second check inside the class lock, so a thread that waited for
            // the lock does not replace a manager another thread just created.
            if (NearDropManager.sharedInstance == null) {
                synchronized (NearDropManager.class) {
                    if (NearDropManager.sharedInstance == null) {
                        NearDropManager.sharedInstance = new NearDropManager();
                    }
                }
            }
            NearDropManager nearbyShare = NearDropManager.sharedInstance;
            nearbyShare.addListener(this);
            if (this.fromIos) {
                // ready is cleared before advertising starts, so isLocked reports false while the
                // fragment advertises.
                this.ready = false;
                startAdvertising();
            }
            this.firstResume = false;
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds its own view first, and that view, v, is what this method returns;
        // the inflated layout is attached into the base content layout further down.
        View v = super.createContentView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_neardrop_qrcode, container, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // id reported when a required view is missing
        int missingId = R.id.buttonContainer;
        // Each required view is looked up in a fixed order, and missingId is set to the next id
        // before each lookup, so when one is null the exception names exactly that id;
        // buttonContainer is only checked, never kept.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.buttonContainer) != null) {
            missingId = R.id.imageView;
            UIImageView imageView = (UIImageView) ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView != null) {
                missingId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    missingId = R.id.qrimageView;
                    ImageView qrimageView = (ImageView) ViewBindings.findChildViewById(view, R.id.qrimageView);
                    if (qrimageView != null) {
                        missingId = R.id.receiveButton;
                        UIButton receiveButton = (UIButton) ViewBindings.findChildViewById(view, R.id.receiveButton);
                        if (receiveButton != null) {
                            missingId = R.id.scanText;
                            UILabel scanText = (UILabel) ViewBindings.findChildViewById(view, R.id.scanText);
                            if (scanText != null) {
                                missingId = R.id.sendButton;
                                UIButton sendButton = (UIButton) ViewBindings.findChildViewById(view, R.id.sendButton);
                                if (sendButton != null) {
                                    missingId = R.id.textView24;
                                    UILabel textView24 = (UILabel) ViewBindings.findChildViewById(view, R.id.textView24);
                                    if (textView24 != null) {
                                        missingId = R.id.toolbar;
                                        View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                        if (toolbarView != null) {
                                            // The same scheme repeats inside the toolbar view with
                                            // missingToolbarId; these toolbar children are only
                                            // checked for presence, and the cast to Toolbar
                                            // happens after the four badge buttons pass.
                                            int missingToolbarId = R.id.new_badge_left_button1;
                                            if ((Button) ViewBindings.findChildViewById(toolbarView, R.id.new_badge_left_button1) != null) {
                                                missingToolbarId = R.id.new_badge_left_button2;
                                                if ((Button) ViewBindings.findChildViewById(toolbarView, R.id.new_badge_left_button2) != null) {
                                                    missingToolbarId = R.id.new_badge_right_button1;
                                                    if ((Button) ViewBindings.findChildViewById(toolbarView, R.id.new_badge_right_button1) != null) {
                                                        missingToolbarId = R.id.new_badge_right_button2;
                                                        if ((Button) ViewBindings.findChildViewById(toolbarView, R.id.new_badge_right_button2)
                                                                != null) {
                                                            Toolbar toolbar = (Toolbar) toolbarView;
                                                            missingToolbarId = R.id.toolbar_container;
                                                            if ((ConstraintLayout) ViewBindings.findChildViewById(toolbarView,
                                                                    R.id.toolbar_container) != null) {
                                                                missingToolbarId = R.id.toolbar_drop_down_button;
                                                                if ((Button) ViewBindings.findChildViewById(toolbarView,
                                                                        R.id.toolbar_drop_down_button) != null) {
                                                                    missingToolbarId = R.id.toolbar_drop_down_icon;
                                                                    if ((ImageView) ViewBindings.findChildViewById(toolbarView,
                                                                            R.id.toolbar_drop_down_icon) != null) {
                                                                        missingToolbarId = R.id.toolbar_drop_down_view;
                                                                        if ((ConstraintLayout) ViewBindings.findChildViewById(toolbarView,
                                                                                R.id.toolbar_drop_down_view) != null) {
                                                                            missingToolbarId = R.id.toolbar_left_button1;
                                                                            if ((Button) ViewBindings.findChildViewById(toolbarView,
                                                                                    R.id.toolbar_left_button1) != null) {
                                                                                missingToolbarId = R.id.toolbar_left_button2;
                                                                                if ((Button) ViewBindings.findChildViewById(toolbarView,
                                                                                        R.id.toolbar_left_button2) != null) {
                                                                                    missingToolbarId = R.id.toolbar_right_button1;
                                                                                    if ((Button) ViewBindings.findChildViewById(toolbarView,
                                                                                            R.id.toolbar_right_button1) != null) {
                                                                                        missingToolbarId = R.id.toolbar_right_button2;
                                                                                        if ((Button) ViewBindings.findChildViewById(toolbarView,
                                                                                                R.id.toolbar_right_button2) != null) {
                                                                                            missingToolbarId = R.id.toolbar_right_button3;
                                                                                            if ((Button) ViewBindings.findChildViewById(toolbarView,
                                                                                                    R.id.toolbar_right_button3) != null) {
                                                                                                missingToolbarId = R.id.toolbar_title_text_view;
                                                                                                if ((TextView) ViewBindings.findChildViewById(toolbarView,
                                                                                                        R.id.toolbar_title_text_view) != null) {
                                                                                                    // Fields are written only after every lookup has
                                                                                                    // passed, so either all seven are set or none is.
                                                                                                    this.scanText = scanText;
                                                                                                    this.textView24 = textView24;
                                                                                                    this.sendButton = sendButton;
                                                                                                    this.receiveButton = receiveButton;
                                                                                                    this.qrimageView = qrimageView;
                                                                                                    this.progressBar = progressBar;
                                                                                                    this.imageView = imageView;
                                                                                                    ViewHolderRecord contentLayout = getContentLayout();
                                                                                                    // The inflated root is added into the base class's
                                                                                                    // content layout, then a ReceiveLayoutBlock with
                                                                                                    // case 12 is passed to constrain for that root.
                                                                                                    ViewExtensions.addViewDetached(contentLayout, root);
                                                                                                    com.bumptech.glide.d_2.x(root)
                                                                                                            .constrain(new ReceiveLayoutBlock(12));
                                                                                                    // setupContentView runs only at this point, after
                                                                                                    // the fields exist, which is what lets its imageView
                                                                                                    // guard pass.
                                                                                                    setupContentView(contentLayout, inflater.getContext(), savedInstanceState);
                                                                                                    return v;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when a toolbar child is missing;
                                            // getResourceName turns the id into its full resource
                                            // name for the message.
                                            String resourceName = toolbarView.getResources().getResourceName(missingToolbarId);
                                            throw new NullPointerException("Missing required view with ID: "
                                                    .concat(resourceName));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a top-level view is missing, naming the id left in missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final UIButton getReceiveButton() {
        return this.receiveButton;
    }

    public final UIButton getSendButton() {
        return this.sendButton;
    }

    public final void openScanner() {
        // ready is set before ScannerFragment is presented; GarviToStepContinuation calls this
        // from steps 0 and 2 and from its premium path.
        this.ready = true;
        TransitionFragment.presentFragment(this, new ScannerFragment(), null, null, null, 62);
    }

    /**
     * The receiver's server listens: the QR code the sender scans (ScannerFragment.handleDecode) holds its address
     * and port, the keys of the hello the sender then posts.
     */
    public final void showQrCode(String ip, int port) {
        // The payload is a JSON object with two keys, "ip" holding the string and "port" holding
        // the number, built from a Kotlin map.
        String text = new org.json.JSONObject(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("ip", ip), new kotlin.Pair("port", port))).toString();
        try {
            // With width and height 0, ZXing's QRCodeWriter returns the smallest matrix for the
            // text: one cell per module plus its quiet zone.
            com.google.zxing.common.BitMatrix bits = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0);
            // Each matrix cell becomes an 8 by 8 pixel block: a 33-cell matrix gives a 264-pixel
            // square, and pixel (17, 3) reads cell (2, 0) because integer division makes 17/8
            // equal 2 and 3/8 equal 0.
            int scale = 8, size = bits.getWidth() * scale;
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
            for (int x = 0; x < size; x++) {
                // Set cells are drawn opaque black and all others opaque white.
                for (int y = 0; y < size; y++) bitmap.setPixel(x, y, bits.get(x / scale, y / scale) ? 0xff000000 : 0xffffffff);
            }
            this.qrimageView.setImageBitmap(bitmap);
        } catch (com.google.zxing.WriterException e) {
            CommonUtilKt.logDebug("GarviToFragment", "QR code: " + e);
            return;
        }
        // Reached only after the bitmap is in place.
        this.progressBar.setVisibility(View.GONE);
        this.qrimageView.setVisibility(View.VISIBLE);
    }

    public final void startAdvertising() {
        // Same lazy creation as in onResume, so this also works when called on its own.
        if (NearDropManager.sharedInstance == null) {
            synchronized (NearDropManager.class) {
                if (NearDropManager.sharedInstance == null) {
                    NearDropManager.sharedInstance = new NearDropManager();
                }
            }
        }
        NearDropManager nearbyShare = NearDropManager.sharedInstance;
        // The CloudContext (case 5) carries this fragment as the callback; the request goes out
        // through the repository held by the manager's channel holder, wrapped in a ChannelTask
        // that also gets that holder.
        CloudContext callback = new CloudContext(5, this);
        ChannelHolder holder = nearbyShare.holder;
        ((RepositoryHolder) holder.repository).send(32289, new ChannelTask(5, holder, callback));
    }
}
