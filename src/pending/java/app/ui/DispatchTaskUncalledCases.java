// DispatchTask's kind 11: nothing in the program creates it (no `new DispatchTask(11, ...)`; the
// creators pass 0, 1, 5-9, 12, 14-29). Its switch case is moved here unchanged from
// DispatchTask.java; kind 11 now takes the default branch like any other unused value. This file
// stays out of the build (see the README).

    case 11: {
        {
            {
                ((Cloud3rdUploadTaskSession) obj).counter++;
            }
            // obj is cast to Cloud3rdUploadTaskSession and its counter goes up by one. An object
            // of another type throws ClassCastException before break is reached.
            break;
        }
    }
