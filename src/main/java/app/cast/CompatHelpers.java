/*
 * Static wrappers over framework calls used by the video player: broadcast receiver registration
 * with an explicit export flag, audio focus request handling and picture-in-picture entry.
 */
package app.cast;

import app.ui.MainActivity;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Static wrappers around framework calls used by the video player.
 */
public abstract class CompatHelpers {

    /**
     * Registers without a receiver, which only returns the current sticky intent for the filter.
     */
    public static Intent registerExportedReceiver(Context ctx, IntentFilter filter) {
        return ctx.registerReceiver(null, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Registers the receiver as not exported, so only broadcasts that the system allows for
     * non-exported receivers reach it.
     */
    public static void registerNotExportedReceiver(MainActivity ctx, BroadcastReceiver receiver,
                                                   IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder buildFocusRequest(AudioFocusRequest request) {
        // Returns a builder pre-filled from the given request, so callers can change some fields
        // and build a new request.
        return new AudioFocusRequest.Builder(request);
    }

    public static void abandonAudioFocus(AudioManager mgr, AudioFocusRequest request) {
        // Must receive the same request object that was used to gain focus.
        mgr.abandonAudioFocusRequest(request);
    }

    public static void enterPictureInPicture(MainActivity ctx, PictureInPictureParams params) {
        ctx.enterPictureInPictureMode(params);
    }

    /**
     * Both no-op methods have empty bodies and do nothing when called.
     */
    public static void noOpFirst() {}

    public static void noOpSecond() {}
}
