/*
 * Holds two separate lists, primary and secondary, each empty at creation; nothing here keeps
 * their sizes or order in step.
 */
package app.ui3;

import java.util.ArrayList;

public final class PairedLists {
    public final ArrayList primary = new ArrayList<>();
    public final ArrayList secondary = new ArrayList<>();

}
