/*
 * Wraps one string in a final field assigned only by the constructor.
 */
package app.device;

public final class Label
{
    public final String text;

    public Label(String str)
    {
        text = str;
    }
}
