/*
 * Base for subclasses handling repository-holder events and text messages.
 */
package app.messaging;

import app.vault2.RepositoryHolder;

public abstract class MessageHandler {

    public abstract void handleEvent(RepositoryHolder holder);

    public abstract void onMessage(String message);
}
