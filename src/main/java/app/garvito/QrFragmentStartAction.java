/*
 * Runs one of two start actions of the Nearby Drop screen, chosen by kind: kind 0 presents the
 * receive screen and any other kind opens the QR scanner.
 */
package app.garvito;

import app.ui.TransitionFragment;

import app.ui2.ToolbarFragment;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class QrFragmentStartAction implements Function0 {
    public final int kind;
    public final GarviToFragment fragment;

    public QrFragmentStartAction(GarviToFragment garviToFragment, int i) {
        this.kind = i;
        this.fragment = garviToFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                int i = GarviToFragment.DEFAULT_FLAGS;
                ToolbarFragment nearDropReceiveFragment = new NearDropReceiveFragment();
                // The receive screen starts with its navigation bar hidden.
                nearDropReceiveFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment(this.fragment, nearDropReceiveFragment, null, null, null, 62);
                return unit;
            default:
                this.fragment.openScanner();
                return unit;
        }
    }
}
