// UiSuspendLambda's kind that nothing in the program creates (17): no caller passes this int (Java
// `new UiSuspendLambda(..)`, Kotlin `UiSuspendLambda(..)`). Its switch case in invokeSuspend and the import only it
// uses are moved here unchanged from UiSuspendLambda.java. This file stays out of the build (see the README).

import app.map.MapLocationLoader;

// invokeSuspend
            case 17:
                ((MapLocationLoader) target).h();
                return Unit.INSTANCE;

// Round 9: kinds 0, 22 and 27 have no creator either (the video page's thumbnail load, case 0: no
// `(fragment, null, 0)`; 22: its only creator, app.evnemex.picker.ViewFactory 6's
// ControllerCoroutine(pc, null, 22), sits in a case nothing creates; 27: the download-failure
// constructor, no `new UiSuspendLambda(completion, task)`). Moved here unchanged.

// constructor
    /**
     * Used only for the download-failure branch, which fixes caseIndex at 27 and expects a
     * DownloadTask as target.
     */
    public UiSuspendLambda(kotlin.coroutines.Continuation completion, DownloadTask task) {
        super(2, completion);
        this.caseIndex = 27;
        this.target = task;
    }

// create
            case 27:
                return new UiSuspendLambda(completion, (DownloadTask) target);

// invokeSuspend
            case 0: {
                AssetLargeViewFragment fragment = (AssetLargeViewFragment) target;
                File file = new File(StorageDirs.baseDir, fragment.assetName);
                VaultAsset asset = fragment.asset;
                CroppedBitmap thumbnail = ThumbnailUtils.loadVideoThumbnail(file, null, asset.getThumbnailTime());
                if (thumbnail != null) {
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
                cv.J0(CollectionsKt.listOf((ArrayList) ds.items), new PickerButtonAction(pc, 9));
                return Unit.INSTANCE;
            }
            case 27: {
                String msg = Localizer.localize("Invalid response");
                Throwable err = new Exception(msg);
                ((DownloadTask) target).onResult(err.getLocalizedMessage(), null, null);
                return Unit.INSTANCE;
            }
