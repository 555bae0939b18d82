/*
 * Groups path contents under one trim path, which is null when none applies.
 */
package app.lottie.content;

import java.util.ArrayList;

public final class ContentGroup {
    public final ArrayList paths = new ArrayList();
    public final TrimPath trimPath;
    public ContentGroup(TrimPath trimPath) {
        this.trimPath = trimPath;
    }
}
