package app.albumlist;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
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
public final class AlbumViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final app.vault.DBManager vaultRepo;

    public AlbumViewModelFactory(app.vault.DBManager vaultRepo, SavedStateRegistryOwner savedStateRegistryOwner, Bundle defaultArgs) {
        super(savedStateRegistryOwner, defaultArgs);
        this.vaultRepo = vaultRepo;
    }

    // The library's factory keys the handle by the view model's key and attaches it to the
    // registry, so separate instances of the same class keep separate state.
    @Override
    protected final ViewModel create(String key, Class cls, SavedStateHandle handle) {
        return new AlbumListViewModel(this.vaultRepo, handle);
    }
}
