/*
 * Starts the app on its one screen. It builds one SdkDependencies, plants a debug log tree, and
 * hands the dependencies to a NavHost that opens at the notifications route. The notification
 * graph gets two callbacks: back finishes the activity, and a deep link string is opened as an
 * ACTION_VIEW intent.
 */
package com.vellazo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.notification.navigation.NotificationDestination
import com.notification.navigation.notificationGraph
import com.vellazo.di.SdkDependencies
import com.vellazo.di.localSdkDependencies
import timber.log.Timber

/** The start: hosts the notifications screen. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new SdkDependencies is built on each onCreate, so each new activity gets its own fresh
        // repositories.
        val deps = SdkDependencies()
        Timber.plant(Timber.DebugTree())
        setContent {
            // This is provided above the NavHost so every screen in the graph can read it; reading
            // localSdkDependencies with no provider throws.
            CompositionLocalProvider(localSdkDependencies provides deps) {
                NavHost(rememberNavController(), startDestination = NotificationDestination.route) {
                    notificationGraph(
                        onBackClick = ::finish,
                        navigateToDeepLink = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) },
                    )
                }
            }
        }
    }
}
