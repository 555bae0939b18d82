// ActionDispatcher's kinds that nothing in the program creates: 0, 1, 2, 5, 7-13, 15, 18, 21, 26, 27 (no
// `ActionDispatcher(.., n)`, nor through navigation.DeferredAction / AlbumDetailFragment's alias; the
// program builds 3, 4, 6, 14, 16, 17, 19, 20, 22-25, 28 and 29, the default). Their switch cases, the three
// constructors only they use (kinds 11, 12, 15), the helpers only they call and the imports only they use
// are moved here unchanged from ActionDispatcher.java. This file stays out of the build (see the README).

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import app.cloud.drive.OneDriveService;
import app.ui3.JsonValue;
import kotlin.jvm.functions.Function3;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

	/**
	 * Packs many unrelated callbacks into one class. A constructor stores up to three captured
	 * values in arg1, arg2 and arg3 and sets selector. invoke switches on selector, casts the
	 * fields back to the types that case expects, and treats p1 as its single argument. The cases
	 * build layout constraints, react to alert buttons and the email step, and turn cloud-drive
	 * HTTP results into calls on done callbacks or on EventSink emit and emitError. A constructor
	 * and its case must agree on which field holds which value, or the casts throw
	 * ClassCastException; this constructor builds selector 15, a button handler that cancels a
	 * transfer.
	 */
	public ActionDispatcher(signal.CancelSignal arg2,alert2.AlertViewController arg1,app.cloud.ui.CloudTransferFragment arg3) {
		// Selector 15 reads arg2 as the cancel signal, arg1 as the alert and arg3 as the transfer
		// fragment, so the argument order here differs from the field numbering.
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
		// Case 12 reads this reference's element as the JSON request body, not as a token.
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
		// Case 11 reads arg1 as the EventSink that receives the page or the error.
		this.arg1 = arg1;
		this.arg3 = arg3;
		this.arg2 = arg2;
	}

	// Records the code and its 5- and 4-character prefixes.
	private final Object onLocationInfo(Object p1) {
		// Collects each code into three sets: the full code, its first 5 characters and its first
		// 4 characters.
		HashSet codes=(HashSet) this.arg1;
		// The sets are modified in place through these references; no new set is created here.
		HashSet prefixes5=(HashSet) this.arg2;
		HashSet prefixes4=(HashSet) this.arg3;
		app.vault3.LocationInfo locationInfo=(app.vault3.LocationInfo) p1;
		String code=locationInfo.code;
		// HashSet ignores duplicates, so a code seen twice leaves all three sets unchanged the
		// second time.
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

	/**
	 * Places a view of VipBuyFragment against its feature container and its parent. The two float
	 * references are read when the constraints are built, so the values written into them before
	 * this call are the ones used.
	 */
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


// invoke
		case 0: {
			// Case 0 handles the server's reply to the email and verification-code step. arg1 is
			// the alert showing progress, arg2 the settings screen and arg3 the email that was
			// sent.
			alert2.AlertViewController alert=(alert2.AlertViewController) this.arg1;
			EmailSettingFragment setting=(EmailSettingFragment) this.arg2;
			String email=(String) this.arg3;

			int i= EmailSettingFragment.INITIAL_FLAG;
			String arg=(String) p1;
			// A null message means the request succeeded and the follow-up task starts. Any
			// non-null message is an error shown in the alert.
			if(arg==null) {
				// A new MainScope is created for each call, and nothing here keeps or cancels it.
				// TaskContinuation receives the email, the alert and the screen to carry on with.
				kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TaskContinuation(email,alert,setting,null,2));
			}else {
				// Three server messages share one localized text: "Timeout" and "Please get valid
				// code", for example, both show "Invalid verification code". Any message not
				// listed is shown as received, without localization.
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
					// The state is set before updateUi so the redraw reflects the email entry
					// state.
					setting.uiState=LoginMethod.Email;
					setting.updateUi();
				}
				// Loading stops, the error icon is shown, and an OK button is added whose action
				// is built from the settings screen.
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
			// All constraints go to the maker passed in p1. The size is 70 dp converted by
			// MathUtils.dp, and the end, start and bottom edges are tied to the layout, the image
			// view and the sub label.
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
			// Same 70 dp size as case 1, but the edges are tied to the image view and the
			// container. bgCornerView is bound to the maker instead of a bottom edge being set.
			make.sizeConstraint.setMargin(app.util.MathUtils.dp(70));
			make.endAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(imageView).f);
			make.startAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(fc).e);
			make.viewBinder.bind(bgCornerView);
			return Unit.INSTANCE;
		}

		case 5: {
			kotlin.jvm.internal.Ref.BooleanRef isLargeOrTablet=(kotlin.jvm.internal.Ref.BooleanRef) this.arg1;
			kotlin.jvm.internal.Ref.ObjectRef margin=(kotlin.jvm.internal.Ref.ObjectRef) this.arg2;
			kotlin.jvm.internal.Ref.ObjectRef margin2=(kotlin.jvm.internal.Ref.ObjectRef) this.arg3;
			ConstraintMaker make=(ConstraintMaker) p1;
			int i = alert2.AlertViewController.INITIAL_FLAG;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
			// On a large screen or tablet the horizontal margin is zero. Otherwise it comes from
			// margin.element, so 16 gives offsetX 16; a null element throws from checkNotNull.
			if(isLargeOrTablet.element) {
				make.offsetX.setMargin(0);
			}else {
				Number f= (Number) margin.element;
				kotlin.jvm.internal.Intrinsics.checkNotNull(f);
				make.offsetX.setMargin(f.floatValue());
			}

			// The vertical margin is always taken from margin2, whose element must not be null.
			Number margin3= (Number) margin2.element;
			kotlin.jvm.internal.Intrinsics.checkNotNull(margin3);
			make.offsetY.setMargin(margin3.floatValue());
			make.centerAnchor.connectSideToParent();
			make.strokeBinder.applyConstraints();
			return Unit.INSTANCE;
		}

		case 7: {
			// Case 7 handles the thumbnail-info response. arg1 is the service, arg2 the done
			// callback taking item, result and error, and arg3 the item asked about.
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
							// The list child is read through toListOrEmpty twice. An absent list
							// counts as empty and takes the "baidu thumbnail list empty" branch.
							if(json.getChild("list").toListOrEmpty().size()>0) {
								// Only the first list entry's thumbs.url1 is used; later entries
								// are ignored.
								String url=((JsonValue) json.getChild("list").toListOrEmpty().get(0)).getChild("thumbs").getChild("url1").toStringOrNull();
								if(url!=null) {
									okhttp3.OkHttpClient client=common.HttpClientHolder.client;
									// ItemCallback is given the service, done and the item for the
									// response to this second request.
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
						// An empty or missing body is reported as a network error, while a body
						// that parses but lacks a url is reported with the plain "Error" message.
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
			// p1 is a time range whose start and end are handed to progress as two separate
			// arguments.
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
			// Case 9 starts a file download. arg1 holds the access token reference, read now, arg2
			// the Box service and arg3 the file id.
			String fileID=(String) this.arg3;
			EventSink con=(EventSink) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(con,"continuation");
			// The content URL puts the file id between the files path and /content; an empty id
			// leaves nothing between the two slashes.
			String url="https://api.box.com/2.0/files/"+fileID+"/content";
			// The Authorization header carries the token after a Bearer prefix.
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
			// A transport error is logged with the target folder and the file name, then replaced
			// by a generic network error, so the original throwable appears only in the log.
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
				// The header is looked up again for the branch below. This first value is only
				// logged, with null written as the text "null".
				CommonUtilKt.logDebug("GoogleCloudDriveService", "location = "+(location==null?"null":location));
				String path=response==null?null:response.header("Location");
				if(path != null){
					URL parsed=null;
					try{
						// new URL throws MalformedURLException for a value without a known
						// protocol. The empty catch leaves parsed null, which selects the error
						// branch.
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
			// Case 11 handles one page of a folder listing. arg1 is the sink, arg3 the request url
			// used only in logs, and arg2 the parent folder given to every item.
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
									// Each entry of the value array becomes one CloudItem, added
									// in the order the array lists them.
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
									// Every item is created with the parent from arg2 and with
									// SLOT_THREE as its state.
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

							// This error is emitted whatever status code was logged above.
							ec.emitError(new CloudDriveError("value array not found",0));
						}
					}catch(Throwable valueError) {
						// Any throw inside the try block lands here, including one from building
						// an item such as parseDate. It logs the url, status and headers as the
						// branch above does and emits a wrapped "Invalid response" error.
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
			// Case 12 posts a JSON body. arg1 holds the body string, arg3 the url and arg2 the
			// headers, matching the constructor above.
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
			// A null url fails this check before any request is built.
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
			// The response reaches the continuation only through this handler; nothing is emitted
			// directly in this case.
			app.cloud.drive.CloudResponseHandler handler=new app.cloud.drive.CloudResponseHandler(continuation,16);
			call.subscribe(null,new ResponseCallback(handler,1));
			return Unit.INSTANCE;
		}

		case 13: {
			OneDriveService oneDriveService=(OneDriveService) this.arg1;
			// Case 13 starts a download. arg1 is the service, arg2 the token reference and arg3
			// the item, while p1 is the event sink to finish.
			kotlin.jvm.internal.Ref.ObjectRef accessToken=(kotlin.jvm.internal.Ref.ObjectRef) this.arg2;
			cloudmodel.CloudItem item=(cloudmodel.CloudItem) this.arg3;
			EventSink eventSink=(EventSink) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventSink,"continuation");
			// The token element is read when this case runs. ResultDispatcher is built from the
			// service and the event sink passed in p1.
			oneDriveService.download((String) accessToken.element,item,new app.cloud.drive.ResultDispatcher(oneDriveService,eventSink,5));
			return Unit.INSTANCE;
		}

		case 15: {
			signal.CancelSignal cancelSignal=(signal.CancelSignal) this.arg2;
			// Case 15 handles a tap on an alert button. The button config in p1 is only
			// null-checked.
			TransitionFragment vc=(alert2.AlertViewController) this.arg1;
			app.cloud.ui.CloudTransferFragment this$02=(app.cloud.ui.CloudTransferFragment) this.arg3;
			alert2.ButtonConfig it=(alert2.ButtonConfig) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
			// The signal is marked cancelled before the callback runs, so code inside the callback
			// already sees the cancelled state.
			cancelSignal.cancelled=true;
			// The cancel callback is optional; with none set, only the flag changes.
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

		case 18: {
			app.blur.BlurEditorView blurEditorView=(app.blur.BlurEditorView) this.arg1;
			app.blur.BlurEditorView toolsView=(app.blur.BlurEditorView) this.arg2;
			app.ui3.FloatOffset menuPos=(app.ui3.FloatOffset) this.arg3;
			ConstraintMaker maker=(ConstraintMaker) p1;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker,"maker");
			// Case 18 ties the bottom edge to the editor's bottom bar with a fixed 95 offset and
			// sets the end 20 from toolsView. The horizontal margin is menuPos.x plus 10, so an x
			// of 40 gives 50.
			maker.bottomAnchor.connectSides((ViewConstraint)com.bumptech.glide.d_2.x(blurEditorView.bottomBar).b);
			maker.offsetY.setMargin(95.0F);
			ConstraintOffset constraintOffset=maker.endAnchor.connectSideTo(toolsView);
			constraintOffset.setOffset(20.0F);
			maker.offsetX.setMargin(menuPos.x+10);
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

		/**
		 * Kinds 26 and 27 delegate to the private helpers above, which read arg1 to arg3 the same
		 * way the inline cases do.
		 */
		case 26:
			return onLocationInfo(p1);

		case 27:
			return bindThumbnail(p1);

