/*
 * Holds Compose-observable state for a notifications screen: the current user, the configuration,
 * the notification list and a loading-overlay label. The init block starts three collections in
 * viewModelScope when the view model is built, and each one writes its own state field as results
 * arrive. All three stop when that scope is cancelled. Clearing empties the local list first, then
 * asks the user repository to clear and only logs failures.
 */
package com.notification

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.vellazo.LucraNotification
import com.vellazo.LucraUser
import com.vellazo.common.Fail
import com.vellazo.common.Loading
import com.vellazo.common.Success
import com.vellazo.common.Uninitialized
import com.vellazo.data.model.Configuration
import com.vellazo.data.repository.ConfigurationRepository
import com.vellazo.data.repository.UserRepository
import com.vellazo.di.SdkDependencies
import com.vellazo.logger.LucraLogger
import com.vellazo.logger.model.AnalyticParts
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

internal class NotificationViewModel(
    configurationRepository: ConfigurationRepository,
    private val userRepository: UserRepository,
    private val logger: LucraLogger,
) : ViewModel() {

    /**
     * The setters are private, so only this view model's collectors change these fields, and
     * reading them from Compose triggers recomposition.
     */
    var currentUser: LucraUser? by mutableStateOf(null)
        private set

    var configuration: Configuration? by mutableStateOf(null)
        private set

    var notifications: List<LucraNotification> by mutableStateOf(listOf())
        private set

    /**
     * Null means no overlay; it becomes "Loading..." while the notification stream reports
     * Loading.
     */
    var loadingOverlay: String? by mutableStateOf(null)
        private set

    init {
        userRepository.fetchLatestCurrentUserInfo()
            .onEach {
                when (it) {
                    is Fail -> {
                        Timber.e(it.error, "Unable to fetch current user for notifications!")
                        // A failure drops any user loaded earlier, so the screen never keeps a
                        // stale user after an error.
                        currentUser = null
                    }
                    is Loading -> {}
                    is Success -> currentUser = it()
                    Uninitialized -> {}
                }
            }.launchIn(viewModelScope)

        configurationRepository
            .getLatestConfigurationAsync()
            .onEach {
                // Unlike the user stream, a failure here keeps the last configuration and only
                // logs.
                when (it) {
                    is Success -> configuration = it()
                    is Fail -> Timber.e(it.error, "Unable to fetch configuration for notifications")
                    is Loading -> {}
                    Uninitialized -> {}
            } }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // The launch's own scope is handed to the repository, so any work it starts there is
            // cancelled along with this collector.
            userRepository.subForNotifications(coroutineScope = this)
                .collect { notifResult ->
                    when (notifResult) {
                        is Uninitialized -> {}
                        is Loading -> { loadingOverlay = "Loading..." }
                        is Success -> {
                            notifications = notifResult()
                            loadingOverlay = null
                        }
                        is Fail -> {
                            Timber.e(notifResult.error, "Unable to fetch notifications")
                            // The previous list stays on failure, but the overlay is cleared so it
                            // does not stay stuck.
                            loadingOverlay = null
                        }
                    }
                }
        }
    }

    /**
     * The returned Job lets callers wait for or cancel the clear.
     */
    fun onClearNotifications(): Job  = viewModelScope.launch {
        // Emptied before the request so the UI clears at once; a failed clear is only logged and
        // the list is not restored.
        notifications = listOf()

        userRepository.clearNotifications().collect {
            if (it is Fail) {
                Timber.e(it.error, "Failed to clear notifications")
            }
        }
    }

    internal fun trackAnalytic(fromParts: AnalyticParts) = logger.trackFromParts(fromParts)

    companion object {
        // Builds the view model from the repositories and logger held by SdkDependencies.
        fun Factory(deps: SdkDependencies) = viewModelFactory {
            initializer {
                NotificationViewModel(
                    configurationRepository = deps.configurationRepository,
                    userRepository = deps.userRepository,
                    logger = deps.lucraLogger
                )
            }
        }
    }
}
