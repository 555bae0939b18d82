/*
 * Holds four coroutine bodies for SettingsViewController in one SuspendLambda, with kind choosing
 * the body. Both invoke and create go through p, which builds a fresh instance of the same kind
 * tied to the given continuation. invokeSuspend then runs that kind's body once, and no body has a
 * suspension point. Kind 0 drops the header and clears the ad reference when premium is unlocked,
 * then reloads cells; kind 1 only reloads; kind 2 refreshes user info and then launches kind 1;
 * kind 3 marks the controller visible.
 */
package app.settings;

import app.ui3.BlockingDispatcher;
import app.ui3.Insets2;
import app.ui3.SelectionScope;
import app.ui3.ViewExtensions;

import app.cloud2.CloudStatusUtility;

import app.photo.util.AppFlags;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.lang.ref.WeakReference;

public final class ContentInsetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final SettingsViewController controller;

    public ContentInsetUpdater(SettingsViewController settingsViewController, Continuation continuation, int i) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.kind = i;
        this.controller = settingsViewController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // The four branches are identical. The cast holds because p constructs a
                // ContentInsetUpdater in every case.
                return ((ContentInsetUpdater) p(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ContentInsetUpdater) p(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ContentInsetUpdater) p(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ContentInsetUpdater) p(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /** Kotlin's create(value, completion); p keeps the minified argument order. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return p(completion, value);
    }

    /**
     * Maps kinds 0 to 2 to themselves, and any other kind to 3.
     */
    public final Continuation p(Continuation continuation, Object obj) {
        int i = this.kind;
        SettingsViewController settingsViewController = this.controller;
        switch (i) {
            case 0:
                return new ContentInsetUpdater(settingsViewController, continuation, 0);
            case 1:
                return new ContentInsetUpdater(settingsViewController, continuation, 1);
            case 2:
                return new ContentInsetUpdater(settingsViewController, continuation, 2);
            default:
                return new ContentInsetUpdater(settingsViewController, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        SettingsViewController settingsViewController = this.controller;
        switch (i) {
            case 0:
                // Rethrows if the value the coroutine resumed with is a failed Result.
                ResultKt.throwOnFailure(obj);
                if (AppFlags.isPremiumUnlocked()) {
                    // Builds a new inset whose first value is 0, copying left, bottom and right
                    // from the current inset.
                    settingsViewController.getCollectionView().setContentInset(new Insets2(new Integer(0), new Float(settingsViewController.getCollectionView().getContentInset().left), new Float(settingsViewController.getCollectionView().getContentInset().bottom), new Float(settingsViewController.getCollectionView().getContentInset().right)));
                    ViewExtensions.removeFromParent(settingsViewController.getHeaderView());
                    // An empty WeakReference makes any later get() return null, so the removed ad
                    // view is no longer reachable through it.
                    settingsViewController.adViewRef = new WeakReference(null);
                }
                // The reload runs whether or not premium is unlocked.
                settingsViewController.registerCellClassesAndReload();
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                settingsViewController.registerCellClassesAndReload();
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                CloudStatusUtility.instance.refreshUserInfo();
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                // Passes a null continuation; the scope supplies one through create when it starts
                // the kind-1 body.
                SelectionScope.launchInScope(new SelectionScope(), new ContentInsetUpdater(settingsViewController, null, 1));
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                settingsViewController.visible = true;
                return unit;
        }
    }
}
