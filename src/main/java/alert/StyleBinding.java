package alert;

public final class StyleBinding {
    public final String text;
    public final ContentHost style;
    public final kotlin.jvm.functions.Function1 applier;
    // The action styles under this class's name, as some callers write them.
    public static final ContentHost cancel = ContentHost.cancel;
    /** A disabled action is shown but can't be tapped (UIAlertAction.isEnabled). */
    public boolean enabled = true;

    /**
     * The style must be non-null; text and applier may be null, and callers skip a null applier.
     */
    public StyleBinding(String str, ContentHost contentHost, kotlin.jvm.functions.Function1 function1) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentHost, "style");
        this.text = str;
        this.style = contentHost;
        this.applier = function1;
    }

    /** The boolean is the close-on-tap flag (as ButtonConfig's), not enabled: this sheet's taps always close it. */
    public StyleBinding(String str, ContentHost contentHost, boolean dismissesAlert, kotlin.jvm.functions.Function1 function1) {
        this(str, contentHost, function1);
    }
}
