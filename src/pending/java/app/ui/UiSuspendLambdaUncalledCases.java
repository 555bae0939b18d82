// UiSuspendLambda's kind that nothing in the program creates (17): no caller passes this int (Java
// `new UiSuspendLambda(..)`, Kotlin `UiSuspendLambda(..)`). Its switch case in invokeSuspend and the import only it
// uses are moved here unchanged from UiSuspendLambda.java. This file stays out of the build (see the README).

import app.map.MapLocationLoader;

// invokeSuspend
            case 17:
                ((MapLocationLoader) target).h();
                return Unit.INSTANCE;
