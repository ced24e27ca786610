/*
 * Checks the user fetch flow. Signed in, it emits Loading then Success with the user. Signed out,
 * it emits Loading and then one Fail that carries an IllegalStateException.
 */
package com.vellazo.data.repository

import com.vellazo.LucraUser
import com.vellazo.common.Fail
import com.vellazo.common.Loading
import com.vellazo.common.Success
import com.vellazo.stubs.BackendServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UserRepositoryTest {
    @Test
    fun serverCallGivesLoadingThenSuccessOrFailWhenRefused() = runBlocking {
        val ann = LucraUser("Ann", null)
        BackendServer.signedInUser = ann
        val signedIn = UserRepository().fetchLatestCurrentUserInfo().toList()
        assertTrue(signedIn[0] is Loading)
        assertEquals(Success(ann), signedIn[1])

        // Signing out makes currentUser throw, and catch turns that into Fail.
        BackendServer.signedInUser = null
        val signedOut = UserRepository().fetchLatestCurrentUserInfo().toList()
        assertTrue(signedOut[0] is Loading)
        assertTrue((signedOut[1] as Fail).error is IllegalStateException)
        // Two items show the flow ends after the Fail and emits nothing more.
        assertEquals(2, signedOut.size)
    }
}
