package com.vellazo.stubs

import com.vellazo.LucraNotification
import com.vellazo.LucraUser
import com.vellazo.data.model.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart

/**
 * Stand-in for the SDK's backend server, which can't be had here: it holds, in memory, the signed-in
 * user, the configuration and that user's notifications. It starts empty and signed out; runs and
 * tests put in their own user and notifications. With no user signed in, the user's calls fail, as
 * the server refuses a signed-out caller.
 */
object BackendServer {
    var signedInUser: LucraUser? = null

    val configuration = Configuration()

    /** The signed-in user's notifications; setting the value is a change on the server. */
    val notifications = MutableStateFlow<List<LucraNotification>>(emptyList())

    fun currentUser(): LucraUser =
        signedInUser ?: throw IllegalStateException("Not signed in")

    /** The notifications as they are now and after each change. */
    fun subscribeToNotifications(): Flow<List<LucraNotification>> =
        notifications.onStart { currentUser() }

    fun clearNotifications() {
        currentUser()
        notifications.value = emptyList()
    }
}
