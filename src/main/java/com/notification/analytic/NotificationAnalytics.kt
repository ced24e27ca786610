/*
 * Defines fixed analytics descriptors for the notifications page: one for loading it, one for
 * pressing its clear control.
 */
package com.notification.analytic

import com.vellazo.logger.model.AnalyticParts
import com.vellazo.logger.model.AnalyticsActions
import com.vellazo.logger.model.AnalyticsPages

internal object NotificationAnalytics {

    val loadNotification = AnalyticParts(
        page = AnalyticsPages.Notifications,
    )

    /**
     * Unlike the load event, this event also records an action and a control label.
     */
    val clearNotificationsPressed = AnalyticParts(
        page = AnalyticsPages.Notifications,
        action = AnalyticsActions.Pressed,
        control = "Clear Notifications"
    )
}
