/*
 * Holds one compile-time constant, which Java inlines into the code that reads it, so changing it
 * means recompiling those readers.
 */
package dialogs;

/** The notice dialogs' class flag (read by DialogActionHandler's close buttons, 9 and 10). */
public final class NoticeFragment {
    public static final int classFlag = 0;
}
