package app.belbevel;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * Ordinals feed MembershipTierMap; reordering is safe only through that map.
 */
public enum MembershipTier {
    free,
    pro,
    superMember;

    private static final EnumEntries entries = new EnumEntriesList(values());

    MembershipTier() {
    }
}
