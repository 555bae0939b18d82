/*
 * An alert shown when the free daily operations are used up, offering a watch-ad button, a
 * purchase button and an unlabelled plain button kept as freeButton. Each button's action is a
 * RewardAdAlertCallback built with this alert and a kind from 0 to 2. The result listener is held
 * weakly and read through getListener. AdFunction uses getListener to report the outcome, with
 * title2 as the source.
 */
package app.ads;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.ui3.Localizer;

import java.lang.ref.WeakReference;

public final class RewardAdAlert extends AlertViewController {

    public final String title2;
    /**
     * The reference is weak, so the alert never keeps the listener alive; getListener returns null
     * if it was never set or has been collected.
     */
    public WeakReference<AdCompleteListener> listenerRef;
    public String freeText;
    public final ButtonConfig freeButton;
    public boolean busy;

    public RewardAdAlert(String text) {
        super();
        this.title2 = text;
        this.freeText = Localizer.localize("You can import, export, move photos for unlimited times before tomorrow");
        this.freeButton = new ButtonConfig(null, ButtonVariant.PLAIN, true, new RewardAdAlertCallback(this, 0));
        ButtonConfig button = new ButtonConfig(Localizer.localize("Watch ad"), ButtonVariant.FILLED, false, new RewardAdAlertCallback(this, 1));
        ButtonConfig purchaseButton = new ButtonConfig(Localizer.localize("PURCHASE"), ButtonVariant.PRO, false, new RewardAdAlertCallback(this, 2));
        setTitle(Localizer.localize("Today's free operation is used up"));
        setSubtitle(Localizer.localize("Please watch an ad to support this app and unlock more operations") + "\n\n" + Localizer.localize("You can also purchase the membership to remove all the ads"));
        // Actions are added in this order: watch ad, purchase, then the unlabelled button.
        addAction(button);
        addAction(purchaseButton);
        addAction(this.freeButton);
    }

    public final AdCompleteListener getListener() {
        WeakReference weakReference = this.listenerRef;
        return weakReference != null ? (AdCompleteListener) weakReference.get() : null;
    }

    public final void setListener(AdCompleteListener adCompleteListener) {
        this.listenerRef = new WeakReference<AdCompleteListener>(adCompleteListener);
    }

    public final void setDelegate(AdCompleteListener adCompleteListener) {
        setListener(adCompleteListener);
    }

    /** The message shown once the reward is earned (the free operations it unlocks). */
    public final String getDefaultMessage() {
        return this.freeText;
    }

    /** Drops the alert's buttons before the result's own button is added. */
    public final void refresh() {
        clearActions();
    }

    /** Shows the prompt over the given screen. */
    public final void presentFrom(app.ui.TransitionFragment host, kotlin.jvm.functions.Function0 completion) {
        show(host, completion);
    }
}
