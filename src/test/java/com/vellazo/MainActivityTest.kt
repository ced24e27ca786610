/*
 * Runs MainActivity under Robolectric and drives the notifications screen through the Compose test
 * rule. Before each test the server's user and notifications are reset and a log tree is planted
 * that records every message. launch then puts in the notifications and starts the activity. The
 * tests cover the cards and avatars, the empty and signed-out states, deep-link taps, clearing
 * with its analytics lines, live server changes, the back button and the style-guide colour
 * lookup.
 */
package com.vellazo

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.runtime.CompositionLocalProvider
import androidx.test.core.app.ActivityScenario
import com.notification.NotificationScreen
import com.vellazo.common.style_guide.LucraStyleGuide
import com.vellazo.core.designsystem.theme.ColorType
import com.vellazo.core.designsystem.theme.LocalStyleGuide
import com.vellazo.core.designsystem.theme.White
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.stubs.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The rule is empty: it attaches to the activity that ActivityScenario launches instead of
     * creating its own.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private val ann = LucraUser("Ann", "https://example.invalid/ann.png")
    /**
     * Of the fixtures, only fromAnn has a deeplink, so only a tap on it should start an activity.
     * Together the three fixtures cover one sender of each kind.
     */
    private val fromAnn = LucraNotification("Ann joined", "Ann joined your contest", "app://contest/1", LucraNotification.FromType.User(ann))
    private val fromGroup = LucraNotification("Group match", "Your group has a match", null, LucraNotification.FromType.Group(LucraGroup(null)))
    private val fromApp = LucraNotification("Welcome", "Thanks for joining", null, LucraNotification.FromType.App)
    /**
     * Collects every logged message; the clear test then keeps only the analytics lines.
     */
    private val logs = mutableListOf<String>()

    /**
     * BackendServer is a shared object whose state outlives each test, so it is reset here, signed
     * in as Ann.
     */
    @Before
    fun resetServerAndLog() {
        BackendServer.signedInUser = ann
        BackendServer.notifications.value = emptyList()
        // Uprooting first stops trees from earlier tests piling up.
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
        })
    }

    private fun launch(vararg notifications: LucraNotification): MainActivity {
        // The list is set before launch so the first subscription already sees these
        // notifications.
        BackendServer.notifications.value = notifications.toList()
        lateinit var activity: MainActivity
        // onActivity captures the instance, which later checks need for shadowOf and isFinishing.
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // Waiting for idle lets the flows emit and the composition settle before any node is
        // queried.
        rule.waitForIdle()
        return activity
    }

    @Test
    fun listShowsOneCardPerNotificationWithAvatarByKindAndCount() {
        launch(fromAnn, fromGroup, fromApp)
        for (n in listOf(fromAnn, fromGroup, fromApp)) {
            rule.onNodeWithText(n.title).assertExists()
            rule.onNodeWithText(n.description).assertExists()
        }
        rule.onNodeWithContentDescription("Ann").assertExists()
        rule.onNodeWithContentDescription("Group").assertExists()
        rule.onNodeWithContentDescription("Logo").assertExists()
        // Three notifications should give a count of "3" on screen.
        rule.onNodeWithText("3").assertIsDisplayed()
        // Once the user and the list have arrived, no spinner is left.
        rule.onNodeWithContentDescription("Loading").assertDoesNotExist()
    }

    @Test
    fun emptyListSaysNoNotifications() {
        launch()
        rule.onNodeWithText("No notifications").assertIsDisplayed()
    }

    @Test
    fun signedOutShowsTheSpinner() {
        // Signed out, the user fetch ends in Fail. The screen is expected to stay on the spinner,
        // with neither the list nor the empty message.
        BackendServer.signedInUser = null
        launch(fromAnn)
        rule.onNodeWithContentDescription("Loading").assertIsDisplayed()
        rule.onNodeWithText("No notifications").assertDoesNotExist()
        rule.onNodeWithText(fromAnn.title).assertDoesNotExist()
    }

    @Test
    fun tapOpensTheDeeplinkOnlyWhenThereIsOne() {
        val activity = launch(fromAnn, fromApp)
        rule.onNodeWithText(fromApp.title).performClick()
        // fromApp has a null deeplink, so tapping it starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        rule.onNodeWithText(fromAnn.title).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // MainActivity's navigateToDeepLink turns the link into an ACTION_VIEW intent whose data
        // is the parsed deeplink.
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("app://contest/1"), started.data)
    }

    @Test
    fun clearAllEmptiesScreenAndServerAndTracksBothEvents() {
        launch(fromAnn, fromApp)
        rule.onNodeWithText("CLEAR ALL NOTIFICATIONS").performClick()
        rule.onNodeWithText("No notifications").assertIsDisplayed()
        // The clear has to empty both the screen and the server's notifications.
        assertEquals(emptyList<LucraNotification>(), BackendServer.notifications.value)
        // There must be exactly two analytics lines, in this order: the page event, then the press
        // on clear. Their text follows LucraLogger's space-joined fields.
        assertEquals(
            listOf("Analytics: page=Notifications", "Analytics: page=Notifications action=Pressed control=Clear Notifications"),
            logs.filter { it.startsWith("Analytics") },
        )
    }

    @Test
    fun notificationAddedOnTheServerAppears() {
        launch(fromAnn)
        // Setting the state flow while the activity runs is a change on the server, and the live
        // subscription should show it with no reload.
        BackendServer.notifications.value = listOf(fromAnn, fromApp)
        rule.onNodeWithText(fromApp.title).assertIsDisplayed()
        rule.onNodeWithText("2").assertIsDisplayed()
    }

    @Test
    fun backFinishesTheActivity() {
        val activity = launch()
        rule.onNodeWithContentDescription("Back").performClick()
        // The Back button calls finish, which sets isFinishing.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previewWithDefaultsShowsTitleAndSpinner() {
        // This swaps in NotificationScreen with its defaults, outside the NavHost. It is expected
        // to show the title and the spinner.
        launch().setContent { NotificationScreen() }
        rule.onNodeWithText("Notifications").assertIsDisplayed()
        rule.onNodeWithContentDescription("Loading").assertIsDisplayed()
    }

    @Test
    fun styleGuideColourWinsOverTheDefault() {
        val colors = mutableListOf<Color>()
        launch().setContent {
            // Read outside any provider, LocalStyleGuide is null, so the default White comes back.
            colors += onBackgroundColor(White)
            // Inside this provider the guide maps ON_BACKGROUND to red, which wins over the
            // default.
            CompositionLocalProvider(LocalStyleGuide provides LucraStyleGuide(mapOf(ColorType.ON_BACKGROUND to Color.Red))) {
                colors += onBackgroundColor(White)
            }
        }
        // Waiting makes sure the composition has run before the list is checked.
        rule.waitForIdle()
        assertEquals(listOf(White, Color.Red), colors)
    }
}
