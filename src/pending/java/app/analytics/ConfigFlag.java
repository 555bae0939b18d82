/*
 * Maps small integer ids to typed values fetched through classes from the
 * com.google.android.gms.internal.measurement package. Each of the thirty shared constants wraps
 * one id. getValue switches on that id to pick a holder chain, reads one field's b() result, and
 * returns it as a Boolean, an Integer or a String. Every branch first touches FlagRegistry.flags,
 * then casts a holder object and calls getClass on it, then reads the value. Instances carry no
 * other state, so two ConfigFlag objects with the same id return from the same branch.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.a6_2;
import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.b6_2;
import com.google.android.gms.internal.measurement.b7_2;
import com.google.android.gms.internal.measurement.c6_2;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.d6_2;
import com.google.android.gms.internal.measurement.e6_2;
import com.google.android.gms.internal.measurement.e8_2;
import com.google.android.gms.internal.measurement.f6_2;
import com.google.android.gms.internal.measurement.f8_2;
import com.google.android.gms.internal.measurement.g6_2;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.g8_2;
import com.google.android.gms.internal.measurement.h6_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.i6_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.j7_2;
import com.google.android.gms.internal.measurement.k6_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.android.gms.internal.measurement.l6_2;
import com.google.android.gms.internal.measurement.l7_2;
import com.google.android.gms.internal.measurement.m6_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.gms.internal.measurement.n6_2;
import com.google.android.gms.internal.measurement.n7_2;
import com.google.android.gms.internal.measurement.n8_2;
import com.google.android.gms.internal.measurement.o7_2;
import com.google.android.gms.internal.measurement.o8_2;
import com.google.android.gms.internal.measurement.p8_2;
import com.google.android.gms.internal.measurement.q8_2;
import com.google.android.gms.internal.measurement.r8_2;
import com.google.android.gms.internal.measurement.s8_2;
import com.google.android.gms.internal.measurement.t8_2;
import com.google.android.gms.internal.measurement.u6_2;
import com.google.android.gms.internal.measurement.u8_2;
import com.google.android.gms.internal.measurement.v6_2;
import com.google.android.gms.internal.measurement.v7_2;
import com.google.android.gms.internal.measurement.v8_2;
import com.google.android.gms.internal.measurement.w5_2;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.w7_2;
import com.google.android.gms.internal.measurement.w8_2;
import com.google.android.gms.internal.measurement.x6_2;
import com.google.android.gms.internal.measurement.x7_2;
import com.google.android.gms.internal.measurement.x8_2;
import com.google.android.gms.internal.measurement.y5_2;
import com.google.android.gms.internal.measurement.y6_2;
import com.google.android.gms.internal.measurement.y7_2;
import com.google.android.gms.internal.measurement.y8_2;
import com.google.android.gms.internal.measurement.z5_2;
import com.google.android.gms.internal.measurement.z6_2;
import com.google.android.gms.internal.measurement.z7_2;

import java.util.List;

/**
 * Implements FlagProvider only through getValue. equals and hashCode are not overridden here, so
 * two instances built with the same id are equal only by reference, even though they yield the
 * same value.
 */
public final class ConfigFlag implements FlagProvider {

    /**
     * Ids 0 to 28 each have a case of their own in getValue. FLAG_29 has none and is served by the
     * default branch, as is any other id passed to the public constructor, such as 30 or -1.
     */
    public static final ConfigFlag FLAG_0 = new ConfigFlag(0);
    public static final ConfigFlag FLAG_1 = new ConfigFlag(1);
    public static final ConfigFlag FLAG_2 = new ConfigFlag(2);
    public static final ConfigFlag FLAG_3 = new ConfigFlag(3);
    public static final ConfigFlag FLAG_4 = new ConfigFlag(4);
    public static final ConfigFlag FLAG_5 = new ConfigFlag(5);
    public static final ConfigFlag FLAG_6 = new ConfigFlag(6);
    public static final ConfigFlag FLAG_7 = new ConfigFlag(7);
    public static final ConfigFlag FLAG_8 = new ConfigFlag(8);
    public static final ConfigFlag FLAG_9 = new ConfigFlag(9);
    public static final ConfigFlag FLAG_10 = new ConfigFlag(10);
    public static final ConfigFlag FLAG_11 = new ConfigFlag(11);
    public static final ConfigFlag FLAG_12 = new ConfigFlag(12);
    public static final ConfigFlag FLAG_13 = new ConfigFlag(13);
    public static final ConfigFlag FLAG_14 = new ConfigFlag(14);
    public static final ConfigFlag FLAG_15 = new ConfigFlag(15);
    public static final ConfigFlag FLAG_16 = new ConfigFlag(16);
    public static final ConfigFlag FLAG_17 = new ConfigFlag(17);
    public static final ConfigFlag FLAG_18 = new ConfigFlag(18);
    public static final ConfigFlag FLAG_19 = new ConfigFlag(19);
    public static final ConfigFlag FLAG_20 = new ConfigFlag(20);
    public static final ConfigFlag FLAG_21 = new ConfigFlag(21);
    public static final ConfigFlag FLAG_22 = new ConfigFlag(22);
    public static final ConfigFlag FLAG_23 = new ConfigFlag(23);
    public static final ConfigFlag FLAG_24 = new ConfigFlag(24);
    public static final ConfigFlag FLAG_25 = new ConfigFlag(25);
    public static final ConfigFlag FLAG_26 = new ConfigFlag(26);
    public static final ConfigFlag FLAG_27 = new ConfigFlag(27);
    public static final ConfigFlag FLAG_28 = new ConfigFlag(28);
    public static final ConfigFlag FLAG_29 = new ConfigFlag(29);

    /**
     * Fixed at construction and the only input to getValue's switch; nothing checks its range.
     */
    public final int id;

    /**
     * Public, so callers can build ids beyond the constants; new ConfigFlag(5) behaves exactly
     * like FLAG_5 but is a distinct object.
     */
    public ConfigFlag(int id) {
        this.id = id;
    }

    // Each branch reads the list first so FlagRegistry is initialized before a flag is read.
    @Override
    public final Object getValue() {
        // Result types by id: 4, 15, 17, 21 and 26 return an Integer narrowed from a Long, 9
        // returns a String, and every other id, the default included, returns a Boolean. Callers
        // must cast to the type their id implies, or they get a ClassCastException at their own
        // cast.
        switch (this.id) {
            case 0:
                {
                    // The local is never read; only the field access matters. On the next line,
                    // the cast chain throws ClassCastException if the object returned by b() is
                    // not of the expected types. Its getClass call throws NullPointerException if
                    // that object is null, and the resulting Class is discarded.
                    List flags = FlagRegistry.flags;
                    ((a8_2) (z7_2) y7_2.b.a.b()).getClass();
                    // The holder field's b() result is cast to Boolean here, so a value of another
                    // type fails with ClassCastException in this method rather than later in the
                    // caller.
                    Boolean value = (Boolean) a8_2.a.b();
                    // Used only as a null check: getClass throws NullPointerException on a null
                    // Boolean, so this branch never returns null.
                    value.getClass();
                    return value;
                }
            case 1:
                {
                    // Cases 1, 2 and 3 share the same a7_2 to c7_2 chain and differ only in which
                    // field of c7_2 they read: b, a and c respectively.
                    List flags = FlagRegistry.flags;
                    ((c7_2) (b7_2) a7_2.b.a.b()).getClass();
                    Boolean value = (Boolean) c7_2.b.b();
                    value.getClass();
                    return value;
                }
            case 2:
                {
                    List flags = FlagRegistry.flags;
                    ((c7_2) (b7_2) a7_2.b.a.b()).getClass();
                    Boolean value = (Boolean) c7_2.a.b();
                    value.getClass();
                    return value;
                }
            case 3:
                {
                    List flags = FlagRegistry.flags;
                    ((c7_2) (b7_2) a7_2.b.a.b()).getClass();
                    Boolean value = (Boolean) c7_2.c.b();
                    value.getClass();
                    return value;
                }
            case 4:
                {
                    // Unlike most branches, this one calls b() directly on i6_2.b, with no further
                    // .a field, and casts the result straight to k6_2. Cases 9, 15, 21 and 26 use
                    // the same chain.
                    List flags = FlagRegistry.flags;
                    ((k6_2) i6_2.b.b()).getClass();
                    // Unboxing a null Long throws NullPointerException, so no separate null check
                    // is needed. The (int) cast keeps only the low 32 bits: a stored 3000000000
                    // becomes -1294967296, and 4294967297 becomes 1.
                    return (int) ((Long) k6_2.y.b()).longValue();
                }
            case 5:
                {
                    List flags = FlagRegistry.flags;
                    ((v8_2) (u8_2) t8_2.b.a.b()).getClass();
                    Boolean value = (Boolean) v8_2.a.b();
                    value.getClass();
                    return value;
                }
            case 6:
                {
                    List flags = FlagRegistry.flags;
                    ((l7_2) (k7_2) j7_2.b.a.b()).getClass();
                    Boolean value = (Boolean) l7_2.a.b();
                    value.getClass();
                    return value;
                }
            case 7:
                {
                    List flags = FlagRegistry.flags;
                    ((o7_2) (n7_2) m7_2.b.a.b()).getClass();
                    Boolean value = (Boolean) o7_2.a.b();
                    value.getClass();
                    return value;
                }
            case 8:
                {
                    List flags = FlagRegistry.flags;
                    ((s8_2) (r8_2) q8_2.b.a.b()).getClass();
                    Boolean value = (Boolean) s8_2.a.b();
                    value.getClass();
                    return value;
                }
            case 9:
                {
                    List flags = FlagRegistry.flags;
                    ((k6_2) i6_2.b.b()).getClass();
                    // The only branch that returns a String and the only one with no null check,
                    // so it returns null if b() yields null.
                    return (String) k6_2.d.b();
                }
            case 10:
                {
                    List flags = FlagRegistry.flags;
                    ((y8_2) (x8_2) w8_2.b.a.b()).getClass();
                    Boolean value = (Boolean) y8_2.a.b();
                    value.getClass();
                    return value;
                }
            case 11:
                {
                    List flags = FlagRegistry.flags;
                    ((w6_2) (v6_2) u6_2.b.a.b()).getClass();
                    Boolean value = (Boolean) w6_2.a.b();
                    value.getClass();
                    return value;
                }
            case 12:
                {
                    List flags = FlagRegistry.flags;
                    ((i7_2) (h7_2) g7_2.b.a.b()).getClass();
                    Boolean value = (Boolean) i7_2.a.b();
                    value.getClass();
                    return value;
                }
            case 13:
                {
                    List flags = FlagRegistry.flags;
                    ((g8_2) (f8_2) e8_2.b.a.b()).getClass();
                    Boolean value = (Boolean) g8_2.a.b();
                    value.getClass();
                    return value;
                }
            case 14:
                {
                    List flags = FlagRegistry.flags;
                    ((p8_2) (o8_2) n8_2.b.a.b()).getClass();
                    Boolean value = (Boolean) p8_2.a.b();
                    value.getClass();
                    return value;
                }
            case 15:
                {
                    List flags = FlagRegistry.flags;
                    ((k6_2) i6_2.b.b()).getClass();
                    // Same Long-to-int narrowing as case 4, reading field E of k6_2 instead of y.
                    return (int) ((Long) k6_2.E.b()).longValue();
                }
            case 16:
                {
                    List flags = FlagRegistry.flags;
                    ((b6_2) (a6_2) z5_2.b.a.b()).getClass();
                    Boolean value = (Boolean) b6_2.a.b();
                    value.getClass();
                    return value;
                }
            case 17:
                {
                    List flags = FlagRegistry.flags;
                    ((n6_2) (m6_2) l6_2.b.a.b()).getClass();
                    // Reads an int through the l6_2 to n6_2 chain rather than k6_2, with the same
                    // unboxing and 32-bit narrowing as case 4.
                    return (int) ((Long) n6_2.a.b()).longValue();
                }
            case 18:
                {
                    List flags = FlagRegistry.flags;
                    ((e6_2) (d6_2) c6_2.b.a.b()).getClass();
                    Boolean value = (Boolean) e6_2.a.b();
                    value.getClass();
                    return value;
                }
            case 19:
                {
                    List flags = FlagRegistry.flags;
                    ((h6_2) (g6_2) f6_2.b.a.b()).getClass();
                    Boolean value = (Boolean) h6_2.a.b();
                    value.getClass();
                    return value;
                }
            case 20:
                {
                    List flags = FlagRegistry.flags;
                    ((z6_2) (y6_2) x6_2.b.a.b()).getClass();
                    Boolean value = (Boolean) z6_2.a.b();
                    value.getClass();
                    return value;
                }
            case 21:
                {
                    List flags = FlagRegistry.flags;
                    ((k6_2) i6_2.b.b()).getClass();
                    // Narrowed like case 4; reads field x of k6_2, whereas case 4 reads field y.
                    return (int) ((Long) k6_2.x.b()).longValue();
                }
            case 22:
                {
                    List flags = FlagRegistry.flags;
                    ((x7_2) (w7_2) v7_2.b.a.b()).getClass();
                    Boolean value = (Boolean) x7_2.a.b();
                    value.getClass();
                    return value;
                }
            case 23:
                {
                    // Cases 23, 24, 25, 27, 28 and the default share the w5_2 to y5_2 chain,
                    // reached without a .a step. They read y5_2 fields b, d, e, f and c in that
                    // order, and the default reads a. Case 26, which falls between them, uses k6_2
                    // instead.
                    List flags = FlagRegistry.flags;
                    ((y5_2) w5_2.b.b()).getClass();
                    Boolean value = (Boolean) y5_2.b.b();
                    value.getClass();
                    return value;
                }
            case 24:
                {
                    List flags = FlagRegistry.flags;
                    ((y5_2) w5_2.b.b()).getClass();
                    Boolean value = (Boolean) y5_2.d.b();
                    value.getClass();
                    return value;
                }
            case 25:
                {
                    List flags = FlagRegistry.flags;
                    ((y5_2) w5_2.b.b()).getClass();
                    Boolean value = (Boolean) y5_2.e.b();
                    value.getClass();
                    return value;
                }
            case 26:
                {
                    List flags = FlagRegistry.flags;
                    ((k6_2) i6_2.b.b()).getClass();
                    // Integer result like case 4, reading field h of k6_2.
                    return (int) ((Long) k6_2.h.b()).longValue();
                }
            case 27:
                {
                    List flags = FlagRegistry.flags;
                    ((y5_2) w5_2.b.b()).getClass();
                    Boolean value = (Boolean) y5_2.f.b();
                    value.getClass();
                    return value;
                }
            case 28:
                {
                    List flags = FlagRegistry.flags;
                    ((y5_2) w5_2.b.b()).getClass();
                    Boolean value = (Boolean) y5_2.c.b();
                    value.getClass();
                    return value;
                }
            default:
                {
                    // Reached for id 29 and for any id without a case of its own, so an unexpected
                    // id still yields a Boolean instead of failing.
                    List flags = FlagRegistry.flags;
                    ((y5_2) w5_2.b.b()).getClass();
                    Boolean value = (Boolean) y5_2.a.b();
                    value.getClass();
                    return value;
                }
        }
    }
}
