package app.ui2;

/** The screen that a cover or asset picker reports its choice back to (held weakly as its delegate). */
public interface ResultListener {
}
