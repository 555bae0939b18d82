/*
 * Receives the result of a login step as four strings and a throwable. With no error it starts a
 * CloudOperation on a new SelectionScope. With an error it starts a CloudLoginErrorHandler there
 * instead. Both paths return Unit and use the owner fragment given at construction.
 */
package app.cloud.ui;

import app.cloud.callbacks.IndexedState;

import app.cloud.drive.CloudOperation;

import app.ui3.SelectionScope;

import kotlin.jvm.functions.Function5;

public final class LoginCallback implements Function5<Object, Object, Object, Object, Object, kotlin.Unit> {

    public final CloudAccountsFragment owner;
    public final int mode;
    public final IndexedState listener;

    public LoginCallback(CloudAccountsFragment cloudAccountsFragment, int mode, IndexedState indexedState) {
        this.owner = cloudAccountsFragment;
        this.mode = mode;
        this.listener = indexedState;
    }

    @Override
    public final kotlin.Unit invoke(Object first, Object second, Object third, Object fourth, Object fifth) {
        // These casts throw ClassCastException for arguments of any other type, but they let null
        // through, so a null error selects the success path.
        String firstValue = (String) first;
        String secondValue = (String) second;
        String thirdValue = (String) third;
        String fourthValue = (String) fourth;
        Throwable error = (Throwable) fifth;
        CloudAccountsFragment owner = this.owner;
        if (error == null) {
            // The argument order differs from the callback's: first, third and fourth come before
            // mode, and second comes after it, followed by listener.
            SelectionScope.launch(new SelectionScope(), new CloudOperation(owner, firstValue, thirdValue, fourthValue, this.mode, secondValue, this.listener, null));
            return kotlin.Unit.INSTANCE;
        }
        // Only the error reaches the handler; the four string values are dropped on this path.
        SelectionScope.launch(new SelectionScope(), new CloudLoginErrorHandler(owner, error, null, 1));
        return kotlin.Unit.INSTANCE;
    }
}
