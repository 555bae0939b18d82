/*
 * Shows a voice recording screen and records microphone audio into a cache file.
 * onContentViewCreated builds and lays out an illustration, a time label starting at 00:00, a
 * record button and a hidden waveform, and sets a navigation item. startRecording then creates and
 * starts a MediaRecorder, starts a repeating timer with interval 0.1, reveals the waveform and
 * swaps the button image. The waveform pulls its level from getLevel through the LevelSource
 * delegate, and getLevel reads the recorder that startRecording stored. recordingEnabled, reported
 * by isLocked, starts true, is overwritten by each passcode result and is set back to true on
 * resume when resumePending is set.
 */
package app.ui;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import androidx.activity.result.ActivityResultLauncher;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import kotlin.jvm.internal.Intrinsics;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import app.ui3.ActionButton;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.FloatOffset;
import app.ui3.Level2;
import app.ui3.Localizer;
import common.RepeatingTimer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;
import logging.Logger2;
import logging.AppLogger;
import app.passcode.PasscodeCallback;
import app.ui2.ItemGroupNode;
import app.ui2.LevelSource;
import app.ui2.ItemStyle;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui2.WaveformView;
import app.vault2.VaultAlbum;

import java.io.File;

public final class VoiceRecordFragment extends ToolbarFragment implements LevelSource, PasscodeCallback {
    public UIImageView iconImageView;
    /**
     * Only the microphone permission is listed for the launcher to request.
     */
    public final String[] permissions;
    public ActionButton recordButton;
    /**
     * Assigned by startRecording before the recorder is configured; while it is null, getLevel
     * returns 0.
     */
    public MediaRecorder recorder;
    public boolean recordingEnabled;
    /**
     * Becomes true only after start() succeeds; a failed start leaves it false.
     */
    public boolean recordingStarted;
    /**
     * Set from currentTimeMillis divided by 1000.0, so milliseconds are kept as a fraction; for
     * example, 1234 ms becomes 1.234.
     */
    public double recordingStartSeconds;
    public boolean resumePending;
    public UILabel timeLabel;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    public VaultAlbum owner;
    public WaveformView voiceWaveView;

    public VoiceRecordFragment(VaultAlbum owner) {
        this.owner = owner;
        this.recordingEnabled = true;
        this.permissions = new String[]{"android.permission.RECORD_AUDIO"};
        // The launcher is registered in the constructor because the androidx result API needs
        // registration before the fragment is started; results go to CallbackDispatcher case 1.
        ActivityResultLauncher launcher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
                new CallbackDispatcher(1, this));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.permissionLauncher = launcher;
    }

    public final void onBecameVisible() {}

    // Converts the peak amplitude to decibels and maps 40..90 dB onto 0..1.
    @Override
    public final float getLevel() {
        // A missing recorder or a failing getMaxAmplitude call leaves amplitude null, which is
        // treated as 0.
        Double amplitude = null;
        try {
            MediaRecorder mediaRecorder = this.recorder;
            if (mediaRecorder != null) {
                amplitude = (double) mediaRecorder.getMaxAmplitude();
            }
        } catch (Throwable ignored) {
        }
        double silence = 0.0;
        double maxAmplitude;
        if (amplitude != null) {
            maxAmplitude = amplitude;
        } else {
            maxAmplitude = 0.0;
        }
        // Amplitudes at or below 1 count as silence, and the dB value is clamped to 40..90 before
        // scaling; for example, 3162 gives about 70 dB and level 0.6, while 32767 gives about 90.3
        // dB, clamped to 90, for level 1.0.
        return (float) ((Math.max(40.0, Math.min(maxAmplitude > 1.0 ? Math.log10(maxAmplitude) * 20 : silence, 90.0)) - 40)
                / 50.0);
    }

    /**
     * Each of these getters throws if it is called before onContentViewCreated has assigned its
     * view.
     */
    public final ActionButton getRecordButton() {
        ActionButton actionButton = this.recordButton;
        if (actionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recordButton");
            throw null;
        }
        return actionButton;
    }

    public final UILabel getTimeLabel() {
        UILabel uILabel = this.timeLabel;
        if (uILabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
            throw null;
        }
        return uILabel;
    }

    public final UIImageView getIconImageView() {
        UIImageView uIImageView = this.iconImageView;
        if (uIImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iconImageView");
            throw null;
        }
        return uIImageView;
    }

    public final WaveformView getVoiceWaveView() {
        WaveformView waveformView = this.voiceWaveView;
        if (waveformView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voiceWaveView");
            throw null;
        }
        return waveformView;
    }

    @Override
    public final boolean isLocked() {
        return this.recordingEnabled;
    }

    @Override
    public final void onContentViewCreated(ViewHolderRecord viewHolderRecord, Context context, Bundle bundle) {
        // The views are created first, then added to viewHolderRecord, and only then given
        // constraints and styling.
        this.iconImageView = new UIImageView(context, new CroppedBitmap(R.drawable.audioillustration));
        this.timeLabel = new UILabel(context);
        this.recordButton = new ActionButton(context, ThemeMode.custom);
        this.voiceWaveView = new WaveformView(context);
        UiColor baseColor = UiColor.BASE;
        ViewExtensions.setBackgroundColor(viewHolderRecord, Localizer.backgroundColor());
        ViewExtensions.addSubview(viewHolderRecord, getIconImageView());
        ViewExtensions.addSubview(viewHolderRecord, getTimeLabel());
        ViewExtensions.addSubview(viewHolderRecord, getRecordButton());
        ViewExtensions.addSubview(viewHolderRecord, getVoiceWaveView());
        // LayoutBlock cases 0, 1 and 2 hold the constraints for the icon, the record button and
        // the waveform, each built against viewHolderRecord; the time label uses RecordingAction
        // case 1.
        com.bumptech.glide.d_2.x(getIconImageView()).makeConstraints(new LayoutBlock(viewHolderRecord, 0));
        getIconImageView().setContentMode(Level2.MEDIUM);
        getIconImageView().setTintColor(Localizer.colorResource(R.color.colorAccent).withAlpha(0.5));
        getRecordButton().setImage(new CroppedBitmap(R.drawable.audio_recording));
        com.bumptech.glide.d_2.x(getRecordButton()).makeConstraints(new LayoutBlock(viewHolderRecord, 1));
        getTimeLabel().setGravity(Gravity.CENTER);
        UILabel timeLabel = getTimeLabel();
        // The 27 dp size is converted to pixels before the semibold font is built.
        float fontSize = MathUtils.dpToPixelsFloat(27.0F);
        timeLabel.setFont(new WeightedLabel(Float.valueOf(fontSize), FontWeight.SEMI_BOLD));
        getTimeLabel().setTextColor(UiColor.TEXT_PRIMARY);
        getTimeLabel().setText("00:00");
        com.bumptech.glide.d_2.x(getTimeLabel()).makeConstraints(new RecordingAction(this, 1));
        getVoiceWaveView().setDelegate(this);
        // The waveform reads its level from this fragment and stays hidden until startRecording
        // reveals it.
        ViewExtensions.setHidden(getVoiceWaveView(), true);
        com.bumptech.glide.d_2.x(getVoiceWaveView()).makeConstraints(new LayoutBlock(viewHolderRecord, 2));
        // The navigation item uses the shutdown image, action RecordingAction case 2 and a 14 by
        // 14 image size; startRecording removes it once recording begins.
        ItemStyle navImage = new ItemStyle(Integer.valueOf(R.drawable.shutdown), null, new RecordingAction(this, 2), 2);
        Integer iconSide = 14;
        navImage.imageSize = new FloatOffset(iconSide, iconSide);
        ItemGroupNode itemGroupNode = this.weakSelf;
        itemGroupNode.setItem(navImage);
        itemGroupNode.setTitle(Localizer.localize("Recording"));
        getRecordButton().setOnClickListener(new ClickRouter(2, this));
    }

    @Override
    public final void onPasscodeResult(boolean enabled) {
        // Every passcode result overwrites the flag, whether true or false.
        this.recordingEnabled = enabled;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumePending re-enables recording once and then clears itself, so later resumes leave
        // recordingEnabled unchanged.
        if (this.resumePending) {
            this.resumePending = false;
            this.recordingEnabled = true;
        }
    }

    public final void startRecording() {
        // Every recording uses the same recording.m4a path in the vault cache subfolder, so an
        // existing file is removed first; a failed removal is ignored and recording is still
        // attempted.
        File cacheSubdir = StorageDirs.getCacheSubdir("vault");
        File file = new File(cacheSubdir, "recording.m4a");
        MediaRecorder mediaRecorder;
        // From API level S onward the recorder is built with the fragment's context, which
        // requireContext throws without; older versions use the no-argument constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mediaRecorder = PlatformCompat.createMediaRecorder(requireContext());
        } else {
            mediaRecorder = new MediaRecorder();
        }
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        if (new File(path).exists()) {
            AppLogger.log("tryToStartRecord removeItemTry ", file.getPath(), "VoiceRecordVc");
            try {
                CommonUtilKt.removeFile(file);
            } catch (Throwable ignored) {
            }
        }
        // Stored before configuration so getLevel can sample it; the field keeps the recorder even
        // if a later step throws.
        this.recorder = mediaRecorder;
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start; a failure at any step skips the UI switch and lands in the catch
            // below.
            mediaRecorder.setAudioSource(1);
            mediaRecorder.setOutputFormat(2);
            mediaRecorder.setAudioEncoder(3);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            this.recordingStarted = true;
            this.recordingStartSeconds = System.currentTimeMillis() / 1000.0;
            Double interval = 0.1;
            // RecordingAction case 0 is the tick run by the repeating timer at interval 0.1.
            RecordingAction tick = new RecordingAction(this, 0);
            new RepeatingTimer(interval, null, true, tick).start();
            // After a successful start the UI switches to recording mode: the waveform is shown
            // and restarted, the nav item is cleared, the button shows the stop image and the
            // illustration is hidden.
            ViewExtensions.setHidden(getVoiceWaveView(), false);
            getVoiceWaveView().restartTimer();
            this.weakSelf.setItem(null);
            getRecordButton().setImage(new CroppedBitmap(R.drawable.audio_recording_stop));
            ViewExtensions.setHidden(getIconImageView(), true);
        } catch (Throwable th) {
            // Any failure is logged, sent to the crash log and shown in an alert with the
            // exception's localized message and one OK button whose action is ActionLambda case
            // 18.
            AppLogger.log("tryToStartRecord AVAudioRecorder error: ", CommonUtilKt.describeThrowable(th), "VoiceRecordVc");
            Logger2 logger2 = Analytics.eventSink;
            CommonUtilKt.logToCrashlytics(CommonUtilKt.describeThrowable(th));
            AlertViewController alertViewController = new AlertViewController(Localizer.localize("Error"), th.getLocalizedMessage());
            String okTitle = Localizer.localize("OK");
            ButtonVariant buttonVariant = ButtonVariant.DEFAULT;
            ActionLambda dismissAction = new ActionLambda(18);
            alertViewController.addAction(new ButtonConfig(okTitle, buttonVariant, true, dismissAction));
            alertViewController.present(this, null);
        }
    }
}
