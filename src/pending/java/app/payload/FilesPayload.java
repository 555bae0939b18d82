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
            if (object instanceof FilesPayload) {
                // Only FilesPayload instances reach the cast; any other object is not equal.
                FilesPayload other = (FilesPayload) ((ContentLayout) object);

                // files.value is compared against the other NavigationBar's value.
                if (this.files.value.equals(other.files.value) && (this.orgId == null ? other.orgId == null : this.orgId.equals(other.orgId))) {
                    equal = true;
                }
            }
            return equal;
        }
    }

    @Override
    public final int hashCode() {
        // This hash uses files.value, matching what equals compares.
        int hash = (this.files.value.hashCode() ^ 1000003) * 1000003;
        String org = this.orgId;
        return (org == null ? 0 : org.hashCode()) ^ hash;
    }

    @Override
    public final String toString() {
        return "FilesPayload{files=" + this.files + ", orgId=" + this.orgId + "}";
    }
}
