/*
 * Registers the notifications screen in a navigation graph. At its route, it builds a view model
 * from the current SDK dependencies and passes it, with both callbacks, to NotificationRoute.
 */
@file:JvmName("NotificationDestinationKt")

package com.notification.navigation

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.vellazo.di.localSdkDependencies
import com.notification.NotificationRoute
import com.notification.NotificationViewModel

fun NavGraphBuilder.notificationGraph(
    onBackClick: () -> Unit,
    navigateToDeepLink: (String) -> Unit,
) {
    composable(route = NotificationDestination.route) {
        val deps = localSdkDependencies.current
        // The factory runs only when this back-stack entry holds no such view model yet; otherwise
        // the existing one is reused.
        val viewModel: NotificationViewModel = viewModel(
            factory = NotificationViewModel.Factory(deps = deps)
        )

        NotificationRoute(
            onBackClick = onBackClick,
            navigateToDeepLink = navigateToDeepLink,
            viewModel = viewModel,
        )
    }
}
