package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.cloud.drive.OneDriveService;

import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

// Several single-argument callbacks share this class; the selector picks which body runs.
public final class ActionDispatcher
	implements Function1 {

	public final int selector;

	public final Object arg3;

	public final Object arg2;

	public final Object arg1;

	/**
	 * The argument order differs from the field names: the first parameter is stored in arg3 and
	 * the second in arg1. Callers using this overload must pass values in that order.
	 */
	/** Runs the action with its argument (the callers' name for invoke). */
	public final Object dispatch(Object arg) {
		return invoke(arg);
	}

	public ActionDispatcher(String arg3,Serializable arg1,Object arg2,int selector) {
		this.selector = selector;
		this.arg3= arg3;
		this.arg1= arg1;
		this.arg2= arg2;
	}

	public ActionDispatcher(Object arg1,Object arg2,Object arg3,int selector) {
		this.selector = selector;
		this.arg1= arg1;
		this.arg2= arg2;
		this.arg3= arg3;
	}

	public ActionDispatcher(signal.CancelSignal arg2,alert2.AlertViewController arg1,app.cloud.ui.CloudTransferFragment arg3) {
		selector = 15;
		this.arg2= (arg2);
		this.arg1= arg1;
		this.arg3= arg3;

	}

	/**
	 * Builds a selector 12 callback. The url goes into arg3 and the headers into arg2, matching
	 * the casts in that case.
	 */
	public ActionDispatcher(kotlin.jvm.internal.Ref.ObjectRef accessToken,String url,Map headers) {
		selector = 12;
		this.arg1 = accessToken;
		this.arg3 = url;
		this.arg2 = headers;
	}

	/**
	 * Builds a selector 11 callback. The parent item is stored in arg2 and the request url in
	 * arg3, which is where that case reads them.
	 */
	public ActionDispatcher(EventSink arg1,String arg3,OneDriveService service,cloudmodel.CloudItem arg2) {
		selector = 11;
		this.arg1 = arg1;
		this.arg3 = arg3;
		this.arg2 = arg2;
	}

	@Override
	public final Object invoke(Object p1) {
		// Each case casts arg1 to arg3 and p1 to the types its creator stored. A selector paired
		// with other argument types fails with ClassCastException.
		switch (this.selector) {
		case 0: {
			alert2.AlertViewController alert=(alert2.AlertViewController) this.arg1;
			EmailSettingFragment setting=(EmailSettingFragment) this.arg2;
			String email=(String) this.arg3;

			int i= EmailSettingFragment.INITIAL_FLAG;
			String arg=(String) p1;
			// A null message means the request succeeded and the follow-up task starts. Any
			// non-null message is an error shown in the alert.
			if(arg==null) {
				kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TaskContinuation(email,alert,setting,null,2));
			}else {
				switch(arg) {
				case "email has been registered":
				alert.setSubtitle(app.ui3.Localizer.localize("This Email has been registed for another account."));
				break;
				case "Timeout":
				alert.setSubtitle(app.ui3.Localizer.localize("Invalid verification code"));
				break;
				case "Wrong valid code":
				alert.setSubtitle(app.ui3.Localizer.localize("Invalid verification code"));
				break;
				case "Please get valid code":
				alert.setSubtitle(app.ui3.Localizer.localize("Invalid verification code"));
				break;
				default:
				alert.setSubtitle( arg);
				break;
				}
				// Every error except a wrong code returns the screen to the email entry state. A
				// wrong code keeps the current state so the user can re-enter it.
				if(!arg.equals("Wrong valid code")) {
					setting.uiState=LoginMethod.Email;
					setting.updateUi();
				}
				alert.setLoading(false);
				alert.setImageResId(R.drawable.ic_error);
				alert.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled,app.ui3.Localizer.localize("OK"),new AlertButtonAction(setting,1),12));
			}
			return Unit.INSTANCE;
		}

		case 1: {
			ConstraintLayout layout=(ConstraintLayout) this.arg1;
			UIImageView imageView=(UIImageView) this.arg2;
			UILabel sub=(UILabel) this.arg3;
			ConstraintMaker make=(ConstraintMaker) p1;
			int i = BaseRouter.INFINITY;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "maker");
			make.sizeConstraint.setMargin(app.util.MathUtils.dp(70));
			make.endAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(layout).f);
			make.startAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(imageView).e);
			make.centerAnchor.connectSideToParent();
			make.bottomAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(sub).b);
			return Unit.INSTANCE;
		}

		case 2: {
			UIImageView imageView=(UIImageView) this.arg1;
			ConstraintLayout fc=(ConstraintLayout) this.arg2;
			CardView bgCornerView=(CardView) this.arg3;
			ConstraintMaker make=(ConstraintMaker) p1;
			int i = BaseRouter.INFINITY;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "maker");
			make.sizeConstraint.setMargin(app.util.MathUtils.dp(70));
			make.endAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(imageView).f);
			make.startAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(fc).e);
			make.viewBinder.bind(bgCornerView);
			return Unit.INSTANCE;
		}

		case 3: {
			renralix.AlbumRenraLixController this$01=(renralix.AlbumRenraLixController) this.arg1;
			renralix.SelectionModel error=(renralix.SelectionModel) this.arg2;
			renralix.DeferredActionRunner finish=(renralix.DeferredActionRunner) this.arg3;
			Set<Object> r=(Set<Object>) p1;
			app.ui3.FontStateFlow.launchWithStart(app.ui3.BlockingDispatcher.SYNC_DISPATCHER,new TaskContinuation(this$01,error,finish,null,5));
			return Unit.INSTANCE;
		}

		case 4: {
			List<Object> assets=(List<Object>) this.arg1;
			renralix.AlbumRenraLixController this$01=(renralix.AlbumRenraLixController) this.arg2;
			renralix.DeferredActionRunner finish=(renralix.DeferredActionRunner) this.arg3;
			Set<Object> r=(Set<Object>) p1;
			app.ui3.FontStateFlow.launchWithStart(app.ui3.BlockingDispatcher.SYNC_DISPATCHER,new TaskContinuation(assets,this$01,finish,null,7));
			return Unit.INSTANCE;
		}

		case 5: {
			kotlin.jvm.internal.Ref.BooleanRef isLargeOrTablet=(kotlin.jvm.internal.Ref.BooleanRef) this.arg1;
			kotlin.jvm.internal.Ref.ObjectRef margin=(kotlin.jvm.internal.Ref.ObjectRef) this.arg2;
			kotlin.jvm.internal.Ref.ObjectRef margin2=(kotlin.jvm.internal.Ref.ObjectRef) this.arg3;
			ConstraintMaker make=(ConstraintMaker) p1;
			int i = alert2.AlertViewController.INITIAL_FLAG;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
			if(isLargeOrTablet.element) {
				make.offsetX.setMargin(0);
			}else {
				Number f= (Number) margin.element;
				kotlin.jvm.internal.Intrinsics.checkNotNull(f);
				make.offsetX.setMargin(f.floatValue());
			}

			Number margin3= (Number) margin2.element;
			kotlin.jvm.internal.Intrinsics.checkNotNull(margin3);
			make.offsetY.setMargin(margin3.floatValue());
			make.centerAnchor.connectSideToParent();
			make.strokeBinder.applyConstraints();
			return Unit.INSTANCE;
		}

		case 6: {
			File[] evneMexFolders=(File[]) this.arg1;
			Function0 finish=(Function0) this.arg2;
			Function2 callbacks=(Function2) this.arg3;
			List<Object> list=(List<Object>) p1;
			// When the result list is shorter than the folder array, a default album is created
			// and the import continues from its callback. Otherwise the import finishes at once.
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

		case 7: {
			app.cloud.drive.BaiduPanService baiduPanService=(app.cloud.drive.BaiduPanService) this.arg1;
			Function3 done=(Function3) this.arg2;
			cloudmodel.CloudItem item=(cloudmodel.CloudItem) this.arg3;
			HttpResult r=(HttpResult) p1;
			byte[] data=r.body;
			Throwable error=(Throwable )r.error;
			// Every path below calls done exactly once with a null result. A null error, a
			// non-empty body, a non-empty list and a non-null url are all required before the
			// thumbnail request is made.
			if(error==null) {
				if(data!=null) {
					if(data.length>0) {
						try {
							JsonValue json=new JsonValue(data);
							if(json.getChild("list").toListOrEmpty().size()>0) {
								String url=((JsonValue) json.getChild("list").toListOrEmpty().get(0)).getChild("thumbs").getChild("url1").toStringOrNull();
								if(url!=null) {
									okhttp3.OkHttpClient client=common.HttpClientHolder.client;
									app.ui3.TimeoutDefaults.buildRequestWithDefaults(url,null,null,null,30).subscribe(null,new app.cloud.drive.ItemCallback(baiduPanService,done,item,0));
								}else {
									// A missing url is reported with the response's errno for
									// diagnosis. The caller still receives a generic error.
									CommonUtilKt.logDebug("BaiduPanService", "errno: "+ json.getChild("errno").toInt());
									done.invoke(item,null,new CloudDriveError("Error",0));
								}
							}else {
								CommonUtilKt.logDebug("BaiduPanService", "baidu thumbnail list empty");
								done.invoke(item,null,new CloudDriveError("Error",0));
							}
						}catch(Throwable jsonError) {
							// A parse failure logs the raw body as text and hands the parse
							// exception itself to done.
							CommonUtilKt.logDebug("BaiduPanService", "request getThumbnail json error "+new String(data,kotlin.text.Charsets.a));
							done.invoke(item,null,jsonError);
						}

					}else {
						CommonUtilKt.logDebug("BaiduPanService", "request getThumbnail data empty");
						done.invoke(item,null,new CloudDriveError(app.cloud.callbacks.UploadError.networkError));
					}
				}else {
					CommonUtilKt.logDebug("BaiduPanService", "request getThumbnail data empty");
					done.invoke(item,null,new CloudDriveError(app.cloud.callbacks.UploadError.networkError));
				}
			}else {
				CommonUtilKt.logDebug("BaiduPanService", "request getThumbnail error "+error);
				done.invoke(item,null,new CloudDriveError(app.cloud.callbacks.UploadError.networkError));
			}

			return Unit.INSTANCE;
		}

		case 8: {
			Function2 progress=(Function2) this.arg1;
			signal.CancelSignal cancelSignal=(signal.CancelSignal) this.arg2;
			app.ui3.CancelableAwait awaiter=(app.ui3.CancelableAwait) this.arg3;
			app.ui3.TimeRange mrange=(app.ui3.TimeRange) p1;
			progress.invoke(mrange.start,mrange.end);
			// Progress is reported before the cancel check, so the last range still reaches the
			// listener. The awaiter is flagged cancelled before its call is cancelled.
			if(cancelSignal!=null && cancelSignal.cancelled) {
				awaiter.canceled=true;
				awaiter.call.cancel();
			}

			return Unit.INSTANCE;
		}

		case 9: {
			kotlin.jvm.internal.Ref.ObjectRef accessToken=(kotlin.jvm.internal.Ref.ObjectRef) this.arg1;
			app.cloud.drive.BoxCloudService boxCloudService=(app.cloud.drive.BoxCloudService) this.arg2;
			String fileID=(String) this.arg3;
			EventSink con=(EventSink) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(con,"continuation");
			String url="https://api.box.com/2.0/files/"+fileID+"/content";
			Map headers=com.google.android.gms.internal.measurement.t_2.m("Authorization", "Bearer "+accessToken.element);
			okhttp3.OkHttpClient client=common.HttpClientHolder.client;
			ObjectHolder call=app.ui3.TimeoutDefaults.buildRequestWithDefaults(url,null,null,headers,14);
			app.cloud.drive.CloudResponseHandler handler=new app.cloud.drive.CloudResponseHandler(boxCloudService,con);
			// The response is handed to the continuation through the handler, so this callback
			// returns before the download completes.
			call.subscribe(null,new ResponseCallback(handler,1));
			return Unit.INSTANCE;
		}

		case 10: {
			String folderId=(String) this.arg3;
			String name=(String) this.arg1;
			EventSink con=(EventSink) this.arg2;
			HttpResult r=(HttpResult) p1;
			okhttp3.Response response=r.response;
			Throwable error=(Throwable )r.error;
			if(error != null){
				String data=CommonUtilKt.describeThrowable(error);
				StringBuilder sb=new StringBuilder("google createUploadUrl destinationFolderID:");
				sb.append(folderId);
				sb.append(" fileName:");
				sb.append(name);
				sb.append(" error:");
				sb.append(data);
				CommonUtilKt.logDebug("GoogleCloudDriveService", sb.toString());
				con.emitError(new CloudDriveError(app.cloud.callbacks.UploadError.networkError));
			} else {
				// Only the Location header matters. A failed request becomes a network error, a
				// missing header becomes "Location not found", and an unparsable value becomes
				// "Invalid Location".
				String location=response==null?null:response.header("Location");
				CommonUtilKt.logDebug("GoogleCloudDriveService", "location = "+(location==null?"null":location));
				String path=response==null?null:response.header("Location");
				if(path != null){
					URL parsed=null;
					try{
						parsed=new URL(path);
					}catch(Throwable invalidUrl){}
					// The URL object is used only to validate the header. The original string is
					// what gets emitted.
					if(parsed==null){
						StringBuilder sb2=new StringBuilder("google createUploadUrl Invalid Location = ");
						sb2.append(path);
						CommonUtilKt.logDebug("GoogleCloudDriveService", sb2.toString());
						StringBuilder sb3=new StringBuilder("Invalid Location = ");
						sb3.append(path);
						con.emitError(new CloudDriveError(sb3.toString()));
					} else {
						con.emit(path);
					}
				}else{
					CommonUtilKt.logDebug("GoogleCloudDriveService", "google createUploadUrl Location not found in response");
					con.emitError(new CloudDriveError("Location not found in response",0));
				}
			}
			return Unit.INSTANCE;
		}

		case 11: {
			EventSink ec=(EventSink) this.arg1;
			String url=(String) this.arg3;
			cloudmodel.CloudItem parent=(cloudmodel.CloudItem) this.arg2;
			HttpResult r=(HttpResult) p1;
			byte[] data=r.body;
			okhttp3.Response response=r.response;
			Throwable error=(Throwable )r.error;
			if(error==null) {
				if(data==null) {
					CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: response.data is null");
					ec.emitError(new CloudDriveError("Response data is null",0));
				}else {
					try {
						JsonValue json=new JsonValue(data);
						// A body that parses but has no "value" array is treated as an error. The
						// status code and every header are logged to help diagnose it.
						if(json.getChild("value").toList()!=null) {
							ArrayList<cloudmodel.CloudItem> items=new ArrayList<>();
							// A null or empty nextLink produces a ListResult with no link, which
							// marks the last page. A non-empty link is passed on so the caller can
							// fetch the next page.
							String nextLink=json.getChild("@odata.nextLink").toStringOrNull();
							String nextLinkText=nextLink==null?"null":nextLink;

							CommonUtilKt.logDebug("OneDriveCloudDriveService", "oneDrive: nextLink = "+nextLinkText);
							List<JsonValue> values=json.getChild("value").toList();
							if(values!=null)
								for(JsonValue value : values) {
									String fileName= value.getChild("name").toStringOrEmpty();
									String id= value.getChild("id").toStringOrEmpty();
									long size=value.getChild("size").toLong();
									String data2=value.getChild("fileSystemInfo").getChild("createdDateTime").toStringOrNull();
									// The date comes from the file system creation time, then the
									// photo's taken time, then an empty string. The same date is
									// used for both date fields of the item.
									data2=data2!=null?data2:value.getChild("photo").getChild("takenDateTime").toStringOrEmpty();
									Date date=OneDriveService.parseDate(data2);
									// An item is a folder whenever its "folder" child is anything
									// other than the empty JSON value.
									boolean isFolder=!kotlin.jvm.internal.Intrinsics.areEqual(value.getChild("folder").value,JsonValue.EMPTY.value);
									items.add(new cloudmodel.CloudItem(app.cloud.callbacks.IndexedState.SLOT_THREE, isFolder, date, date, fileName, id, size,parent,null,null));
								}

							if(json.getChild("value").toList() == null)
								ec.emitError(new CloudDriveError("Internet error",0));
							else if(nextLink !=null && !nextLink.equals("")) {
								ec.emit(new app.cloud.drive.ListResult(nextLink,items));
							} else {
								ec.emit(new app.cloud.drive.ListResult(null,items));
							}
						} else {
							CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: value array not found");
							CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: request uri = "+url);
							if(response != null) {
								CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: response statusCode = "+response.code());
								// The headers are logged one per line with a running index, for
								// example "header field [0]: [Content-Type : ...]".
								Iterator iterator=response.headers().iterator();
								int i=0;
								while(iterator.hasNext()) {
									kotlin.Pair pair=(kotlin.Pair) iterator.next();
									String data3="header field ["+i+"]: [";
									data3=data3+(String) pair.getFirst()+" : ";
									data3=data3+(String) pair.getSecond()+"]";
									i++;
									CommonUtilKt.logDebug("OneDriveCloudDriveService", data3);
								}

							}else {
								CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: response = null");
							}

							ec.emitError(new CloudDriveError("value array not found",0));
						}
					}catch(Throwable valueError) {
						CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: Invalid response "+CommonUtilKt.describeThrowable(valueError));
						CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: request uri = "+url);
						if(response != null) {
							CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: response statusCode = "+response.code());
							Iterator it2=response.headers().iterator();
							int j=0;
							while(it2.hasNext()) {
								kotlin.Pair pair=(kotlin.Pair) it2.next();
								String data3="header field ["+j+"]: [";
								data3=data3+(String) pair.getFirst()+" : ";
								data3=data3+(String) pair.getSecond()+"]";
								j++;
								CommonUtilKt.logDebug("OneDriveCloudDriveService", data3);
							}

						}else {
							CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: response = null");
						}

						ec.emitError(new CloudDriveError("Invalid response",0));
					}
				}
			}else {
				StringBuilder errorText=new StringBuilder("onedrive list: request failure, error = ");
				errorText.append(CommonUtilKt.describeThrowable(error));
				CommonUtilKt.logDebug("OneDriveCloudDriveService", errorText.toString());
				// A transport failure passes the original throwable through unchanged, unlike the
				// other branches, which wrap their errors.
				ec.emitError(error);
			}

			return Unit.INSTANCE;
		}

		case 12: {
			kotlin.jvm.internal.Ref.ObjectRef jsonBody=(kotlin.jvm.internal.Ref.ObjectRef) this.arg1;
			String url=(String) this.arg3;
			Map<String,String> headers=(Map<String,String>) this.arg2;
			EventSink continuation=(EventSink) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation,"continuation");
			okhttp3.RequestBody.Companion f=okhttp3.RequestBody.Companion;
			String body=(String) jsonBody.element;
			okhttp3.MediaType mt=okhttp3.MediaType.get("application/json; charset=utf-8");
			kotlin.jvm.internal.Intrinsics.checkNotNull(mt);
			f.getClass();
			okhttp3.RequestBody body2=okhttp3.RequestBody.create(body,mt);
			okhttp3.OkHttpClient client=common.HttpClientHolder.client;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url,"url");
			okhttp3.Request.Builder rb=new okhttp3.Request.Builder().url(url);
			// The list holds names and values alternately, so its size is always even. The initial
			// capacity of 20 fits ten headers without growing.
			ArrayList<String> list=new ArrayList<String>(20);
			Iterator<Map.Entry<String, String>> iterator=headers.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry<String,String> entry=iterator.next();
				String name=entry.getKey();
				String value=entry.getValue();
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name,"name");
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value,"value");
				// Each header name and value is checked before it is added, so a bad header throws
				// here, before any request is sent.
				rb.addHeader(name, kotlin.text.StringsKt.trim((CharSequence) value).toString());
				list.add(name);
				list.add(kotlin.text.StringsKt.trim((CharSequence) value).toString());
			}

			Object[] array=list.toArray(new String[0]);
			// The JSON body is attached with an "application/json; charset=utf-8" media type.
			rb.post(body2);
			okhttp3.Request request=rb.build();
			ObjectHolder call=new ObjectHolder(26,request);
			app.cloud.drive.CloudResponseHandler handler=new app.cloud.drive.CloudResponseHandler(continuation,16);
			call.subscribe(null,new ResponseCallback(handler,1));
			return Unit.INSTANCE;
		}

		case 13: {
			OneDriveService oneDriveService=(OneDriveService) this.arg1;
			kotlin.jvm.internal.Ref.ObjectRef accessToken=(kotlin.jvm.internal.Ref.ObjectRef) this.arg2;
			cloudmodel.CloudItem item=(cloudmodel.CloudItem) this.arg3;
			EventSink eventSink=(EventSink) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventSink,"continuation");
			oneDriveService.download((String) accessToken.element,item,new app.cloud.drive.ResultDispatcher(oneDriveService,eventSink,5));
			return Unit.INSTANCE;
		}

		case 14: {
			alert2.AlertViewController alert=(alert2.AlertViewController) this.arg1;
			app.ui.menu.SettingsItem item=(app.ui.menu.SettingsItem) this.arg2;
			app.settings.SettingsViewController settings=(app.settings.SettingsViewController) this.arg3;
			app.ads.LoadedAd pvAd=(app.ads.LoadedAd) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pvAd,"pvAd");
			cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder holder=(cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder)pvAd;
			ll.d_2 analyticsEventSink=app.ui3.Analytics.eventSink;
			CommonUtilKt.logAnalyticsEvent("admob_reward_loaded",kotlin.collections.MapsKt.mapOf(new kotlin.Pair("placement","nearby_drop")));
			kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(),null,new renralix.SuspendWork(alert,holder,item,settings,null,5),3);
			return Unit.INSTANCE;
		}

		case 15: {
			signal.CancelSignal cancelSignal=(signal.CancelSignal) this.arg2;
			TransitionFragment vc=(alert2.AlertViewController) this.arg1;
			app.cloud.ui.CloudTransferFragment this$02=(app.cloud.ui.CloudTransferFragment) this.arg3;
			alert2.ButtonConfig it=(alert2.ButtonConfig) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
			// The signal is marked cancelled before the callback runs, so code inside the callback
			// already sees the cancelled state.
			cancelSignal.cancelled=true;
			Function0 cb=(Function0) cancelSignal.cancelCallback;
			if(cb != null)
				cb.invoke();

			app.cloud.ui.ViewCreator creator=new app.cloud.ui.ViewCreator(this$02,3);
			boolean isShowing=TransitionFragment.transitionRunning;
			// The alert is dismissed after cancellation. The fragment's follow-up work is passed
			// in as the completion.
			vc.dismiss(true,null,creator);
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
			Object anchorValue=anchor.element;
			if(anchorValue != null){
				ViewConstraint anchorEdge=(ViewConstraint) com.bumptech.glide.d_2.x((View) anchorValue).e;
				// With an anchor view, the start edge sits 10 below the anchor's edge. Without
				// one, it is offset by the holder's negated offset.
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
			make.viewBinder.bind(sloganLabel);
			make.offsetY.setMargin(app.ui2.SearchView.cornerRadius);
			if(!rightViews.isEmpty()){
				View first=(View) kotlin.collections.CollectionsKt.last(rightViews);
				ViewConstraint anchor=(ViewConstraint) com.bumptech.glide.d_2.x(first).f;
				// There is 8dp of spacing to a neighbouring view, or 12dp to the parent when the
				// side has no views.
				edge2.connectSides(anchor).setIntOffset(app.util.MathUtils.dp(8));
			} else {
				edge2.connectSideToParent().setIntOffset(app.util.MathUtils.dp(12));
			}
			if(!leftViews.isEmpty()){
				View anchorView=(View) kotlin.collections.CollectionsKt.last(leftViews);
				ViewConstraint anchorEdge=(ViewConstraint) com.bumptech.glide.d_2.x(anchorView).e;
				edge.connectSides(anchorEdge).setIntOffset(-app.util.MathUtils.dp(8));
			} else {
				edge.connectSideToParent().setIntOffset(-app.util.MathUtils.dp(12));
			}
			return Unit.INSTANCE;
		}

		case 18: {
			app.blur.BlurEditorView blurEditorView=(app.blur.BlurEditorView) this.arg1;
			app.blur.BlurEditorView toolsView=(app.blur.BlurEditorView) this.arg2;
			app.ui3.FloatOffset menuPos=(app.ui3.FloatOffset) this.arg3;
			ConstraintMaker maker=(ConstraintMaker) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker,"maker");
			maker.bottomAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(blurEditorView.bottomBar).b);
			maker.offsetY.setMargin(95.0F);
			ConstraintOffset constraintOffset=maker.endAnchor.connectSideTo(toolsView);
			constraintOffset.setOffset(20.0F);
			maker.offsetX.setMargin(menuPos.x+10);
			return Unit.INSTANCE;
		}

		case 19: {
			kotlin.jvm.internal.Ref.ObjectRef err=(kotlin.jvm.internal.Ref.ObjectRef) this.arg1;
			EventSink con=(EventSink) this.arg2;
			kotlin.jvm.internal.Ref.ObjectRef url=(kotlin.jvm.internal.Ref.ObjectRef) this.arg3;
			HttpResult r=(HttpResult) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r,"response");
			if(r.error==null) {
				if(r.response!=null) {
					int statusCode = r.response.code();
					// Integer division by 100 groups status codes by class. For example, 204 / 100
					// is 2 and counts as success, while 404 / 100 is 4 and becomes an error.
					if(statusCode/100!=2) {
						String errorMessage=null;
						byte[] body=r.body;
						if(body != null) {
							errorMessage=new String(body,kotlin.text.Charsets.a);
						}

						// The response body becomes the error message when present. Otherwise the
						// message names the status code.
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
			albumdata.AlbumRecord album=this$03.album;
			// Without a current album, nothing happens and no progress alert is shown.
			if(album != null)
			{
				alert2.AlertViewController alertViewController2=new alert2.AlertViewController();
				alertViewController2.setTitle(app.ui3.Localizer.localize("Deleting ..."));
				alertViewController2.resetProgress();
				// Progress is reset and set to 0 before the alert is shown, so the delete task
				// starts from an empty bar.
				alertViewController2.setProgressValue(0);
				alertViewController2.showOn(this$03, new app.ui.menu.DeferredTask(assets, albumsNotUnlocked, albums, album,alertViewController2,this$03, 2));
			}
			return Unit.INSTANCE;
		}

		case 21: {
			alert2.AlertViewController alert=(alert2.AlertViewController) this.arg1;
			kotlin.jvm.internal.Ref.BooleanRef checked=(kotlin.jvm.internal.Ref.BooleanRef) this.arg2;
			app.album2.PagedTaskRunner pagedTaskRunner=(app.album2.PagedTaskRunner) this.arg3;
			alert2.ButtonConfig it=(alert2.ButtonConfig) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
			alert.setBodyText(null);
			// The body and buttons are cleared and the checkbox state is captured before the
			// runner starts. The runner therefore reads the choice made at the moment of the tap.
			alert.clearActions();
			checked.element = alert.isChecked();
			pagedTaskRunner.run();
			return Unit.INSTANCE;
		}

		case 22: {
			app.album2.AlbumDetailFragment this$04=(app.album2.AlbumDetailFragment) this.arg1;
			List albums=(List) this.arg2;
			List assets=(List) this.arg3;
			Set albumsNotUnlocked=(Set) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(albumsNotUnlocked,"albumsNotUnlocked");
			albumdata.AlbumRecord album=this$04.album;
			if(album != null)
			{
				alert2.AlertViewController alertViewController=new alert2.AlertViewController();
				alertViewController.setTitle(app.ui3.Localizer.localize("Deleting ..."));
				alertViewController.resetProgress();
				alertViewController.setProgressValue(0);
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
			// A checked box dismisses the alert and continues. An unchecked box keeps the alert
			// open, replacing its content with a note plus OK and Cancel buttons.
			if(alert.isChecked()){
				alert.dismissAlert(true,null,false,new app.prirezo.CoroutineTask(13, vc,this$05));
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
			dq.f_2 obs=(dq.f_2) this.arg3;
			app.brabetix.PasswordResult result=(app.brabetix.PasswordResult) p1;
			this$06.refresh();
			app.brabetix.PasswordResultType resultType=result.resultType;
			// Only a passed album password or a passed verification code marks the item as
			// deleted.
			if(resultType==app.brabetix.PasswordResultType.AlbumPasswordCheckPassed || resultType==app.brabetix.PasswordResultType.VerificationCodeCheckPassed)
				deleted.element = Boolean.TRUE;

			// After this step deleted.element is always TRUE or FALSE, never null.
			if(!kotlin.jvm.internal.Intrinsics.areEqual(deleted.element,Boolean.TRUE)) {
				deleted.element = Boolean.FALSE;
			}
			((dq.i_2) obs).c();
			return Unit.INSTANCE;
		}

		case 26:
			return onLocationInfo(p1);

		case 27:
			return bindThumbnail(p1);

		case 28:
			return bindToolbar(p1);

		default: {
			segments.SegmentBarView bar=(segments.SegmentBarView) this.arg1;
			View button1=(UIButton) this.arg2;
			View button2=(UIButton) this.arg3;
			ConstraintMaker make=(ConstraintMaker) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
			make.viewBinder.bind(bar.container);
			make.offsetX.setMargin(1.0F);
			make.offsetY.setMargin(18.0F);
			ConstraintOffset constraintOffset=make.endAnchor.connectSideTo(bar.container);
			float x1=button1.getX();
			// The offset centres a 1-wide divider between button1's right edge and button2's left
			// edge. For example, button1 at x 10 with width 40 and button2 at x 70 give (70 + 10 +
			// 40) / 2 - 0.5 = 59.5.
			constraintOffset.setOffset((button2.getX()+x1+button1.getWidth())/2.0F-0.5F);
			return Unit.INSTANCE;
		}
		}
	}

	// Records the code and its 5- and 4-character prefixes.
	private final Object onLocationInfo(Object p1) {
		// Collects each code into three sets: the full code, its first 5 characters and its first
		// 4 characters.
		HashSet codes=(HashSet) this.arg1;
		HashSet prefixes5=(HashSet) this.arg2;
		HashSet prefixes4=(HashSet) this.arg3;
		app.vault3.LocationInfo locationInfo=(app.vault3.LocationInfo) p1;
		String code=locationInfo.code;
		codes.add(code);
		// A code shorter than 4 characters lands only in codes. For "1234567", "12345" and "1234"
		// are added. A 4-character code adds itself to prefixes4 but adds nothing to prefixes5.
		if(code.length()>=5) {
			prefixes5.add(code.substring(0,5));
		}
		if(code.length()>=4) {
			prefixes4.add(code.substring(0,4));
		}
		return Unit.INSTANCE;
	}

	private final Object bindThumbnail(Object p1) {
		app.jobs.VipBuyFragment this$0=(app.jobs.VipBuyFragment) this.arg1;
		kotlin.jvm.internal.Ref.FloatRef termsTopMargin=(kotlin.jvm.internal.Ref.FloatRef) this.arg2;
		kotlin.jvm.internal.Ref.FloatRef lifetimeTop=(kotlin.jvm.internal.Ref.FloatRef) this.arg3;
		ConstraintMaker make=(ConstraintMaker) p1;
		int i = app.jobs.VipBuyFragment.DEFAULT_MODE;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
		// The centre anchor is pinned to the feature container's edge, shifted by the terms top
		// margin.
		make.centerAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(this$0.getFeatureContainer()).b).setOffset(termsTopMargin.element);
		make.endAnchor.connectSideToParent().setIntOffset(0);
		make.offsetY.setMargin(lifetimeTop.element);
		// The horizontal constraint is given priority 2, so it can yield to stronger constraints
		// when they conflict.
		make.offsetX.connectToParent().setPriority(2);
		return Unit.INSTANCE;
	}

	private final Object bindToolbar(Object p1) {
		app.editor3.StrokeWidthView feature=(app.editor3.StrokeWidthView) this.arg1;
		app.editor3.StrokeWidthView view=(app.editor3.StrokeWidthView) this.arg2;
		app.editor3.StrokeWidthInfo config=(app.editor3.StrokeWidthInfo) this.arg3;
		ConstraintMaker maker=(ConstraintMaker) p1;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
		maker.viewBinder.bind(feature);
		maker.offsetX.setMargin(view.buttonWidth);
		maker.offsetY.setMargin(view.buttonWidth);
		// The stroke edge is offset by the configured amount. The width and height margins both
		// use the button width, so the bound view ends up square.
		maker.strokeBinder.bind(feature).setIntOffset(config.offset);
		return Unit.INSTANCE;
	}
}
