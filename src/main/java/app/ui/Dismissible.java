/*
 * Function0 that the landing flow uses both to build pages and as their callbacks. invoke returns
 * a fragment for cases 0 and 1; any other case acts on the owning LandingFragment and returns
 * Unit. Case 3 scrolls the pager back to the subscription page and resets every storage-info page,
 * so answered pages come back unanswered.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import app.belbevel.GradientButton;
import app.belbevel.OptionsFragment;
import app.belbevel.OptionState;
import app.belbevel.OptionView;
import app.belbevel.StorageInfoPage;
import app.belbevel.SubscriptionFragment;
import app.prefs.AppHelpers;
import app.ui3.ViewExtensions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Page factory and landing actions picked by lastIndex. Cases 2 and default both move the
 * landing flow on to its next page.
 */
public final class Dismissible implements kotlin.jvm.functions.Function0 {
   /**
    * Fixed at construction; selects the branch of invoke.
    */
   public final int lastIndex;
   public final LandingFragment onClick;

   public Dismissible(LandingFragment owner, int flag) {
      this.lastIndex = flag;
      this.onClick = owner;
   }

   /** Runs the page's action (the quiz pages' back button calls it so). */
   public final Object dismiss() {
      return invoke();
   }

   @Override
   public final Object invoke() {
      int lastIndex = this.lastIndex;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      LandingFragment owner = this.onClick;
      switch (lastIndex) {
         case 0:
            // The subscription page's callback is case 2, so leaving it moves on to the next page.
            return new SubscriptionFragment(new Dismissible(owner, 2));
         case 1:
            // The options page gets ActionLambda2 mode 1 on the owner as its callback.
            return new OptionsFragment(new ActionLambda2(1, owner));
         case 2:
            owner.onLandingDone();
            return unit;
         // Finds the position of the first SubscriptionFragment in owner.fragments, or -1 when
         // there is none, in which case nothing changes. Example: [StorageInfoPage,
         // StorageInfoPage, SubscriptionFragment] gives 2.
         case 3: {
            ArrayList fragments = owner.fragments;
            Iterator iterator = fragments.iterator();
            int index = 0;
            while (true) {
               if (!iterator.hasNext()) {
                  index = -1;
                  break;
               }

               if (iterator.next() instanceof SubscriptionFragment) {
                  break;
               }

               index++;
            }

            if (index != -1) {
               // Scrolls with a duration argument of 500 before the storage pages are reset.
               AppHelpers.smoothScrollToPage(owner.getViewpager(), index, 500L);
               Iterator fragmentIterator = fragments.iterator();
               while (fragmentIterator.hasNext()) {
                  Fragment fragment = (Fragment) fragmentIterator.next();
                  StorageInfoPage storagePage;
                  if (fragment instanceof StorageInfoPage) {
                     storagePage = (StorageInfoPage) fragment;
                  } else {
                     storagePage = null;
                  }

                  // Each StorageInfoPage has isAnswered cleared. When its page is null, only that
                  // flag is reset; otherwise every option view goes back to normal and the content
                  // and continue button are hidden.
                  if (storagePage != null) {
                     storagePage.isAnswered = false;
                     if (storagePage.page == null) {
                        continue;
                     }

                     Iterator optionIterator = storagePage.optionViews.iterator();
                     while (optionIterator.hasNext()) {
                        ((OptionView) optionIterator.next()).setState(OptionState.normal);
                     }

                     ViewExtensions.setInvisible(storagePage.getContentContainer(), true);
                     ViewExtensions.setInvisible((GradientButton) storagePage.continueButton.getValue(), true);
                  }
               }
            }

            return unit;
         }
         default:
            owner.onLandingDone();
            return unit;
      }
   }
}
