#!/usr/bin/env bash
# Compiles the whole tree, src/pending/java included, and prints every error with its file.
# Kotlin first (mvn -Pwhole compile), then javac over every Java file on its own. Output: target/whole/kotlin.log and target/whole/java.log.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/whole
# Files that stay out of the build (README, "Out of the build") are set aside for the run.
out="app/album2/AlbumFragment.kt app/album2/ScreenActionFunction.kt albumview/ThumbnailLoadJob.kt com/bumptech/glide/LibraryCopies.kt
  app/topics2/TopicsSource.kt cn/evnemex/pv/vip/VIPPlanButton.kt cn/evnemex/pv/vip/PriceRoutines.kt app/editor3/ActionClickListenerLibraryCases.kt renralix/EditorClickListenerAlbumFragmentCases.kt
  app/ui/CoroutineTaskUncalledCases.kt app/ui/ClickRouterUncalledCases.kt app/ui/MaintenanceTaskUncalledCases.kt app/ui/ObjectHolderUncalledCases.kt app/ui/animation/LayoutRunnable.kt
  app/ads2/TaggedWrapperLibraryCases.java app/dispatch/TokenStoreLibraryCases.kt app/cloud/drive/MultiActionLambdaUncalledCases.kt
  app/album2/AlbumDragCallback.kt app/cells/FolderActionHandlerUncalledCases.java
  app/ui/LoadImageCoroutineUncalledCases.kt app/jobs/BranchedSuspendActionUncalledCases.kt cloud/rallalin/TaskSessionLoopUncalledCases.kt
  app/gesture/TouchHandlerUncalledCases.kt alert/ViewConfiguratorUncalledCases.kt
  app/media2/MediaPlayerHostLibraryCases.java app/media/TaggedDelegateLibraryCases.java app/cast/PlayerLambdaUncalledCases.java app/media3/MediaSourceHandlerLibraryCases.java
  app/settings2/SettingActionUncalledCases.java app/belbevel/ViewStylerUncalledCases.java app/settings/DeveloperTaskUncalledCases.java app/settings/SettingsActionHandlerUncalledCases.java
  app/settings/AccountViewFactoryUncalledCases.java app/settings/ImportResultCallbackUncalledCases.java app/feedback/FragmentActionHandlerUncalledCases.java
  cn/evnemex/pv/ads/admob/ImageBindActionUncalledCases.java cn/evnemex/pv/ads/admob/ViewBindActionUncalledCases.java
  app/onboarding/LayoutConfigurator.java app/feedback/FeedbackSuspendContinuation.java app/feedback/FeedbackUploadContinuation.java
  renralix/DeferredActionLibraryCases.java renralix/DelegatingComparatorLibraryCases.java renralix/CloudSyncContinuationUncalledCases.java
  vault/VaultHelperLibraryCases.java app/vault2/RepositoryHolderLibraryCases.java app/photo/util/AppFlagsLibraryCases.java app/cache/ErrorResponseLibraryCases.java app/prirezo/CoroutineTaskUncalledCases.java
  app/cache/PriorityHeap.java app/cache/ContextReducer.java app/export/LottieCacheFetcher.java app/xmp/XmpSchemaRegistryHolder.java
  app/ui/ActionDispatcherUncalledCases.java app/ui/ActionLambda2UncalledCases.java app/ui/AlbumListTaskLibraryCases.java app/ui/AlbumListTaskUncalledCases.java app/ui/CallbackDispatcherLibraryCases.java app/ui/ParcelableCreatorLibraryCases.java app/ui/TaskRunnerLibraryCases.java app/ui/TaskThreadLibraryCases.java app/ui/ViewAttachListenerUncalledCases.java app/ui/ViewLayoutActionUncalledCases.java
  app/ui3/ConstraintBlockUncalledCases.java app/sort/SortComparator.java maplibre/util/CommonHelpers.java livephoto/JpegXmpWriter.java
  app/http/servlet/AsyncServletDispatcher.java app/work/DelayedWorkTracker.java app/jobs/RestoreFlowCoroutine.java
  app/ads2/BaseApiHelper.java app/ads2/CutoutApiHelper.java app/ads2/DisplayCutoutListener.java app/ads2/MoveSkipAction.java
  app/ads2/NotchApiHelper.java app/ads2/ParcelableValue.java app/ads2/PreferenceChangeListener.java app/ads2/PreferenceListenerManager.java
  app/ads2/RangeBucket.java app/ads2/SignalLoaderTask.java app/ads2/SignalService.java app/ads2/SignalServiceProxy.java app/analytics/ActivityTask.java
  app/analytics/AnalyticsComponent.java app/analytics/AppMetadata.java app/analytics/BackgroundTask.java app/analytics/BooleanFlagSupplier.java
  app/analytics/BundleIterator.java app/analytics/ComponentBase.java app/analytics/ConditionalUserProperty.java app/analytics/ConfigFlag.java
  app/analytics/ConsentUpdateTask.java app/analytics/CrashLogger.java app/analytics/DataUpdateTask.java app/analytics/DeferredEventTask.java
  app/analytics/DeferredTask.java app/analytics/DisabledComponent.java app/analytics/EventCache.java app/analytics/EventDispatchTask.java
  app/analytics/EventListenerProxy.java app/analytics/EventParams.java app/analytics/FlagSource.java app/analytics/HandlerService.java
  app/analytics/LifecycleComponent.java app/analytics/MeasurementEvent.java app/analytics/MeasurementRecord.java app/analytics/MeasurementService.java
  app/analytics/MeasurementServiceProxy.java app/analytics/PendingClearTask.java app/analytics/PrioritizedTask.java app/analytics/SchedulerHolder.java
  app/analytics/SchedulerWorker.java app/analytics/Session.java app/analytics/UploadTask.java app/analytics/ValueFetchTask.java
  app/firebase/AppListenerEntry.java app/firebase/BackgroundStateNotifier.java app/firebase/UnlockReceiver.java app/topics/TopicsClient.java
  app/ads2/VolleyClient.java app/ads2/VolleyAssetFetcher.java app/ads2/CharsetRequest.java app/ui/UiSuspendLambdaUncalledCases.java
  app/support/tasks/RowMapperUncalledCases.java app/ads/GenericFunctionUncalledCases.java app/firebase/ListUtilsLibraryCases.java corner/shape/AdOverlayHandlerLibraryCases.java
  app/cloud/ui/ToolClickListenerUncalledCases.java app/cloud/ui/NearDropTaskUncalledCases.java app/cloud/ui/ScrollDispatcherUncalledCases.java app/cloud/drive/CreateFolderHandlerUncalledCases.java
  app/cloud/drive/CloudResponseHandler2UncalledCases.java app/cloud/drive/UploadAllPartsTask.kt app/cloud/drive/UploadSuperFileTask.kt
  app/cells/StyleLambdaUncalledCases.java livephoto/SegmentPair.java app/album5/MediaCursorLoader.java memories/ViewSetupAction.java
  app/album2/SelectionController.java app/grid/RefreshCoroutine.java app/albumlist/CloudMenuUpdate.java app/albumlist/CloudHolder.java cn/evnemex/pv/vault_album_list/DampLayout.java
  app/util2/DbCursorUtilUncalledCases.java app/utils/ImageUtilsUncalledCases.java app/prefs/AppHelpersLibraryCases.java animation/AnimatableProperty.java animation/SplitDimensionPathValue.java
  animation/KeyframeFactory.java animation/PathKeyframeFactory.java coroutine/ContinuationFrame.java coroutine/ChainFrame.java coroutine/StateHolder.java coroutine/TopFrame.java coroutine/SecondFrame.java
  profile/ProfileStoreProvider.java app/platform/CacheEntry.java app/command/Command.java app/ui4/RemoveViewListener.java app/ui4/HideViewListener.java app/behavior/OffsetBehavior.java
  app/behavior/TransformData.java app/ui3/LaunchContinuation.java app/fragment/savedstate/SavedStateSizeLogger.java
  app/editor/util/AdLoaderProxy.java app/editor/util/NativeAdLoaderProxy.java app/text/layout/LayoutCallback.java
  app/device/DeviceLinkClientLibraryCases.java app/zalterel/SyncActionUncalledCases.java app/mp4/BoxComparatorLibraryCases.java app/evnemex/picker/TaskCallbackLibraryCases.java
  app/payload/MiscUtilsLibraryCases.java app/media4/FileUtilsLibraryCases.java app/notify/PlayerSeekerLibraryCases.java cn/DataMatrixReader.java app/upnp/descriptor/DeviceDescriptor.java
  app/upnp/descriptor/ServiceDescriptor.java app/upnp/descriptor/StateVariableDescriptor.java app/media2/TextDirectionHelper.java app/payload/UploadedFile.java app/payload/FilesPayload.java
  app/notify/NotificationBuilder.java app/cast/MapViewFactory.java app/cast/PlayerViewFactory.java
  app/cloud/drive/AccessTokenContinuation.java app/cloud/drive/AlbumMetadataContinuation.java app/cloud/drive/AlbumSyncContinuation.java
  app/cloud/drive/BackupContinuation.java app/cloud/drive/BoxListContinuation.java app/cloud/drive/BoxPhotoUploadContinuation.java
  app/cloud/drive/BoxServiceContinuation.java app/cloud/drive/BoxTransferContinuation.java app/cloud/drive/BoxUploadContinuation.java
  app/cloud/drive/ChunkListContinuation.java app/cloud/drive/CopyContinuation.java app/cloud/drive/CreateFolderContinuation.java
  app/cloud/drive/CreateUploadSessionContinuation.java app/cloud/drive/DownloadContinuation.java app/cloud/drive/DriveUploadContinuation.java
  app/cloud/drive/FileContinuation.java app/cloud/drive/FileCopyContinuation.java app/cloud/drive/FileStateContinuation.java
  app/cloud/drive/FileUploadContinuation.java app/cloud/drive/FindItemContinuation.java app/cloud/drive/FolderByNameContinuation.java
  app/cloud/drive/FolderListContinuation.java app/cloud/drive/GetFileByNameContinuation.java app/cloud/drive/ItemStateContinuation.java
  app/cloud/drive/ItemTaskContinuation.java app/cloud/drive/ListContinuation.java app/cloud/drive/ListTaskContinuation.java
  app/cloud/drive/LocalFileUploadContinuation.java app/cloud/drive/LookupItemContinuation.java app/cloud/drive/OneDriveFetchContinuation.java
  app/cloud/drive/OneDriveItemContinuation.java app/cloud/drive/OneDriveSimpleContinuation.java app/cloud/drive/OperationContinuation.java
  app/cloud/drive/ProcessContinuation.java app/cloud/drive/ReadFileContinuation.java app/cloud/drive/RefreshContinuation.java
  app/cloud/drive/RefreshTokenContinuation.java app/cloud/drive/RemoteFolderContinuation.java app/cloud/drive/RequestDriveContinuation.java
  app/cloud/drive/RequestTokenContinuation.java app/cloud/drive/ResolveUniqueNameContinuation.java app/cloud/drive/SearchByNameContinuation.java
  app/cloud/drive/ServiceContinuation.java app/cloud/drive/SessionContinuation.java app/cloud/drive/SimpleCloudContinuation.java
  app/cloud/drive/SyncContinuation.java app/cloud/drive/TokenRefreshContinuation.java app/cloud/drive/UpdateItemContinuation.java
  app/cloud/drive/UploadCommitContinuation.java app/cloud/drive/UploadContinuation.java app/cloud/drive/UploadFileContinuation.java
  app/cloud/drive/UploadItemContinuation.java app/cloud/drive/UploadPartContinuation.java app/cloud/drive/ValidationContinuation.java
  app/cloud/drive/ResumeContinuationA.java app/cloud/drive/ActionRunner.java app/cloud/drive/DropboxBatchDeleteCallback.java
  app/cloud/drive/DropboxUploadCallback.java app/cloud/drive/FileListRequest.java app/cloud/drive/GetItemByParentAndName.java
  app/cloud/drive/MultimediaRequest.java app/cloud/drive/ProgressReporter3.java
  app/cloud/drive/SingleAccountInitListener.java app/cloud/drive/TokenClearTask.java app/cloud/drive/UploadPrecreate.java
  app/cloud/drive/ItemLoadCoroutine.kt app/cloud/drive/SyncItemsLambda.kt app/cloud/drive/CloudDriveServiceUncalledCases.kt
  app/cloud/drive/FileUploadContinuation2.java app/cloud/drive/FileUploadContinuation3.java app/cloud/drive/FileUploadContinuation4.java
  app/cloud/drive/ServiceContinuation2.java app/cloud/drive/SyncContinuation2.java app/ui/ColorPickerBinderLibraryCases.java
  app/ui/ColorPickerBinderUncalledCases.java app/ui/TaskContinuationUncalledCases.java app/ui/ActionCallbackUncalledCases.java
  app/ui/RequestCallbackUncalledCases.java app/ui/IconMaker.java app/ui/TransitionListener.java
  app/ui/AnimationLoadListener.java app/ui/BitmapToSubsamplingLoader.java app/ui/FragmentAnimListener.java app/ui/ImageLoadListener3.java
  app/ui/ImageLayoutListener.java app/ui2/StyleSwitchMap.java cn/evnemex/pv/DataBinderMapperImpl.java
  app/support/TextLibraryCases.java app/onboarding/TipClickHandler.java album/VaultAlbum.java app/album2/ToggleClickListener.java
  app/grid/LayoutFactory.java app/grid/StyleLambda.java app/ui/DispatchTaskUncalledCases.java app/ui3/BranchTaskUncalledCases.java alert2/DispatchLambdaUncalledCases.java app/result/StatusParcel.java app/ui/ApplicationStoreUncalledCases.java app/ui2/AttachStateListenerUncalledCases.java app/ui/CallbackLambdaUncalledCases.java app/ui/ProgressUpdateJob.java app/ui2/ItemLayoutStep.java app/ui2/ThumbnailLoader.java
  app/ui3/ThumbnailUtilsUncalledCases.java app/ui3/ResultContinuation.java app/ui3/ResumableCall.java app/ui3/StateContinuation.java app/ui3/ForwardingCallback.java app/shared/AppHolder.java
  app/lottie/content/BaseStrokeContent.java app/lottie/content/HeaderList.java app/lottie/content/ContentGroup.java image/jpeg/JpegSegmentIO.java image/jpeg/AppSegment.java mirovan/NetworkRequestTask.java mirovan/ChinaMobileNetworkCallback.java
  app/vault3/ReverseGeocoder.java app/vault3/GeocodeCallback.java app/vault3/ReverseGeocodeState.java app/vault3/GeoProcessState.java app/vault/ui/SafeAreaLayoutAction.java app/vault/VaultLoadTask.java
  app/ui/ConstraintSetterUncalledCases.java app/ui/BoundedPositionUncalledCases.java
  app/ui2/LazyViewFactoryUncalledCases.java app/cast/ConstraintBlockUncalledCases.java
  app/sortoptions/ConstraintBlockUncalledCases.java app/vault/VaultEditTaskUncalledCases.java
  app/album2/FragmentViewFactoryUncalledCases.java app/evnemex/picker/MomentsActionHandlerUncalledCases.java
  app/editor2/ViewUtilsUncalledCases.java app/editor2/EditorActionTaskUncalledCases.java utils/ViewUtils.java
  app/ui2/ToolbarInsetsUpdater.java app/ui/UriMapper.java app/ui/ImageLoadListener.java
  app/cast/MakerActionDispatcher.java app/cast/FloatActionDispatcher.java
  app/evnemex/picker/PickerInitializer.java app/evnemex/picker/ViewFactory.java corner/shape/AdOverlayHandler.java
  app/billing/MembershipContinuation.java app/oaid/OaidFetcher.java"
restore() { for f in $out; do [ -f target/whole/out/$f ] && mv target/whole/out/$f src/pending/java/$f; done; true; }
trap restore EXIT
for f in $out; do [ -f src/pending/java/$f ] && mkdir -p target/whole/out/$(dirname $f) && mv src/pending/java/$f target/whole/out/$f; done
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
mvn -B -Pwhole compile -Dkotlin.compiler.daemon=false 2>&1 \
  | grep -aE '^\[ERROR\] .*\.(kt|java)|^e: ' | sed -E 's#file://##; s#^\[ERROR\] ##; s#'"$PWD"'/##' | sort -u > target/whole/kotlin.log
# javac then runs over every Java file on its own: while Kotlin fails, errors naming a Kotlin class are
# noise; once Kotlin compiles, its classes are in target/classes and every Java error is real.
find src/main/java src/pending/java stubs target/generated-sources/r -name '*.java' 2>/dev/null > target/whole/java.lst
javac -nowarn -proc:none -Xmaxerrs 100000 -d target/whole/classes -cp "$(cat target/cp.txt):target/classes" \
  @target/whole/java.lst 2> target/whole/java.log >/dev/null
echo "Kotlin: $(grep -c '\.kt:' target/whole/kotlin.log) errors in $(grep -oE '^[^:]+\.kt' target/whole/kotlin.log | sort -u | wc -l) files"
echo "Java:   $(grep -c '\.java:[0-9]*: error' target/whole/java.log) errors in $(grep -oP '^[^:]+\.java(?=:[0-9]+: error)' target/whole/java.log | sort -u | wc -l) files"
