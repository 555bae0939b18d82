// VaultHelper's library internals, which the minifier merged into it: FragmentManager's default
// SpecialEffectsControllerFactory (i = createController; the interface and SpecialEffectsController
// are package-private in androidx.fragment), Glide's DoNothingFirstFrameWaiter (b = FrameWaiter.
// registerSelf, package-private in com.bumptech.glide.manager), Crashlytics' settings continuation
// (onComplete = Continuation.then) and the Glide WebP integration's WebpDrawableEncoder (encode,
// getEncodeStrategy). The program holds VaultHelper only as CalculatorFragment's companion (kind 17)
// for its static factories and never reaches it through these interfaces. Moved here unchanged from
// VaultHelper.java with the imports only they used; this file stays out of the build (see the README).
package vault;

import android.util.Log;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.load.EncodeStrategy;
import java.io.File;
import java.io.IOException;
import androidx.fragment.app.SpecialEffectsControllerFactory;
import androidx.fragment.app.SpecialEffectsController;
import refs.ResourceRef;
import bytes.ByteFiles;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import completion.PendingResult;
import completion.Reporter;

class VaultHelperLibraryCases {
    @Override
    public boolean encode(Object wrapper, File file, com.bumptech.glide.load.Options options) {
        // The wrapper must hold a WebpDrawable whose loader is a WebpDecoder. Any other content
        // fails the casts with ClassCastException, not a false return.
        var webpResource = (WebpDrawable) ((ResourceRef) wrapper).get();

        try {
            // The decoder's buffer is written through a read-only view, so its position and
            // contents stay untouched.
            ByteFiles.write(((WebpDecoder) webpResource.state.loader).image.buffer.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN, which matches the Log.w call below.
            if (Log.isLoggable("WebpEncoder", 5)) {
                Log.w("WebpEncoder", "Failed to encode WebP drawable data", e);
            }
            return false;
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(com.bumptech.glide.load.Options options) {
        // SOURCE means the WebP bytes above are written as they are, not re-encoded.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public Object onComplete(PendingResult result) {
        // The failure is only logged. The result is always null either way.
        if (!result.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", result.getError());
        }
        return null;
    }

    @Override
    public void b(FragmentActivity FragmentActivity) {

    }

    @Override
    public SpecialEffectsController i(ViewGroup view) {
        return new SpecialEffectsController(view, 0);
    }
}
