/*
 * One coroutine class with four bodies chosen by caseIndex. Cases 0 and 1 fill the
 * "MemoryTestSeed" album with generated JPEG records near landmark coordinates. They report
 * progress through a callback, stop when the cancellation function returns true, and end by
 * launching a finish task. Case 2 creates a folder through the DAO and hands it to a step on the
 * main scope. Case 3 runs a VaultWorker for a geohash prefix and blocks until it finishes, then
 * launches a task that updates an alert. invoke builds a fresh instance through p and runs the
 * body at once.
 */
package app.settings;

import kotlinx.coroutines.BuildersKt;
import alert2.AlertViewController;
import app.places.CityData;
import app.cloud.ui.SuspendBlock;
import app.editor2.ViewUtils;
import app.ui.AlbumListTask;
import app.ui.ContinuationStep;
import app.ui.DialogActionHandler;
import app.ui.Divider;
import app.ui.UiSuspendLambda;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.vault.ClearCloudColumnsTask;
import app.vault.QueryTask;
import app.vault.VaultBloc;
import app.vault.VaultWorker;
import app.vault2.RepositoryHolder;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import cn.evnemex.pv.database.VaultDatabase;
import geohash.CursorUtil;
import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import kotlinx.coroutines.CoroutineScope;

public final class TestPhotoGenerator extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Passed unchanged as the boolean argument to getOrCreateAlbum, createAsset or VaultWorker,
	 * depending on the case.
	 */
	public final boolean useTestSeed;
	/**
	 * target, listener and completion mean different things per case. In cases 0 and 1 they are
	 * the cancellation check, the progress callback and the finish handler. In case 2 they are the
	 * repository object, the folder name and the step. In case 3 they are the geohash prefix, the
	 * alert and the query task.
	 */
	public final Object target;
	public final Object listener;
	public final Function completion;
	public final int caseIndex;

	public TestPhotoGenerator(Object target, boolean useTestSeed, Object listener, Function completion, Continuation continuation, int caseIndex) {
		super(2, continuation);
		this.caseIndex = caseIndex;
		this.target = target;
		this.useTestSeed = useTestSeed;
		this.listener = listener;
		this.completion = completion;
	}

	/**
	 * Constructor used for cases 0 and 1; the other constructor, with target first, is used for
	 * cases 2 and 3.
	 */
	public TestPhotoGenerator(boolean useTestSeed, Function0 isCancelled, Function2 onProgress, Function1 onFinish, Continuation continuation, int caseIndex) {
		super(2, continuation);
		this.caseIndex = caseIndex;
		this.useTestSeed = useTestSeed;
		this.target = isCancelled;
		this.listener = onProgress;
		this.completion = onFinish;
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		switch (caseIndex) {
		case 0: {
			TestPhotoGenerator generator = (TestPhotoGenerator) p((Continuation) continuation, (CoroutineScope) scope);
			Unit unit = Unit.INSTANCE;
			generator.invokeSuspend(unit);
			return unit;
		}
		case 1: {
			TestPhotoGenerator generator = (TestPhotoGenerator) p((Continuation) continuation, (CoroutineScope) scope);
			Unit unit = Unit.INSTANCE;
			generator.invokeSuspend(unit);
			return unit;
		}
		case 2: {
			TestPhotoGenerator generator = (TestPhotoGenerator) p((Continuation) continuation, (CoroutineScope) scope);
			Unit unit = Unit.INSTANCE;
			generator.invokeSuspend(unit);
			return unit;
		}
		default: {
			TestPhotoGenerator generator = (TestPhotoGenerator) p((Continuation) continuation, (CoroutineScope) scope);
			Unit unit = Unit.INSTANCE;
			generator.invokeSuspend(unit);
			return unit;
		}}
	}

	/** Kotlin's create(value, completion); p keeps the minified argument order. */
	@Override
	public final Continuation create(Object value, Continuation completion) {
		return p(completion, value);
	}

	/**
	 * Rebuilds the instance with the same fields, cast to the types of the current case. A field
	 * of the wrong type throws ClassCastException here.
	 */
	public final Continuation p(Continuation continuation, Object value) {
		switch (caseIndex) {
		case 0: {
			ClearCloudColumnsTask isCancelled = (ClearCloudColumnsTask) target;
			Divider onProgress = (Divider) listener;
			DialogActionHandler onFinish = (DialogActionHandler) completion;
			return new TestPhotoGenerator(useTestSeed, isCancelled, onProgress, onFinish, continuation, 0);
		}
		case 1: {
			ClearCloudColumnsTask isCancelled = (ClearCloudColumnsTask) target;
			Divider onProgress = (Divider) listener;
			DialogActionHandler onFinish = (DialogActionHandler) completion;
			return new TestPhotoGenerator(useTestSeed, isCancelled, onProgress, onFinish, continuation, 1);
		}
		case 2: {
			RepositoryHolder repository = (RepositoryHolder) target;
			String name = (String) listener;
			ContinuationStep step = (ContinuationStep) completion;
			return new TestPhotoGenerator(repository, useTestSeed, name, step, continuation, 2);
		}
		default: {
			String geoHashBegin = (String) target;
			AlertViewController alert = (AlertViewController) listener;
			QueryTask task = (QueryTask) completion;
			return new TestPhotoGenerator(geoHashBegin, useTestSeed, alert, task, continuation, 3);
		}}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		switch (caseIndex) {
		case 0: {
			DialogActionHandler onFinish = (DialogActionHandler) completion;
			kotlin.ResultKt.throwOnFailure(result);
			// If the album cannot be got or created, or there are no landmarks, nothing is
			// inserted and finish handler case 7 is launched instead.
			VaultAlbum album = AppScope.scope.getOrCreateAlbum("MemoryTestSeed", null, useTestSeed);
			TestCity city = (TestCity) kotlin.collections.CollectionsKt.firstOrNull(Landmarks.landmarks);
			if (album != null && city != null) {
				double longitude = city.longitude;
				double latitude = city.latitude;
				Calendar startOfDay = Calendar.getInstance();
				// Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
				// dayStart is today's local midnight.
				startOfDay.set(11, 0);
				startOfDay.set(12, 0);
				startOfDay.set(13, 0);
				startOfDay.set(14, 0);
				double dayStart = (double) startOfDay.getTimeInMillis();
				List cities = CityData.cities;
				String geoHash = CursorUtil.encode(latitude, longitude, 7).hash;
				Ref.IntRef count = new Ref.IntRef();
				// This is 2000 records; Math.max keeps the bound non-negative.
				int total = Math.max(0, 2000);
				// The cancellation check runs before each insert. If cancelled, count stays below
				// total.
				for (int index = 0; index < total && !((Boolean) ((ClearCloudColumnsTask) target).invoke()); ++index) {
					// 8.64E07 ms is 24 hours, so each date falls at a random time within today.
					Date date = new Date((long) (Math.random() * 8.64E07 + dayStart));
					// Math.random() * 0.002 - 0.001 gives a jitter in [-0.001, 0.001) degrees;
					// longitude uses the same formula.
					double jitteredLatitude = (Math.random() * 0.001 * 2.0 + -0.001) + latitude;
					double longitudeOffset = Math.random() * 0.001 * 2.0 + -0.001;
					String uuid = UUID.randomUUID().toString();
					Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
					// The result looks like "test-first-<7-character geohash>-<first 8 UUID
					// characters>.jpg".
					String fileName = ViewUtils.concatFive("test-first-", geoHash, "-", kotlin.text.StringsKt.take(uuid, 8), ".jpg");
					VaultAsset asset = new VaultAsset(album.albumId, fileName, "image/jpeg", fileName, "", date, date);
					// The jittered latitude is stored in the latitude field and the longitude in
					// the longitude field; both inserted sets follow this same pairing.
					asset.latitude = new Double(jitteredLatitude);
					asset.longitude = new Double(longitude + longitudeOffset);
					asset.fillLocationName();
					asset.mediaType = index;
					asset.extraId = new Long(0L);
					asset.addedDate = new Date();
					// Each record is inserted one at a time, without batching.
					DatabaseHolder.metadataStore.insertAlbum(asset);
					++count.element;
					// Reports at 200, 400, … 2000, which is ten reports. Progress is count / 2000,
					// so 400 inserts report 0.2.
					if (count.element % 200 == 0 || count.element == total) {
						Divider onProgress = (Divider) listener;
						double progress = (double) count.element / (double) Math.max(total, 1);
						Double progressValue = new Double(progress);
						Integer inserted = count.element;
						onProgress.invoke(progressValue, inserted);
					}
				}
				ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
				// AlbumListTask case 16 receives the count reference holding the number actually
				// inserted.
				SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask(onFinish, count, null, 16));
			} else {
				ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
				SelectionScope.launchInScope(new SelectionScope(), new UiSuspendLambda(onFinish, null, 7));
			}

			return Unit.INSTANCE;
		}
		case 1: {
			Divider onProgress = (Divider) listener;
			DialogActionHandler onFinish = (DialogActionHandler) completion;
			ClearCloudColumnsTask isCancelled = (ClearCloudColumnsTask) target;
			kotlin.ResultKt.throwOnFailure(result);
			VaultAlbum album = AppScope.scope.getOrCreateAlbum("MemoryTestSeed", null, useTestSeed);
			if (album != null) {
				// Takes at most the first 200 landmarks, or fewer if the list is shorter.
				List sampledCities = kotlin.collections.CollectionsKt.take(Landmarks.landmarks, 200);
				List clusterSizesPerCity = new ArrayList();
				int plannedTotal = 0;
				Iterator cityIterator = sampledCities.iterator();
				while (cityIterator.hasNext()) {
					TestCity city = (TestCity) cityIterator.next();
					// Math.random() is below 1, so each city gets between 0 and 40 clusters.
					int clusterCount = (int) ((double) 41 * Math.random());
					List clusterSizes = new ArrayList();
					int clusterIndex = 0;
					for (; clusterIndex < clusterCount; ++clusterIndex) {
						VaultDatabase database = DatabaseHolder.database;
						// Box-Muller: normally distributed cluster size, clamped to 1..50
						double u = Math.random() * 1.0 + (double) Double.MIN_VALUE;
						double v = Math.random() * (double) 1.0F;
						double gaussian = Math.sqrt((double) -2.0F * Math.log(u)) * Math.cos(6.283185307179586 * v);
						// Mean 25 and scale 12, truncated and then clamped. For example, gaussian
						// 1.0 gives 37, -2.5 gives -5 which becomes 1, and 3.0 gives 61 which
						// becomes 50.
						int clusterSize = Math.max(1, Math.min(50, (int) (gaussian * (double) 12.0F + (double) 25.0F)));
						clusterSizes.add(Integer.valueOf(clusterSize));
						// plannedTotal is the sum of all planned cluster sizes and is the
						// denominator for progress below.
						plannedTotal += clusterSize;
					}

					clusterSizesPerCity.add(clusterSizes);
				}

				double currentTime = (double) System.currentTimeMillis();
				// Five 365-day years in milliseconds; leap days are not counted.
				double fiveYearsAgo = currentTime - (double) 5.0F * (double) 365.0F * (double) 24.0F * (double) 60.0F * (double) 60.0F * (double) 1000.0F;
				Ref.IntRef totalCount = new Ref.IntRef();
				Iterator cityIter = sampledCities.iterator();
				int cityIndex = 0;
				int assetIndex = 0;
				while (cityIter.hasNext()) {
					int currentCityIndex = cityIndex++;
					TestCity city = (TestCity) cityIter.next();
					// Cancellation is checked per city, per cluster and per record. A break in an
					// inner loop only leaves that loop, and the next city check then ends the
					// whole pass.
					if ((Boolean) isCancelled.invoke()) {
						break;
					}

					List cities = CityData.cities;
					String geoHash = CursorUtil.encode(city.latitude, city.longitude, 7).hash;
					// Cluster sizes are read by city position, matching the order in which the
					// planning loop filled clusterSizesPerCity.
					Collection clusterSizes = (Collection) clusterSizesPerCity.get(currentCityIndex);
					Iterator sizeIterator = clusterSizes.iterator();

					while (sizeIterator.hasNext()) {
						int clusterSize = ((Number) sizeIterator.next()).intValue();
						if ((Boolean) isCancelled.invoke()) {
							break;
						}

						// Each cluster starts at a uniformly random time within the last five
						// years.
						double clusterBase = (currentTime - fiveYearsAgo) * Math.random() + fiveYearsAgo;
						// (r * 79200 + 3600) seconds, times 1000, gives a spread of 1 to 23 hours
						// in milliseconds.
						double clusterSpread = (Math.random() * 79200.0 + 3600.0) * 1000.0;
						for (int i = 0; i < clusterSize && !((Boolean) isCancelled.invoke()); ++i) {
							Date date = new Date((long) (Math.random() * clusterSpread + clusterBase));
							double jitteredLatitude = (Math.random() * 0.001 * 2.0 + -0.001) + city.latitude;
							double longitudeOffset = Math.random() * 0.001 * 2.0 + -0.001;
							String uuid = UUID.randomUUID().toString();
							Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
							String fileName = ViewUtils.concatFive("test-", geoHash, "-", kotlin.text.StringsKt.take(uuid, 8), ".jpg");
							VaultAsset asset = new VaultAsset(album.albumId, fileName, "image/jpeg", fileName, "", date, date);
							asset.latitude = new Double(jitteredLatitude);
							asset.longitude = new Double(longitudeOffset + city.longitude);
							asset.fillLocationName();
							asset.mediaType = assetIndex;
							asset.extraId = new Long(0L);
							asset.addedDate = new Date();
							DatabaseHolder.metadataStore.insertAlbum(asset);
							assetIndex = assetIndex + 1;
							++totalCount.element;
							// assetIndex and totalCount rise together. Every 2000 inserts,
							// progress is assetIndex / plannedTotal; for example 2000 of 100000
							// planned gives 0.02.
							if (totalCount.element % 2000 == 0) {
								double progress = (double) assetIndex / (double) Math.max(plannedTotal, 1);
								onProgress.invoke(new Double(progress), new Integer(assetIndex));
							}
						}
					}
				}

				// The final report is 1.0 with the number actually inserted, even after a
				// cancellation.
				Double finished = new Double((double) 1.0F);
				int finalTotal = totalCount.element;
				onProgress.invoke(finished, new Integer(finalTotal));
				ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
				SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask(onFinish, totalCount, null, 17));
			} else {
				ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
				SelectionScope.launchInScope(new SelectionScope(), new UiSuspendLambda(onFinish, null, 8));
			}

			return Unit.INSTANCE;
		}
		case 2: {
			kotlin.ResultKt.throwOnFailure(result);
			// listener is passed as the folder name to the DAO's createAsset.
			VaultAlbum folder = ((VaultDao) ((app.vault.DBManager) target).dao).createAsset(useTestSeed, (String) listener, null);
			// The created folder, which may be null, is delivered to the step through SuspendBlock
			// case 3 on a new main scope.
			BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendBlock((ContinuationStep) completion, folder, null, 3));
			return Unit.INSTANCE;
		}
		default: {
			kotlin.ResultKt.throwOnFailure(result);
			VaultBloc bloc = AppScope.scope;
			String geoHashBegin = (String) target;
			Intrinsics.checkNotNullParameter(bloc, "<this>");
			Intrinsics.checkNotNullParameter(geoHashBegin, "geoHashBegin");
			// Blocks until the VaultWorker finishes, so the alert task launched next runs only
			// after it.
			CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new VaultWorker(bloc, geoHashBegin, useTestSeed));
			SelectionScope.launchInScope(new SelectionScope(), new SuspendBlock((AlertViewController) listener, (QueryTask) completion, null, 10));
			return Unit.INSTANCE;
		}}
	}
}
