/*
 * Android ViewModel exposing a single MutableLiveData; the constructor only checks that the
 * application is non-null and throws otherwise.
 */
package app.cloud2;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class VaultViewModel extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData();

    public VaultViewModel(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        new MutableLiveData();
    }
}
