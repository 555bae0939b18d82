/*
 * Runs one of several unrelated background jobs, chosen by taskType, using three untyped
 * references whose meaning depends on that type. Type 0 fetches and caches the app instance ID
 * through a TaskExecutor. Type 1 sends consent defaults through that executor, and both log
 * failures instead of throwing. Type 2 reports a finished upload job to its host, type 3 builds
 * and processes an error event, type 4 sends a crash report and then blocks for a backoff delay,
 * and every other type registers constraint anchors. Callers must store objects of exactly the
 * types the chosen case casts to, or run fails with ClassCastException.
 */
package app.analytics;

import android.app.Service;
import android.app.job.JobParameters;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.measurement.l0;

import constraint.ConstraintAnchors;
import crash.CrashReport;
import host.JobServiceHolder;
import layout.LayoutController;
import reports.ReportQueue;
import tasks.CompletionSource;
import util.Checks;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 各種バックグラウンド処理を実装するクラス
 */
public final class BackgroundTask implements Runnable {
    // このタスクの種別
    public final int taskType;
    // タスク種別ごとに解釈される参照
    public Object firstRef;
    public Object secondRef;
    public Object thirdRef;

    /**
     * Sets type 5, which falls to the default case; the three references stay null and must be
     * assigned before run, since that case dereferences secondRef.
     */
    public BackgroundTask() {
        this.taskType = 5;
    }

    /**
     * Stores the references in the order given; each case decides which slot holds which kind of
     * object.
     */
    public BackgroundTask(Object first, Object second, Object third, int taskType) {
        this.taskType  = taskType;
        this.firstRef  = first;
        this.secondRef = second;
        this.thirdRef  = third;
    }

    /**
     * Fills the slots out of argument order, parameters into firstRef, holder into secondRef and
     * logger into thirdRef, which is exactly what case 2 reads back.
     */
    public BackgroundTask(JobServiceHolder holder, DiagnosticLogger logger, JobParameters parameters) {
        this.taskType  = 2;
        this.secondRef = holder;
        this.thirdRef  = logger;
        this.firstRef  = parameters;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // アプリインスタンスIDを取得して保存し、結果をリスナーへ返す
                ConditionalUserProperty conditionalUserProperty = (ConditionalUserProperty) this.secondRef;
                l0 listener = (l0) this.thirdRef;
                TaskExecutor executor = (TaskExecutor) this.firstRef;
                AppMeasurementContext scheduler = (AppMeasurementContext) executor.owner;
                // Value delivered to the listener; it stays null when consent is denied, when no
                // service is bound, or when the service call throws before returning.
                String fetchAppInstanceId = null;
                try {
                    // 下の RemoteException の catch 節をコンパイラに認めさせるための記述
                    if (false) {
                        throw (RemoteException) null;
                    }
                    BillingRepository billingRepository = scheduler.repository;
                    AppMeasurementContext.ensureInitialized(billingRepository);
                    // Without analytics storage consent the cached ID is cleared both in memory
                    // and in the stored preference, so later reads see no ID and the listener
                    // receives null.
                    if (!billingRepository.getConsentState().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        DiagnosticLogger logger = scheduler.logger;
                        AppMeasurementContext.ensureNotNull(logger);
                        logger.debug.log("Analytics storage consent denied; will not get app instance id");
                        EventManager eventManager = scheduler.eventManager;
                        AppMeasurementContext.ensureActive(eventManager);
                        eventManager.appInstanceId.set(null);
                        BillingRepository billingRepository2 = scheduler.repository;
                        AppMeasurementContext.ensureInitialized(billingRepository2);
                        billingRepository2.appInstanceIdPref.store(null);
                    } else {
                        MeasurementService measurementService = executor.service;
                        if (measurementService == null) {
                            DiagnosticLogger logger2 = scheduler.logger;
                            AppMeasurementContext.ensureNotNull(logger2);
                            logger2.error.log("Failed to get app instance id");
                        } else {
                            // A null reply leaves the cached ID untouched, but afterServiceCall
                            // still runs.
                            fetchAppInstanceId = measurementService.fetchAppInstanceId(conditionalUserProperty);
                            if (fetchAppInstanceId != null) {
                                EventManager eventManager2 = scheduler.eventManager;
                                AppMeasurementContext.ensureActive(eventManager2);
                                eventManager2.appInstanceId.set(fetchAppInstanceId);
                                BillingRepository billingRepository3 = scheduler.repository;
                                AppMeasurementContext.ensureInitialized(billingRepository3);
                                billingRepository3.appInstanceIdPref.store(fetchAppInstanceId);
                            }
                            executor.afterServiceCall();
                        }
                    }
                } catch (RemoteException e) {
                    DiagnosticLogger logger3 = scheduler.logger;
                    AppMeasurementContext.ensureNotNull(logger3);
                    logger3.error.logWithValue(e, "Failed to get app instance id");
                } finally {
                    // 成否にかかわらず結果をリスナーへ返す
                    RandomProvider randomProvider = scheduler.randomProvider;
                    AppMeasurementContext.ensureInitialized(randomProvider);
                    randomProvider.sendResult(fetchAppInstanceId, listener);
                }
                return;
            }
            case 1: {
                // 既定のイベントパラメータをサービスへ送信する
                ConditionalUserProperty registrationToken = (ConditionalUserProperty) this.secondRef;
                TaskExecutor executor = (TaskExecutor) this.firstRef;
                MeasurementService service = executor.service;
                AppMeasurementContext service2 = (AppMeasurementContext) executor.owner;
                // With no bound service the defaults are dropped after an error log; nothing is
                // retried here.
                if (service == null) {
                    DiagnosticLogger logger5 = service2.logger;
                    AppMeasurementContext.ensureNotNull(logger5);
                    logger5.error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        // 下の RemoteException の catch 節をコンパイラに認めさせるための記述
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // thirdRef must hold the Bundle of defaults and secondRef the
                        // ConditionalUserProperty passed along with it.
                        service.setConsentDefaults((Bundle) this.thirdRef, registrationToken);
                    } catch (RemoteException e) {
                        DiagnosticLogger logger6 = service2.logger;
                        AppMeasurementContext.ensureNotNull(logger6);
                        logger6.error.logWithValue(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            case 2: {
                // アップロード処理の完了を記録してジョブを終了させる
                JobServiceHolder holder = (JobServiceHolder) this.secondRef;
                DiagnosticLogger logger = (DiagnosticLogger) this.thirdRef;
                JobParameters parameters = (JobParameters) this.firstRef;
                logger.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobCallback) (Service) holder.service).onJobProcessed(parameters);
                return;
            }
            case 3: {
                // エラーイベントを生成して処理する
                AppContext appContext = (AppContext) ((ObjectRef) this.firstRef).element;
                RandomProvider provider = appContext.getRandomProvider();
                String appId = (String) this.secondRef;
                Bundle params = (Bundle) this.thirdRef;
                appContext.getClock().getClass();
                // The error event is named _err with origin auto, stamped with the current
                // wall-clock time in milliseconds, and carries the Bundle from thirdRef; secondRef
                // supplies the app ID for both creation and processing.
                MeasurementEvent comparisonEvent = provider.createEvent(appId, "_err", params, "auto", System.currentTimeMillis(), false);
                Checks.checkNotNull(comparisonEvent);
                appContext.processEvent(comparisonEvent, (String) this.secondRef);
                return;
            }
            case 4: {
                // レポートを送信し、次の送信までの待機時間だけスリープする
                ReportQueue reportQueue = (ReportQueue) this.firstRef;
                CrashReport report = (CrashReport) this.secondRef;
                reportQueue.send(report, (CompletionSource) this.thirdRef);
                ((AtomicInteger) reportQueue.state.counter).set(0);
                // Delay is the base interval scaled by backoffBase raised to getAttempts(), capped
                // at one hour (3600000 ms); for example, ratePerMinute 2 gives 30000 ms, and
                // backoffBase 2 with 3 attempts multiplies that by 8 to 240000 ms, logged as
                // 240.00 s.
                double interval = 60000.0d / reportQueue.ratePerMinute;
                double calendarConstraints = Math.pow(reportQueue.backoffBase, reportQueue.getAttempts());
                double delay = Math.min(3600000.0d, interval * calendarConstraints);
                StringBuilder sb = new StringBuilder("Delay for: ");
                sb.append(String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0d)));
                sb.append(" s for report: ");
                sb.append(report.reportId);
                String message = sb.toString();
                // Level 3 is Log.DEBUG, so the message is always built but printed only when debug
                // logging is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                try {
                    // Blocks the calling thread for the whole delay, truncated to whole
                    // milliseconds; an interrupt ends the wait early and run returns normally.
                    Thread.sleep((long) delay);
                } catch (InterruptedException unused) {
                }
                return;
            }
            default: {
                // Any type other than 0 to 4, including 5 from the no-argument constructor,
                // registers the ConstraintAnchors in firstRef under the String key in thirdRef.
                LayoutController controller = (LayoutController) this.secondRef;
                ConstraintAnchors constraintAnchors = (ConstraintAnchors) this.firstRef;
                controller.anchorStore.register((String) this.thirdRef, constraintAnchors);
                return;
            }
        }
    }
}
