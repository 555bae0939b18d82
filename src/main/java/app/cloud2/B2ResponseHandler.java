/*
 * Turns a finished HTTP call, delivered as an HttpResult, into either a value in resultHolder or a
 * Throwable in errorHolder, then completes the UploadCompletion so whoever waits can read both
 * holders. The mode fixed at construction decides how a successful reply is read: most modes keep
 * the whole body as a JsonValue, one keeps only the parts list, one keeps the fileId string, and
 * one builds a FileInfo from response headers without reading the body. The body-reading modes
 * check in the same order: transport error, then missing body, then status, with only 200 counted
 * as success. The header mode checks for 404 before the transport error. Failures are logged, and
 * in every mode except the upload and header modes they are also reported through
 * CloudStatusUtility.
 */
package app.cloud2;

import java.util.HashMap;

import com.google.android.gms.internal.measurement.t_2;

import okhttp3.Response;
import java.net.HttpURLConnection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import sync.UploadCompletion;
import app.ui3.CommonUtilKt;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.MessageException;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

/**
 * Handles the result of a B2 request; the mode selects which call the response belongs to.
 * Failures go to the error holder, parsed results to the result holder, and the callback is
 * completed in every case.
 */
public final class B2ResponseHandler implements Function1 {

    /**
     * Completed once at the end of every branch of invoke, after the holders are written, so code
     * waiting on it sees the final values.
     */
    public final UploadCompletion callback;
    /**
     * Owned by the caller; receives either the transport error or a MessageException that says why
     * no result was produced. invoke never clears it, so a value set earlier survives a successful
     * call.
     */
    public final ObjectRef errorHolder;
    /**
     * Picks the branch in invoke. Modes 3, 7 and 0, 1, 6 and any unlisted value keep the parsed
     * JsonValue; 2 keeps the parts list; 4 keeps the fileId; 5 builds a FileInfo from headers.
     */
    public final int mode;
    /**
     * Owned by the caller. In the body modes it is written only on a 200 reply, and it is written
     * even when parsing failed, so a failure leaves null here beside the error. In mode 5 it is
     * written only when all required headers are present.
     */
    public final ObjectRef resultHolder;

    /**
     * Builds the header-reading handler. The mode is fixed at 5, which never looks at the body and
     * reports a 404 as a missing file.
     */
    public B2ResponseHandler(ObjectRef errorHolder, ObjectRef resultHolder, UploadCompletion callback) {
        this.mode = 5;
        this.errorHolder = errorHolder;
        this.resultHolder = resultHolder;
        this.callback = callback;
    }

    /**
     * The argument is cast to HttpResult before any null check. A non-HttpResult argument fails
     * with ClassCastException, and null reaches checkNotNullParameter and throws there. In both
     * cases the callback is never completed, so the caller must not pass anything else.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        HttpResult httpResult = (HttpResult) obj;
        switch (i) {
            // Whole-body JSON mode whose reports use the keys oss_get_upload_info_error2 for a
            // parse failure and oss_get_upload_info_error for a non-200 status.
            case 0: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                ObjectRef errorRef = this.errorHolder;
                // A transport error takes priority: the body and status are not examined, and the
                // error is stored unchanged.
                if (error == null) {
                    byte[] body = httpResult.body;
                    // A null body becomes the generic no response data error, even when the status
                    // is 200.
                    if (body != null) {
                        Response response = httpResult.response;
                        String text = null;
                        Object result = null;
                        String empty = "";
                        // Only exactly 200 counts as success. A null response, or any other code
                        // including other 2xx codes, takes the failure path, where the body is
                        // treated as error text.
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            String json = null;
                            // This decoded copy is used only for logging and reporting and plays
                            // no part in the stored result.
                            try {
                                json = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            // Any Throwable from the JsonValue constructor is swallowed and leaves
                            // result null, which is the only signal of a parse failure here.
                            try {
                                result = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            // Written before the null check, so a parse failure replaces any
                            // earlier result with null while errorHolder gets the message.
                            this.resultHolder.element = result;
                            if (result == null) {
                                errorRef.element = new MessageException("result can not parse json");
                                CommonUtilKt.logDebug("B2Utility", "getAuthorizeAccountInfo jsonString: " + (json == null ? "" : json) + " ");
                                // The report map is copied into a HashMap. A body that could not
                                // be decoded is reported as an empty string.
                                CloudStatusUtility.instance.reportLog("oss_get_upload_info_error2", new HashMap<>(t_2.m("error", json != null ? json : empty)));
                            }
                        } else {
                            // On a non-200 reply the body is kept only as text to describe the
                            // failure, and resultHolder is left untouched.
                            try {
                                text = new String(body, Charsets.UTF_8);
                                result = text;
                            } catch (Throwable ignored) {
                            }
                            // Example: a 401 whose body is {"status":401} logs
                            // getAuthorizeAccountInfo not 200 jsonString: {"status":401} with a
                            // trailing space.
                            CommonUtilKt.logDebug("B2Utility", "getAuthorizeAccountInfo not 200 jsonString: " + (result == null ? "" : text) + " ");
                            errorRef.element = new MessageException(t_2.k("uploadFile not 200 jsonString: ", result == null ? "" : text, " "));
                            CloudStatusUtility.instance.reportLog("oss_get_upload_info_error", new HashMap<>(t_2.m("error", result != null ? text : empty)));
                        }
                    } else {
                        errorRef.element = new MessageException("no response data");
                    }
                } else {
                    errorRef.element = error;
                }
                // Reached on every path through this case, after errorHolder or resultHolder has
                // been set.
                this.callback.complete();
                break;
            }
            // Same flow as mode 0, but the report map comes straight from MapsKt.mapOf and the
            // report keys end in 4 for a parse failure and 3 for a non-200 status.
            case 1: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                ObjectRef errorRef = this.errorHolder;
                if (error == null) {
                    byte[] body = httpResult.body;
                    if (body != null) {
                        Response response = httpResult.response;
                        String text = null;
                        Object result = null;
                        // Typed as Object so it can be used directly as the report value.
                        Object empty = "";
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            String json = null;
                            try {
                                json = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            try {
                                result = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            // As in mode 0, a failed parse leaves null here next to the error.
                            this.resultHolder.element = result;
                            if (result == null) {
                                errorRef.element = new MessageException("result can not parse json");
                                CommonUtilKt.logDebug("B2Utility", "getUploadInfo2 jsonString: " + (json == null ? "" : json) + " ");
                                CloudStatusUtility statusUtility = CloudStatusUtility.instance;
                                Object reported = json != null ? json : empty;
                                statusUtility.reportLog("oss_get_upload_info_error4", MapsKt.mapOf(new Pair("error", reported)));
                            }
                        } else {
                            try {
                                text = new String(body, Charsets.UTF_8);
                                result = text;
                            } catch (Throwable ignored) {
                            }
                            CommonUtilKt.logDebug("B2Utility", "getUploadInfo2 not 200 jsonString: " + (result == null ? "" : text) + " ");
                            errorRef.element = new MessageException(t_2.k("uploadFile not 200 jsonString: ", result == null ? "" : text, " "));
                            CloudStatusUtility statusUtility = CloudStatusUtility.instance;
                            // result and text hold the same string at this point, so reporting
                            // result is the same as reporting the decoded body.
                            Object reported = result != null ? result : empty;
                            statusUtility.reportLog("oss_get_upload_info_error3", MapsKt.mapOf(new Pair("error", reported)));
                        }
                    } else {
                        errorRef.element = new MessageException("no response data");
                    }
                } else {
                    errorRef.element = error;
                }
                this.callback.complete();
                break;
            }
            // Part listing: a 200 body must parse and also have a parts child that converts to a
            // list. That list, not the JsonValue, becomes the result.
            case 2: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                ObjectRef errorRef = this.errorHolder;
                if (error == null) {
                    byte[] body = httpResult.body;
                    if (body != null) {
                        Response response = httpResult.response;
                        String text = null;
                        Object result = null;
                        Object empty = "";
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            String json = null;
                            try {
                                json = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            JsonValue jsonValue = null;
                            try {
                                jsonValue = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            // A body that parses but whose parts child gives null from toList is
                            // treated like unparseable JSON and produces the same error and
                            // report.
                            if (jsonValue != null) {
                                result = jsonValue.getChild("parts").toList();
                            }
                            this.resultHolder.element = result;
                            if (result == null) {
                                errorRef.element = new MessageException("result can not parse json");
                                CommonUtilKt.logDebug("B2Utility", "listParts jsonString: " + (json == null ? "" : json) + " ");
                                CloudStatusUtility statusUtility = CloudStatusUtility.instance;
                                Object reported = json != null ? json : empty;
                                statusUtility.reportLog("oss_listParts_error2", MapsKt.mapOf(new Pair("error", reported)));
                            }
                        } else {
                            try {
                                text = new String(body, Charsets.UTF_8);
                                result = text;
                            } catch (Throwable ignored) {
                            }
                            CommonUtilKt.logDebug("B2Utility", "listParts not 200 jsonString: " + (result == null ? "" : text) + " ");
                            // Unlike the shared uploadFile prefix used by modes 0 and 1, this
                            // message and its log line carry the listParts prefix.
                            errorRef.element = new MessageException(t_2.k("listParts not 200 jsonString: ", result == null ? "" : text, " "));
                            CloudStatusUtility statusUtility = CloudStatusUtility.instance;
                            Object reported = result != null ? result : empty;
                            statusUtility.reportLog("oss_listParts_error", MapsKt.mapOf(new Pair("error", reported)));
                        }
                    } else {
                        // Unlike the generic no response data text, this message carries the
                        // listParts prefix.
                        errorRef.element = new MessageException("listParts no response data");
                    }
                } else {
                    errorRef.element = error;
                }
                this.callback.complete();
                break;
            }
            // Upload reply: the 200 body is logged before parsing, and no CloudStatusUtility
            // report is sent for any failure in this mode.
            case 3: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                ObjectRef errorRef = this.errorHolder;
                if (error == null) {
                    byte[] body = httpResult.body;
                    if (body != null) {
                        Response response = httpResult.response;
                        String empty = "";
                        String text = null;
                        Object result = null;
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            String json = null;
                            try {
                                json = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            // Logged on every 200, even when the body then fails to parse.
                            CommonUtilKt.logDebug("B2Utility", "uploadFile ok 200 jsonString: " + (json != null ? json : empty) + " ");
                            try {
                                result = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            this.resultHolder.element = result;
                            // A parse failure only sets the error here. Nothing is logged or
                            // reported beyond the body already logged above.
                            if (result == null) {
                                errorRef.element = new MessageException("result can not parse json");
                            }
                        } else {
                            try {
                                text = new String(body, Charsets.UTF_8);
                                result = text;
                            } catch (Throwable ignored) {
                            }
                            // The failure text is both logged and placed in the MessageException.
                            // An undecodable body appears as an empty string in both.
                            CommonUtilKt.logDebug("B2Utility", "uploadFile not 200 jsonString: " + (result == null ? "" : text) + " ");
                            errorRef.element = new MessageException(t_2.k("uploadFile not 200 jsonString: ", result != null ? text : empty, " "));
                        }
                    } else {
                        errorRef.element = new MessageException("no response data");
                    }
                } else {
                    errorRef.element = error;
                }
                this.callback.complete();
                break;
            }
            // Large-file start: the result is the fileId string read from the parsed JSON, not the
            // JsonValue itself.
            case 4: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                ObjectRef errorRef = this.errorHolder;
                if (error == null) {
                    byte[] body = httpResult.body;
                    if (body != null) {
                        Response response = httpResult.response;
                        String text = null;
                        String empty = "";
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            String json = null;
                            try {
                                json = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            JsonValue jsonValue = null;
                            try {
                                jsonValue = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            // A parse failure, or a fileId child for which toStringOrNull returns
                            // null, leaves text null and takes the same error path.
                            if (jsonValue != null) {
                                text = jsonValue.getChild("fileId").toStringOrNull();
                            }
                            // text doubles as the result, so resultHolder receives either the id
                            // or null.
                            this.resultHolder.element = text;
                            if (text == null) {
                                errorRef.element = new MessageException("result can not parse json");
                                CommonUtilKt.logDebug("B2Utility", "startLargeFile jsonString: " + (json == null ? "" : json) + " ");
                                CloudStatusUtility statusUtility = CloudStatusUtility.instance;
                                String reported = json != null ? json : empty;
                                statusUtility.reportLog("oss_get_start_large_error2", MapsKt.mapOf(new Pair("error", reported)));
                            }
                        } else {
                            // text is reused here for the error body; on a 200 reply it held the
                            // id instead.
                            try {
                                text = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            CommonUtilKt.logDebug("B2Utility", "startLargeFile not 200 jsonString: " + (text == null ? "" : text) + " ");
                            errorRef.element = new MessageException(t_2.k("startLargeFile not 200 jsonString: ", text == null ? "" : text, " "));
                            CloudStatusUtility statusUtility = CloudStatusUtility.instance;
                            String reported = text != null ? text : empty;
                            statusUtility.reportLog("oss_get_start_large_error", MapsKt.mapOf(new Pair("error", reported)));
                        }
                    } else {
                        errorRef.element = new MessageException("no response data");
                    }
                } else {
                    errorRef.element = error;
                }
                this.callback.complete();
                break;
            }
            // File-info lookup built only from response headers; the body is never read, so a null
            // body is not an error in this mode.
            case 5: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Response response = httpResult.response;
                ObjectRef errorRef = this.errorHolder;
                // 404 is checked before the transport error, so a 404 response reports No File
                // even if an error was also recorded.
                if (response != null && response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    errorRef.element = new MessageException("No File");
                } else {
                    Throwable error = httpResult.error;
                    if (error == null) {
                        // A null response with no transport error leaves every header null and
                        // ends in No header field.
                        String fileId = response != null ? response.headers().get("x-bz-file-id") : null;
                        String contentSha1 = response != null ? response.headers().get("x-bz-content-sha1") : null;
                        String contentLength = response != null ? response.headers().get("Content-Length") : null;
                        Long length;
                        // Example: a Content-Length of 1048576 parses to 1048576L. A non-numeric
                        // value throws NumberFormatException, which is caught, so length becomes
                        // null and the lookup fails as a missing header.
                        if (contentLength != null) {
                            try {
                                length = Long.parseLong(contentLength);
                            } catch (Throwable ignored) {
                                length = null;
                            }
                        } else {
                            length = null;
                        }
                        // This checksum header is optional and is passed on even when null. File
                        // id, content SHA-1 and length are the required fields.
                        String largeFileSha1 = response != null ? response.headers().get("x-bz-info-large_file_sha1") : null;
                        if (fileId != null && contentSha1 != null && length != null) {
                            FileInfo fileInfo = new FileInfo(fileId, contentSha1, largeFileSha1, length.longValue());
                            this.resultHolder.element = fileInfo;
                        } else {
                            // resultHolder is left untouched when a required header is missing.
                            // The full header set is logged to show which one was absent.
                            errorRef.element = new MessageException("No header field");
                            CommonUtilKt.logDebug("B2Utility", "miss header: " + (response != null ? response.headers() : null));
                        }
                    } else {
                        errorRef.element = error;
                    }
                }
                this.callback.complete();
                break;
            }
            // Finishing a large file: the same whole-body JSON handling as mode 1, with its own
            // log prefix, report keys and no-data message.
            case 6: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                ObjectRef errorRef = this.errorHolder;
                if (error == null) {
                    byte[] body = httpResult.body;
                    if (body != null) {
                        Response response = httpResult.response;
                        String text = null;
                        Object result = null;
                        Object empty = "";
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            String json = null;
                            try {
                                json = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            try {
                                result = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            this.resultHolder.element = result;
                            if (result == null) {
                                errorRef.element = new MessageException("result can not parse json");
                                CommonUtilKt.logDebug("B2Utility", "finish_large_file jsonString: " + (json == null ? "" : json) + " ");
                                CloudStatusUtility statusUtility = CloudStatusUtility.instance;
                                Object reported = json != null ? json : empty;
                                statusUtility.reportLog("oss_finish_large_file_error2", MapsKt.mapOf(new Pair("error", reported)));
                            }
                        } else {
                            try {
                                text = new String(body, Charsets.UTF_8);
                                result = text;
                            } catch (Throwable ignored) {
                            }
                            CommonUtilKt.logDebug("B2Utility", "finish_large_file not 200 jsonString: " + (result == null ? "" : text) + " ");
                            errorRef.element = new MessageException(t_2.k("finish_large_file not 200 jsonString: ", result == null ? "" : text, " "));
                            CloudStatusUtility statusUtility = CloudStatusUtility.instance;
                            Object reported = result != null ? result : empty;
                            statusUtility.reportLog("oss_finish_large_file_error", MapsKt.mapOf(new Pair("error", reported)));
                        }
                    } else {
                        errorRef.element = new MessageException("finish_large_file no response data");
                    }
                } else {
                    errorRef.element = error;
                }
                this.callback.complete();
                break;
            }
            // Handled exactly as mode 3, including logging the 200 body before parsing and sending
            // no status reports.
            case 7: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                ObjectRef errorRef = this.errorHolder;
                if (error == null) {
                    byte[] body = httpResult.body;
                    if (body != null) {
                        Response response = httpResult.response;
                        String empty = "";
                        String text = null;
                        Object result = null;
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            String json = null;
                            try {
                                json = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            CommonUtilKt.logDebug("B2Utility", "uploadFile ok 200 jsonString: " + (json != null ? json : empty) + " ");
                            try {
                                result = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            this.resultHolder.element = result;
                            if (result == null) {
                                errorRef.element = new MessageException("result can not parse json");
                            }
                        } else {
                            try {
                                text = new String(body, Charsets.UTF_8);
                                result = text;
                            } catch (Throwable ignored) {
                            }
                            CommonUtilKt.logDebug("B2Utility", "uploadFile not 200 jsonString: " + (result == null ? "" : text) + " ");
                            errorRef.element = new MessageException(t_2.k("uploadFile not 200 jsonString: ", result != null ? text : empty, " "));
                        }
                    } else {
                        errorRef.element = new MessageException("no response data");
                    }
                } else {
                    errorRef.element = error;
                }
                this.callback.complete();
                break;
            }
            // Any mode not listed above lands here, including negative values and values above 7.
            default: {
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                ObjectRef errorRef = this.errorHolder;
                if (error == null) {
                    byte[] body = httpResult.body;
                    if (body != null) {
                        Response response = httpResult.response;
                        String text = null;
                        Object result = null;
                        String empty = "";
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            String json = null;
                            try {
                                json = new String(body, Charsets.UTF_8);
                            } catch (Throwable ignored) {
                            }
                            try {
                                result = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            this.resultHolder.element = result;
                            if (result == null) {
                                errorRef.element = new MessageException("result can not parse json");
                                CommonUtilKt.logDebug("B2Utility", "getUploadInfo2 jsonString: " + (json == null ? "" : json) + " ");
                                // This matches mode 1 except that the report map is built through
                                // HashMap instead of MapsKt.D.
                                CloudStatusUtility.instance.reportLog("oss_get_upload_info_error4", new HashMap<>(t_2.m("error", json != null ? json : empty)));
                            }
                        } else {
                            try {
                                text = new String(body, Charsets.UTF_8);
                                result = text;
                            } catch (Throwable ignored) {
                            }
                            CommonUtilKt.logDebug("B2Utility", "getUploadInfo2 not 200 jsonString: " + (result == null ? "" : text) + " ");
                            errorRef.element = new MessageException(t_2.k("uploadFile not 200 jsonString: ", result == null ? "" : text, " "));
                            // The failure report is copied into a HashMap, as in mode 0.
                            CloudStatusUtility.instance.reportLog("oss_get_upload_info_error3", new HashMap<>(t_2.m("error", result != null ? text : empty)));
                        }
                    } else {
                        errorRef.element = new MessageException("no response data");
                    }
                } else {
                    errorRef.element = error;
                }
                this.callback.complete();
                break;
            }
        }
        // The outcome travels only through the holders and the callback; the return value carries
        // no information.
        return Unit.INSTANCE;
    }

    /**
     * Constructor for the body-reading modes. mode is stored as given with no range check, so a
     * value outside 0 to 7 runs the default branch.
     */
    public B2ResponseHandler(B2Uploader uploader, ObjectRef errorHolder, UploadCompletion callback, ObjectRef resultHolder, int mode) {
        this.mode = mode;
        this.errorHolder = errorHolder;
        this.callback = callback;
        this.resultHolder = resultHolder;
    }
}
