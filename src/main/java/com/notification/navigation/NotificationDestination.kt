/*
 * Supplies the route string under which the notification graph registers its screen.
 */
package com.notification.navigation

import com.vellazo.LucraNavigationDestination

object NotificationDestination: LucraNavigationDestination {
    override val destination: String = "notification_destination"
    override val route: String = "notification_route"
}
