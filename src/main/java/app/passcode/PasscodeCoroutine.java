/*
 * Coroutine bodies for the passcode flow, chosen by kind: kind 0 prompts for confirmation, kind 1
 * finishes the flow, and any other kind prompts for a new or changed passcode. invoke builds a
 * fresh instance through create with the same kind and runs invokeSuspend on it with Unit. No body
 * suspends, so each one runs to completion in a single invokeSuspend call. The two prompt kinds
 * end by setting inputPending and clearing the typed text.
 */
package app.passcode;

import kotlin.coroutines.Continuation;
import app.ui.LandingFragment;
import app.ui.TransitionFragment;
import app.ui3.Localizer;

import cn.evnemex.pv.PVApplication;

import androidx.fragment.app.FragmentKt;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.lang.ref.Reference;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class PasscodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final PasswordFragment fragment;

    public PasscodeCoroutine(final PasswordFragment fragment, final Continuation continuation, final int kind) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final CoroutineScope scope = (CoroutineScope) o;
        final Continuation continuation = (Continuation) o2;
        // All three branches do the same thing; the kind-specific behaviour comes from the
        // instance that create returns.
        switch (this.kind) {
            case 1: {
                final PasscodeCoroutine coroutine = (PasscodeCoroutine) this.create(scope, continuation);
                final Unit instance = Unit.INSTANCE;
                coroutine.invokeSuspend(instance);
                return instance;
            }
            case 0: {
                final PasscodeCoroutine coroutine = (PasscodeCoroutine) this.create(scope, continuation);
                final Unit instance = Unit.INSTANCE;
                coroutine.invokeSuspend(instance);
                return instance;
            }
            default: {
                final PasscodeCoroutine coroutine = (PasscodeCoroutine) this.create(scope, continuation);
                final Unit instance = Unit.INSTANCE;
                coroutine.invokeSuspend(instance);
                return instance;
            }
        }
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Kinds 0 and 1 are kept, and every other kind becomes 2, which invokeSuspend handles in
        // its default branch.
        switch (this.kind) {
            default: {
                return (Continuation) new PasscodeCoroutine(this.fragment, continuation, 2);
            }
            case 1: {
                return (Continuation) new PasscodeCoroutine(this.fragment, continuation, 1);
            }
            case 0: {
                return (Continuation) new PasscodeCoroutine(this.fragment, continuation, 0);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        switch (this.kind) {
            default: {
                // Rethrows if the incoming result carries a failure, before any fragment state
                // changes.
                ResultKt.throwOnFailure(o);
                this.fragment.inputPending = true;
                // Only Create mode gets the Create title; Change and Check both get the Change
                // title. The Fake wording appears only when isFake() is true and
                // PVApplication.flag is false, so with the flag set a fake passcode gets the plain
                // title.
                if (this.fragment.mode == PasscodeMode.Create) {
                    if (!this.fragment.isFake() || PVApplication.flag) {
                        this.fragment.getTitleLabel4().setText(Localizer.localized("Create Passcode"));
                    }
                    else {
                        this.fragment.getTitleLabel4().setText(Localizer.localized("Create Fake Passcode"));
                    }
                }
                else if (!this.fragment.isFake() || PVApplication.flag) {
                    this.fragment.getTitleLabel4().setText(Localizer.localized("Change Passcode"));
                }
                else {
                    this.fragment.getTitleLabel4().setText(Localizer.localized("Change Fake Passcode"));
                }
                // Clearing the text after inputPending is set opens the prompt with no digits
                // entered.
                this.fragment.onPasscodeInput("");
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(o);
                // isLanding3 is tested first, so a landing screen is notified even when needResult
                // is also set.
                if (this.fragment.isLanding3()) {
                    final Reference reference = this.fragment.parentRef;
                    if (reference != null) {
                        final LandingFragment landing = (LandingFragment) reference.get();
                        if (landing != null) {
                            landing.onPasswordDone();
                        }
                    }
                }
                else if (this.fragment.needResult) {
                    try {
                        // Unlike the back button, which reports false, this path reports that the
                        // passcode was changed.
                        final Boolean changed = Boolean.TRUE;
                        FragmentKt.setFragmentResult(this.fragment,
                                "PASSWORD_FRAGMENT_RESULT_KEY", BundleKt.bundleOf(new Pair("PASSWORD_FRAGMENT_RESULT_IS_CHANGED_KEY", changed)));
                    }
                    catch (Throwable t) {
                        // errors while delivering the result are ignored
                    }
                }
                else {
                    TransitionFragment.dismissDefault(this.fragment, null, 7);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                ResultKt.throwOnFailure(o);
                this.fragment.inputPending = true;
                if (!this.fragment.isFake() || PVApplication.flag) {
                    this.fragment.getTitleLabel4().setText(Localizer.localized("Confirm Passcode"));
                }
                else {
                    this.fragment.getTitleLabel4().setText(Localizer.localized("Confirm Fake Passcode"));
                }
                this.fragment.onPasscodeInput("");
                return Unit.INSTANCE;
            }
        }
    }
}
