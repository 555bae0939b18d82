/*
 * One shared instance exposes a fixed-size list that gives tag slot i the value i.
 */
package app.cloudsync;

import java.util.Arrays;
import java.util.List;

/** The three tag slots of a cloud file: a synced file's tag names come one per slot, and slot i's tag gets folderIds[i] as its colour. */
public final class CloudFolders {
    public static final CloudFolders shared = new CloudFolders();
    public final List<Long> folderIds = Arrays.asList(0L, 1L, 2L);
}
