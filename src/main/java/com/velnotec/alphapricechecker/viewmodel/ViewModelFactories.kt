/*
 * Each factory holds a lambda that builds its view model around the repository. create ignores
 * modelClass and returns whatever the lambda builds, so a factory must only be asked for its own
 * view model class; the unchecked cast to T cannot catch a mismatch.
 */
package com.velnotec.alphapricechecker.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velnotec.alphapricechecker.data.SettingsRepository

/** Hands the settings repository to the view model that each screen asks for. */
open class RepositoryViewModelFactory(private val newViewModel: () -> ViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = newViewModel() as T
}

class MainViewModelFactory(repository: SettingsRepository) :
    RepositoryViewModelFactory({ MainViewModel(repository) })

class ConfigViewModelFactory(repository: SettingsRepository) :
    RepositoryViewModelFactory({ ConfigViewModel(repository) })

class ScreensaverViewModelFactory(repository: SettingsRepository) :
    RepositoryViewModelFactory({ ScreensaverViewModel(repository) })
