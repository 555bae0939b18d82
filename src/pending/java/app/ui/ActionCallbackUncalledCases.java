// ActionCallback's kind 13 (a toast over the calculator): nothing in the program creates it (no `ActionCallback(13)`).
// Its switch case and the import only it uses stand here unchanged from ActionCallback.java. This file stays out of
// the build.

import app.calculatorui.CalculatorFragmentCompanion;
import app.toast.ToastFragment;

            case 13:
                {
                    CalculatorFragmentCompanion companion = CalculatorFragment.Companion;
                    AlertViewController.show$default(new ToastFragment(), TransitionType.Fade, Alignment.Top, null, 8);
                    return Unit.INSTANCE;
                }
