/*
 * Value holder for one menu entry: id, revision, shared flag, etag, owner colour and active state
 * are fixed at construction, while dirty starts false and is the only field callers can change.
 */
package vault2;

import app.ui3.UiColor;

public final class CloudMenuItem {
    public final int revision;
    public final UiColor owner;
    public final String id;
    public final boolean isShared;
    public final String etag;
    public final boolean active;
    public boolean dirty;
    public CloudMenuItem(String id, int revision, boolean isShared, String etag, UiColor owner, boolean active) {
        this.id = id;
        this.revision = revision;
        this.isShared = isShared;
        this.etag = etag;
        this.owner = owner;
        this.active = active;
    }
}
