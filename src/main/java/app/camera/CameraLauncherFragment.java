/*
 * Shows a pop-up anchored where a button was tapped, offering Video and Photo, in portrait with a
 * light status bar. onCreateView finds the cancel view and the anchor view. onViewCreated reads
 * the anchor coordinates, arrow side, arrow position and album from saved state if present, else
 * from the arguments. It then moves the invisible anchor view there and builds and shows the
 * Balloon on that side. onSaveInstanceState writes the same keys back so a recreated fragment
 * shows the pop-up in the same place. The passcode callback and onResume both write the
 * dismissable flag that isLocked reports.
 */
package app.camera;

import app.ui.ClickRouter;
import app.ui.OrientationMode;
import app.ui.StatusBarStyle;
import app.ui.SystemUiFragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cn.evnemex.pv.R;

import com.skydoves.balloon.BalloonAnimation;

import com.skydoves.balloon.Balloon;

import java.io.Serializable;

import kotlin.NoWhenBranchMatchedException;

import app.vault2.VaultAlbum;

import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.passcode.PasscodeCallback;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Acts as the PasscodeCallback itself, so a passcode result lands in the same dismissable field
 * that isLocked returns.
 */
public final class CameraLauncherFragment extends SystemUiFragment implements PasscodeCallback {
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Starts as BOTTOM, is replaced in onViewCreated from the bundle, and is saved by its enum
     * name so valueOf can rebuild it.
     */
    public com.skydoves.balloon.ArrowOrientation orientation = com.skydoves.balloon.ArrowOrientation.BOTTOM;
    public float position = 0.5F;
    /**
     * Coordinates read from the bundle, 0 when the key is absent, and passed to the constraint
     * calls that place the anchor view.
     */
    public int buttonX;
    public int buttonY;
    /**
     * Starts true and is set back to true on every onResume; only onPasscodeResult can set it
     * false in between.
     */
    public boolean dismissable = true;
    public final StatusBarStyle statusBarStyle3 = StatusBarStyle.LightContent;
    public ConstraintLayout allview;
    /**
     * Built with this fragment; onViewCreated fills in its assetUploader and album before the
     * pop-up is shown.
     */
    public final CameraHelper controller = new CameraHelper(this);
    public View temp_view;
    public View cancelView;

    @Override
    public final void onPasscodeResult(boolean dismissable) {
        // The value holds only until the next onResume, which sets it back to true.
        this.dismissable = dismissable;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onViewCreated reads, so saved state takes the place of the
        // arguments after recreation.
        outState.putInt("BUTTON_X", this.buttonX);
        outState.putInt("BUTTON_Y", this.buttonY);
        outState.putString("Orientation", this.orientation.name());
        outState.putFloat("Position", this.position);
        // The album is copied from the arguments, not from controller.album, so requireArguments
        // throws IllegalStateException if the fragment was created without arguments.
        outState.putSerializable("VAULTALBUM", this.requireArguments().getSerializable("VAULTALBUM"));
    }

    @Override
    public final StatusBarStyle getStatusBarStyle() { return this.statusBarStyle3; }

    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    @Override
    public final boolean isLocked() {
        // The passcode flag doubles as the lock state, so the fragment reports itself locked by
        // default.
        return this.dismissable;
    }

    public final View getTempView() {
        return this.temp_view;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_launcher, container, false);
        ConstraintLayout allview = (ConstraintLayout) root;
        // Each required child is looked up by ID; a missing one fails at once with the resource
        // name in the message instead of failing later in onViewCreated.
        View cancel = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.cancelView);
        if (cancel == null) {
            String resourceName = root.getResources().getResourceName(R.id.cancelView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            View temp = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.temp_view);
            if (temp == null) {
                String resourceName = root.getResources().getResourceName(R.id.temp_view);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            } else {
                // The fields are set only after both lookups succeed, so onViewCreated can use
                // cancelView, temp_view and allview without null checks.
                this.cancelView = cancel;
                this.temp_view = temp;
                this.allview = allview;
                return allview;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resets the flag each time the fragment comes back to the foreground, undoing a false
        // value from an earlier passcode result.
        this.dismissable = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.requireActivity();
        // The same activity is passed twice to the HttpRequestBuilder constructor.
        FragmentActivity host = this.requireActivity();
        this.controller.assetUploader = new app.data.HttpRequestBuilder(activity, host);
        Bundle bundle = this.requireArguments();
        // The click handler is attached before the bundle is chosen, so the cancel view responds
        // whichever source is used.
        this.cancelView.setOnClickListener(new ClickRouter(11, this));
        // Saved state wins over the arguments, so values written in onSaveInstanceState replace
        // the original launch values after recreation.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = this.requireArguments();
        }

        // Bundle.getInt and getFloat return 0 for absent keys, so a missing position places the
        // anchor at 0,0.
        this.buttonX = bundle.getInt("BUTTON_X");
        this.buttonY = bundle.getInt("BUTTON_Y");
        String orientationName = bundle.getString("Orientation");
        // A missing "Orientation" falls back to BOTTOM. Any other name not in com.skydoves.balloon.ArrowOrientation makes valueOf
        // throw IllegalArgumentException.
        if (orientationName == null) {
            orientationName = "BOTTOM";
        }

        this.orientation = com.skydoves.balloon.ArrowOrientation.valueOf(orientationName);
        this.position = bundle.getFloat("Position");
        Serializable album = bundle.getSerializable("VAULTALBUM");
        // Any value that is not a VaultAlbum, including null, leaves the controller without an
        // album.
        this.controller.album = album instanceof VaultAlbum ? (VaultAlbum) album : null;
        this.getTempView();
        ConstraintLayout layout = this.allview;

        // Move the anchor view to the position of the tapped button
        ConstraintSet constraints = new ConstraintSet();
        com.bumptech.glide.d_2.o(constraints, this.getTempView(), this.buttonY);
        com.bumptech.glide.d_2.m(constraints, this.getTempView(), this.buttonX);
        constraints.applyTo(layout);
        layout.setConstraintSet(null);
        layout.requestLayout();
        // INVISIBLE, not GONE, keeps the view's size and position in the layout, so it can still
        // serve as the Balloon's anchor.
        this.getTempView().setVisibility(View.INVISIBLE);

        Context context = this.requireContext();
        com.skydoves.balloon.Balloon.Builder builder = new com.skydoves.balloon.Balloon.Builder(context);
        builder.t = R.layout.camera_pop_dialog;
        // Ten density-independent units converted to whole pixels; at density 2.75 this is
        // round(27.5) = 28.
        builder.f = Math.round(10 * context.getResources().getDisplayMetrics().density);
        builder.i = this.orientation;
        builder.g = this.position;
        Resources resources = context.getResources();
        builder.l = 10.0F * resources.getDisplayMetrics().density;
        builder.k = androidx.core.content.ContextCompat.getColor(this.requireContext(), R.color.colorCard);
        builder.A = BalloonAnimation.CIRCULAR;
        builder.C = false;
        builder.y = this;
        builder.h = com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR;
        builder.v = false;
        builder.C = false;
        builder.w = true;
        // The Balloon is built from the builder once; the switch below only decides how it is
        // shown against the anchor.
        Balloon balloon = new Balloon(context, builder);

        // Show the pop-up on the requested side of the anchor view
        switch (this.orientation) {
            case BOTTOM:
                // BOTTOM calls l directly, without the flag checks and dismiss-duration step the
                // other three branches perform before showing.
                balloon.l(this.getTempView());
                break;
            case RIGHT: {
                View anchorView = this.getTempView();
                // The other three branches show the Balloon only while both flags are false, and
                // set c first, so the show and h calls happen at most once for this Balloon.
                if (!balloon.c && !balloon.d) {
                    balloon.c = true;
                    long dismissDuration = builder.x;
                    // A value of -1 skips the h call; any other value is passed to it before
                    // showing.
                    if (dismissDuration != -1L) {
                        balloon.h(dismissDuration);
                    }

                    balloon.showAlignRight(anchorView);
                }
                break;
            }
            case TOP: {
                View anchorView = this.getTempView();
                if (!balloon.c && !balloon.d) {
                    balloon.c = true;
                    long dismissDuration = builder.x;
                    if (dismissDuration != -1L) {
                        balloon.h(dismissDuration);
                    }

                    balloon.showAlignTop(anchorView);
                }
                break;
            }
            case LEFT: {
                View anchorView = this.getTempView();
                if (!balloon.c && !balloon.d) {
                    balloon.c = true;
                    long dismissDuration = builder.x;
                    if (dismissDuration != -1L) {
                        balloon.h(dismissDuration);
                    }

                    balloon.showAlignLeft(anchorView);
                }
                break;
            }
            default:
                // Reached only if com.skydoves.balloon.ArrowOrientation gains a value not handled above.
                throw new NoWhenBranchMatchedException();
        }

        // The pop-up's buttons and labels are wired only after the show call, through the
        // Balloon's content view.
        View binding = balloon.getContentView();
        // The last argument tells the listener which button was pressed: 0 for video, 1 for photo.
        binding.findViewById(R.id.video_button).setOnClickListener(new BalloonClickListener(this, balloon, 0));
        binding.findViewById(R.id.pic_button).setOnClickListener(new BalloonClickListener(this, balloon, 1));
        TextView videoText = (TextView) binding.findViewById(R.id.video_button_text);
        TextView photoText = (TextView) binding.findViewById(R.id.pic_button_text);
        // Labels are set through Localizer instead of layout strings, so they follow the app's own
        // language lookup.
        videoText.setText(Localizer.localize("Video"));
        photoText.setText(Localizer.localize("Photo"));
        UiColor tint = UiColor.tint;
        ViewExtensions.setTextColorWithTag(videoText, tint);
        ViewExtensions.setTextColorWithTag(photoText, tint);
        ImageView videoIcon = (ImageView) binding.findViewById(R.id.imageView2);
        ImageView photoIcon = (ImageView) binding.findViewById(R.id.imageView3);
        UiColor background = UiColor.background;
        // Icons get the background colour behind them and the tint colour on the image, matching
        // the tinted label text.
        ViewExtensions.setBackgroundTint(videoIcon, background);
        ViewExtensions.setBackgroundTint(photoIcon, background);
        ViewExtensions.setImageTint(videoIcon, tint);
        ViewExtensions.setImageTint(photoIcon, tint);
        View root = this.allview;
        root.getViewTreeObserver();
    }
}
