package app.albumlist;

/** The album list cells' default transition: AnimationSpecLambda reads it (unused) before each constraint block; 0 = none. */
public final class FragmentTransitionStyle {
    public static final int DEFAULT_TRANSITION = 0;
}
