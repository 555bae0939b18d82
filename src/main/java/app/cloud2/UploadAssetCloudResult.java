/*
 * Carries a result flag, a JSONObject and two more flags for an asset upload, with value equality
 * over all four and accessor pairs that expose the same fields under a second set of names.
 */
package app.cloud2;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class UploadAssetCloudResult {

    public boolean result;

    public JSONObject json;

    public boolean ifFullSpace;

    public boolean ifUpload;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadAssetCloudResult)) {
            return false;
        }
        UploadAssetCloudResult uploadAssetCloudResult = (UploadAssetCloudResult) obj;
        return this.result == uploadAssetCloudResult.result && Intrinsics.areEqual(this.json, uploadAssetCloudResult.json) && this.ifFullSpace == uploadAssetCloudResult.ifFullSpace && this.ifUpload == uploadAssetCloudResult.ifUpload;
    }

    public final int hashCode() {
        // Booleans hash as 1231 for true and 1237 for false, as Boolean.hashCode does, and a null
        // json adds 0. Example: all flags false and json null → ((1237·31 + 0)·31 + 1237)·31 +
        // 1237 = 36,891,051.
        int i = (this.result ? 1231 : 1237) * 31;
        JSONObject jSONObject = this.json;
        return ((((i + (jSONObject == null ? 0 : jSONObject.hashCode())) * 31) + (this.ifFullSpace ? 1231 : 1237)) * 31) + (this.ifUpload ? 1231 : 1237);
    }

    public final String toString() {
        boolean result = this.result;
        JSONObject jSONObject = this.json;
        boolean ifFullSpace = this.ifFullSpace;
        boolean ifUpload = this.ifUpload;
        StringBuilder sb = new StringBuilder();
        sb.append("UploadAssetCloudResult(result=");
        sb.append(result);
        sb.append(", json=");
        sb.append(jSONObject);
        sb.append(", ifFullSpace=");
        sb.append(ifFullSpace);
        sb.append(", ifUpload=");
        sb.append(ifUpload);
        sb.append(")");
        return sb.toString();
    }

    /** CloudSyncManager's names for the same four values. */
    public boolean getSuccess() { return result; }
    public void setSuccess(boolean value) { result = value; }
    /**
     * Returns the stored JSONObject itself rather than a copy, so changes made through it also
     * change what equals and hashCode see.
     */
    public JSONObject getResponse() { return json; }
    public void setResponse(JSONObject value) { json = value; }
    public boolean getFullSpace() { return ifFullSpace; }
    public void setFullSpace(boolean value) { ifFullSpace = value; }
    public boolean getNeedsFileUpload() { return ifUpload; }
    public void setNeedsFileUpload(boolean value) { ifUpload = value; }
}
