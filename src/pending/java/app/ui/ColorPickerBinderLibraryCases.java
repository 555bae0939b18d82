// ColorPickerBinder's kinds 5 to 8: AppCompat's own layout listeners (CascadingMenuPopup, StandardMenuPopup,
// AppCompatSpinner, its DropdownPopup: packages l and m are androidx.appcompat.view.menu/.widget under the minifier's
// names), merged into this class by R8; the program creates none of them (no `ColorPickerBinder(.., 5..8)`).
// Their switch cases stand here unchanged from ColorPickerBinder.java. This file stays out of the build.

      case 5: {
         // Each case casts target to the type that registered this listener, so target and kind
         // must match or the cast throws on the first layout pass.
         l.e_2 cascadingPopup = (l.e_2)target;
         ArrayList showingMenus = cascadingPopup.h;
         // The first entry's L flag alone gates the whole loop over entries. When the anchor is
         // missing or not shown, the popup is dismissed instead.
         if(cascadingPopup.a() && showingMenus.size() > 0 && !((l.d_2)showingMenus.get(0)).a.L) {
            View anchor = cascadingPopup.o;
            if(anchor != null && anchor.isShown()) {
               // a.f() is called on every entry in list order, even though only entry 0 was
               // tested.
               for(l.d_2 menuInfo : (ArrayList<l.d_2>)showingMenus) {
                  menuInfo.a.f();
               }
            } else {
               cascadingPopup.dismiss();
            }
         }
         // return, not break, ends the listener for this kind, so no code after the switch runs.
         return;
      }
      case 6: {
         l.a0_2 standardPopup = (l.a0_2)target;
         m.h1_2 popupWindow = standardPopup.h;
         // This has the same shape as case 5 with a single window: nothing happens unless
         // standardPopup.a() is true and the window's L flag is false.
         if(standardPopup.a() && !popupWindow.L) {
            View anchor = standardPopup.m;
            // A missing or hidden anchor m leads to dismiss() instead of f().
            if(anchor != null && anchor.isShown()) {
               popupWindow.f();
            } else {
               standardPopup.dismiss();
            }
         }
         return;
      }
      case 7: {
         m.k0_2 spinner = (m.k0_2)target;
         // f_3.m gets the spinner's current text direction and alignment only while
         // getInternalPopup().a() is false.
         if(!spinner.getInternalPopup().a()) {
            spinner.f_3.m(spinner.getTextDirection(), spinner.getTextAlignment());
         }

         // The listener unregisters after the first pass, whether or not the update ran.
         ViewTreeObserver observer = spinner.getViewTreeObserver();
         // If getViewTreeObserver returns null, the listener is not removed by this pass.
         if(observer != null) {
            observer.removeOnGlobalLayoutListener(this);
         }
         return;
      }
      case 8: {
         m.h0_2 dropdown = (m.h0_2)target;
         View anchor = dropdown.h0;
         WeakHashMap weakMap = androidx.core.view.ViewCompat.a;
         // The anchor must pass the check and still have a visible rect on screen, which is
         // written into f0. Otherwise the dropdown is dismissed rather than re-run.
         if(r0.z_2.b(anchor) && anchor.getGlobalVisibleRect(dropdown.f0)) {
            // s() runs before f(), and both are called on the dropdown itself.
            dropdown.s();
            dropdown.f();
         } else {
            // This is reached when the check fails or when getGlobalVisibleRect reports no visible
            // part.
            dropdown.dismiss();
         }
         return;
      }
