package labels;

import android.content.Context;

/**
 * Supplies a text label resolved against a {@link Context}.
 */
public interface LabelSource {
    /**
     * Resolves the label using the supplied context.
     */
    String resolveLabel(Context ctx);
}
