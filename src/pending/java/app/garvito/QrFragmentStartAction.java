package app.garvito;

import app.ui.TransitionFragment;

import app.ui2.ToolbarFragment;

import functions.Callback0;

import core.Unit;

/**
 * Kind 0 opens the receive screen with its nav bar hidden; any other kind opens the scanner.
 */
public final class QrFragmentStartAction implements Callback0 {
    public final int kind;
    public final GarviToFragment fragment;

    public QrFragmentStartAction(GarviToFragment garviToFragment, int i) {
        this.kind = i;
        this.fragment = garviToFragment;
    }

    @Override // functions.Callback0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                int i = GarviToFragment.DEFAULT_FLAGS;
                ToolbarFragment nearDropReceiveFragment = new NearDropReceiveFragment();
                // Must be set before the screen is shown.
                nearDropReceiveFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment(this.fragment, nearDropReceiveFragment, null, null, null, 62);
                return unit;
            default:
                this.fragment.openScanner();
                return unit;
        }
    }
}
