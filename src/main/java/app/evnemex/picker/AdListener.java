package app.evnemex.picker;

/** The delegate SelectorView (the picker's navigation title view) holds weakly; its callers call nothing on it. */
public interface AdListener {
}
