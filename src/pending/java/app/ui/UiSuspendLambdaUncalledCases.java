// UiSuspendLambda's kind that nothing in the program creates (17): no caller passes this int (Java
// `new UiSuspendLambda(..)`, Kotlin `UiSuspendLambda(..)`). Its switch case in invokeSuspend and the import only it
// uses are moved here unchanged from UiSuspendLambda.java. This file stays out of the build (see the README).

import app.map.MapLocationLoader;

// invokeSuspend
            case 17:
                ((MapLocationLoader) target).h();
                return Unit.INSTANCE;

// Kinds 0, 22 and 27 have no creator either (the video page's thumbnail load, case 0: no
// `(fragment, null, 0)`; 22: its only creator, app.evnemex.picker.ViewFactory 6's
// ControllerCoroutine(pc, null, 22), sits in a case nothing creates; 27: the download-failure
// constructor, no `new UiSuspendLambda(completion, task)`). Moved here unchanged.

// constructor
    /**
     * Used only for the download-failure branch, which fixes caseIndex at 27 and expects a
     * DownloadTask as target.
     */
    public UiSuspendLambda(kotlin.coroutines.Continuation completion, DownloadTask task) {
        // The arity 2 given to the superclass matches the two arguments of a Kotlin suspend
        // lambda's invoke.
        super(2, completion);
        this.caseIndex = 27;
        this.target = task;
    }

// create
            case 27:
                /**
                 * create builds a fresh instance with the new continuation and the same
                 * DownloadTask, so each invocation starts again at caseIndex 27.
                 */
                return new UiSuspendLambda(completion, (DownloadTask) target);

// invokeSuspend
            case 0: {
                AssetLargeViewFragment fragment = (AssetLargeViewFragment) target;
                // The video file is resolved under StorageDirs.baseDir by the fragment's asset
                // name. The thumbnail is taken at the asset's stored thumbnail time.
                File file = new File(StorageDirs.baseDir, fragment.assetName);
                VaultAsset asset = fragment.asset;
                CroppedBitmap thumbnail = ThumbnailUtils.loadVideoThumbnail(file, null, asset.getThumbnailTime());
                if (thumbnail != null) {
                    // On success, the bitmap and fragment go to ThumbnailLoadedLambda, launched in
                    // a new SelectionScope; a null thumbnail only logs.
                    SelectionScope.launch(new SelectionScope(), new ThumbnailLoadedLambda(thumbnail, fragment, null));
                } else {
                    CommonUtilKt.logDebug("VaultAssetLargeViewFrag", "Video load thumbnail fail: ".concat(fragment.assetName));
                }
                return Unit.INSTANCE;
            }
            case 22: {
                PHPickerMomentsViewController pc = (PHPickerMomentsViewController) target;
                UICollectionView cv = pc.getCollectionView();
                TaskCallback ds = pc.dataSource;
                // The data source items are wrapped in a one-element list and passed to J0 with
                // PickerButtonAction kind 9 for the controller.
                cv.J0(CollectionsKt.listOf((ArrayList) ds.items), new PickerButtonAction(pc, 9));
                return Unit.INSTANCE;
            }
            case 27: {
                // The localized text is wrapped in an Exception only to be read back through
                // getLocalizedMessage. The task's onResult then receives it with two null
                // arguments.
                String msg = Localizer.localize("Invalid response");
                Throwable err = new Exception(msg);
                ((DownloadTask) target).onResult(err.getLocalizedMessage(), null, null);
                return Unit.INSTANCE;
            }

// Kind 5 (the map opened on the photos' commonest geohash cell) has no creator
// either (no `(fragment, null, 5)`). Its case and the imports only it uses, moved here unchanged.
import app.geo.GeoUtils;
import app.prefs.AlbumResultsProvider;

// invokeSuspend
            case 5: {
                // Albums are queried through AppScope.scope and the application instance. Each
                // item wrapper's listAt supplies the assets counted below.
                AlbumFetchedResults results = AlbumResultsProvider.query(AppScope.scope, PVApplication.instance);

                // Count assets per four-character location prefix
                HashMap<String, Integer> counts = new HashMap<>();
                Iterator iterator = results.getItemWrappers().iterator();
                while (iterator.hasNext()) {
                    for (VaultAsset asset : (List<VaultAsset>) ((IndexedListView) iterator.next()).listAt()) {
                        String locationName = asset.locationName;
                        // A null name or one shorter than four characters is skipped, so it never
                        // counts toward any prefix.
                        if (locationName != null && locationName.length() >= 4) {
                            String prefix = locationName.substring(0, 4);
                            Integer count = counts.get(prefix);
                            // A prefix seen for the first time starts at 0, so its first hit
                            // stores 1.
                            int currentCount = count != null ? count.intValue() : 0;
                            counts.put(prefix, Integer.valueOf(currentCount + 1));
                        }
                    }
                }

                // Find most common prefix
                String mostCommonPrefix = null;
                int maxCount = 0;
                for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                    // Strict greater-than keeps the first entry that reaches the top count, so on
                    // a tie the winner follows HashMap iteration order. For example, counts {abcd:
                    // 3, wxyz: 5} end with wxyz and maxCount 5.
                    if (entry.getValue().intValue() > maxCount) {
                        maxCount = entry.getValue().intValue();
                        mostCommonPrefix = entry.getKey();
                    }
                }

                // With no usable location names the map stays empty, mostCommonPrefix stays null
                // and nothing is launched.
                if (mostCommonPrefix != null) {
                    GeoBounds bounds = GeoUtils.findBounds(mostCommonPrefix);
                    // A null result from findBounds also skips the launch.
                    if (bounds != null) {
                        CoordinateRegion region = new CoordinateRegion();
                        region.center = bounds.center();
                        CoordinateSpan span = region.span;
                        // The span is the full height and width of the bounds. For example, north
                        // 10 and south 4 give latitudeDelta 6.
                        span.latitudeDelta = bounds.north - bounds.south;
                        span.longitudeDelta = bounds.east - bounds.west;
                        LocationMapFragment fragment = (LocationMapFragment) target;
                        // The region and the target fragment go to SuspendBlock kind 14 in a new
                        // SelectionScope.
                        SelectionScope.launch(new SelectionScope(), new SuspendBlock(fragment, region, null, 14));
                    }
                }
                return Unit.INSTANCE;
            }
