package app.albumlist;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandleController;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Intrinsics;

import app.vault2.RepositoryHolder;

/**
 * Builds AlbumListViewModel with a SavedStateHandle bound to the owner's registry and lifecycle,
 * which lets the view model restore its keys.
 */
public final class AlbumViewModelFactory extends ViewModelProvider.OnRequeryFactory implements ViewModelProvider.Factory {
    public SavedStateRegistry savedStateRegistry;
    public Lifecycle lifecycle;
    public Bundle defaultArgs;
    public final app.vault.DBManager vaultRepo;

    public AlbumViewModelFactory(app.vault.DBManager vaultRepo, SavedStateRegistryOwner savedStateRegistryOwner, Bundle defaultArgs) {
        this.savedStateRegistry = savedStateRegistryOwner.getSavedStateRegistry();
        this.lifecycle = savedStateRegistryOwner.getLifecycle();
        this.defaultArgs = defaultArgs;
        this.vaultRepo = vaultRepo;
    }

    @Override
    public final ViewModel create(Class cls) {
        Lifecycle lifecycle = this.lifecycle;
        String canonicalName = cls.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        if (lifecycle != null) {
            SavedStateRegistry savedStateRegistry = this.savedStateRegistry;
            Intrinsics.checkNotNull(savedStateRegistry);
            Intrinsics.checkNotNull(lifecycle);
            SavedStateHandleController controller = Transformations.b(savedStateRegistry, lifecycle, canonicalName, this.defaultArgs);
            ViewModel albumListViewModel = new AlbumListViewModel(this.vaultRepo, controller.b);
            albumListViewModel.c(controller);
            return albumListViewModel;
        }
        throw new UnsupportedOperationException("AbstractSavedStateViewModelFactory constructed with empty constructor supports only calls to create(modelClass: Class<T>, extras: CreationExtras).");
    }

    @Override
    public final void onRequery(ViewModel viewModel) {
        SavedStateRegistry savedStateRegistry = this.savedStateRegistry;
        if (savedStateRegistry != null) {
            Lifecycle lifecycle = this.lifecycle;
            Intrinsics.checkNotNull(lifecycle);
            Transformations.a(viewModel, savedStateRegistry, lifecycle);
        }
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        // The handle is keyed by the provider's view-model key, so separate instances of the same
        // class keep separate state.
        String key = (String) creationExtras.a.get(NewInstanceFactory.b);
        if (key != null) {
            SavedStateRegistry savedStateRegistry = this.savedStateRegistry;
            if (savedStateRegistry != null) {
                Intrinsics.checkNotNull(savedStateRegistry);
                Lifecycle lifecycle = this.lifecycle;
                Intrinsics.checkNotNull(lifecycle);
                SavedStateHandleController controller = Transformations.b(savedStateRegistry, lifecycle, key, this.defaultArgs);
                ViewModel albumListViewModel = new AlbumListViewModel(this.vaultRepo, controller.b);
                albumListViewModel.c(controller);
                return albumListViewModel;
            }
            // Without a registry, the handle must come from the extras, and that path does not
            // return here.
            Transformations.c(creationExtras);
            throw null;
        }
        throw new IllegalStateException("VIEW_MODEL_KEY must always be provided by ViewModelProvider");
    }
}
