// EditorActionTask's case 1 (show the banner placement with the editor as its ad listener):
// another version's code. Nothing creates EditorActionTask with kind 1 (the program passes 0 and
// 2 to 13 but 1), and the editor (app.editor2.AlbumFragment) is no ad listener. Moved here
// unchanged from EditorActionTask.java. This file stays out of the build (see the README).
package app.editor2;

import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.PromptMode;

final class EditorActionTaskUncalledCases {
   /**
    * Every path returns the given unit unchanged, so the result says nothing about which kind ran;
    * only kind 1 has an effect.
    */
   static Object invoke(AlbumFragment fragment, int kind, kotlin.Unit unit) {
        switch (kind) {
            case 1:
                {
                    PromptMode[] slots = AdManager.placementModes;
                    // Hands the fragment itself to showPlacement together with the banner
                    // placement; unit is returned whatever that call does.
                    AdManager.showPlacement(AdPlacement.Banner, fragment);
                    return unit;
                }
        }
        return unit;
   }
}
