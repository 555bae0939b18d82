/*
 * Coroutine body that runs one of four actions on a GarviToFragment, chosen by step. invoke makes
 * a new instance through create, with the same fragment and step but the new completion, and calls
 * its invokeSuspend once with Unit. Since there is no suspension point, the action finishes inside
 * invoke. Steps 0 and 2 open the scanner and step 1 sets ready; any other step opens the scanner
 * when the premium flag is set, or else shows a waiting alert and requests a reward ad.
 */
package app.garvito;

import alert2.AlertViewController;

import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.PromptMode;
import app.ui3.Localizer;

import kotlin.coroutines.Continuation;

import app.photo.util.AppFlags;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class GarviToStepContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create keeps 0, 1 and 2 and turns any other value, negative ones included, into 3, which
     * runs the default branch.
     */
    public final int step;
    public final GarviToFragment fragment;

    public GarviToStepContinuation(GarviToFragment fragment, Continuation continuation, int step) {
        super(2, continuation);
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int step = this.step;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;
        // The four cases are alike; the step only changes what invokeSuspend does.
        switch (step) {
            case 0:
                {
                    GarviToStepContinuation next = (GarviToStepContinuation) create(completion, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    next.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    GarviToStepContinuation next = (GarviToStepContinuation) create(completion, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    next.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    GarviToStepContinuation next = (GarviToStepContinuation) create(completion, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    next.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    GarviToStepContinuation next = (GarviToStepContinuation) create(completion, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    next.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /** The coroutine machinery's create(value, completion) comes here. */
    public final Continuation create(Continuation completion, Object value) {
        switch (step) {
            case 0:
                return new GarviToStepContinuation(fragment, completion, 0);
            case 1:
                return new GarviToStepContinuation(fragment, completion, 1);
            case 2:
                return new GarviToStepContinuation(fragment, completion, 2);
            default:
                return new GarviToStepContinuation(fragment, completion, 3);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Forwards to the overload above with the arguments swapped, so both create signatures
        // yield the same kind of instance.
        return create(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int step = this.step;
        GarviToFragment fragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (step) {
            case 0:
                // throwOnFailure rethrows when result wraps a failure; invoke always passes Unit,
                // which goes straight through.
                kotlin.ResultKt.throwOnFailure(result);
                fragment.openScanner();
                return unit;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                fragment.ready = true;
                return unit;
            case 2:
                kotlin.ResultKt.throwOnFailure(result);
                fragment.openScanner();
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                if (AppFlags.isPremiumUnlocked()) {
                    fragment.openScanner();
                } else {
                    // Without premium, a loading alert is shown on the fragment and ready is
                    // cleared. The reward placement is then loaded with two RewardAdLoadHandler
                    // instances, cases 0 and 1, which share the alert and the fragment.
                    AlertViewController alertView = new AlertViewController();
                    alertView.setTitle(Localizer.localize("Waiting ..."));
                    alertView.showLoadingIfNeeded();
                    alertView.showOn(fragment, null);
                    fragment.ready = false;
                    PromptMode[] placementModes = AdManager.placementModes;
                    AdManager.loadPlacement(
                            AdPlacement.Reward,
                            new RewardAdLoadHandler(alertView, fragment, 0),
                            new RewardAdLoadHandler(alertView, fragment, 1)
                    );
                }
                return unit;
        }
    }
}
