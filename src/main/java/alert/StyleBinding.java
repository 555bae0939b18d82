package alert;

public final class StyleBinding {
    public final String text;
    public final ContentHost style;
    public final kotlin.jvm.functions.Function1 applier;
    // The action styles under this class's name, as some callers write them.
    public static final ContentHost cancel = ContentHost.cancel;

    /**
     * The style must be non-null; text and applier may be null, and callers skip a null applier.
     */
    public StyleBinding(String str, ContentHost contentHost, kotlin.jvm.functions.Function1 function1) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentHost, "style");
        this.text = str;
        this.style = contentHost;
        this.applier = function1;
    }
}
