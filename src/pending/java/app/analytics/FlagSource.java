/*
 * Maps a small integer ID to one configuration value and returns it boxed as Boolean, Integer,
 * Long or String from getValue. Each public constant is a FlagSource built with its own ID, and
 * the type word in its name matches the boxed type that getValue returns for that ID. Reading a
 * value follows one pattern: touch ConfigFlags.allFlags, call b() on a first object, then call b()
 * on a second object and cast the result. Holds no state beyond the final ID, so the shared
 * constants can be read from any thread.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.d7_2;
import com.google.android.gms.internal.measurement.d8_2;
import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.h8_2;
import com.google.android.gms.internal.measurement.i6_2;
import com.google.android.gms.internal.measurement.j8_2;
import com.google.android.gms.internal.measurement.k6_2;
import com.google.android.gms.internal.measurement.k8_2;
import com.google.android.gms.internal.measurement.m8_2;
import com.google.android.gms.internal.measurement.o6_2;
import com.google.android.gms.internal.measurement.q6_2;
import com.google.android.gms.internal.measurement.r6_2;
import com.google.android.gms.internal.measurement.t6_2;

import java.util.List;

public final class FlagSource implements FlagProvider {
    /**
     * IDs 0 to 29 each have a named constant; getValue checks no range, so any other ID falls into
     * the default branch and reads the same value as longFlag29.
     */
    public static final FlagSource booleanFlag0 = new FlagSource(0);
    public static final FlagSource booleanFlag1 = new FlagSource(1);
    public static final FlagSource booleanFlag2 = new FlagSource(2);
    public static final FlagSource intFlag3 = new FlagSource(3);
    public static final FlagSource booleanFlag4 = new FlagSource(4);
    public static final FlagSource booleanFlag5 = new FlagSource(5);
    public static final FlagSource booleanFlag6 = new FlagSource(6);
    public static final FlagSource stringFlag7 = new FlagSource(7);
    public static final FlagSource booleanFlag8 = new FlagSource(8);
    public static final FlagSource booleanFlag9 = new FlagSource(9);
    public static final FlagSource booleanFlag10 = new FlagSource(10);
    public static final FlagSource booleanFlag11 = new FlagSource(11);
    public static final FlagSource booleanFlag12 = new FlagSource(12);
    public static final FlagSource booleanFlag13 = new FlagSource(13);
    public static final FlagSource booleanFlag14 = new FlagSource(14);
    public static final FlagSource intFlag15 = new FlagSource(15);
    public static final FlagSource booleanFlag16 = new FlagSource(16);
    public static final FlagSource booleanFlag17 = new FlagSource(17);
    public static final FlagSource longFlag18 = new FlagSource(18);
    public static final FlagSource booleanFlag19 = new FlagSource(19);
    public static final FlagSource booleanFlag20 = new FlagSource(20);
    public static final FlagSource booleanFlag21 = new FlagSource(21);
    public static final FlagSource booleanFlag22 = new FlagSource(22);
    public static final FlagSource booleanFlag23 = new FlagSource(23);
    public static final FlagSource booleanFlag24 = new FlagSource(24);
    public static final FlagSource booleanFlag25 = new FlagSource(25);
    public static final FlagSource intFlag26 = new FlagSource(26);
    public static final FlagSource intFlag27 = new FlagSource(27);
    public static final FlagSource longFlag28 = new FlagSource(28);
    public static final FlagSource longFlag29 = new FlagSource(29);
    /**
     * Chooses the switch branch in getValue and is fixed at construction.
     */
    public final int id;

    /**
     * Public, so callers can build instances beyond the constants. For example, new FlagSource(42)
     * behaves like longFlag29.
     */
    public FlagSource(int id) {
        this.id = id;
    }

    @Override
    public final Object getValue() {
        // Each branch first reads the static ConfigFlags.allFlags, which by Java rules makes sure
        // ConfigFlags is initialized before the value is fetched. It then calls b() on the first
        // object before b() on the second, and keeps that order.
        switch (this.id) {
            case 0:
                List allFlags = ConfigFlags.allFlags;
                // The local holds only the field read above; the returned value comes from the
                // second b() call.
                h8_2.b.a.b();
                // The cast throws ClassCastException if the stored object is not a Boolean; the
                // same holds for every cast below.
                return (Boolean)j8_2.a.b();
            case 1:
                allFlags = ConfigFlags.allFlags;
                // IDs 1, 2, 4 and 5 all make this same preceding call and then read different
                // fields of q6_2.
                o6_2.b.b();
                return (Boolean)q6_2.b.b();
            case 2:
                allFlags = ConfigFlags.allFlags;
                o6_2.b.b();
                return (Boolean)q6_2.a.b();
            case 3:
                allFlags = ConfigFlags.allFlags;
                i6_2.b.b();
                // The stored Long is narrowed with an int cast, which keeps only the low 32 bits.
                // For example, 5000000000L becomes 705032704. The result is then autoboxed to
                // Integer, so callers get an Integer here, not a Long; IDs 15, 26 and 27 do the
                // same.
                return (int)((Long)k6_2.F.b()).longValue();
            case 4:
                allFlags = ConfigFlags.allFlags;
                o6_2.b.b();
                return (Boolean)q6_2.c.b();
            case 5:
                allFlags = ConfigFlags.allFlags;
                o6_2.b.b();
                return (Boolean)q6_2.d.b();
            case 6:
                allFlags = ConfigFlags.allFlags;
                r6_2.b.a.b();
                return (Boolean)t6_2.a.b();
            case 7:
                allFlags = ConfigFlags.allFlags;
                i6_2.b.b();
                // Only ID 7 returns a String, and it reads from the same k6_2 group as the numeric
                // IDs.
                return (String)k6_2.I.b();
            case 8:
                allFlags = ConfigFlags.allFlags;
                r6_2.b.a.b();
                return (Boolean)t6_2.b.b();
            case 9:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                // IDs 9 to 14, 16 and 20 to 24 share this b8_2 call and differ only in which d8_2
                // field they read.
                return (Boolean)d8_2.i.b();
            case 10:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.c.b();
            case 11:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.j.b();
            case 12:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.k.b();
            case 13:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.d.b();
            case 14:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.l.b();
            case 15:
                allFlags = ConfigFlags.allFlags;
                i6_2.b.b();
                return (int)((Long)k6_2.w.b()).longValue();
            case 16:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.h.b();
            case 17:
                allFlags = ConfigFlags.allFlags;
                k8_2.b.a.b();
                return (Boolean)m8_2.b.b();
            case 18:
                allFlags = ConfigFlags.allFlags;
                i6_2.b.b();
                // Unlike IDs 3, 15, 26 and 27, this returns the stored Long as is, without
                // narrowing; IDs 28 and 29 do the same.
                return (Long)k6_2.t.b();
            case 19:
                allFlags = ConfigFlags.allFlags;
                k8_2.b.a.b();
                return (Boolean)m8_2.a.b();
            case 20:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.a.b();
            case 21:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.g.b();
            case 22:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.f.b();
            case 23:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.e.b();
            case 24:
                allFlags = ConfigFlags.allFlags;
                b8_2.b.b();
                return (Boolean)d8_2.b.b();
            case 25:
                allFlags = ConfigFlags.allFlags;
                d7_2.b.a.b();
                return (Boolean)f7_2.a.b();
            case 26:
                allFlags = ConfigFlags.allFlags;
                i6_2.b.b();
                return (int)((Long)k6_2.A.b()).longValue();
            case 27:
                allFlags = ConfigFlags.allFlags;
                i6_2.b.b();
                return (int)((Long)k6_2.B.b()).longValue();
            case 28:
                allFlags = ConfigFlags.allFlags;
                i6_2.b.b();
                return (Long)k6_2.J.b();
            // Serves ID 29 and every ID outside 0 to 28, including negative ones.
            default:
                allFlags = ConfigFlags.allFlags;
                i6_2.b.b();
                return (Long)k6_2.v.b();
        }
    }
}
