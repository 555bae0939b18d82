// ActionLambda2's kinds 19, 20 and 21 (the Box user-info response, the Box token refresh and the Dropbox
// upload-session start, written against another version's cloud services, common.Completion as their
// continuation) and 23 (an icon-title row's layout). Nothing in the program creates them (no
// `ActionLambda2(19|20|21|23, ..)`, nor through
// ViewLayoutLambda, repointed to it). The import only they use and their switch cases are moved here
// unchanged from ActionLambda2.java. This file stays out of the build (see the README).

import common.Completion;
import iconrows.IconTitleCell;

            case 19: {
                Function2 completion = (Function2) captured;
                HttpResult httpResult = (HttpResult) arg;
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                // A transport error is passed on unchanged; otherwise an absent body gives a
                // generic error, a non-200 status gives the server's message, and only 200 builds
                // the user info.
                if (error == null) {
                    if (httpResult.data == null) {
                        CommonUtilKt.logDebug("BoxCloudService", "box drive getUser: response.data is null");
                        completion.invoke(null, new CloudDriveError("Error", 0));
                    } else {
                        JsonValue jsonValue = httpResult.json;
                        Intrinsics.checkNotNull(jsonValue);
                        Response httpResponse = httpResult.httpResponse;
                        Intrinsics.checkNotNull(httpResponse);
                        if (httpResponse.code() != 200) {
                            completion.invoke(null, new CloudDriveError(jsonValue.get("message").stringValue(), 0));
                        } else {
                            completion.invoke(new BoxUserInfo(jsonValue.get("name").stringValue(), jsonValue.get("login").stringValue(), jsonValue.get("id").stringValue()), null);
                        }
                    }
                } else {
                    AppLogger.log("box drive getUser: request failure, error = ", error.getLocalizedMessage(),
                            "BoxCloudService");
                    completion.invoke(null, error);
                }
                return unit;
            }
            case 20: {
                BoxCloudService boxCloudService = (BoxCloudService) captured;
                Completion completion = (Completion) arg;
                Intrinsics.checkNotNullParameter(completion, "continuation");
                TokenStore tokenStore = boxCloudService.tokens;
                if (tokenStore != null) {
                    // text stays null when no token store exists, which takes the no-refresh-token
                    // branch below.
                    text = ((JsonValue) tokenStore.json).get("refresh_token").optString();
                }
                if (text == null) {
                    CommonUtilKt.logDebug("BoxCloudService", "Box has no refreshToken");
                    completion.fail(new CloudDriveError("Box has no refreshToken", 0));
                } else {
                    boxCloudService.requestToken("refresh_token", "refresh_token", text, new SyncAction(2, boxCloudService, completion));
                }
                return unit;
            }
            case 21: {
                DropboxCloudService dropboxCloudService = (DropboxCloudService) captured;
                Completion completion = (Completion) arg;
                Intrinsics.checkNotNullParameter(completion, "continuation");
                String sessionId;
                try {
                    // Starts an upload session with an empty body only to get a session id; any
                    // failure is reported to the completion and stops before succeed is called.
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(new byte[0]);
                    sessionId = dropboxCloudService.getClient().files().uploadSessionStart().uploadAndFinish(byteArrayInputStream).getSessionId();
                } catch (Throwable th) {
                    com.google.android.gms.internal.measurement.t_2.v("createUploadUrl error: ", CommonUtilKt.describeThrowable(th),
                            "DropboxCloudService", completion, th);
                    return unit;
                }
                completion.succeed(sessionId);
                return unit;
            }
            case 23: {
                IconTitleCell iconTitleCell = (IconTitleCell) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                int viewType = IconTitleCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.leading.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(iconTitleCell.iconView).trailing).offset(MathUtils.dpToPixels(20));
                maker.trailing.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(iconTitleCell.accessoryView).leading);
                maker.centerY.alignWithParent();
                maker.height.matchParent();
                return unit;
            }

// The default kind's body (a row's label layout against RemoveRowCell, which has no accessoryView/VIEW_TYPE;
// every creator passes a listed kind, so none reaches it); the default branch keeps its return.
import app.cells.RemoveRowCell;
            default: {
                RemoveRowCell removeRowCell = (RemoveRowCell) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                int viewType = RemoveRowCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.top.connectSideToParent().offset(MathUtils.dpToPixels(10));
                maker.bottom.connectSideToParent().offset(-MathUtils.dpToPixels(10));
                maker.leading.connectSideToParent().offset(MathUtils.dpToPixels(16));
                // Width is capped by the accessory view's width instead of being fixed.
                maker.width.atMost((ViewConstraint) com.bumptech.glide.d_2.x(removeRowCell.accessoryView).width);
