// TaskContinuation's cases that nothing in the program creates: no `new TaskContinuation(.., n)` passes 3 (a voice
// recording's file), 9 to 11 (editor filter chains, blur tools) or 24 (a Google Drive delete), nor the names repointed to it. Their lines of invoke, create and invokeSuspend stand here unchanged, with
// the imports only they use (as in TaskContinuation.java). This file stays out of the build.

import app.drm.DrmSessionResult;
import app.filters.BlurFilter;
import app.tokens.TokenStore;
import app.blurtool.BlurTool;
import app.editor.filters.FilterChain;
import app.cloud.drive.GoogleAuthService;
import app.cloud.drive.UploadCompletionHandler;

// invoke
            case 3: {
                // Cases 3, 9, 10, 11 and 24 share one shape: create builds a fresh
                // TaskContinuation with the same three arguments and kind, and invokeSuspend runs
                // it once with Unit as the resumed value. The returned Unit is the case's only
                // result. Any work or callback happens inside invokeSuspend.
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 9: {
                // This is the same as case 3. The copy keeps kind 9 because create passes 9, and
                // that kind picks the filter-chain branch of invokeSuspend.
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 10: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 11: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 24: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }

// create
            case 3:
                /**
                 * create casts each stored argument back to the type its kind expects, so a
                 * mismatch between what was stored and the kind throws ClassCastException here,
                 * before invokeSuspend runs. For kind 3 the second argument supplies the owner
                 * album and the third is handed to the launched lambda.
                 */
                return new TaskContinuation((File) this.firstArg, (VoiceRecordFragment) this.secondArg, (VoiceRecordFragment) this.thirdArg, continuation, 3);
            case 9:
                /**
                 * Kinds 9 to 11 all take a source object, the input CroppedBitmap and a Function1
                 * that receives the resulting CroppedBitmap. Only the first argument's type
                 * differs.
                 */
                return new TaskContinuation((FilterChain) this.firstArg, (CroppedBitmap) this.secondArg, (Function1) this.thirdArg, continuation, 9);
            case 10:
                return new TaskContinuation((DrmSessionResult) this.firstArg, (CroppedBitmap) this.secondArg, (Function1) this.thirdArg, continuation, 10);
            case 11:
                return new TaskContinuation((TokenStore) this.firstArg, (CroppedBitmap) this.secondArg, (Function1) this.thirdArg, continuation, 11);
            case 24:
                /**
                 * Kind 24 keeps the auth service, the item whose remoteId is deleted and the
                 * handler that receives the response.
                 */
                return new TaskContinuation((GoogleAuthService) this.firstArg, (CloudItem) this.secondArg, (UploadCompletionHandler) this.thirdArg, continuation, 24);

// invokeSuspend
                case 3:
                    /**
                     * throwOnFailure rethrows when the continuation was resumed with a failure, so
                     * none of the branch's work runs after an error. Every branch below starts
                     * with this step.
                     */
                    ResultKt.throwOnFailure(obj);
                    VaultBloc vaultBloc = AppScope.scope;
                    /**
                     * The owner album is required: checkNotNull throws when the fragment has none,
                     * and then no asset is created.
                     */
                    VaultAlbum vaultAlbum = ((VoiceRecordFragment) this.secondArg).owner;
                    Intrinsics.checkNotNull(vaultAlbum);
                    // 131068 is the default-argument mask: every optional argument passed as null
                    // takes its default.
                    VaultBloc.createAsset(vaultBloc, (File) this.firstArg, vaultAlbum, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068);
                    ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                    /**
                     * launchInScope is reached only after createAsset has returned, so the lambda
                     * for the third argument starts after the asset call has finished.
                     */
                    SelectionScope selectionScope = new SelectionScope();
                    SelectionScope.launchInScope(selectionScope, new TargetLambda((VoiceRecordFragment) this.thirdArg, null, 1));
                    return Unit.INSTANCE;
                case 9:
                    Function1 function1 = (Function1) this.thirdArg;
                    CroppedBitmap croppedBitmap = (CroppedBitmap) this.secondArg;
                    ResultKt.throwOnFailure(obj);
                    /**
                     * The chain's list is handed by reference to GPUImageFilterGroup, which
                     * applies the filters in list order.
                     */
                    ArrayList arrayList2 = ((FilterChain) this.firstArg).filters;
                    // An empty filter chain passes the input straight through without starting the
                    // GPU renderer.
                    if (arrayList2.size() > 0) {
                        PVApplication pVApplication = PVApplication.instance;
                        Context context = com.bumptech.glide.AppContext.get();
                        // A new GPUImage is built on the application context for every call, so no
                        // renderer state is shared between calls.
                        GPUImage gpuImage = new GPUImage(context);
                        gpuImage.setFilter(new GPUImageFilterGroup(arrayList2));
                        gpuImage.setImage(croppedBitmap.bitmap);
                        // The filtered result is a new bitmap. The input CroppedBitmap is left as
                        // it is, and the callback gets a new CroppedBitmap that wraps the result.
                        Bitmap bitmapWithFilterApplied = gpuImage.getBitmapWithFilterApplied(gpuImage.image);
                        Intrinsics.checkNotNullExpressionValue(bitmapWithFilterApplied, "getBitmapWithFilterApplied(...)");
                        function1.invoke(new CroppedBitmap(bitmapWithFilterApplied));
                    } else {
                        // With no filters the callback receives the very same CroppedBitmap
                        // instance rather than a copy.
                        function1.invoke(croppedBitmap);
                    }
                    return Unit.INSTANCE;
                case 10:
                    ResultKt.throwOnFailure(obj);
                    /**
                     * The tool field is cast to BlurTool, so any other tool stored there throws
                     * ClassCastException before any work is done.
                     */
                    BlurTool blurTool = (BlurTool) ((DrmSessionResult) this.firstArg).tool;
                    CroppedBitmap croppedBitmap2 = (CroppedBitmap) this.secondArg;
                    /**
                     * The x of getSize is used as the width and the y as the height, both for the
                     * diagonal and for the output bitmap.
                     */
                    float fFloatValue = croppedBitmap2.getSize().x;
                    float fFloatValue2 = croppedBitmap2.getSize().y;
                    CommonUtilKt.logDebug("PVPhotoEditorBlurAction",
                            "imageWidth = " + fFloatValue
                            + ", imageHeight = ${imageHeight}, orientaton = ${image.exifOrientation}");
                    // Half the image diagonal scales the blur radius. For a 3000×4000 image, the
                    // diagonal is 5000 and half is 2500, so a tool radius of 30 gives 2500/3000 ×
                    // 30 = 25.
                    double dSqrt = Math.sqrt(fFloatValue2 * fFloatValue2 + fFloatValue * fFloatValue) / 2;
                    // Width and height are truncated to ints; a size below 1 pixel makes
                    // createBitmap throw.
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap((int) fFloatValue, (int) fFloatValue2, Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap, "createBitmap(...)");
                    /**
                     * This blank bitmap of the input's size is the output. It is filled by the two
                     * draws at the end and is what the callback receives.
                     */
                    CroppedBitmap croppedBitmap3 = new CroppedBitmap(bitmapCreateBitmap);
                    // The gradient mask runs from transparent at the centre through 0.2 alpha at
                    // 10% to opaque at the edge. Multiplying the blurred copy by it keeps the
                    // centre sharp once the blurred layer is drawn over the original.
                    List colorList = CollectionsKt.listOf(new UiColor[]{new UiColor(new Integer(1), new Integer(1), new Integer(1), new Integer(0)),
                            new UiColor(new Integer(1), new Integer(1), new Integer(1), new Double(0.2)),
                            new UiColor(new Integer(1), new Integer(1), new Integer(1), new Integer(1))});
                    List stopList = CollectionsKt.listOf(new Float[]{new Float(0.0f), new Float(0.1f), new Float(1.0f)});
                    /**
                     * applyBlur gets the image size, the three mask colours and the stops, and
                     * returns the gradient mask as a CroppedBitmap of that size. The mask is
                     * multiplied onto the blurred copy below.
                     */
                    CroppedBitmap croppedBitmapApplyBlur = blurTool.applyBlur(croppedBitmap2.getSize(), colorList, stopList, false);
                    float f = blurTool.radius;
                    /**
                     * new Float(f).floatValue() only unboxes the tool radius. The product stays a
                     * double until it is narrowed to float for BlurFilter.
                     */
                    double dFloatValue = dSqrt / 3000 * new Float(f).floatValue();
                    PVApplication pVApplication2 = PVApplication.instance;
                    Context context2 = com.bumptech.glide.AppContext.get();
                    GPUImage gpuImage2 = new GPUImage(context2);
                    gpuImage2.setFilter(new BlurFilter((float) dFloatValue));
                    Bitmap bitmap = croppedBitmap2.bitmap;
                    /**
                     * checkNotNull throws before any GPU work when the input holds no bitmap.
                     */
                    Intrinsics.checkNotNull(bitmap);
                    gpuImage2.setImage(bitmap);
                    Bitmap bitmapWithFilterApplied2 = gpuImage2.getBitmapWithFilterApplied(gpuImage2.image);
                    /**
                     * The canvas draws straight onto the blurred result, so the mask is multiplied
                     * into that bitmap in place.
                     */
                    Canvas canvas = new Canvas(bitmapWithFilterApplied2);
                    Paint paint = new Paint();
                    /**
                     * With PorterDuff MULTIPLY the result alpha is source alpha × destination
                     * alpha, so where the mask is transparent the blurred pixel becomes
                     * transparent as well.
                     */
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                    Bitmap bitmap2 = croppedBitmapApplyBlur.bitmap;
                    Intrinsics.checkNotNull(bitmap2);
                    canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
                    Bitmap bitmap3 = croppedBitmap3.bitmap;
                    Intrinsics.checkNotNull(bitmap3);
                    Canvas canvas2 = new Canvas(bitmap3);
                    Bitmap bitmap4 = croppedBitmap2.bitmap;
                    Intrinsics.checkNotNull(bitmap4);
                    /**
                     * A null Paint copies the original pixels unchanged as the bottom layer.
                     */
                    canvas2.drawBitmap(bitmap4, 0.0f, 0.0f, (Paint) null);
                    // Order matters: the sharp original goes down first and the masked blur on
                    // top, into a new bitmap, so neither input bitmap is changed.
                    canvas2.drawBitmap(bitmapWithFilterApplied2, 0.0f, 0.0f, (Paint) null);
                    ((Function1) this.thirdArg).invoke(croppedBitmap3);
                    return Unit.INSTANCE;
                case 11:
                    ResultKt.throwOnFailure(obj);
                    BlurTool blurTool2 = (BlurTool) ((TokenStore) this.firstArg).blurTool;
                    /**
                     * The three colours are black at alpha 0, 0.2 and 0.9, so at the edge this
                     * overlay never becomes fully opaque, unlike the blur mask, which ends at
                     * alpha 1.
                     */
                    List colorList2 = CollectionsKt.listOf(new UiColor[]{UiColor.BLACK.withAlpha(new Integer(0)), UiColor.BLACK.withAlpha(new Double(0.2)),
                            UiColor.BLACK.withAlpha(new Double(0.9))});
                    // The dark overlay stops at 1% instead of 10%, so the shade begins almost at
                    // the centre; the last flag passed to applyBlur is true here, unlike the blur
                    // path.
                    List stopList2 = CollectionsKt.listOf(new Float[]{new Float(0.0f), new Float(0.01f), new Float(1.0f)});
                    /**
                     * The mask from applyBlur is itself the result: no GPU pass or canvas drawing
                     * follows, and the callback gets only the overlay, sized to the input.
                     */
                    CroppedBitmap croppedBitmapApplyBlur2 = blurTool2.applyBlur(((CroppedBitmap) this.secondArg).getSize(), colorList2, stopList2, true);
                    ((Function1) this.thirdArg).invoke(croppedBitmapApplyBlur2);
                    return Unit.INSTANCE;
                case 24:
                    CloudItem cloudItem = (CloudItem) this.secondArg;
                    ResultKt.throwOnFailure(obj);
                    String accessToken = ((GoogleAuthService) this.firstArg).getAccessToken();
                    // A missing token aborts with CloudDriveError before any request is sent.
                    if (accessToken == null) {
                        throw new CloudDriveError("Token is null", 0);
                    }
                    /**
                     * Only one header is sent: an Authorization header carrying the token as a
                     * Bearer credential.
                     */
                    Map headers = t_2.m("Authorization", "Bearer ".concat(accessToken));
                    /**
                     * The URL is the Drive v3 files endpoint combined with the item's remoteId, so
                     * the request targets that single file.
                     */
                    String strFormat = StringFormatter.format("https://www.googleapis.com/drive/v3/files/", cloudItem.remoteId);
                    OkHttpClient cloudDriveRestParams = TimeoutDefaults.defaults;
                    /**
                     * The request is built for HttpMethod.delete with the auth headers. Building
                     * it sends nothing yet.
                     */
                    HttpRequest httpRequest = ThumbnailUtils.buildRequestWithDefaults(strFormat, HttpMethod.delete, null, headers, 12);
                    /**
                     * The response goes to DeleteResponseHandler together with the completion
                     * handler and the item, so completion is reported from there. This method
                     * returns Unit right after subscribing, before any reply.
                     */
                    httpRequest.subscribe(null, new DeleteResponseHandler((UploadCompletionHandler) this.thirdArg, cloudItem, 1));
                    return Unit.INSTANCE;
