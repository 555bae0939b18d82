package alert;

public enum PopupStyle {
    actionSheet,
    alert;

    /**
     * A wrapped snapshot of values(), so callers don't each make a new array.
     */
    private static final ep.a_2 ENTRIES = new ep.b_2(values());
}
