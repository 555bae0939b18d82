package alert;

public final class StyleBinding {
    public final String text;
    public final ContentHost style;
    public final kp.l_2 applier;

    /**
     * The style must be non-null; text and applier may be null, and callers skip a null applier.
     */
    public StyleBinding(String str, ContentHost contentHost, kp.l_2 function1) {
        lp.j_2.g(contentHost, "style");
        this.text = str;
        this.style = contentHost;
        this.applier = function1;
    }
}
