/*
 * Base for commands with a code and a priority fixed at construction, whose subclasses define
 * execute against a BaseAd.
 */
package app.command;

import a4.BaseAd;

public abstract class Command
{
    public final int code;
    public final int priority;

    public Command(int code, int priority)
    {
        this.code = code;
        this.priority = priority;
    }

    public abstract void execute(BaseAd musicViewModel);
}
