/*
 * Builds a CloudUserInfo from one JSON object. Each key is read with getChild and converted:
 * numbers with toLong, text with toStringOrNull, dates with toDate and flags with toBoolean.
 */
package app.shared

import app.cloud2.CloudUserInfo
import app.ui3.JsonValue

/**
 * Reads the PV Cloud user object, as the server sends it and as AppPrefs.setCloudUserInfo stores
 * it (the same JSON names; dates in epoch seconds).
 */
object UserInfoParser {
    /**
     * JvmStatic lets Java call UserInfoParser.parse directly, without going through INSTANCE.
     */
    @JvmStatic
    fun parse(json: JsonValue): CloudUserInfo {
        // Every property is assigned from its key whether or not the key is present; how a missing
        // key converts is decided by JsonValue.
        val info = CloudUserInfo()
        info.capacityBytes = json.getChild("id").toLong()
        info.usedBytes = json.getChild("current_size").toLong()
        info.membershipId = json.getChild("email").toStringOrNull()
        info.startDate = json.getChild("trial_expire_time").toDate()
        info.modifiedDate = json.getChild("update_time").toDate()
        info.spaceLimit = json.getChild("total_size").toLong()
        info.planName = json.getChild("total_size_string").toStringOrNull()
        info.lastPayDate = json.getChild("expire_delete_time").toDate()
        info.expireDate = json.getChild("expire_time").toDate()
        info.productId = json.getChild("product_id").toStringOrNull()
        info.totalFiles = json.getChild("total_files").toLong()
        info.shouldSync = json.getChild("should_sync").toBoolean()
        // Key spellings such as ios_permenent_id must stay as written, because they must match the
        // JSON's names exactly.
        info.iosPermanentId = json.getChild("ios_permenent_id").toStringOrNull()
        info.googlePermanentId = json.getChild("google_permenent_id").toStringOrNull()
        info.isVip = json.getChild("is_permenent").toBoolean()
        info.currentReceiptType = json.getChild("current_receipt_type").toStringOrNull()
        info.aliweiPermanentId = json.getChild("aliwei_permenent_id").toStringOrNull()
        return info
    }
}
