/*
 * Function0 actions for the email settings screen, chosen by mode. Mode 0 posts the email and
 * language code to the server's sendMailValid/ endpoint, and a ContinuationStep holding the alert
 * and fragment handles the response. Mode 1 runs mode 2 after a delay, and mode 2 dismisses the
 * alert. Mode 3 launches EmailSettingTask on GlobalScope; mode 4 and any higher mode dismiss the
 * alert with EmailSettingDismissTask mode 2 or 3.
 */
package app.ui;

import android.content.SharedPreferences;

import alert2.AlertViewController;
import app.ui3.HttpClients;
import app.ui3.HttpMethod;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;
import timing.Delays;

import java.util.Map;

public final class VerifyEmailJob implements kotlin.jvm.functions.Function0 {
   public final int lastIndex;
   public final EmailSettingFragment onClick;
   public final AlertViewController session;

   public VerifyEmailJob(EmailSettingFragment fragment, AlertViewController session, int mode) {
      this.lastIndex = mode;
      this.onClick = fragment;
      this.session = session;
   }

   @Override
   public final Object invoke() {
      int lastIndex = this.lastIndex;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      EmailSettingFragment fragment = this.onClick;
      AlertViewController session = this.session;
      switch (lastIndex) {
         case 0: {
            SharedPreferences prefs = AppPrefs.prefs;
            String languageCode = app.prefs.AppPrefs.getSupportedLanguageCode();
            String email = fragment.email;
            // Throws NullPointerException if the fragment has no email, so mode 0 must run only
            // after one is set.
            kotlin.jvm.internal.Intrinsics.checkNotNull(email);
            Map params = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("email", email), new kotlin.Pair("languageCode", languageCode));
            okhttp3.OkHttpClient client = HttpClients.shared;
            // The URL is the stored server prefix followed by sendMailValid/.
            String url = app.prefs.AppPrefs.getServerEndpointPrefix().concat("sendMailValid/");
            HttpMethod post = HttpMethod.post;
            okhttp3.OkHttpClient defaults = TimeoutDefaults.defaults;
            ObjectHolder request = ThumbnailUtils.buildRequestWithDefaults(url, post, params, null, 16);
            ContinuationStep step = new ContinuationStep(0, session, fragment);
            request.subscribe(null, new CallbackWrapper(step, 1));
            return unit;
         }
         case 1:
            // Schedules a new mode 2 job after a delay of 2000, built with the session-first
            // constructor.
            Delays.postDelayed(2000L, new VerifyEmailJob(session, fragment, 2));
            return unit;
         case 2:
            session.dismiss(true, null, new EmailSettingDismissTask(fragment, 0));
            return unit;
         case 3: {
            EmailSettingTask task = new EmailSettingTask(fragment, session, null, 1);
            // GlobalScope ties the task to no lifecycle, so it keeps running if the fragment goes
            // away.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
            return unit;
         }
         case 4: {
            EmailSettingDismissTask dismissTask = new EmailSettingDismissTask(fragment, 2);
            boolean transitionRunning = TransitionFragment.transitionRunning;
            session.dismiss(true, null, dismissTask);
            return unit;
         }
         default: {
            EmailSettingDismissTask dismissTask = new EmailSettingDismissTask(fragment, 3);
            boolean transitionRunning = TransitionFragment.transitionRunning;
            session.dismiss(true, null, dismissTask);
            return unit;
         }
      }
   }

   /**
    * Sets the same fields as the first constructor, taking them in session-first order; the mode
    * is kept as given.
    */
   public VerifyEmailJob(AlertViewController session, EmailSettingFragment fragment, int mode) {
      this.lastIndex = mode;
      this.session = session;
      this.onClick = fragment;
   }
}
