package com.vellazo

data class LucraNotification(
    val title: String,
    val description: String,
    val deeplink: String?,
    val fromType: FromType,
) {
    /** Who sent the notification. */
    sealed class FromType {
        data class Group(val group: LucraGroup) : FromType()
        data class User(val user: LucraUser) : FromType()
        /** Sent by the app itself. */
        data object App : FromType()
    }
}
