/*
 * Implements a single Kotlin Function1 whose body is chosen by an integer selector fixed at
 * construction, so one class serves as many different callbacks. The constructor stores up to
 * three captured values. invoke casts those values and its argument to the types the selected case
 * expects, then runs that case. The cases cover constraint layout blocks for views, alert and
 * deletion flows for album screens, an upload result check, a password result handoff, task
 * launches and album import setup. Each case returns Unit, and any selector without its own case
 * falls to the segmented-bar layout in default.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;


import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.utilities.UIButton;


import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// Several single-argument callbacks share this class; the selector picks which body runs.
public final class ActionDispatcher
	implements Function1 {

	/**
	 * Picks the case in invoke; 28 routes to bindToolbar, and any value without a case runs the
	 * default branch.
	 */
	public final int selector;

	/**
	 * Third captured value; in selector 19 it is a Ref whose element is the URL text, used only in
	 * the debug log lines.
	 */
	public final Object arg3;

	/**
	 * Second captured value, cast per case; in selectors 16, 23 and 25 it is a shared Ref that the
	 * case reads or writes.
	 */
	public final Object arg2;

	/**
	 * First captured value; its type depends on selector and the matching case casts it, so a
	 * mismatched pairing fails with ClassCastException when invoked.
	 */
	public final Object arg1;

	/** Runs the action with its argument (the callers' name for invoke). */
	public final Object dispatch(Object arg) {
		return invoke(arg);
	}

	/**
	 * Takes the values in the order arg3, arg1, arg2, then selector, unlike the other constructor;
	 * here arg3 must be a String and arg1 Serializable.
	 */
	public ActionDispatcher(String arg3,Serializable arg1,Object arg2,int selector) {
		this.selector = selector;
		this.arg3= arg3;
		this.arg1= arg1;
		this.arg2= arg2;
	}

	/**
	 * Stores the captured values in their natural order; the selector comes last in both
	 * constructors.
	 */
	public ActionDispatcher(Object arg1,Object arg2,Object arg3,int selector) {
		this.selector = selector;
		this.arg1= arg1;
		this.arg2= arg2;
		this.arg3= arg3;
	}

	@Override
	public final Object invoke(Object p1) {
		switch (this.selector) {
		case 3: {
			renralix.AlbumRenraLixController this$01=(renralix.AlbumRenraLixController) this.arg1;
			renralix.SelectionModel error=(renralix.SelectionModel) this.arg2;
			renralix.DeferredActionRunner finish=(renralix.DeferredActionRunner) this.arg3;
			Set<Object> r=(Set<Object>) p1;
			// Starts a continuation with tag 5 on the synchronous dispatcher, passing the
			// controller, selection model and runner.
			app.ui3.FontStateFlow.launchWithStart(app.ui3.BlockingDispatcher.SYNC_DISPATCHER,new TaskContinuation(this$01,error,finish,null,5));
			return Unit.INSTANCE;
		}

		case 4: {
			List<Object> assets=(List<Object>) this.arg1;
			renralix.AlbumRenraLixController this$01=(renralix.AlbumRenraLixController) this.arg2;
			renralix.DeferredActionRunner finish=(renralix.DeferredActionRunner) this.arg3;
			Set<Object> r=(Set<Object>) p1;
			// Same launch as selector 3, but with tag 7 and the asset list in first position.
			app.ui3.FontStateFlow.launchWithStart(app.ui3.BlockingDispatcher.SYNC_DISPATCHER,new TaskContinuation(assets,this$01,finish,null,7));
			return Unit.INSTANCE;
		}

		case 6: {
			File[] evneMexFolders=(File[]) this.arg1;
			Function0 finish=(Function0) this.arg2;
			Function2 callbacks=(Function2) this.arg3;
			List<Object> list=(List<Object>) p1;
			// When the list has fewer entries than there are folders (for example 2 for 3), it
			// creates a localized default album asynchronously and hands the folders, callbacks,
			// finish and list to its result callback; with 3 for 3, finish runs at once.
			if(list.size()<evneMexFolders.length) {
				app.vault.VaultBloc bloc=app.vault.VaultBloc.INSTANCE;
				String albumName=app.ui3.Localizer.localize("Default Album");
				SharedPreferences prefs=AppPrefs.prefs;
				app.vault.VaultBloc.createAlbumAsync(albumName,PVApplication.instance,new app.settings.ImportResultCallback(evneMexFolders,callbacks,finish,list,0));
			}else {
				finish.invoke();
			}
			return Unit.INSTANCE;
		}

		case 14: {
			alert2.AlertViewController alert=(alert2.AlertViewController) this.arg1;
			app.ui.menu.SettingsItem item=(app.ui.menu.SettingsItem) this.arg2;
			app.settings.SettingsViewController settings=(app.settings.SettingsViewController) this.arg3;
			app.ads.LoadedAd pvAd=(app.ads.LoadedAd) p1;
			// Throws for a null ad before the cast, and the cast then requires the rewarded
			// interstitial holder type.
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pvAd,"pvAd");
			cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder holder=(cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder)pvAd;
			logging.EventLogger analyticsEventSink=app.ui3.Analytics.eventSink;
			CommonUtilKt.logAnalyticsEvent("admob_reward_loaded",kotlin.collections.MapsKt.mapOf(new kotlin.Pair("placement","nearby_drop")));
			// Launches the follow-up suspend work with tag 5 on a new main scope, so it runs on
			// the main thread after this call returns.
			kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(),kotlin.coroutines.EmptyCoroutineContext.INSTANCE,kotlinx.coroutines.CoroutineStart.DEFAULT,(kotlin.jvm.functions.Function2) new renralix.SuspendWork(alert,holder,item,settings,null,5));
			return Unit.INSTANCE;
		}

		case 16: {
			app.ui3.FloatOffset offset=(app.ui3.FloatOffset) this.arg1;
			kotlin.jvm.internal.Ref.ObjectRef anchor=(kotlin.jvm.internal.Ref.ObjectRef) this.arg2;
			app.ui2.CellViewHolder holder=(app.ui2.CellViewHolder) this.arg3;
			ConstraintMaker make=(ConstraintMaker) p1;
			int i = app.ui2.CellViewHolder.INITIAL_FLAG;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
			ViewConstraint edgePair=make.startAnchor;
			make.offsetX.setMargin(offset.x);
			make.offsetY.setMargin(offset.y);
			// The ref's current element decides the anchor: a set view's e edge with offset -10,
			// otherwise the holder view's f edge with the holder offset negated.
			Object anchorValue=anchor.element;
			if(anchorValue != null){
				ViewConstraint anchorEdge=(ViewConstraint) com.bumptech.glide.d_2.x((View) anchorValue).e;
				edgePair.connectSides(anchorEdge).setIntOffset(-10);
			} else {
				ViewConstraint targetAnchor=(ViewConstraint)com.bumptech.glide.d_2.x(holder.view).f;
				edgePair.connectSides(targetAnchor).setOffset(-holder.offset);
			}
			make.viewBinder.applyConstraints();
			return Unit.INSTANCE;
		}

		case 17: {
			TextView sloganLabel=(TextView) this.arg1;
			ArrayList<View> rightViews=(ArrayList<View>) this.arg2;
			ArrayList<View> leftViews=(ArrayList<View>) this.arg3;
			ConstraintMaker make=(ConstraintMaker) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "maker");
			ViewConstraint edge=make.startAnchor;
			ViewConstraint edge2=make.endAnchor;
			// Binds the label and uses the search view's corner radius as its vertical margin,
			// then anchors each side to the nearest view from its list.
			make.viewBinder.bind(sloganLabel);
			make.offsetY.setMargin(app.ui2.SearchView.cornerRadius);
			// The end edge attaches to the last right-side view with dp(8), or to the parent with
			// dp(12) when that list is empty.
			if(!rightViews.isEmpty()){
				View first=(View) kotlin.collections.CollectionsKt.last(rightViews);
				ViewConstraint anchor=(ViewConstraint) com.bumptech.glide.d_2.x(first).f;
				edge2.connectSides(anchor).setIntOffset(app.util.MathUtils.dp(8));
			} else {
				edge2.connectSideToParent().setIntOffset(app.util.MathUtils.dp(12));
			}
			// The start edge mirrors this with negated offsets: -dp(8) to the last left view or
			// -dp(12) to the parent.
			if(!leftViews.isEmpty()){
				View anchorView=(View) kotlin.collections.CollectionsKt.last(leftViews);
				ViewConstraint anchorEdge=(ViewConstraint) com.bumptech.glide.d_2.x(anchorView).e;
				edge.connectSides(anchorEdge).setIntOffset(-app.util.MathUtils.dp(8));
			} else {
				edge.connectSideToParent().setIntOffset(-app.util.MathUtils.dp(12));
			}
			return Unit.INSTANCE;
		}

		case 19: {
			kotlin.jvm.internal.Ref.ObjectRef err=(kotlin.jvm.internal.Ref.ObjectRef) this.arg1;
			EventSink con=(EventSink) this.arg2;
			kotlin.jvm.internal.Ref.ObjectRef url=(kotlin.jvm.internal.Ref.ObjectRef) this.arg3;
			HttpResult r=(HttpResult) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r,"response");
			// A transport error is passed through as it is; only a result without an error is
			// checked for its status.
			if(r.error==null) {
				if(r.response!=null) {
					int statusCode = r.response.code();
					// Integer division keeps every 2xx code as success: 204/100 is 2 and leaves
					// err unset, while 404/100 is 4 and records an error.
					if(statusCode/100!=2) {
						String errorMessage=null;
						byte[] body=r.body;
						// When a body is present, it is decoded as UTF-8 and becomes the exception
						// message; without a body, the message carries the status code instead.
						if(body != null) {
							errorMessage=new String(body,kotlin.text.Charsets.UTF_8);
						}

						if(errorMessage!=null){
							CommonUtilKt.logDebug("PVFeedback", "url "+url.element+" error reponseString "+errorMessage+" statusCode "+statusCode);
							err.element = new app.ui3.MessageException(errorMessage);
						} else {
							CommonUtilKt.logDebug("PVFeedback", "url "+url.element+" statusCode not 200 statusCode "+statusCode);
							StringBuilder sb = new StringBuilder("upload statusCode not 200 statusCode ");
							sb.append(statusCode);
							err.element = new app.ui3.MessageException(sb.toString());
						}
					}
				} else {
					// A result with neither an error nor a response is also recorded as a failure.
					CommonUtilKt.logDebug("PVFeedback", "url "+url.element+" upload success but no reponse");
					err.element = new app.ui3.MessageException("upload success but no reponse");
				}
			} else {
				err.element = r.error;
			}

			// The sink always emits null, even on failure. The outcome travels only through err.element,
			// which stays unset on success.
			con.emit(null);
			return Unit.INSTANCE;
		}

		case 20: {
			app.album2.AlbumDetailFragment this$03=(app.album2.AlbumDetailFragment) this.arg1;
			List albums=(List) this.arg2;
			List assets=(List) this.arg3;
			Set albumsNotUnlocked=(Set) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(albumsNotUnlocked,"albumsNotUnlocked");
			// Nothing is shown when the fragment has no album.
			app.vault2.VaultAlbum album=this$03.album;
			if(album != null)
			{
				alert2.AlertViewController alertViewController2=new alert2.AlertViewController();
				alertViewController2.setTitle(app.ui3.Localizer.localize("Deleting ..."));
				alertViewController2.resetProgress();
				alertViewController2.setProgressValue(0);
				// Shows the alert at zero progress and runs the deletion task with tag 2, given
				// the assets, locked albums, albums, album, alert and fragment.
				alertViewController2.showOn(this$03, new app.ui.menu.DeferredTask(assets, albumsNotUnlocked, albums, album,alertViewController2,this$03, 2));
			}
			return Unit.INSTANCE;
		}

		case 22: {
			app.album2.AlbumDetailFragment this$04=(app.album2.AlbumDetailFragment) this.arg1;
			List albums=(List) this.arg2;
			List assets=(List) this.arg3;
			Set albumsNotUnlocked=(Set) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(albumsNotUnlocked,"albumsNotUnlocked");
			app.vault2.VaultAlbum album=this$04.album;
			if(album != null)
			{
				alert2.AlertViewController alertViewController=new alert2.AlertViewController();
				alertViewController.setTitle(app.ui3.Localizer.localize("Deleting ..."));
				alertViewController.resetProgress();
				alertViewController.setProgressValue(0);
				// Identical to selector 20 except that the deletion task tag is 3.
				alertViewController.showOn(this$04, new app.ui.menu.DeferredTask(assets,albumsNotUnlocked,albums,album,alertViewController,this$04,3));
			}
			return Unit.INSTANCE;
		}

		case 23: {
			alert2.AlertViewController alert=(alert2.AlertViewController) this.arg1;
			kotlin.jvm.internal.Ref.BooleanRef checked=(kotlin.jvm.internal.Ref.BooleanRef) this.arg2;
			app.album2.PagedTaskRunner pagedTaskRunner=(app.album2.PagedTaskRunner) this.arg3;
			alert2.ButtonConfig it=(alert2.ButtonConfig) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
			// Clears the body and buttons, then copies the checkbox state into the shared flag
			// before the paged runner starts, so the runner can read it.
			alert.setBodyText(null);
			alert.clearActions();
			checked.element = alert.isChecked();
			pagedTaskRunner.run();
			return Unit.INSTANCE;
		}

		case 24: {
			alert2.AlertViewController alert=(alert2.AlertViewController) this.arg1;
			TransitionFragment vc=(TransitionFragment) this.arg2;
			albumview.DuplicateRemoveSettingVc this$05=(albumview.DuplicateRemoveSettingVc) this.arg3;
			alert2.ButtonConfig it=(alert2.ButtonConfig) p1;
			int i = albumview.DuplicateRemoveSettingVc.DEFAULT_COUNT;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
			// If checked, the alert is dismissed and continues with the tag 13 task; if not, the
			// same alert becomes a note with OK (tag 12) and Cancel buttons instead of closing.
			if(alert.isChecked()){
				alert.dismissInternal(true,null,false,new app.prirezo.CoroutineTask(13, vc,this$05));
			} else {
				alert.clearActions();
				alert.setBodyText(null);
				alert.setSubtitle(app.ui3.Localizer.localize("Note: the result will also show images with the same content and different picture information."));
				alert.addAction(new alert2.ButtonConfig(app.ui3.Localizer.localize("OK"), alert2.ButtonVariant.FILLED, true, new app.ui3.ConstraintBlock(12, this$05,vc)));
				alert.addAction(new alert2.ButtonConfig(app.ui3.Localizer.localize("Cancel"), alert2.ButtonVariant.CIRCLED, true,new albumview.MakerStyler(2)));
			}
			return Unit.INSTANCE;
		}

		case 25: {
			albumview.DuplicateRemoveSettingVc this$06=(albumview.DuplicateRemoveSettingVc) this.arg1;
			kotlin.jvm.internal.Ref.ObjectRef deleted=(kotlin.jvm.internal.Ref.ObjectRef) this.arg2;
			kotlinx.coroutines.sync.Semaphore obs=(kotlinx.coroutines.sync.Semaphore) this.arg3;
			app.brabetix.PasswordResult result=(app.brabetix.PasswordResult) p1;
			this$06.refresh();
			app.brabetix.PasswordResultType resultType=result.resultType;
			// Either passed check marks the deletion as confirmed; any other result type is left
			// for the step below.
			if(resultType==app.brabetix.PasswordResultType.AlbumPasswordCheckPassed || resultType==app.brabetix.PasswordResultType.VerificationCodeCheckPassed)
				deleted.element = Boolean.TRUE;

			// After this step deleted.element is always TRUE or FALSE, never null.
			if(!kotlin.jvm.internal.Intrinsics.areEqual(deleted.element,Boolean.TRUE)) {
				deleted.element = Boolean.FALSE;
			}
			// Releasing the semaphore lets a coroutine waiting on it continue and read deleted.
			obs.release();
			return Unit.INSTANCE;
		}

		case 28:
			return bindToolbar(p1);

		default: {
			// Handles every selector that has no case of its own.
			app.albumlist.SegmentedControl bar=(app.albumlist.SegmentedControl) this.arg1;
			View button1=(UIButton) this.arg2;
			View button2=(UIButton) this.arg3;
			ConstraintMaker make=(ConstraintMaker) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
			make.viewBinder.bind(bar.container);
			make.offsetX.setMargin(1.0F);
			make.offsetY.setMargin(18.0F);
			ConstraintAnchorOffset constraintOffset=make.endAnchor.connectSideTo(bar.container);
			float x1=button1.getX();
			// Offsets the end edge to the midpoint between button1's right edge and button2's x,
			// minus 0.5; for example, button1 at x 0 with width 100 and button2 at x 120 gives
			// (120+0+100)/2-0.5 = 109.5.
			constraintOffset.setOffset((button2.getX()+x1+button1.getWidth())/2.0F-0.5F);
			return Unit.INSTANCE;
		}
		}
	}

	/**
	 * Used by selector 28: binds the feature view with both margins equal to the view's button
	 * width, and sets the stroke binding's offset from the config.
	 */
	private final Object bindToolbar(Object p1) {
		app.editor3.StrokeWidthView feature=(app.editor3.StrokeWidthView) this.arg1;
		app.editor3.StrokeWidthView view=(app.editor3.StrokeWidthView) this.arg2;
		app.editor3.StrokeWidthInfo config=(app.editor3.StrokeWidthInfo) this.arg3;
		ConstraintMaker maker=(ConstraintMaker) p1;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
		maker.viewBinder.bind(feature);
		maker.offsetX.setMargin(view.buttonWidth);
		maker.offsetY.setMargin(view.buttonWidth);
		maker.strokeBinder.bind(feature).setIntOffset(config.offset);
		return Unit.INSTANCE;
	}
}
