package com.vellazo.logger

import com.vellazo.logger.model.AnalyticParts
import timber.log.Timber

/** Writes analytics events to the log, one line per event. */
class LucraLogger {
    fun trackFromParts(parts: AnalyticParts) {
        val fields = listOfNotNull(
            "page=${parts.page}",
            parts.action?.let { "action=$it" },
            parts.control?.let { "control=$it" },
        )
        Timber.i("Analytics: %s", fields.joinToString(" "))
    }
}
