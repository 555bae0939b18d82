/*
 * Three membership levels in the ordinal order free, pro, superMember, which MembershipTierMap
 * relies on.
 */
package app.belbevel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MembershipTier {
    free,
    pro,
    superMember;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    MembershipTier() {
    }
}
