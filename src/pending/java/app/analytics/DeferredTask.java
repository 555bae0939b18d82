/*
 * Defers one of three operations, fixed by taskType at construction, until run, carrying a target,
 * three untyped arguments and a timestamp. Type 0 updates the active screen key, either in
 * AppContext or in ConnectionState depending on a config flag. Type 1 records an event through
 * EventManager, and any other type logs a screen_view through ConnectionState. Arguments must be
 * of the types each case casts to.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.h8_2;
import com.google.android.gms.internal.measurement.i8_2;

/**
 * 遅延実行されるタスク群を構成するクラス
 * これは内部で設定された種別に応じたタスクを構成して実行を管理する。
 */
public final class DeferredTask implements Runnable {
    // このタスクで執行される遅延処理を識別する種別
    public final int taskType;
    // このタスクの処理対象のオブジェクト
    public final Object target;
    // 各種タスク実行時に利用される第一パラメータ
    public final Object firstArg;
    // 各種タスク実行時に利用される第二パラメータ
    public final Object secondArg;
    // 各種タスク実行時に利用される第三パラメータ
    public final Object thirdArg;
    // 各種タスクで共通に利用される時間値
    public final long timestamp;

    /**
     * 指定種別とパラメータでタスクを構成する事で、単一のクラスでも生成時点で動作が決定される。
     *
     * @param paramObj1 処理対象のオブジェクト
     * @param paramObj2 第一パラメータオブジェクト
     * @param paramObj3 第二パラメータオブジェクト
     * @param paramObj4 第三パラメータオブジェクト
     * @param timestamp 共通の時間値
     * @param taskType  これから構成するタスク種別
     */
    public DeferredTask(Object paramObj1, Object paramObj2, Object paramObj3, Object paramObj4, long timestamp, int taskType) {
        this.taskType  = taskType;
        this.target    = paramObj1;
        this.firstArg  = paramObj2;
        this.secondArg = paramObj3;
        this.thirdArg  = paramObj4;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0 -> {
                // フラグに応じて、保持しているキーとエントリ、または接続状態のキーを更新する
                ((i8_2) h8_2.b.a.b()).getClass();
                ConsentHolder consentManager = (ConsentHolder) target;
                // When keyUpdateFlag is enabled, the key lives in AppContext and is changed only
                // after the worker check; otherwise it goes to ConnectionState.
                if (consentManager.appContext.getConfig().isEnabled(null, ConfigFlags.keyUpdateFlag)) {
                    // A null firstArg means there is no entry. The key secondArg is adopted, and
                    // the entry cleared, only if no key is set or the key already matches. For
                    // example, an active key of null becomes "B", while an active key of "A" with
                    // secondArg "B" stays "A" and keeps its entry.
                    if (((String) this.firstArg) == null) {
                        AppContext service = consentManager.appContext;
                        String referrerUrl = (String) this.secondArg;
                        service.getWorker().checkWorker();
                        String screenName = service.activeKey;
                        if (screenName == null || screenName.equals(referrerUrl)) {
                            service.activeKey   = referrerUrl;
                            service.activeEntry = null;
                        }
                    } else {
                        // With a firstArg, the entry is built from thirdArg, firstArg and the
                        // timestamp, and both key and entry are replaced whatever the current key
                        // is.
                        BitmapDecoder bitmapDecodeCallback = new BitmapDecoder((String) this.thirdArg, (String) this.firstArg, this.timestamp);
                        AppContext service2 = consentManager.appContext;
                        String referrerUrl = (String) this.secondArg;
                        service2.getWorker().checkWorker();
                        String screenName = service2.activeKey;
                        if (screenName != null) {
                            screenName.equals(referrerUrl);
                        }
                        service2.activeKey   = referrerUrl;
                        service2.activeEntry = bitmapDecodeCallback;
                    }
                } else if (((String) this.firstArg) == null) {
                    // With the flag off and no firstArg, ConnectionState applies the key itself
                    // through updateKey.
                    ConnectionState connectionState = consentManager.appContext.measurementContext.connectionState;
                    AppMeasurementContext.ensureActive(connectionState);
                    connectionState.updateKey((String) this.secondArg);
                } else {
                    ConnectionState connectionState = consentManager.appContext.measurementContext.connectionState;
                    AppMeasurementContext.ensureActive(connectionState);
                    String referrerUrl = (String) this.secondArg;
                    connectionState.checkState();
                    // currentKey is changed under the ConnectionState monitor, after checkState.
                    synchronized (connectionState) {
                        String screenName = connectionState.currentKey;
                        if (screenName != null) {
                            screenName.equals(referrerUrl);
                        }
                        connectionState.currentKey = referrerUrl;
                    }
                }
            }
            case 1 -> {
                EventManager eventManager;
                eventManager = (EventManager) this.target;
                String eventName     = (String) this.firstArg;
                String eventCategory = (String) this.secondArg;
                Object obj           = this.thirdArg;
                long timestamp       = this.timestamp;
                // Arguments are passed on in a new order: timestamp, value, name, then category.
                eventManager.record(timestamp, obj, eventName, eventCategory);
            }
            default -> {
                ConnectionState connectionState     = (ConnectionState) this.target;
                Bundle screenParams                 = (Bundle) this.firstArg;
                BitmapDecoder screenDecodeCallback  = (BitmapDecoder) this.secondArg;
                BitmapDecoder screenDecodeCallback2 = (BitmapDecoder) this.thirdArg;
                long timestamp                      = this.timestamp;
                // Removes screen_name and screen_class from the caller's Bundle in place, before
                // building screen_view parameters from what remains.
                screenParams.remove("screen_name");
                screenParams.remove("screen_class");
                RandomProvider providerObj = ((AppMeasurementContext) connectionState.owner).randomProvider;
                AppMeasurementContext.ensureInitialized(providerObj);
                Bundle screenViewParams = providerObj.buildEventParams(null, "screen_view", screenParams, null, false);
                // Both decoders and the timestamp go to recordScreenView with the flag set to
                // true.
                connectionState.recordScreenView(screenDecodeCallback, screenDecodeCallback2, timestamp, true, screenViewParams);
            }
        }
    }
}
