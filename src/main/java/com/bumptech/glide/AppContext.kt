/*
 * Gives code without a Context of its own the application Context, and groups app-wide helpers
 * around it. These helpers read the dark-mode setting, register the accelerometer listener whose
 * state is kept in PVApplication's fields, switch the launcher's activity alias, start tracking
 * after the welcome page, and build the database query for the vault's live photos. Every helper
 * reaches the platform through get().
 */
package com.bumptech.glide

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.prefs.AppPrefs
import app.ui3.initTracker
import cn.evnemex.pv.PVApplication

/** Holds the application Context for code that has no Context of its own (while the application attaches, the base context it stores first). */
object AppContext {
    /**
     * The base context wins when set. If neither it nor the instance is set, the !! throws
     * NullPointerException.
     */
    @JvmStatic fun get(): Context = PVApplication.baseContext ?: PVApplication.instance!!

    /** The system decodes HEIC/HEIF images itself (Android 9 and later); else the app converts them. */
    @JvmStatic fun systemDecodesHeif(): Boolean = android.os.Build.VERSION.SDK_INT >= 28

    /** The app shows dark (AppTheme.isDarkMode): then the bars get no light-bar flags. */
    @JvmStatic fun isDarkMode(): Boolean = AppTheme.isDarkMode()

    /**
     * Starts the face-down listener of the urgent switch (PVApplication.lock on the accelerometer);
     * once running it is left as it is. MainActivity.onPause and the urgent-switch setting stop it.
     */
    @JvmStatic fun startFaceDownListener() {
        // enabled holds registerListener's result, so a registration that failed leaves it false
        // and the next call tries again.
        if (PVApplication.enabled) return
        val manager = get().getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
        PVApplication.sensorManager = manager
        // Without an accelerometer the manager is still stored, but enabled stays false.
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        PVApplication.sensor = sensor
        PVApplication.enabled = manager.registerListener(PVApplication.lock, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * The stores the app is downloaded from, by name: the app's page (url), the store app's package
     * and the store's name. Only Google Play is known here; the callers fall back to "googlePlay"
     * when the flavor's own store ("tencent") is absent.
     */
    @JvmStatic fun appStores(): Map<String, Map<String, String>> = mapOf(
        "googlePlay" to mapOf(
            "url" to "https://play.google.com/store/apps/details?id=" + get().packageName,
            "packageName" to "com.android.vending",
            "appStoreName" to "Google Play",
        ),
    )

    /**
     * Shows the launcher icon of the chosen theme (the manifest's Calculator or PV activity alias) and
     * hides the other, without stopping the app. The manifest has one label per alias, so the short
     * app name choice picks nothing further here.
     */
    @JvmStatic fun setLauncherIcon(theme: app.settings.AppIcon, shortName: Boolean) {
        val manager = get().packageManager
        // Every alias is written on each call: only the matching one is enabled and every other is
        // disabled. Each enum constant's name is appended to the package prefix, so it must match
        // an alias name in the manifest. DONT_KILL_APP keeps the running process alive.
        for (icon in app.settings.AppIcon.values()) {
            val state = if (icon == theme) android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            manager.setComponentEnabledSetting(android.content.ComponentName(get().packageName, "cn.evnemex.pv." + icon.name),
                state, android.content.pm.PackageManager.DONT_KILL_APP)
        }
    }

    /** Starts analytics and crash reporting once the user has gone through the welcome (terms) page. */
    @JvmStatic fun startTracking() {
        // Before the welcome is done this does nothing, and a later call starts tracking.
        if (AppPrefs.isLandingWelcomeDone()) initTracker(get())
    }

    /**
     * The vault's live photos (assets that carry their video part's name, liveName) of the real or the decoy vault,
     * outside Recently Deleted: grouped by album in the album list's order, each album's in [sortOption] (the Live Photo
     * card and tab, BranchTask 0); with no [sortOption] one list, newest import first (DbCursorUtil.fetchResults).
     */
    @JvmStatic fun fetchLivePhotos(vaultBloc: app.vault.VaultBloc, fake: Boolean, sortOption: app.sortoptions.FileSortOrder?): app.vault2.AlbumFetchedResults {
        // The Recently Deleted album is looked up for the same vault, decoy or real. If none is
        // found, its exclusion is left out of the filter.
        val deleted = app.vault.VaultBloc.findAlbum(app.vault2.AlbumType2.RecentlyDeleted.getValue(), null, fake)
        // Assets are joined to their albums so that the album's fake flag and ordering columns can
        // be used.
        val request = com.google.android.gms.internal.ads.RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id")
        // The asset's id, cloud and date columns are named again under aliases. Where the album
        // has columns of the same names, rows read back under those names then hold the asset's
        // values.
        request.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate"
        // The placeholders and the arguments stay in step. With a deleted album of id 7 the
        // arguments are fake and 7 for two placeholders; without one, fake alone fills the single
        // placeholder.
        request.l(report.DataReportClient("VaultAsset.liveName is not NULL AND VaultAsset.liveName != '' AND VaultAsset.deletedDate is NULL AND VaultAlbum.fake = ?" +
            (if (deleted != null) " AND VaultAsset.albumId != ?" else ""), listOfNotNull<Any>(fake, deleted?.albumId).toTypedArray()))
        // When grouped, rows are ordered by album order key, then album id to keep each album's
        // rows together when keys tie, then by the chosen asset order.
        request.m(if (sortOption == null) listOf(app.vault2.SqlIdentifier("VaultAsset.importDate", false))
            else listOf(app.vault2.SqlIdentifier("VaultAlbum.orderKeyStr", true), app.vault2.SqlIdentifier("VaultAlbum.id", true), app.vault2.RepositoryHolder.toSortKey(sortOption)))
        val results = app.vault2.AlbumFetchedResults(app.vault2.VaultAsset::class.java, request, app.vault.VaultBloc.dbManager.target as app.vault2.VaultDao,
            if (sortOption == null) null else app.coroutines.ContextReducer(5))
        // The results are refreshed before the caller receives them.
        results.refresh()
        return results
    }
}

/** The application Context, the same as AppContext.get(). */
fun appContext(): Context = AppContext.get()
