// ApplicationStore's case 1: a constraint block of the image page fragment of another version
// (app.ui.ImageFragment; see AlbumListTaskUncalledCases.java). Nothing in the program creates
// ApplicationStore or ContinuationStep with kind 1. Case 27 (a Dropbox token response read into a
// credential and client of another version) has no creator either. The imports only case 27 uses and the cases are moved here
// unchanged from ApplicationStore.java's invoke. This file stays out of the build (see the README).

import app.auth.TokenCredential;
import app.common.RequestConfig;
import com.dropbox.core.v2.DbxClientV2;

            /**
             * The fragment and the shared IntRef are captured as f$0 and f$1, and obj is the
             * ConstraintMaker; topMargin.element is read when this block runs, not when it is
             * created.
             */
            case 1: {
                ImageFragment imageFragment = (ImageFragment) this.f$0;
                Ref.IntRef topMargin = (Ref.IntRef) this.f$1;
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                // The extra margin adds 16 dp to the accumulated top margin.
                make.top.equalToView(imageFragment.getViewChildren()).margin(topMargin.element + MathUtils.dp(16));
                // The view is centred horizontally in its parent and given a fixed size of 10 by
                // 45 dp, converted to pixels by MathUtils.dp.
                make.centerX.alignToParent();
                make.width.equalToConstant(MathUtils.dp(10));
                make.height.equalToConstant(MathUtils.dp(45));
                return unit;
            }

            /**
             * f$0 is the Dropbox service whose credential and client get replaced, f$1 the context
             * to complete, and obj the HTTP result of the token request.
             */
            case 27: {
                DropboxCloudService dropboxCloudService = (DropboxCloudService) this.f$0;
                CloudContext cloudContext = (CloudContext) this.f$1;
                HttpResult httpResult = (HttpResult) obj;
                Intrinsics.checkNotNullParameter(httpResult, "response");
                if (httpResult.error == null) {
                    Response httpResponse = httpResult.response;
                    // With no transport error a response is required; checkNotNull throws if it is
                    // missing.
                    Intrinsics.checkNotNull(httpResponse);
                    // A token response counts only when there is no transport error and the status
                    // is exactly 200; every other outcome, including other 2xx codes, falls
                    // through to the single "Failed to get token" completion below.
                    if (httpResponse.code() == 200) {
                        JsonValue jsonValue = httpResult.metadata;
                        // The parsed JSON body must also be present before the token fields are
                        // read from it.
                        Intrinsics.checkNotNull(jsonValue);
                        long currentTimeMillis = System.currentTimeMillis();
                        // expires_in is in seconds, so it is scaled to milliseconds and added to
                        // the current wall-clock time to give an absolute expiry. For example,
                        // 14400 seconds becomes 14,400,000 ms after now.
                        long expiresAt = jsonValue.getChild("expires_in").toLong() * 1000 + currentTimeMillis;
                        String accessToken = jsonValue.getChild("access_token").toStringOrEmpty();
                        String refreshToken = jsonValue.getChild("refresh_token").toStringOrEmpty();
                        // The client is rebuilt from the new credential before the account lookup.
                        // That lookup goes through getClient(), so reversing these two steps would
                        // query with the previous client.
                        dropboxCloudService.credential = new TokenCredential(Long.valueOf(expiresAt), accessToken, refreshToken, dropboxCloudService.appKey, null);
                        // RequestConfig is built from the service's clientIdentifier, and the
                        // client is given the credential stored on the line above.
                        dropboxCloudService.client = new DbxClientV2(new RequestConfig(dropboxCloudService.clientIdentifier, 7), dropboxCloudService.getCredential());
                        // The credential is serialized after the new client is built, from the
                        // same getCredential() value, and the JSON is held until the account id is
                        // known.
                        String credentialJson = TokenCredential.WRITER.serialize(dropboxCloudService.getCredential(), false);
                        try {
                            // The serialized credential is handed back only together with a
                            // resolved account id. If the lookup throws, the context completes
                            // with the throwable alone and no credential JSON.
                            cloudContext.complete(dropboxCloudService.getClient().users().getCurrentAccount().getAccountId(), credentialJson, null);
                        } catch (Throwable throwable) {
                            // Every path completes the context exactly once: with account id and
                            // credential JSON, with the lookup throwable, or with the token error.
                            cloudContext.complete(null, null, throwable);
                        }
                        return unit;
                    }
                }
                // Credential and client are left unchanged on this path, and the error does not
                // say which check failed.
                cloudContext.complete(null, null, new CloudDriveError("Failed to get token", 0));
                return unit;
            }
