/*
 * Turns the outcome of a finished HTTP request into a success value or an error reported on an
 * EventSink, for the Baidu, Box, Dropbox, Google Drive and OneDrive back ends named in its log
 * tags. invoke casts its argument to HttpResult and switches on caseIndex, fixed at construction,
 * to pick one of seventeen handlers: cases 0 to 15 and a default. Each handler reads the
 * HttpResult's error first, then its body, status code, headers or parsed metadata, and emits a
 * typed result such as LongPair, FileEntry, FileTreeNode, NameSizePair, a String or a JsonValue.
 * Most handlers catch failures while parsing and turn them into CloudDriveError values. The two
 * final fields are the only state, so one instance behaves the same on every call.
 */
package app.cloud.drive;

import app.cloud.callbacks.UploadError;
import app.editor2.ViewUtils;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import com.google.android.gms.internal.measurement.t_2;
import okhttp3.Response;
import java.net.HttpURLConnection;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.net.URI;
import java.util.Iterator;
import java.util.List;

/**
 * One Function1 that handles an HttpResult for many cloud-drive requests; caseIndex picks the
 * handler, and each handler reports exactly one emit or emitError to callback.
 */
public final class AdConfig implements Function1 {
  /**
   * Selects the handler in invoke. Values 0 to 15 each have their own case; any other value,
   * including a negative one, falls through to the default OneDrive upload-URL handler. It never
   * changes after construction.
   */
  public final int caseIndex;
  /**
   * Handlers pass their outcome here through emit or emitError.
   */
  public final EventSink callback;

  /**
   * The caller's index is stored as given, with no range check, so an index outside 0 to 15
   * silently selects the default handler.
   */
  public AdConfig(EventSink callback, int caseIndex) {
    this.caseIndex = caseIndex;
    this.callback = callback;
  }

  /**
   * Pins caseIndex to 11, the handler that parses a Box metadata body into a JsonValue. Only the
   * parameter order separates this overload from the next one.
   */
  public AdConfig(BoxCloudService service, EventSink callback) {
    this.caseIndex = 11;
    this.callback = callback;
  }

  /**
   * Pins caseIndex to 9, the Box name-conflict check, which emits null on a 200 and the conflicts
   * JSON on a 409 whose code is item_name_in_use.
   */
  public AdConfig(EventSink callback, BoxCloudService service) {
    this.caseIndex = 9;
    this.callback = callback;
  }

  /**
   * A non-HttpResult argument throws ClassCastException before any handler runs. Each case repeats
   * the null check on result, so a null argument throws out of invoke instead of reaching the
   * callback. Every path returns Unit.INSTANCE.
   */
  @Override
  public final Object invoke(final Object value) {
    HttpResult result = (HttpResult) value;
    switch (caseIndex) {
      // Baidu batch delete: success is a body whose errno reads 0, and it is emitted as null. Any
      // other errno is reported with its number, so errno 12 gives the message "error number 12".
      case 0:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error != null) {
          callback.emitError(error);
        } else {
          // The body null check sits inside the try. A missing body therefore ends as "Invalid
          // response", the same as a body that is not JSON, rather than as an exception out of
          // invoke.
          try {
            Object companion = JsonValue.Companion;
            byte[] data = result.body;
            Intrinsics.checkNotNull(data);
            JsonValue json = new JsonValue(data);
            if (json.getChild("errno").toInt() == 0) {
              callback.emit(null);
            } else {
              CommonUtilKt.logDebug("BaiduPanService", "baidu batchDelete error " + json.getValue().toString());
              String message = "error number " + json.getChild("errno").toInt();
              callback.emitError(new CloudDriveError(message));
            }
          } catch (Throwable e) {
            CommonUtilKt.logDebug("BaiduPanService", "baidu batchDelete error " + CommonUtilKt.describeThrowable(e));
            callback.emitError(new CloudDriveError("Invalid response", 0));
          }
        }
        return Unit.INSTANCE;
    }
      // Baidu quota: total and used are read from top-level JSON keys and emitted as
      // LongPair(total, used) in that order, so total 2048 and used 512 give LongPair(2048, 512).
      // A null body is a separate "Error" result and is not logged as a parse failure.
      case 1:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data == null) {
            CommonUtilKt.logDebug("BaiduPanService", "baidu drive list: response.data is nil");
            callback.emitError(new CloudDriveError("Error", 0));
          } else {
            try {
              JsonValue json = new JsonValue(data);
              long total = json.getChild("total").toLong();
              long used = json.getChild("used").toLong();
              callback.emit(new LongPair(total, used));
            } catch (Throwable e) {
              // Reached only when building the JsonValue or reading a key throws. The caller sees
              // just "Invalid response", so the logging below is the only record of the response.
              CommonUtilKt.logDebug("BaiduPanService", "baidu drive getUsage: Invalid response");
              if (response != null) {
                t_2.r(response.code(), "baidu drive getUsage: response statusCode = ", "BaiduPanService");
                // Headers arrive from the iterator as name/value Pairs and are logged one per line
                // with a running index from 0, so a response with three headers logs fields [0] to
                // [2].
                Iterator iterator = response.headers().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                  Pair header = (Pair) iterator.next();
                  CommonUtilKt.logDebug("BaiduPanService",
                      "header field [" + index + "]: [" + (String) header.getFirst() + " : " + (String) header.getSecond()
                      + "]");
                  index++;
                }
              } else {
                CommonUtilKt.logDebug("BaiduPanService", "baidu drive getUsage: response = nil");
              }
              callback.emitError(new CloudDriveError("Invalid response", 0));
            }
          }
        } else {
          CommonUtilKt.logDebug("BaiduPanService", "baidu drive getUsage: request failure, error = " + error);
          callback.emitError(error);
        }
        return Unit.INSTANCE;
    }
      // Baidu user info: unlike the other cases, this one reads the pre-parsed result.metadata
      // rather than the raw body. A null metadata is reported as "Invalid JSON response".
      case 2:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        CommonUtilKt.logDebug("BaiduPanService", "BaiduPanService: uinfo responese = " + result);
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          JsonValue metadata = result.metadata;
          if (metadata == null) {
            callback.emitError(new CloudDriveError("Invalid JSON response", 0));
          } else {
            // errno is optional. If it is absent or optLongOrNull yields null, the body is handled
            // as a success, so only a present non-zero errno becomes a BaiduApiException.
            Long errno = CommonUtilKt.optLongOrNull(metadata.getChild("errno").getValue());
            if (errno != null && errno.longValue() != 0L) {
              // The message prefers show_msg, then errmsg, then the fixed "Unknown error", so a
              // body that carries only errmsg still reports the server's text.
              String message = metadata.getChild("show_msg").toStringOrNull();
              if (message == null) {
                message = metadata.getChild("errmsg").toStringOrNull();
                if (message == null) {
                  message = "Unknown error";
                }
              }
              long errorCode = errno;
              callback.emitError(new BaiduApiException(errorCode, message));
            } else {
              // uk, baidu_name and vip_type are checked in that order. The first missing one ends
              // the call with its own error, so a partial FileEntry is never emitted.
              Long uk = CommonUtilKt.optLongOrNull(metadata.getChild("uk").getValue());
              if (uk == null) {
                callback.emitError(new CloudDriveError("User ID not found", 0));
              } else {
                // The numeric user key becomes the entry id as a decimal string; for example, uk
                // 12345 gives id "12345".
                String uid = String.valueOf(uk.longValue());
                String user = metadata.getChild("baidu_name").toStringOrNull();
                if (user == null) {
                  callback.emitError(new CloudDriveError("User Name not found", 0));
                } else {
                  Integer vipType = CommonUtilKt.optIntOrNull(metadata.getChild("vip_type").getValue());
                  if (vipType == null) {
                    callback.emitError(new CloudDriveError("vip_type not found", 0));
                  } else {
                    int vipTypeValue = vipType;
                    Intrinsics.checkNotNullParameter(uid, "userId");
                    // The FileEntry carries the account rather than a file: name holds the user
                    // name, id the user key, and version the vip type.
                    FileEntry entry = new FileEntry();
                    entry.name = user;
                    entry.id = uid;
                    entry.version = vipTypeValue;
                    callback.emit(entry);
                  }
                }
              }
            }
          }
        } else {
          CommonUtilKt.logDebug("BaiduPanService", "BaiduPanService: uinfo error = " + error);
          callback.emitError(error);
        }
        return Unit.INSTANCE;
    }
      // Baidu token: the body is emitted as a JsonValue without checking any keys, so the caller
      // must read the token fields. A null body and a JSON parse failure are separate errors; the
      // latter forwards the parse exception itself.
      case 3:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error != null) {
          callback.emitError(error);
        } else {
          byte[] data = result.body;
          if (data == null) {
            callback.emitError(new CloudDriveError("Baidu token response data is nil", 0));
          } else {
            try {
              callback.emit(new JsonValue(data));
            } catch (Throwable e) {
              callback.emitError(e);
            }
          }
        }
        return Unit.INSTANCE;
    }
      // Baidu list2 request: a zero-length body counts as missing. Both that case and a transport
      // error become CloudDriveError(UploadError.networkError), so the caller cannot tell them
      // apart, and the original error survives only in the log.
      case 4:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data != null && data.length > 0) {
            try {
              callback.emit(new JsonValue(data));
            } catch (Throwable e) {
              // The body that failed to parse is logged decoded as UTF-8, and the parse exception
              // is forwarded as is rather than wrapped.
              CommonUtilKt.logDebug("BaiduPanService", "request json error ".concat(new String(data, Charsets.UTF_8)));
              callback.emitError(e);
            }
          } else {
            CommonUtilKt.logDebug("BaiduPanService", "request list2 data empty");
            UploadError networkError = UploadError.networkError;
            callback.emitError(new CloudDriveError(networkError));
          }
        } else {
          CommonUtilKt.logDebug("BaiduPanService", "request list2 error " + error);
          UploadError networkError = UploadError.networkError;
          callback.emitError(new CloudDriveError(networkError));
        }
        return Unit.INSTANCE;
    }
      // Same checks and errors as case 4, for the downloadMetaJson request.
      case 5:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data != null && data.length > 0) {
            try {
              callback.emit(new JsonValue(data));
            } catch (Throwable e) {
              CommonUtilKt.logDebug("BaiduPanService", "request json error ".concat(new String(data, Charsets.UTF_8)));
              callback.emitError(e);
            }
          } else {
            CommonUtilKt.logDebug("BaiduPanService", "request downloadMetaJson data empty");
            UploadError networkError = UploadError.networkError;
            callback.emitError(new CloudDriveError(networkError));
          }
        } else {
          CommonUtilKt.logDebug("BaiduPanService", "request downloadMetaJson error " + error);
          UploadError networkError = UploadError.networkError;
          callback.emitError(new CloudDriveError(networkError));
        }
        return Unit.INSTANCE;
    }
      // Baidu downloadMetaJson variant. Unlike case 5, it sends a zero-length body down the parse
      // path and logs the response headers when parsing fails.
      case 6:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data == null) {
            CommonUtilKt.logDebug("BaiduPanService", "baidu drive list: response.data is nil");
            callback.emitError(new CloudDriveError("Response data is nil", 0));
          } else {
            try {
              callback.emit(new JsonValue(data));
            } catch (Throwable e) {
              CommonUtilKt.logDebug("BaiduPanService", "baidu drive downloadMetaJson: Invalid response");
              if (response != null) {
                t_2.r(response.code(), "baidu drive downloadMetaJson: response statusCode = ", "BaiduPanService");
                Iterator iterator = response.headers().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                  Pair header = (Pair) iterator.next();
                  CommonUtilKt.logDebug("BaiduPanService",
                      "header field [" + index + "]: [" + (String) header.getFirst() + " : " + (String) header.getSecond()
                      + "]");
                  index++;
                }
              } else {
                CommonUtilKt.logDebug("BaiduPanService", "baidu drive downloadMetaJson: response = nil");
              }
              callback.emitError(new CloudDriveError("Invalid response", 0));
            }
          }
        } else {
          t_2.v("baidu drive downloadMetaJson: request failure, error = ",
              error.getLocalizedMessage(), "BaiduPanService", callback, error);
        }
        return Unit.INSTANCE;
    }
      // Same checks and errors as case 4, for the downloadItem request.
      case 7:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data != null && data.length > 0) {
            try {
              callback.emit(new JsonValue(data));
            } catch (Throwable e) {
              CommonUtilKt.logDebug("BaiduPanService", "request json error ".concat(new String(data, Charsets.UTF_8)));
              callback.emitError(e);
            }
          } else {
            CommonUtilKt.logDebug("BaiduPanService", "request downloadItem data empty");
            UploadError networkError = UploadError.networkError;
            callback.emitError(new CloudDriveError(networkError));
          }
        } else {
          CommonUtilKt.logDebug("BaiduPanService", "request downloadItem error " + error);
          UploadError networkError = UploadError.networkError;
          callback.emitError(new CloudDriveError(networkError));
        }
        return Unit.INSTANCE;
    }
      // Box upload session: the body is parsed only when it exists and the status is exactly 200.
      // The session id and part size are then emitted together as a FileTreeNode.
      case 8:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          byte[] data = result.body;
          if (data != null && response != null && response.code() == HttpURLConnection.HTTP_OK) {
            try {
              JsonValue json = new JsonValue(data);
              String id = json.getChild("id").toStringOrEmpty();
              json.getChild("num_parts_processed").toInt();
              int partSize = json.getChild("part_size").toInt();
              callback.emit(new FileTreeNode(id, partSize));
            } catch (Throwable e) {
              t_2.v("box getUploadSession: error = ",
                  CommonUtilKt.describeThrowable(e), "BoxCloudService", callback, e);
            }
          } else {
            // This message also covers a missing body, so a 200 with no body reads "box
            // createUploadUrl: unknown status 200", and a missing response gives "unknown status
            // null".
            String message = "box createUploadUrl: unknown status "
                + String.valueOf(response != null ? Integer.valueOf(response.code()) : null);
            callback.emitError(new CloudDriveError(message));
          }
        } else {
          t_2.v("box getUploadSession: request failure, error = ",
              CommonUtilKt.describeThrowable(error), "BoxCloudService", callback, error);
        }
        return Unit.INSTANCE;
    }
      // Box name-conflict check: a 200 means no conflict and emits null, and a 409 is examined for
      // the conflicting entry. Any other status, or a 409 body that cannot be read, ends as "box
      // ifNameConflict error".
      case 9:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
            callback.emit(null);
          } else if (response != null && response.code() == HttpURLConnection.HTTP_CONFLICT) {
            try {
              byte[] data = result.body;
              if (data != null) {
                JsonValue json = new JsonValue(data);
                JsonValue conflicts = json.getChild("context_info").getChild("conflicts");
                String code = json.getChild("code").toStringOrNull();
                // When conflicts is a map but the code differs, the request is reported as an
                // error.
                if (conflicts.toMap() != null) {
                  if (Intrinsics.areEqual(code, "item_name_in_use")) {
                    // The conflicts JSON object itself is emitted, so the caller receives the
                    // server's conflict details rather than a boolean.
                    callback.emit(conflicts);
                  } else {
                    callback.emitError(new CloudDriveError("box ifNameConflict error", 0));
                  }
                } else {
                  CommonUtilKt.logDebug("BoxCloudService",
                      "box ifNameConflict error json: ".concat(new String(data, Charsets.UTF_8)));
                  callback.emitError(new CloudDriveError("box ifNameConflict error", 0));
                }
              } else {
                CommonUtilKt.logDebug("BoxCloudService", "box ifNameConflict no data");
                callback.emitError(new CloudDriveError("box ifNameConflict error", 0));
              }
            } catch (Throwable e) {
              CommonUtilKt.logDebug("BoxCloudService", "box ifNameConflict error " + CommonUtilKt.describeThrowable(e));
              callback.emitError(new CloudDriveError("box ifNameConflict error", 0));
            }
          } else {
            // String concatenation prints a missing response as "null".
            CommonUtilKt.logDebug("BoxCloudService",
                "box ifNameConflict unknown status " + (response != null ? Integer.valueOf(response.code()) : null));
            callback.emitError(new CloudDriveError("box ifNameConflict error", 0));
          }
        } else {
          t_2.v("box ifNameConflict: request failure, error = ",
              error.getLocalizedMessage(), "BoxCloudService", callback, error);
        }
        return Unit.INSTANCE;
    }
      // Box quota: space_amount and space_used map to LongPair(total, used) in the same order as
      // the Baidu handler in case 1, so callers can read both the same way.
      case 10:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data == null) {
            CommonUtilKt.logDebug("BoxCloudService", "box drive list: response.data is null");
            callback.emitError(new CloudDriveError("Error", 0));
          } else {
            try {
              JsonValue json = new JsonValue(data);
              long total = json.getChild("space_amount").toLong();
              long used = json.getChild("space_used").toLong();
              callback.emit(new LongPair(total, used));
            } catch (Throwable e) {
              CommonUtilKt.logDebug("BoxCloudService", "box drive getUsage: Invalid response");
              if (response != null) {
                t_2.r(response.code(), "box drive getUsage: response statusCode = ", "BoxCloudService");
                Iterator iterator = response.headers().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                  Pair header = (Pair) iterator.next();
                  CommonUtilKt.logDebug("BoxCloudService",
                      "header field [" + index + "]: [" + (String) header.getFirst() + " : " + (String) header.getSecond()
                      + "]");
                  index++;
                }
              } else {
                CommonUtilKt.logDebug("BoxCloudService", "box drive getUsage: response = null");
              }
              callback.emitError(new CloudDriveError("Invalid response", 0));
            }
          }
        } else {
          t_2.v("box drive getUsage: request failure, error = ",
              CommonUtilKt.describeThrowable(error), "BoxCloudService", callback, error);
        }
        return Unit.INSTANCE;
    }
      // Box downloadMetaJson: the parsed body is emitted, and a null body is its own error. Unlike
      // the OneDrive variant in case 15, no headers are logged on a parse failure.
      case 11:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          byte[] data = result.body;
          if (data != null) {
            try {
              callback.emit(new JsonValue(data));
            } catch (Throwable e) {
              t_2.v("box downloadMetaJson error ",
                  CommonUtilKt.describeThrowable(e), "BoxCloudService", callback, e);
            }
          } else {
            CommonUtilKt.logDebug("BoxCloudService", "box downloadMetaJson no data");
            callback.emitError(new CloudDriveError("box downloadMetaJson: no data", 0));
          }
        } else {
          t_2.v("box downloadMetaJson: request failure, error = ",
              CommonUtilKt.describeThrowable(error), "BoxCloudService", callback, error);
        }
        return Unit.INSTANCE;
    }
      // Dropbox quota: the total comes from the nested allocation.allocated key and used from the
      // top level, so {"used": 300, "allocation": {"allocated": 1000}} emits LongPair(1000, 300).
      case 12:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data == null) {
            CommonUtilKt.logDebug("DropboxCloudService", "dropbox drive getUsage: response.data is null");
            callback.emitError(new CloudDriveError("Error", 0));
          } else {
            try {
              JsonValue json = new JsonValue(data);
              long allocated = json.getChild("allocation").getChild("allocated").toLong();
              long used = json.getChild("used").toLong();
              callback.emit(new LongPair(allocated, used));
            } catch (Throwable e) {
              CommonUtilKt.logDebug("DropboxCloudService", "dropbox drive getUsage: Invalid response");
              if (response != null) {
                t_2.r(response.code(), "dropbox drive getUsage: response statusCode = ", "DropboxCloudService");
                Iterator iterator = response.headers().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                  Pair header = (Pair) iterator.next();
                  CommonUtilKt.logDebug("DropboxCloudService",
                      "header field [" + index + "]: [" + (String) header.getFirst() + " : " + (String) header.getSecond()
                      + "]");
                  index++;
                }
              } else {
                CommonUtilKt.logDebug("DropboxCloudService", "dropbox drive getUsage: response = null");
              }
              callback.emitError(new CloudDriveError("Invalid response", 0));
            }
          }
        } else {
          t_2.v("dropbox drive getUsage: request failure, error = ",
              CommonUtilKt.describeThrowable(error), "DropboxCloudService", callback, error);
        }
        return Unit.INSTANCE;
    }
      // Google Drive upload status: the emitted NameSizePair's shape tells the caller what
      // happened. (id, null) means a 200 or 201 with a file id, (null, position) means a 308 with
      // the next byte to send, and (null, null) means a 404 or the Content-Range parse complaint.
      case 13:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error != null) {
          t_2.v("GoogleDriveService: getResumePosition, error = ",
              CommonUtilKt.describeThrowable(error), "GoogleCloudDriveService", callback, error);
          // On a transport error, the body, if any, is still logged as UTF-8 text together with
          // the error.
          if (data != null) {
            CommonUtilKt.logDebug("GoogleCloudDriveService",
                "GoogleDriveService: getResumePosition data str " + new String(data, Charsets.UTF_8)
                + " parse error = " + CommonUtilKt.describeThrowable(error));
          }
        } else {
          String responseStr = null;
          Integer status;
          // status is null only when there is no response, so the later read of the Range header
          // always has a response.
          if (response != null) {
            status = response.code();
          } else {
            status = null;
          }
          if (status == null) {
            CommonUtilKt.logDebug("GoogleCloudDriveService",
                "GoogleDriveService: getResumePosition, Status code not found in response");
            callback.emitError(new CloudDriveError("Status code not found in response", 0));
          } else {
            CommonUtilKt.logDebug("GoogleCloudDriveService",
                "GoogleDriveService: getResumePosition, status code = " + status);
            // A 200 or 201 skips this branch and goes to the final else, which reads the file id
            // from the body.
            if (status.intValue() != HttpURLConnection.HTTP_OK && status.intValue() != HttpURLConnection.HTTP_CREATED) {
              // A 308 reports an unfinished upload, and its Range header gives the last byte the
              // server holds.
              if (status.intValue() == 308) {
                String range = response.header("Range");
                if (range == null) {
                  CommonUtilKt.logDebug("GoogleCloudDriveService",
                      "GoogleDriveService: getResumePosition, Range not found in response header");
                  // Without a Range header, the resume position is reported as 0, so the upload
                  // restarts from the first byte.
                  Long position = 0L;
                  callback.emit(new NameSizePair(null, position));
                } else {
                  // Splitting on "-" with no limit must give exactly two parts; for example,
                  // "bytes=0-524287" gives "bytes=0" and "524287". A value with more or fewer
                  // dashes is an error.
                  List parts = StringsKt.split(range, new String[]{"-"}, false, 0);
                  if (parts.size() != 2) {
                    CommonUtilKt.logDebug("GoogleCloudDriveService",
                        "GoogleDriveService: getResumePosition, Invalid Range: ".concat(range));
                    String failure = "Invalid Range: ".concat(range);
                    callback.emitError(new CloudDriveError(failure));
                  } else {
                    Object last = CommonUtilKt.lastOrNull(parts);
                    Intrinsics.checkNotNull(last);
                    String upperText = (String) last;
                    Long upper = null;
                    // A non-numeric upper part, such as the empty text from "bytes=0-", leaves
                    // upper null and is reported below.
                    try {
                      upper = Long.parseLong(upperText);
                    } catch (Throwable e) {}
                    if (upper == null) {
                      CommonUtilKt.logDebug("GoogleCloudDriveService",
                          "GoogleDriveService: getResumePosition, Failed to parse upper bound of range: "
                          .concat(range));
                      String failure = "Failed to parse upper bound of range: ".concat(range);
                      callback.emitError(new CloudDriveError(failure));
                    } else {
                      CommonUtilKt.logDebug("GoogleCloudDriveService",
                          "GoogleDriveService: getResumePosition, range = ".concat(range));
                      // The next byte to send follows the last one held, so an upper bound of
                      // 524287 gives position 524288.
                      Long position = upper + 1L;
                      callback.emit(new NameSizePair(null, position));
                    }
                  }
                }
              } else if (status.intValue() == HttpURLConnection.HTTP_NOT_FOUND) {
                // A 404 emits neither an id nor a position.
                callback.emit(new NameSizePair(null, null));
              } else {
                // A 400 whose body is exactly this text is handled like a 404. Any other 400 body
                // falls to the unsupported-status error.
                if (status.intValue() == 400 && data != null) {
                  if (new String(data, Charsets.UTF_8).equals("Failed to parse Content-Range header.")) {
                    callback.emit(new NameSizePair(null, null));
                    return Unit.INSTANCE;
                  }
                }
                // responseStr stays null when the body is missing, because checkNotNull throws and
                // the empty catch swallows it; the log then shows "null".
                try {
                  Intrinsics.checkNotNull(data);
                  responseStr = new String(data, Charsets.UTF_8);
                } catch (Throwable e) {}
                CommonUtilKt.logDebug("GoogleCloudDriveService",
                    "GoogleDriveService: getResumePosition, unsupported status code: " + status
                    + " responseStr: " + responseStr);
                String failure = "Unsupported status code: " + status;
                callback.emitError(new CloudDriveError(failure));
              }
            } else {
              // A 200 or 201 whose body is absent or not JSON forwards the exception and returns
              // at once. A JSON body without an id is the separate "Upload No Id" error.
              String fileId;
              try {
                Object companion = JsonValue.Companion;
                Intrinsics.checkNotNull(data);
                fileId = new JsonValue(data).getChild("id").toStringOrNull();
              } catch (Throwable e) {
                CommonUtilKt.logDebug("GoogleCloudDriveService",
                    "GoogleDriveService: getResumePosition, Status code 200 201 but no json");
                callback.emitError(e);
                return Unit.INSTANCE;
              }
              if (fileId != null) {
                callback.emit(new NameSizePair(fileId, null));
              } else {
                CommonUtilKt.logDebug("GoogleCloudDriveService",
                    "GoogleDriveService: getResumePosition, Status code 200 201 No Id");
                callback.emitError(new CloudDriveError("Upload No Id", 0));
              }
            }
          }
        }
        return Unit.INSTANCE;
    }
      // OneDrive quota: used is derived as total minus remaining, so total 1000 and remaining 250
      // emit LongPair(1000, 750).
      case 14:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data == null) {
            CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getUsage: response.data is null");
            callback.emitError(new CloudDriveError("Error", 0));
          } else {
            try {
              JsonValue json = new JsonValue(data);
              long total = json.getChild("quota").getChild("total").toLong();
              long used = total - json.getChild("quota").getChild("remaining").toLong();
              callback.emit(new LongPair(total, used));
            } catch (Throwable e) {
              CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getUsage: Invalid response");
              if (response != null) {
                t_2.r(response.code(), "onedrive getUsage: response statusCode = ", "OneDriveCloudDriveService");
                Iterator iterator = response.headers().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                  Pair header = (Pair) iterator.next();
                  CommonUtilKt.logDebug("OneDriveCloudDriveService",
                      "header field [" + index + "]: [" + (String) header.getFirst() + " : " + (String) header.getSecond()
                      + "]");
                  index++;
                }
              } else {
                CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getUsage: response = null");
              }
              callback.emitError(new CloudDriveError("Invalid response", 0));
            }
          }
        } else {
          t_2.v("onedrive getUsage: request failure, error = ",
              CommonUtilKt.describeThrowable(error), "OneDriveCloudDriveService", callback, error);
        }
        return Unit.INSTANCE;
    }
      // OneDrive downloadMetaJson: same flow as case 6, but the parse exception text is included
      // in the first log line.
      case 15:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Response response = result.response;
        byte[] data = result.body;
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error == null) {
          if (data == null) {
            CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive downloadMetaJson: response.data is null");
            callback.emitError(new CloudDriveError("Response data is null", 0));
          } else {
            try {
              callback.emit(new JsonValue(data));
            } catch (Throwable e) {
              ViewUtils.logMessage("onedrive downloadMetaJson: Invalid response ", CommonUtilKt.describeThrowable(e),
                  "OneDriveCloudDriveService");
              if (response != null) {
                t_2.r(response.code(), "onedrive downloadMetaJson: response statusCode = ",
                    "OneDriveCloudDriveService");
                Iterator iterator = response.headers().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                  Pair header = (Pair) iterator.next();
                  CommonUtilKt.logDebug("OneDriveCloudDriveService",
                      "header field [" + index + "]: [" + (String) header.getFirst() + " : " + (String) header.getSecond()
                      + "]");
                  index++;
                }
              } else {
                CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive downloadMetaJson: response = null");
              }
              callback.emitError(new CloudDriveError("Invalid response", 0));
            }
          }
        } else {
          t_2.v("onedrive downloadMetaJson: request failure, error = ",
              CommonUtilKt.describeThrowable(error), "OneDriveCloudDriveService", callback, error);
        }
        return Unit.INSTANCE;
    }
      // The default handles every caseIndex outside 0 to 15: OneDrive upload-URL creation. It
      // succeeds only when uploadUrl is non-empty text that URI.create accepts.
      default:
    {
        Intrinsics.checkNotNullParameter(result, "response");
        Throwable error = result.error;
        EventSink callback = this.callback;
        if (error != null) {
          callback.emitError(error);
        } else {
          try {
            Object companion = JsonValue.Companion;
            byte[] data = result.body;
            Intrinsics.checkNotNull(data);
            JsonValue json = new JsonValue(data);
            URI uri = null;
            try {
              // A missing uploadUrl becomes "", which URI.create accepts as an empty relative URI;
              // that is reported as an error below, as is a URI that cannot be parsed (uri null).
              uri = URI.create(json.getChild("uploadUrl").toStringOrEmpty());
            } catch (Throwable e) {}
            // A null uri from a parse failure and an empty one both go to the error branch, whose
            // log includes the whole JSON value.
            if (uri != null && !uri.toString().isEmpty()) {
              // The emitted value is the uploadUrl text read a second time, not the URI object, so
              // the caller receives a String.
              callback.emit(json.getChild("uploadUrl").toStringOrEmpty());
            } else {
              CommonUtilKt.logDebug("OneDriveCloudDriveService",
                  "onedriver createUploadURL error " + json.getValue().toString());
              callback.emitError(new CloudDriveError("create uploadURL error", 0));
            }
          } catch (Throwable e) {
            CommonUtilKt.logDebug("OneDriveCloudDriveService",
                "onedriver createUploadURL Invalid response " + CommonUtilKt.describeThrowable(e));
            callback.emitError(new CloudDriveError("Invalid response", 0));
          }
        }
        return Unit.INSTANCE;
    }
    }
  }
}
