/*
 * Clusters assets first by place, then by time. cluster buckets assets by location name, sorts
 * each bucket by date and cuts it into runs wherever a gap exceeds a day. dominantKey picks a name
 * held by a majority, and time supplies the sort key, putting undated assets last.
 */
package app.clustering;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.vault2.VaultAsset;

/** Groups assets into the memories' buckets (MemoryCollectionViewModel.buckets). */
public final class MemoryClustering {
    /** Two photos of one place more than a day apart start a new run (another visit). */
    static final long RUN_GAP_MS = 24L * 60 * 60 * 1000;

    /**
     * Buckets keyed by the asset's locationName (assets without one are left out), each a list of
     * runs: the bucket's assets by date (the valid create date, else the import date; undated
     * last), split where two neighbours are more than RUN_GAP_MS apart.
     */
    public static Map<String, List<List<VaultAsset>>> cluster(List assets) {
        // LinkedHashMap keeps places in the order their first asset appears in the input.
        Map<String, List<VaultAsset>> byPlace = new LinkedHashMap<>();
        for (Object o : assets) {
            VaultAsset asset = (VaultAsset) o;
            if (asset.locationName != null) {
                byPlace.computeIfAbsent(asset.locationName, k -> new ArrayList<>()).add(asset);
            }
        }
        Map<String, List<List<VaultAsset>>> buckets = new LinkedHashMap<>();
        for (Map.Entry<String, List<VaultAsset>> entry : byPlace.entrySet()) {
            List<VaultAsset> place = entry.getValue();
            place.sort((a, b) -> Long.compare(time(a), time(b)));
            List<List<VaultAsset>> runs = new ArrayList<>();
            List<VaultAsset> run = null;
            long last = 0;
            for (VaultAsset asset : place) {
                long t = time(asset);
                // Undated assets sort last and each forms its own run. Times 0h, 10h and 40h give
                // runs [0h, 10h] and [40h], since 40 − 10 = 30 hours exceeds the gap.
                if (run == null || t == Long.MAX_VALUE || last == Long.MAX_VALUE || t - last > RUN_GAP_MS) {
                    run = new ArrayList<>();
                    runs.add(run);
                }
                run.add(asset);
                last = t;
            }
            buckets.put(entry.getKey(), runs);
        }
        return buckets;
    }

    /** The name held by more than half of a run's assets (runSize counts them all), else null (inferred: a majority). */
    public static String dominantKey(Map<String, Integer> counts, int runSize) {
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            // The first entry over half wins: {A:3, B:2} with runSize 5 gives A (6 > 5). Exactly
            // half fails: {A:2, B:2} with runSize 4 gives null.
            if (e.getValue() * 2 > runSize) return e.getKey();
        }
        return null;
    }

    private static long time(VaultAsset asset) {
        Date date = asset.getValidCreateDate();
        if (date == null) date = asset.importDate;
        return date == null ? Long.MAX_VALUE : date.getTime();
    }
}
