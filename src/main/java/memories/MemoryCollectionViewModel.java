/*
 * Builds the memory collections shown in a collections view. It loads two fetched result sets and
 * clusters the assets of the first into buckets of runs. It names each run from the location
 * records of the second. rebuildCollections joins the two by treating each asset's locationName as
 * the id of a location record, then picks a title by vote. It drops runs that are too small,
 * unnamed or off the current query, sorts the rest and pushes them to the weakly held view.
 * scheduleRefresh debounces later refresh work through a cancellable delayed task.
 */
package memories;

import kotlin.LazyKt;

import app.albumlist.PanelListener;

import androidx.lifecycle.LifecycleOwner;

import androidx.recyclerview.widget.UICollectionView;

import renralix.CloudSyncContinuation;

import app.collections.CollectionsView;

import app.cloud2.ModifiedTimeComparator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import app.util2.DbCursorUtil;

import collection.CellHolder;
import collection.adapter.GridIndexPath;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.clustering.MemoryClustering;

import kotlin.Lazy;

import app.vault3.LocationInfo;

import app.ui3.AppScope;
import runtime.BitmapUtils;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

import kotlin.text.StringsKt;

import app.vault.VaultRepository;

import app.vault2.AlbumFetchedResults;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;

/**
 * Static members are shared by every instance; lastSearchedQuery in particular holds back repeated
 * miss logs across all view models, not per view model.
 */
public final class MemoryCollectionViewModel {
    /**
     * Built only on the first getValue call; the static field shared returns this same lazy.
     */
    public static final Lazy sharedCacheLazy = LazyKt.lazy(new PanelListener(3));
    /**
     * Two-letter codes, each paired with lowercase Latin names and native-script names, filled
     * once in the static block.
     */
    public static final List countryAliases;
    public static final Lazy sharedIndexLazy;
    /**
     * The last query for which a search miss was logged; it starts empty, and because it is static
     * it is shared by every instance.
     */
    public static String lastSearchedQuery;
    /**
     * Holds the view weakly; while it is null or cleared, rebuildCollections still recomputes
     * collections but updates no view.
     */
    public WeakReference viewRef;
    /**
     * The most recently posted refresh task; scheduleRefresh flags it cancelled before it posts a
     * new one.
     */
    public com.bumptech.glide.manager.CancellableTask refreshDebouncer;
    /**
     * Clusters kept by the last rebuild, already filtered and sorted; each rebuild replaces the
     * list as a whole.
     */
    public List collections;
    /**
     * Maps each bucket key to its runs, each a list of VaultAsset, in the form rebuildCollections
     * reads it.
     */
    public Object buckets;
    /**
     * Taken from the repository's shared database manager when the model is built.
     */
    public final VaultDao repository;
    /**
     * Search text matched case-insensitively against titles and countries; an empty string means
     * no filtering, and a change takes effect only at the next rebuild.
     */
    public String query;
    /**
     * Asset results that are flattened and clustered; created on first getValue by
     * MemoryQueryFactory given 0.
     */
    public final Lazy primaryModel;
    /**
     * Location records that rebuildCollections flattens into its id-keyed name tables; created by
     * MemoryQueryFactory given 1.
     */
    public final Lazy secondaryModel;
    /** The location results under the forced rebuild's name. */
    public final Lazy albumResultsLazy;
    /** Read by the memory test data only to load the class. */
    public static final Lazy shared = sharedCacheLazy;

    public MemoryCollectionViewModel(LifecycleOwner viewLifecycleOwner) {
        // Start empty so collections and buckets are never null, even before the first clustering.
        this.collections = EmptyList.INSTANCE;
        this.buckets = MapsKt.emptyMap();

        // Dereferences the shared scope; if it is null, getClass throws NullPointerException
        // before the repository is read.
        AppScope.scope.getClass();
        this.repository = (VaultDao) VaultRepository.dbManager.dao;
        this.query = "";

        this.primaryModel = LazyKt.lazy(new MemoryQueryFactory(this, 0));
        this.secondaryModel = LazyKt.lazy(new MemoryQueryFactory(this, 1));
        // Aliases the same lazy, so both fields return one AlbumFetchedResults instance.
        this.albumResultsLazy = this.secondaryModel;

        // Both sets are refreshed before anything is flattened, because the clustering below and
        // rebuildCollections read their current results.
        getPrimaryModel().refresh();
        ((AlbumFetchedResults) this.secondaryModel.getValue()).refresh();

        // One observer per result set, bound to the given lifecycle owner and told apart by the 0
        // or 1 passed to ClusterZoomAction.
        getPrimaryModel().observe(viewLifecycleOwner, new ClusterZoomAction(this, 0));
        ((AlbumFetchedResults) this.secondaryModel.getValue()).observe(viewLifecycleOwner, new ClusterZoomAction(this, 1));

        ArrayList assets = getPrimaryModel().flattenResults();
        // Elapsed milliseconds are divided by 1000.0 for the log, so 1250 ms is logged as 1.25s.
        Date startedAt = new Date();
        this.buckets = MemoryClustering.cluster(assets);
        BitmapUtils.logDebug("MemoryCollectionViewModel",
                "MemoryCollections: initial cluster(assets:) took " + (new Date().getTime() - startedAt.getTime()) / 1000.0
                        + "s (assets=" + assets.size() + ", buckets=" + ((Map) this.buckets).size() + ")");

        // buckets must be set before this call because the rebuild walks them; viewRef is still
        // null here, so the rebuild only fills collections.
        this.rebuildCollections();
    }

    /**
     * The first call forces the lazy and so creates the primary result set.
     */
    public final AlbumFetchedResults getPrimaryModel() {
        return (AlbumFetchedResults) this.primaryModel.getValue();
    }

    // The forced rebuild (UiSuspendLambda) names the asset results, the location results and the
    // rebuild so.
    public final AlbumFetchedResults getAssetResults() {
        return getPrimaryModel();
    }

    /**
     * Delegates straight to rebuildCollections with no extra work.
     */
    public final void updateCollections() {
        rebuildCollections();
    }

    /**
     * Works in two passes: it indexes location records by id into four name tables, then walks
     * every run of every bucket, counting names, choosing a title and sampling a country. It keeps
     * the clusters that pass the filters, and the counter for each drop reason goes into the
     * closing debug log.
     */
    public final void rebuildCollections() {
        Date startedAt = new Date();
        ArrayList locationInfos = ((AlbumFetchedResults) this.secondaryModel.getValue()).flattenResults();
        // All four tables are keyed by info.id, and empty strings are never stored, so a get
        // returns either null or a non-empty name.
        HashMap primaryNames = new HashMap<>();
        HashMap cityNames = new HashMap<>();
        HashMap fallbackNames = new HashMap<>();
        HashMap countries = new HashMap<>();

        for (LocationInfo info : (ArrayList<LocationInfo>) locationInfos) {
            boolean regionIsCountry;
            // True when region and country read the same, as for a city-state. The region is then
            // not offered as a primary name, and the fallback prefers locality. Example:
            // placeName, locality and subAdministrativeArea null, region "S", country "S" gives no
            // primary or city name and fallback "S".
            if (info.administrativeArea != null && info.country != null && info.administrativeArea.equals(info.country)) {
                regionIsCountry = true;
            } else {
                regionIsCountry = false;
            }

            // The city name is placeName, else locality, whatever regionIsCountry is.
            String cityName = info.placeName;
            if (cityName == null) {
                cityName = info.locality;
            }

            String primaryName;
            if (cityName != null && cityName.length() != 0) {
                cityNames.put(info.id, cityName);
            }

            if (regionIsCountry) {
                primaryName = info.placeName;
                if (primaryName == null) {
                    primaryName = info.locality;
                }
            } else {
                primaryName = info.placeName;
                // Outside the country case the chain goes placeName, then locality, then
                // administrativeArea.
                if (primaryName == null && (primaryName = info.locality) == null) {
                    primaryName = info.administrativeArea;
                }
            }

            String fallbackName;
            if (regionIsCountry) {
                fallbackName = info.locality;
                // In the country case the fallback tries locality, then subAdministrativeArea,
                // then the region, which here equals the country.
                if (fallbackName == null && (fallbackName = info.subAdministrativeArea) == null) {
                    fallbackName = info.administrativeArea;
                }
            } else {
                // Otherwise the fallback tries region, then subAdministrativeArea, then country.
                fallbackName = info.administrativeArea;
                if (fallbackName == null && (fallbackName = info.subAdministrativeArea) == null) {
                    fallbackName = info.country;
                }
            }

            if (primaryName != null && primaryName.length() != 0) {
                primaryNames.put(info.id, primaryName);
            }

            if (fallbackName != null && fallbackName.length() != 0) {
                fallbackNames.put(info.id, fallbackName);
            }

            // The raw country is kept for sampling a cluster's country and for matching searches.
            String country = info.country;
            if (country != null && country.length() != 0) {
                countries.put(info.id, country);
            }
        }

        ArrayList shownClusters = new ArrayList<>();
        int runs = 0;
        int hiddenTooSmall = 0;
        int hiddenNoName = 0;
        int hiddenNoSearchMatch = 0;

        for (Map.Entry bucket : (Set<Map.Entry>) ((Map) this.buckets).entrySet()) {
            String bucketKey = (String) bucket.getKey();

            for (List run : (List<List>) bucket.getValue()) {
                ++runs;
                // Runs of 0, 1 or 2 assets are counted as too small; a run of exactly 3 goes on.
                if (run.size() < 3) {
                    ++hiddenTooSmall;
                } else {
                    // With at least three elements this is never null; its sizeBytes is passed
                    // into the cluster.
                    VaultAsset first = (VaultAsset) CollectionsKt.firstOrNull(run);
                    if (first != null) {
                        HashMap primaryCounts = new HashMap<>();
                        HashMap cityCounts = new HashMap<>();
                        HashMap fallbackCounts = new HashMap<>();

                        // Each asset with a location key casts one vote in each table where that
                        // key has a name. Assets with no key or an unknown key cast none but still
                        // count in runSize. Example: a run of 5 with three "Harbor" keys, one "Old
                        // Town" and one none gives primaryCounts {Harbor=3, Old Town=1} and
                        // runSize 5.
                        for (VaultAsset asset : (List<VaultAsset>) run) {
                            String locationKey = asset.locationName;
                            if (locationKey != null) {
                                String name;
                                if ((name = (String) primaryNames.get(locationKey)) != null) {
                                    Integer count = (Integer) primaryCounts.get(name);
                                    int newCount = count != null ? count.intValue() : 0;
                                    ++newCount;
                                    primaryCounts.put(name, newCount);
                                }

                                if ((name = (String) cityNames.get(locationKey)) != null) {
                                    Integer count = (Integer) cityCounts.get(name);
                                    int newCount = count != null ? count.intValue() : 0;
                                    ++newCount;
                                    cityCounts.put(name, newCount);
                                }

                                if ((name = (String) fallbackNames.get(locationKey)) != null) {
                                    Integer count = (Integer) fallbackCounts.get(name);
                                    int newCount = count != null ? count.intValue() : 0;
                                    ++newCount;
                                    fallbackCounts.put(name, newCount);
                                }
                            }
                        }

                        int runSize = run.size();
                        String title;
                        // Primary votes are tried first, then city votes, each through dominantKey
                        // with the run size; only when both return null does the most-voted
                        // fallback name decide.
                        if ((title = MemoryClustering.dominantKey(primaryCounts, runSize)) == null) {
                            title = MemoryClustering.dominantKey(cityCounts, runSize);
                            if (title == null) {
                                // Most frequent fallback name; the first one wins on ties.
                                Iterator entries = fallbackCounts.entrySet().iterator();
                                Object best;
                                if (!entries.hasNext()) {
                                    best = null;
                                } else {
                                    best = entries.next();
                                    if (entries.hasNext()) {
                                        int bestCount = ((Number) ((Map.Entry) best).getValue()).intValue();
                                        do {
                                            Object candidate = entries.next();
                                            int candidateCount = ((Number) ((Map.Entry) candidate).getValue()).intValue();
                                            // The strict comparison keeps the earlier entry on a
                                            // tie; earlier means HashMap iteration order, which is
                                            // not the order of insertion.
                                            if (bestCount < candidateCount) {
                                                best = candidate;
                                                bestCount = candidateCount;
                                            }
                                        } while (entries.hasNext());
                                    }
                                }

                                Map.Entry bestEntry = (Map.Entry) best;
                                // The title stays empty when there are no fallback votes, as for a
                                // run where no asset has a known location key.
                                title = "";
                                if (bestEntry != null) {
                                    String bestName;
                                    if ((bestName = (String) bestEntry.getKey()) != null) {
                                        title = bestName;
                                    }
                                }
                            }
                        }

                        if (title.length() == 0) {
                            ++hiddenNoName;
                        } else {
                            // The sample country comes from the first asset, in run order, whose
                            // key maps to a country; it stays null if none does.
                            Iterator assets = run.iterator();

                            String sampleCountry;
                            while (true) {
                                if (!assets.hasNext()) {
                                    sampleCountry = null;
                                    break;
                                }

                                String locationKey = ((VaultAsset) assets.next()).locationName;
                                if (locationKey == null) {
                                    continue;
                                }

                                sampleCountry = (String) countries.get(locationKey);
                                if (sampleCountry != null && sampleCountry.length() != 0) {
                                    break;
                                }
                            }

                            // The cluster is built before the search filter and is simply dropped
                            // if the search misses.
                            MemoryCluster cluster = new MemoryCluster(first.sizeBytes, bucketKey, title, sampleCountry, run);
                            // Lowercasing with Locale.ROOT keeps matching independent of the
                            // device locale; an empty query keeps every named cluster.
                            String loweredQuery = this.query.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(loweredQuery, "toLowerCase(...)");
                            if (loweredQuery.length() != 0) {
                                String loweredTitle = title.toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(loweredTitle, "toLowerCase(...)");
                                // This is a plain substring test: query "har" matches title
                                // "Harbor".
                                if (!StringsKt.contains(loweredTitle, loweredQuery, false)) {
                                    // A cluster whose title misses and which has no sample country
                                    // can't match in any other way.
                                    if (sampleCountry == null) {
                                        ++hiddenNoSearchMatch;
                                        continue;
                                    }

                                    String loweredCountry = sampleCountry.toLowerCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(loweredCountry, "toLowerCase(...)");
                                    if (!StringsKt.contains(loweredCountry, loweredQuery, false)) {
                                        // The last chance is for countryCode to map the raw query
                                        // and the sample country to the same non-null code, even
                                        // though their texts differ.
                                        String queryCode = DbCursorUtil.countryCode(this.query);
                                        String countryCode = DbCursorUtil.countryCode(sampleCountry);
                                        if (queryCode == null || countryCode == null || !queryCode.equals(countryCode)) {
                                            String currentQuery = this.query;
                                            // Log each missed query only once.
                                            if (!Intrinsics.areEqual(currentQuery, lastSearchedQuery)) {
                                                lastSearchedQuery = currentQuery;
                                                String loggedQueryCode = DbCursorUtil.countryCode(currentQuery);
                                                String loggedCountryCode = DbCursorUtil.countryCode(sampleCountry);
                                                // "nil" stands in for a missing code only in the log
                                                // text.
                                                if (loggedQueryCode == null) {
                                                    loggedQueryCode = "nil";
                                                }

                                                if (loggedCountryCode == null) {
                                                    loggedCountryCode = "nil";
                                                }

                                                BitmapUtils.logDebug("MemoryCollectionViewModel", "MemoryCollections: search miss query='" + currentQuery + "' qCode=" + loggedQueryCode + " sampleCountry='" + sampleCountry + "' cCode=" + loggedCountryCode);
                                            }

                                            // Every miss is counted here, whether or not it was
                                            // logged.
                                            ++hiddenNoSearchMatch;
                                            continue;
                                        }
                                    }
                                }
                            }

                            shownClusters.add(cluster);
                        }
                    }
                }
            }
        }

        // The kept clusters are sorted with ModifiedTimeComparator(1) into a new list that
        // replaces collections.
        this.collections = CollectionsKt.sortedWith(shownClusters, new ModifiedTimeComparator(1));
        double elapsed = (new Date().getTime() - startedAt.getTime()) / 1000.0;
        int shown = this.collections.size();
        int infoCount = locationInfos.size();
        String queryLabel;
        if (this.query.length() == 0) {
            queryLabel = "<none>";
        } else {
            queryLabel = this.query;
        }

        BitmapUtils.logDebug("MemoryCollectionViewModel",
                "MemoryCollections: rebuild took " + elapsed + "s (runs=" + runs + ", shown=" + shown
                + ", hiddenTooSmall=" + hiddenTooSmall + ", hiddenNoName=" + hiddenNoName + ", hiddenNoSearchMatch=" + hiddenNoSearchMatch + ", locationInfos=" + infoCount
                + ", query=" + queryLabel + ")");

        // The view is touched only while the weak reference still holds it; a cleared reference
        // leaves just the new collections.
        Reference ref = this.viewRef;
        RefreshableItem item = null;
        if (ref != null) {
            item = (RefreshableItem) ref.get();
        }

        if (item != null) {
            List clusters = this.collections;
            CollectionsView searchView = (CollectionsView) item;
            // The header is hidden and refreshed before the cells are inspected.
            searchView.headerVisible = false;
            searchView.refreshHeader();
            UICollectionView collectionView = searchView.collectionView;
            // Only the cell at section 0, item 0 is checked. If it is a MemoryClusterController,
            // it gets the new clusters in place and the method returns without reloading sections.
            CellHolder cell = (CellHolder) collectionView.getCellForItem(new GridIndexPath(0, 0));
            MemoryClusterController controller = cell instanceof MemoryClusterController ? (MemoryClusterController) cell : null;
            if (controller != null) {
                controller.updateClusters(clusters);
                return;
            }

            // Otherwise the sections are rebuilt from collectSections and handed to the collection
            // view.
            collectionView.J0(searchView.collectSections(), null);
            collectionView.G0();
        }
    }

    /**
     * The delay is given in seconds and truncated to whole milliseconds: 0.3 becomes 300 ms, and
     * 0.0005 becomes 0.
     */
    public final void scheduleRefresh(double delaySeconds, boolean force) {
        // Cancel the refresh that is still pending.
        com.bumptech.glide.manager.CancellableTask previous = this.refreshDebouncer;
        if (previous != null) {
            // The pending task is flagged before it is replaced, so of all posted tasks only the
            // newest stays unflagged.
            previous.cancelled = true;
        }

        // The field is assigned before posting so that the next call finds this task to cancel;
        // force is passed on to the CloudSyncContinuation.
        com.bumptech.glide.manager.CancellableTask debouncer = this.refreshDebouncer = new com.bumptech.glide.manager.CancellableTask(new CloudSyncContinuation(this, force, 2));
        ThreadLocal threadLocal = BlockingDispatcher.threadLocal;
        BitmapUtils.postDelayed(new SelectionScope(), (long) (delaySeconds * 1000), debouncer);
    }

    static  {
        // Each entry pairs a two-letter code with the lowercase and native-script names listed
        // after it.
        countryAliases = CollectionsKt.listOf(new CountryNameSynonym[]{new CountryNameSynonym("CN", CollectionsKt.listOf("china", "中国", "中國", "中华人民共和国", "中華人民共和國", "prc")), new CountryNameSynonym("US", CollectionsKt.listOf("united states", "united states of america", "usa", "america", "美国", "美國", "米国")), new CountryNameSynonym("GB", CollectionsKt.listOf("uk", "united kingdom", "britain", "great britain", "england", "英国", "英國")), new CountryNameSynonym("JP", CollectionsKt.listOf("japan", "日本", "nihon", "nippon")), new CountryNameSynonym("KR", CollectionsKt.listOf("korea", "south korea", "republic of korea", "韩国", "韓國", "한국", "대한민국")), new CountryNameSynonym("KP", CollectionsKt.listOf("north korea", "dprk", "朝鲜", "朝鮮")), new CountryNameSynonym("TW", CollectionsKt.listOf("taiwan", "台湾", "台灣", "chinese taipei")), new CountryNameSynonym("HK", CollectionsKt.listOf("hong kong", "香港")), new CountryNameSynonym("MO", CollectionsKt.listOf("macau", "macao", "澳门", "澳門")), new CountryNameSynonym("RU", CollectionsKt.listOf("russia", "russian federation", "俄罗斯", "俄羅斯")), new CountryNameSynonym("FR", CollectionsKt.listOf("france", "法国", "法國")), new CountryNameSynonym("DE", CollectionsKt.listOf("germany", "deutschland", "德国", "德國")), new CountryNameSynonym("IT", CollectionsKt.listOf("italy", "italia", "意大利", "義大利")), new CountryNameSynonym("ES", CollectionsKt.listOf("spain", "españa", "espana", "西班牙")), new CountryNameSynonym("PT", CollectionsKt.listOf("portugal", "葡萄牙")), new CountryNameSynonym("NL", CollectionsKt.listOf("netherlands", "holland", "荷兰", "荷蘭")), new CountryNameSynonym("BE", CollectionsKt.listOf("belgium", "belgique", "比利时", "比利時")), new CountryNameSynonym("CH", CollectionsKt.listOf("switzerland", "schweiz", "瑞士")), new CountryNameSynonym("SE", CollectionsKt.listOf("sweden", "瑞典")), new CountryNameSynonym("NO", CollectionsKt.listOf("norway", "挪威")), new CountryNameSynonym("FI", CollectionsKt.listOf("finland", "suomi", "芬兰", "芬蘭")), new CountryNameSynonym("DK", CollectionsKt.listOf("denmark", "丹麦", "丹麥")), new CountryNameSynonym("IS", CollectionsKt.listOf("iceland", "冰岛", "冰島")), new CountryNameSynonym("IE", CollectionsKt.listOf("ireland", "爱尔兰", "愛爾蘭")), new CountryNameSynonym("AT", CollectionsKt.listOf("austria", "österreich", "奥地利", "奧地利")), new CountryNameSynonym("GR", CollectionsKt.listOf("greece", "希腊", "希臘")), new CountryNameSynonym("TR", CollectionsKt.listOf("turkey", "türkiye", "土耳其")), new CountryNameSynonym("PL", CollectionsKt.listOf("poland", "波兰", "波蘭")), new CountryNameSynonym("CZ", CollectionsKt.listOf("czech republic", "czechia", "捷克")), new CountryNameSynonym("HU", CollectionsKt.listOf("hungary", "匈牙利")), new CountryNameSynonym("RO", CollectionsKt.listOf("romania", "罗马尼亚", "羅馬尼亞")), new CountryNameSynonym("UA", CollectionsKt.listOf("ukraine", "乌克兰", "烏克蘭")), new CountryNameSynonym("CA", CollectionsKt.listOf("canada", "加拿大")), new CountryNameSynonym("MX", CollectionsKt.listOf("mexico", "méxico", "墨西哥")), new CountryNameSynonym("BR", CollectionsKt.listOf("brazil", "brasil", "巴西")), new CountryNameSynonym("AR", CollectionsKt.listOf("argentina", "阿根廷")), new CountryNameSynonym("CL", CollectionsKt.listOf("chile", "智利")), new CountryNameSynonym("PE", CollectionsKt.listOf("peru", "perú", "秘鲁", "秘魯")), new CountryNameSynonym("CO", CollectionsKt.listOf("colombia", "哥伦比亚", "哥倫比亞")), new CountryNameSynonym("AU", CollectionsKt.listOf("australia", "澳大利亚", "澳大利亞", "澳洲")), new CountryNameSynonym("NZ", CollectionsKt.listOf("new zealand", "新西兰", "紐西蘭")), new CountryNameSynonym("IN", CollectionsKt.listOf("india", "印度")), new CountryNameSynonym("PK", CollectionsKt.listOf("pakistan", "巴基斯坦")), new CountryNameSynonym("BD", CollectionsKt.listOf("bangladesh", "孟加拉国", "孟加拉國")), new CountryNameSynonym("LK", CollectionsKt.listOf("sri lanka", "斯里兰卡", "斯里蘭卡")), new CountryNameSynonym("NP", CollectionsKt.listOf("nepal", "尼泊尔", "尼泊爾")), new CountryNameSynonym("SG", CollectionsKt.listOf("singapore", "新加坡")), new CountryNameSynonym("MY", CollectionsKt.listOf("malaysia", "马来西亚", "馬來西亞")), new CountryNameSynonym("TH", CollectionsKt.listOf("thailand", "泰国", "泰國")), new CountryNameSynonym("VN", CollectionsKt.listOf("vietnam", "viet nam", "越南")), new CountryNameSynonym("ID", CollectionsKt.listOf("indonesia", "印度尼西亚", "印度尼西亞")), new CountryNameSynonym("PH", CollectionsKt.listOf("philippines", "菲律宾", "菲律賓")), new CountryNameSynonym("MM", CollectionsKt.listOf("myanmar", "burma", "缅甸", "緬甸")), new CountryNameSynonym("KH", CollectionsKt.listOf("cambodia", "柬埔寨")), new CountryNameSynonym("LA", CollectionsKt.listOf("laos", "老挝", "寮國")), new CountryNameSynonym("AE", CollectionsKt.listOf("uae", "united arab emirates", "阿联酋", "阿聯酋")), new CountryNameSynonym("SA", CollectionsKt.listOf("saudi arabia", "沙特阿拉伯", "沙特")), new CountryNameSynonym("IL", CollectionsKt.listOf("israel", "以色列")), new CountryNameSynonym("IR", CollectionsKt.listOf("iran", "伊朗")), new CountryNameSynonym("EG", CollectionsKt.listOf("egypt", "埃及")), new CountryNameSynonym("ZA", CollectionsKt.listOf("south africa", "南非")), new CountryNameSynonym("NG", CollectionsKt.listOf("nigeria", "尼日利亚", "奈及利亞")), new CountryNameSynonym("KE", CollectionsKt.listOf("kenya", "肯尼亚", "肯亞")), new CountryNameSynonym("ET", CollectionsKt.listOf("ethiopia", "埃塞俄比亚", "衣索比亞")), new CountryNameSynonym("MA", CollectionsKt.listOf("morocco", "摩洛哥"))});
        sharedIndexLazy = LazyKt.lazy(new PanelListener(4));
        // Starts empty so the first non-empty query that misses is logged.
        lastSearchedQuery = "";
    }
}
