/*
 * Runs one of two coroutine bodies, chosen by label, over a shared set of cloud service, file
 * name, asset list, callback, tag and host fragment. Label 1 builds a label-0 copy of the same
 * data with no completion and launches it. Label 0 opens an upload session over the files and
 * presents the transfer screen. create and invoke rebuild the instance with the same label, so
 * each run starts from a new object.
 */
package app.ui.menu;

import app.settings.SettingsViewController;

import app.ui.TransitionFragment;

import app.cloud.ui.CloudTransferFragment;

import app.cloud.drive.CloudDriveService;

import app.ui2.ToolbarFragment;

import app.cloud.callbacks.IndexedState;

import cloud.rallalin.Cloud3rdUploadTaskSession;

import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import java.util.List;

/**
 * Label 0 presents the cloud transfer screen; label 1 launches a label-0 task in a new selection scope.
 */
public final class TaskRunnerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Passed unchanged into CloudTransferFragment together with fileName and tag.
     */
    public final IndexedState callback;

    public final CloudDriveService cloudConfig;

    public final String fileName;

    /**
     * Cast to a list of VaultAsset when the session is built, so it must hold only such elements.
     */
    public final List files;

    public final String tag;

    /**
     * Host on which the transfer screen is presented.
     */
    public final SettingsViewController fragment;

    /**
     * Decides which branch Function2 and r take; each constructor sets it, and it never changes
     * afterwards.
     */
    public final int label;

    /**
     * Takes fileName before files; this parameter order is what selects the label-0 variant.
     */
    public TaskRunnerCoroutine(CloudDriveService cloudConfig, String fileName, List files, IndexedState callback, String tag, SettingsViewController fragment, Continuation completion) {
        super(2, completion);
        this.label = 0;
        this.cloudConfig = cloudConfig;
        this.fileName = fileName;
        this.files = files;
        this.callback = callback;
        this.tag = tag;
        this.fragment = fragment;

    }

    /**
     * Takes files first, which selects the label-1 variant; create relies on this order to keep
     * the label.
     */
    public TaskRunnerCoroutine(List files, CloudDriveService cloudConfig, String fileName, IndexedState callback, String tag, SettingsViewController fragment, Continuation completion) {
        super(2, completion);
        this.label = 1;
        this.files = files;
        this.cloudConfig = cloudConfig;
        this.fileName = fileName;
        this.callback = callback;
        this.tag = tag;
        this.fragment = fragment;

    }

    /**
     * Copies every field into a new instance with the given completion, choosing the constructor
     * that matches this label.
     */
    @Override
    public final Continuation create(Object continuation, Continuation completion) {
        switch(this.label) {
            case 0:
                return new TaskRunnerCoroutine(this.cloudConfig, this.fileName, this.files, this.callback, this.tag, this.fragment, completion);
            default:
                return new TaskRunnerCoroutine(this.files, this.cloudConfig, this.fileName, this.callback, this.tag, this.fragment, completion);
        }
    }

    @Override
    public final Object invoke(Object continuation, Object completion) {
        switch(this.label) {
            case 0:
                // Both branches do the same thing: create a fresh copy and run it with Unit as the
                // initial result.
                return ((TaskRunnerCoroutine)this.create(continuation, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((TaskRunnerCoroutine)this.create(continuation, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
        }
    }


    @Override
    public final Object invokeSuspend(Object result) {


        switch(this.label) {
            case 0:
                // Rethrows a failure carried by the resumed result before any UI work is done.
                kotlin.ResultKt.throwOnFailure(result);
                Cloud3rdUploadTaskSession session = new Cloud3rdUploadTaskSession(this.cloudConfig, this.fileName, (java.util.List<app.vault2.VaultAsset>) this.files);
                ToolbarFragment controller = new CloudTransferFragment(session, this.callback, this.fileName, this.tag);
                controller.initialNavBarVisible = false;
                TransitionFragment.presentFragment(this.fragment,  controller, null, null, null, 62);
                break;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                ThreadLocal inBlockingScope = BlockingDispatcher.inRunBlocking;
                // Uses the label-0 constructor, so the launched copy presents the transfer screen
                // rather than launching again.
                SelectionScope.launchInScope(new SelectionScope(), new TaskRunnerCoroutine(this.cloudConfig, this.fileName, this.files, this.callback, this.tag, this.fragment,(Continuation)null));
                break;
        }

        // Neither branch suspends, so every run returns Unit directly.
        return Unit.INSTANCE;
    }

}
