/*
 * Implements one Function1 whose behaviour depends on kind. Kind 0 consumes an HttpResult, stores
 * the server endpoint prefix it carries and writes value, narrowed to float, under a second
 * preference key. Kinds 1, 2 and any other value fill a ConstraintMaker with layout constraints
 * scaled by value. Each branch returns Unit.
 */
package app.ui3;

import android.content.SharedPreferences;

import app.album2.AlbumItemViewHolder;
import app.editor2.ViewUtils;
import converters.AlbumConverters;
import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

// kind 0 handles the endpoint prefix response; the other kinds apply layout constraints scaled by value.
public final class ConfigRefreshAction implements Function1 {
    public final int kind;
    public final double value;

    public ConfigRefreshAction(int kind, double value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind and value are copied into locals, and the switch picks one behaviour per call;
        // values other than 0, 1 and 2 all take the default branch.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        double value = this.value;
        switch(kind) {
        case 0: {
            HttpResult response = (HttpResult)obj;
            Intrinsics.checkNotNullParameter(response, "response");
            byte[] body = response.body;
            Throwable error = response.error;
            // There are three outcomes. A request error is logged. A body that parses and has a
            // string endPointPrefix is stored. Anything else is logged as raw UTF-8 text. A null
            // body with no error does nothing at all.
            if (error == null) {
                if (body != null) {
                    JsonValue json = null;
                    try {
                        // Parse failures are swallowed, so a malformed body falls through to the
                        // debug log below instead of throwing.
                        json = new JsonValue(body);
                    } catch (Throwable ignored) {
                    }

                    if (json != null) {
                        String prefix = json.getChild("endPointPrefix").toStringOrNull();
                        if (prefix != null) {
                            SharedPreferences preferences = AppPrefs.preferences;
                            // The log line fires only when the prefix differs from the stored one;
                            // the write below happens either way.
                            if (!prefix.equals(app.prefs.AppPrefs.getServerEndpointPrefix())) {
                                CommonUtilKt.logDebug("CloudUrlConst", "refreshServerEndpointPrefix new prefix ".concat(prefix));
                            }

                            SharedPreferences prefs = AppPrefs.preferences;
                            // apply() writes asynchronously. The prefix and the float go through
                            // two separate editors, so they are saved as two edits rather than
                            // one.
                            prefs.edit().putString("SERVER_ENDPOINT_PREFIX", prefix).apply();
                            SharedPreferences.Editor editor = prefs.edit();
                            Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
                            // value is narrowed from double to float before it is stored, so very
                            // large or very precise values lose digits.
                            CommonUtilKt.putFloatOrRemove(editor, "LAST_SERVER_ENDPOINT_PREFIX_TIME_INTERVAL", (float)value).apply();
                            return unit;
                        }
                    }

                    // Reached when the body is not JSON or has no string endPointPrefix; the whole
                    // body is decoded as UTF-8 for the log.
                    CommonUtilKt.logDebug("CloudUrlConst", "refreshServerEndpointPrefix responseData ".concat(new String(body, Charsets.UTF_8)));
                }
            } else {
                ViewUtils.logMessage("refreshServerEndpointPrefix request error ", CommonUtilKt.describeThrowable(error), "CloudUrlConst");
            }

            return unit;
        }
        case 1: {
            ConstraintMaker make = (ConstraintMaker)obj;
            AlbumConverters companion = AlbumItemViewHolder.COMPANION;
            Intrinsics.checkNotNullParameter(make, "make");
            // A full-width strip pinned to the top whose height is value times the parent's
            // height; e.g. value 0.5 gives half the parent's height.
            make.height.equalToSuperviewDimension().multipliedBy((float)value);
            make.left.equalToSuperview();
            make.top.equalToSuperview();
            make.right.equalToSuperview();
            return unit;
        }
        case 2: {
            ConstraintMaker make = (ConstraintMaker)obj;
            AlbumConverters companion = AlbumItemViewHolder.COMPANION;
            Intrinsics.checkNotNullParameter(make, "make");
            // Example with value 2: 24 down from the top, 16 in from the trailing edge (the offset
            // is negative), 32 wide and 36 high.
            make.top.equalToSuperview().offset(12 * value);
            make.trailing.equalToSuperview().offset(-8 * value);
            make.width.equalTo((float)(16 * value));
            make.height.equalTo((float)(18 * value));
            return unit;
        }
        default: {
            ConstraintMaker make = (ConstraintMaker)obj;
            AlbumConverters companion = AlbumItemViewHolder.COMPANION;
            Intrinsics.checkNotNullParameter(make, "make");
            // With value 1 this gives 20 from the left, a preferred width of 125 and vertical
            // centring in the parent.
            make.left.equalToSuperview().offset(20 * value);
            make.preferredWidth.equalTo((float)(125 * value));
            make.centerY.alignWithSuperview();
            return unit;
        }
        }

    }
}
