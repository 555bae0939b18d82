package app.core;

/**
 * Four values held together, by kind. 29: the album list's pull-to-sync header binding (root
 * layout, arrow image, title label, inner view). 22: an ad request for the network log (url,
 * method, headers, body), printed as one line.
 */
public final class AppComponents {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public AppComponents(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) first;
    }

    public android.widget.ImageView getArrowImageView() {
        return (android.widget.ImageView) second;
    }

    public android.widget.TextView getTitleTextView() {
        return (android.widget.TextView) third;
    }

    @Override
    public String toString() {
        if (kind == 22) {
            Object body = fourth instanceof byte[] ? ((byte[]) fourth).length + " bytes" : fourth;
            return second + " " + first + " headers=" + third + " body=" + body;
        }
        return "AppComponents(" + kind + ")";
    }
}
