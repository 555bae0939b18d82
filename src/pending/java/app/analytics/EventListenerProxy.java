/*
 * Bridges events raised through SelectionChangeCallback to a delegate held alongside the hosting
 * AppMeasurementDynamiteService, which is read only to reach its logger when delivery fails.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * 受け取ったイベントを委譲先のリスナーへ転送するクラス
 */
public final class EventListenerProxy implements SelectionChangeCallback {
    // 失敗時のログ出力に用いるホストサービス
    public final AppMeasurementDynamiteService service;
    // イベント転送の委譲先
    public final n0_2 delegate;

    /**
     * 指定サービスおよび委譲先でプロキシを構成する
     *
     * @param service   ホストサービス
     * @param delegate  イベント転送の委譲先
     */
    public EventListenerProxy(AppMeasurementDynamiteService service, n0_2 delegate) {
        this.service  = service;
        this.delegate = delegate;
    }

    // イベントを委譲先へ転送し、リモート例外は警告として記録する
    @Override
    public final void logEvent(long timeMs, Bundle data, String tag, String identifier) {
        try {
            // 下の RemoteException の catch 節をコンパイラに認めさせるための記述
            if (false) {
                throw (RemoteException) null;
            }
            // The four arguments are passed unchanged and in the same order.
            delegate.S0(timeMs, data, tag, identifier);
        } catch (RemoteException e) {
            // 失敗時にはホストのロガーへ警告を出力
            AppMeasurementContext service = this.service.a;
            // If the host has no measurement context yet, the exception is dropped silently; in
            // either case nothing is rethrown to the caller.
            if (service != null) {
                DiagnosticLogger logger = service.logger;
                AppMeasurementContext.ensureNotNull(logger);
                logger.warning.logWithValue(e, "Event listener threw exception");
            }
        }
    }
}
