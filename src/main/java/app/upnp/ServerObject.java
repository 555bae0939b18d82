/*
 * Value holder pairing an object id and MIME type with an encrypted file input stream; equality,
 * hash and text form all cover the three fields.
 */
package app.upnp;

import app.ui.AsyncUtils;

import app.editor2.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import app.vault.crypto.EncryptedFileInputStream;

public final class ServerObject {
    public final String mimeType;
    public final EncryptedFileInputStream inputStream;
    public final String objectId;

    /**
     * Only id and mime are checked for null; equals and hashCode call methods on the stream, so it
     * must be non-null for them.
     */
    public ServerObject(String objectId, String mime, EncryptedFileInputStream inputStream) {
        Intrinsics.checkNotNullParameter(objectId, "id");
        Intrinsics.checkNotNullParameter(mime, "mime");
        this.objectId = objectId;
        this.mimeType = mime;
        this.inputStream = inputStream;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ServerObject)) {
            return false;
        }

        ServerObject that = (ServerObject) other;
        return Intrinsics.areEqual(this.objectId, that.objectId)
                && Intrinsics.areEqual(this.mimeType, that.mimeType)
                && this.inputStream.equals(that.inputStream);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-based combining: the id hash times 31 is combined with the mime by the
        // helper, then the stream's hash is added.
        return this.inputStream.hashCode() + ViewUtils.hashPlus(this.objectId.hashCode() * 0x1F, 0x1F, this.mimeType);
    }

    @Override
    public final String toString() {
        return AsyncUtils.stringBuilderOf("ServerObject(id=", this.objectId, ", mime=", this.mimeType, ", inputStream=").append(this.inputStream).append(")").toString();
    }
}
