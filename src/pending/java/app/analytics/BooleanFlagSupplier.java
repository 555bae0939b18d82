/*
 * Supplies a Boolean flag value through FlagProvider and offers a main-thread check based on the
 * current Looper.
 */
package app.analytics;

import android.os.Looper;

import com.google.android.gms.internal.measurement.p7;
import com.google.android.gms.internal.measurement.q7_2;
import com.google.android.gms.internal.measurement.r7_2;

import java.util.List;

/**
 * ブール値のフラグを提供するクラス
 */
public final class BooleanFlagSupplier implements FlagProvider {
    // 共有インスタンス
    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    // 現在のスレッドがメインスレッドかどうかを返す
    public static final boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so the result is false there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // フラグの現在値を提供
    @Override
    public Object getValue() {
        // フラグ一覧を参照してから現在値を読み出す
        List list = ConfigFlags.all;
        ((r7_2) (q7_2) p7.b.a.b()).getClass();
        Boolean bool = (Boolean) r7_2.a.b();
        // getClass throws NullPointerException on a null value, so getValue never returns null.
        bool.getClass();
        return bool;
    }
}
