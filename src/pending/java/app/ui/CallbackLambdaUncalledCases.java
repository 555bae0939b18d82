// CallbackLambda's kind 8 (a filter row's preview image): nothing in the program creates it (no
// `new CallbackLambda(8, ...)`; the creators pass 0-5 and 9-11, and the filter list draws its
// previews through its own CoroutineTask callback). Its switch case is moved here unchanged from
// CallbackLambda.java; kind 8 now takes the default branch like any other unused value. This file
// stays out of the build (see the README).

            // LAMBDA (FilterItemHolder)
            case 8: {
                // owner holds the row holder and extra holds the list view, while the callback's
                // error slot carries the preview bitmap and its result slot carries the row index.
                // The casts must match that argument order, or a ClassCastException is thrown
                // before anything is drawn.
                FilterItemHolder owner2 = (FilterItemHolder) this.owner;
                FilterListView invoker = (FilterListView) this.extra;
                CroppedBitmap bitmap = (CroppedBitmap) error;
                int index = (Integer) result;

                // A null bitmap throws at this check, so no scope is launched for it.
                Intrinsics.checkNotNullParameter(bitmap, "previewImage");
                ThreadLocal inRunBlocking2 = BlockingDispatcher.inRunBlocking;
                // The bitmap is drawn in a separate scope together with its row index.
                SelectionScope.launchInScope(new SelectionScope(), new DownloadJob(owner2, index, bitmap, invoker, null, 12));
                // break leaves the switch, so no other kind's case runs after the launch.
                break;
            }

