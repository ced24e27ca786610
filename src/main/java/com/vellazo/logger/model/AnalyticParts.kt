package com.vellazo.logger.model

/** One analytics event: the page it happened on and, where set, the action and the control. */
data class AnalyticParts(
    val page: AnalyticsPages,
    val action: AnalyticsActions? = null,
    val control: String? = null,
)

enum class AnalyticsPages { Notifications }

enum class AnalyticsActions { Pressed }
