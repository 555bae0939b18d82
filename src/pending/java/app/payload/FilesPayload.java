package app.payload;

public final class FilesPayload extends ContentLayout {
    public final NavigationBar files;
    public final String orgId;

    public FilesPayload(NavigationBar files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equal = false;
        if (object == this) {
            return true;
        } else {
            if (object instanceof ContentLayout) {
                // The cast assumes every ContentLayout passed in is a FilesPayload; any other
                // subclass throws ClassCastException.
                FilesPayload other = (FilesPayload) ((ContentLayout) object);

                // files.value is compared against the other NavigationBar object itself, not
                // against its value.
                if (this.files.value.equals(other.files) && (this.orgId == null ? other.orgId == null : this.orgId.equals(other.orgId))) {
                    equal = true;
                }
            }
            return equal;
        }
    }

    @Override
    public final int hashCode() {
        // This hash uses files.value, while equals compares files.value against the other object's
        // files.
        int hash = (this.files.value.hashCode() ^ 1000003) * 1000003;
        String org = this.orgId;
        return (org == null ? 0 : org.hashCode()) ^ hash;
    }

    @Override
    public final String toString() {
        return "FilesPayload{files=" + this.files + ", orgId=" + this.orgId + "}";
    }
}
