/*
 * Serves the current user's server data as Async flows. The user fetch and the clear are one-shot
 * calls, while notifications come from a subscription shared in the caller's scope.
 */
package com.vellazo.data.repository

import com.vellazo.LucraNotification
import com.vellazo.LucraUser
import com.vellazo.common.Async
import com.vellazo.common.Uninitialized
import com.vellazo.stubs.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class UserRepository {
    /**
     * When no one is signed in the call throws inside the flow, so collectors see Loading then
     * Fail, not an exception.
     */
    fun fetchLatestCurrentUserInfo(): Flow<Async<LucraUser>> = asyncCall { BackendServer.currentUser() }

    /** A live subscription, kept in [coroutineScope]: a new Success on each change of the notifications. */
    fun subForNotifications(coroutineScope: CoroutineScope): Flow<Async<List<LucraNotification>>> =
        BackendServer.subscribeToNotifications()
            .asAsync()
            .stateIn(coroutineScope, SharingStarted.Eagerly, Uninitialized)

    /**
     * Clearing while signed out also ends in Fail, and the server's notifications stay as they
     * were.
     */
    fun clearNotifications(): Flow<Async<Unit>> = asyncCall { BackendServer.clearNotifications() }
}
