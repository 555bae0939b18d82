/*
 * Coroutine body that shows grouping progress on an alert. It sets the subtitle to "index / total"
 * and the progress to the share of finished albums plus the current album's share of items done.
 * invoke builds a fresh instance bound to the continuation through p and runs invokeSuspend at
 * once, without suspending. caseIndex 0 and 1 compute the same value and differ only in the order
 * of the addition.
 */
package app.settings;

import alert2.AlertViewController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Despite its name, this is the alert whose subtitle and progress are updated.
	 */
	public final AlertViewController albums;
	public final int index;
	public final int total;
	public final int remaining;
	public final int count;
	public final int caseIndex;

	public ProgressUpdater(AlertViewController albums, int index, int total, int remaining, int count, Continuation continuation, int caseIndex) {
		super(2, continuation);
		this.caseIndex = caseIndex;
		this.albums = albums;
		this.index = index;
		this.total = total;
		this.remaining = remaining;
		this.count = count;
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		int mode = caseIndex;
		Continuation completion = (Continuation) continuation;
		switch (mode) {
			case 0: {
				// invokeSuspend runs synchronously, and invoke returns Unit rather than a
				// suspension marker.
				ProgressUpdater updater = (ProgressUpdater) p(completion, (CoroutineScope) scope);
				Unit unit = Unit.INSTANCE;
				updater.invokeSuspend(unit);
				return unit;
			}
			default: {
				ProgressUpdater updater = (ProgressUpdater) p(completion, (CoroutineScope) scope);
				Unit unit = Unit.INSTANCE;
				updater.invokeSuspend(unit);
				return unit;
			}
		}
	}

	/** Kotlin's create(value, completion); p keeps the minified argument order. */
	@Override
	public final Continuation create(Object value, Continuation completion) {
		return p(completion, value);
	}

	/**
	 * The value argument is ignored. All five data fields and caseIndex are copied into a new
	 * instance that owns the given continuation.
	 */
	public final Continuation p(Continuation continuation, Object value) {
		int mode = caseIndex;
		AlertViewController alert = albums;
		int albumIndex = index;
		int albumCount = total;
		int itemIndex = remaining;
		int itemCount = count;
		switch (mode) {
			case 0: {
				return new ProgressUpdater(alert, albumIndex, albumCount, itemIndex, itemCount, continuation, 0);
			}
			default: {
				return new ProgressUpdater(alert, albumIndex, albumCount, itemIndex, itemCount, continuation, 1);
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		int mode = caseIndex;
		Object unit = Unit.INSTANCE;
		switch (mode) {
			case 0: {
				kotlin.ResultKt.throwOnFailure(result);
				// index looks 1-based, since one is subtracted below; for example index 3 and
				// total 10 show "3 / 10".
				albums.setSubtitle((index) + " / " + total);
				float completedAlbums = ((float) new Integer((index) - 1)) / ((float) new Integer(total));
				// Worked example: index 3 and total 10 give 2/10 = 0.2; remaining 6 and count 10
				// give (5/10)/10 = 0.05; the progress is 0.25.
				float itemFraction = ((float) new Integer((remaining) - 1)) / ((float) new Integer(count)) / ((float) new Integer(total));
				// Both shares are passed as one fraction, which the alert maps onto its max of 1000,
				// so the same example gives 0.35. A count or total of zero would divide by zero in float.
				albums.setProgressValue(new Float(itemFraction + completedAlbums));
				return unit;
			}
			default: {
				// Rethrows if the coroutine was resumed with a failure.
				kotlin.ResultKt.throwOnFailure(result);
				albums.setSubtitle((index) + " / " + total);
				float completedAlbums = ((float) new Integer((index) - 1)) / ((float) new Integer(total));
				float itemFraction = ((float) new Integer((remaining) - 1)) / ((float) new Integer(count)) / ((float) new Integer(total));
				albums.setProgressValue(new Float(completedAlbums + itemFraction));
				return unit;
			}
		}
	}
}
