/*
 * Maps each MembershipTier ordinal to a case number starting at 1 (free 1, pro 2, superMember 3);
 * an unset slot reads 0. Each NoSuchFieldError catch lets the map still build if a constant is
 * absent at run time.
 */
package app.belbevel;

public abstract class MembershipTierMap {
    public static final int[] $SwitchMap$app$belbevel$MembershipTier;

    static {
        int[] map = new int[MembershipTier.values().length];
        try {
            map[MembershipTier.free.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[MembershipTier.pro.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[MembershipTier.superMember.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$belbevel$MembershipTier = map;
    }
}
