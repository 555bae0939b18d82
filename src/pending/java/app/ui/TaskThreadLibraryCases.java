// TaskThread's library kinds 1 (the ad SDK's prioritised thread), 2 (a context task) and 3 (ExoPlayer's
// audio-track release thread): nothing in the program creates them (only VaultFileProvider's stream copy,
// kind 0, is built). Their imports, constructors and run() cases (with the default branch) are moved
// here unchanged from TaskThread.java. This file stays out of the build (see the README).

import android.content.Context;
import android.media.AudioTrack;

import com.google.android.gms.internal.ads.ThreadSettings;


import audio.AudioOutput;
import tasks.ContextTask;
import tasks.TaskSource;
    /**
     * Kind 1 passes the first runnable and the name to the superclass constructor. It keeps the
     * second runnable in subject and the ThreadSettings in payload, and run() reads both back with
     * those types.
     */
    public TaskThread(ThreadSettings threadConfig, Runnable runnable, String str, Runnable runnable2) {
        super(runnable, str);
        this.kind = 1;
        this.subject = runnable2;
        this.payload = threadConfig;
    }

    /**
     * Kind 2 keeps the Context in subject and the string in payload; the TaskSource argument is
     * not stored in any field.
     */
    public TaskThread(TaskSource source, Context context, String str) {
        super();
        this.kind = 2;
        this.subject = context;
        this.payload = str;
    }


    /**
     * Kind 3 names the thread for the superclass and stores the AudioOutput in payload and the
     * AudioTrack in subject.
     */
    public TaskThread(AudioOutput audioOutput, AudioTrack audioTrack) {
        super("ExoPlayer:AudioTrackReleaseThread");
        this.kind = 3;
        this.payload = audioOutput;
        this.subject = audioTrack;
    }
                case 1:
                    // Priority is set on this thread before the task runs, so the task runs at the
                    // configured priority.
                    android.os.Process.setThreadPriority(((ThreadSettings) this.payload).priority);
                    ((Runnable) this.subject).run();
                    return;
                case 2:
                    String str = (String) this.payload;
                    /**
                     * A new ContextTask is built on every run from the stored Context. Null is
                     * passed as its second constructor argument and as execute's second argument.
                     */
                    ContextTask contextTask = new ContextTask((Context) this.subject, null);
                    contextTask.execute(str, null);
                    return;
                /**
                 * Every kind other than 1 and 2 lands here, so payload and subject must hold an
                 * AudioOutput and an AudioTrack or the casts throw ClassCastException.
                 */
                default:
                    AudioOutput audioOutput = (AudioOutput) this.payload;
                    AudioTrack audioTrack = (AudioTrack) this.subject;
                    try {
                        // flush discards any audio still queued in the track before release frees
                        // it.
                        audioTrack.flush();
                        audioTrack.release();
                        return;
                    } finally {
                        // Opened in a finally block so threads waiting on the release condition
                        // wake up even if flush or release throws.
                        audioOutput.releaseCondition.open();
                    }
