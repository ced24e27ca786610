/*
 * Renders the notifications screen: a route composable connects a view model to a stateless
 * screen, which lays out a top bar, a loading icon or empty message, a count badge, a scrollable
 * list of cards and a clear button in one ConstraintLayout. The route logs an analytics event
 * once, then passes the view model's loading text, notifications, user and configuration down, and
 * wraps the clear action so an event is tracked before clearing. The screen picks what to show
 * from those values: the list, badge and button appear only when there are notifications and both
 * user and configuration are present. Each card opens its deeplink on click, and the badge grows
 * its own size until the count fits on one line.
 */
package com.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.vellazo.LucraNotification
import com.vellazo.LucraUser
import com.vellazo.common.style_guide.LucraStyleGuide
import com.vellazo.core.designsystem.component.LoadingIcon
import com.vellazo.core.designsystem.component.LucraTopAppBar
import com.vellazo.core.designsystem.component.animations.RotationAnimation
import com.vellazo.core.designsystem.component.button.LucraFlatButton
import com.vellazo.core.designsystem.component.contests.LucraGroupAvatar
import com.vellazo.core.designsystem.component.contests.LucraLogoAvatarBlue
import com.vellazo.core.designsystem.component.contests.LucraUserAvatar
import com.vellazo.core.designsystem.ext.parentCenterHorizontal
import com.vellazo.core.designsystem.theme.Bright_Orange
import com.vellazo.core.designsystem.theme.Brighter_Purple
import com.vellazo.core.designsystem.theme.ColorType
import com.vellazo.core.designsystem.theme.LocalSafePadding
import com.vellazo.core.designsystem.theme.LucraFont
import com.vellazo.core.designsystem.theme.White
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.getColor
import com.vellazo.core.designsystem.theme.h3Font
import com.vellazo.core.designsystem.theme.h4Font
import com.vellazo.core.designsystem.theme.h7Font
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.core.designsystem.theme.provideStyleGuide
import com.vellazo.core.designsystem.theme.tertiaryColor
import com.vellazo.data.model.Configuration
import com.vellazo.feature.notification.R
import com.notification.analytic.NotificationAnalytics

/**
 * Notifications screen for the app
 *
 * This screen shows the list of notifications of the user
 *
 * @param onBackClick Navigate to previous screen function
 * @param navigateToDeepLink Navigate to deep link in this app
 * @param viewModel ViewModel of this screen
 */
@Composable
internal fun NotificationRoute(
    onBackClick: () -> Unit,
    navigateToDeepLink: (String) -> Unit,
    viewModel: NotificationViewModel
){
    // Keyed on Unit, so the load event is sent once when the route enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit){
        viewModel.trackAnalytic(NotificationAnalytics.loadNotification)
    }

    // Read on every recomposition of the route and handed down unchanged; the screen decides from
    // their nullness which branch to draw.
    val loadingOverlayState = viewModel.loadingOverlay
    val notifications = viewModel.notifications
    val currentUser = viewModel.currentUser
    val configuration = viewModel.configuration

    // The clear lambda tracks the analytics event before asking the view model to clear, so the
    // event is logged even if clearing fails.
    NotificationScreen(
        loadingText = loadingOverlayState,
        onBackClick = onBackClick,
        onClear = {
            viewModel.trackAnalytic(NotificationAnalytics.clearNotificationsPressed)
            viewModel.onClearNotifications()
        },
        navigateToDeepLink = navigateToDeepLink,
        notifications = notifications,
        currentUser = currentUser,
        configuration = configuration
    )
}

/**
 * Every parameter has a default so the preview can render it; with the default loading text the
 * preview shows the loading icon.
 */
@Composable
@Preview
fun NotificationScreen(
    loadingText: String? = "Loading...",
    onBackClick: () -> Unit = {},
    onClear: () -> Unit = {},
    navigateToDeepLink: (String) -> Unit = {},
    notifications: List<LucraNotification> = emptyList(),
    currentUser: LucraUser? = null,
    lucraStyleGuide: LucraStyleGuide? = provideStyleGuide(),
    configuration: Configuration? = null
) {
    val safePaddings = LocalSafePadding.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .background(backgroundColor())
    ) {
        // Six references are created on every pass, but count, clearBtn and list are constrained
        // only when the populated branch below runs.
        val (
            title,
            count,
            clearBtn,
            list,
            loading,
            noNotifs,
        ) = createRefs()
        // Anchored to the parent top and padded by the top safe inset; every other element is
        // placed relative to this bar's edges.
        LucraTopAppBar(
            modifier = Modifier
                .padding(top = safePaddings.top)
                .constrainAs(title) {
                    top.linkTo(parent.top)
                },
            title = R.string.notification_title,
            onBackClick = onBackClick
        )

        // The rotation value is used only by the loading icon below.
        val rotation = RotationAnimation()

        // The loading icon wins whenever loading text is set or user or configuration is missing.
        // For example, loading text null, user and configuration set and an empty list gives the
        // "No notifications" text; the two are never shown together.
        if (loadingText != null || currentUser == null || configuration == null) {
            LoadingIcon(
                modifier = Modifier
                    .constrainAs(loading, TopBelowTitle(title)),
                rotation.value
            )
        } else if (notifications.isEmpty() && configuration != null) {
            Text(
                text = "No notifications",
                modifier = Modifier
                    .constrainAs(noNotifs, TopBelowTitle(title)),
                color = onBackgroundColor(White)
            )
        }

        // Independent of the branch above, so when loading text is set but data is already
        // present, the loading icon and the list are drawn at the same time.
        if (notifications.isNotEmpty() && currentUser != null && configuration != null) {

            NotificationCount(
                count = count,
                title = title,
                notifications = notifications
            )

            // Bottom padding adds the bottom safe inset to 32dp, so with a 24dp inset the button
            // sits 56dp above the screen edge.
            LucraFlatButton(
                text = "CLEAR ALL NOTIFICATIONS",
                textColor = onBackgroundColor(Color.White),
                textStyle = h4Font(),
                onClick = onClear,
                modifier = Modifier
                    .constrainAs(clearBtn, BottomToParentBottom)
                    .padding(top = 32.dp, bottom = 32.dp + safePaddings.bottom)
            )

            // Needs clearBtn to be constrained already in this same branch, because the list's
            // bottom links to the button's top.
            NotificationList(
                list = list,
                title = title,
                clearBtn = clearBtn,
                notifications = notifications,
                navigateToDeepLink = navigateToDeepLink
            )
        }
    }
}

@Composable
private fun ConstraintLayoutScope.NotificationList(
    list: ConstrainedLayoutReference,
    title: ConstrainedLayoutReference,
    clearBtn: ConstrainedLayoutReference,
    notifications: List<LucraNotification>,
    navigateToDeepLink: (String) -> Unit
){
    // With both dimensions set to fill their constraints, the list takes exactly the space between
    // the title's bottom and the clear button's top and scrolls inside it, instead of running
    // under the button.
    LazyColumn(
        modifier = Modifier
            .constrainAs(list) {
                top.linkTo(title.bottom)
                bottom.linkTo(clearBtn.top)
                parentCenterHorizontal()
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .padding(top = 4.dp),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
    ) {
        // No key is given, so items are tracked by position in the list.
        items(notifications) { notification ->
            NotificationCard(
                notification,
                navigateToDeepLink
            )
        }
    }
}

@Composable
private fun NotificationCard(
    notification: LucraNotification,
    navigateToDeepLink: (String) -> Unit
){
    // The whole card is the click target; a notification with a null deeplink ignores the click.
    Column(
        modifier = Modifier
            .clickable {
                notification.deeplink?.let {
                    navigateToDeepLink.invoke(it)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Drawn at the top of each card, so the first card has a line above it and the last card
        // has none below it.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = 0.5.dp,
            color = onBackgroundColor(Brighter_Purple),
        )

        // Because the minimum height comes after the 16dp padding, it applies to the content
        // inside the padding, so each row is at least 72 + 32 = 104dp tall.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .padding(top = 16.dp, bottom = 16.dp)
                .defaultMinSize(minHeight = 72.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weights split the row width 15 to 85; for a 400dp row the avatar box gets 60dp
            // and the text column 340dp.
            Box(
                modifier = Modifier
                    .weight(.15f)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ){
                val modifier = Modifier
                    .height(56.dp)
                    .width(56.dp)
                // Group senders show the group's avatar URL and user senders show the user's
                // avatar; every other sender type falls back to the blue logo avatar.
                when(val fromType = notification.fromType) {
                    is LucraNotification.FromType.Group -> LucraGroupAvatar(
                        modifier = modifier,
                        avatarUrl = fromType.group.avatarUrl
                    )

                    is LucraNotification.FromType.User -> LucraUserAvatar(
                        modifier = modifier,
                        user = fromType.user,
                    )

                    else -> LucraLogoAvatarBlue(modifier, true)
                }
            }
            Column(
                modifier = Modifier
                    .weight(.85f)
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = notification.title,
                    color = onBackgroundColor(White),
                    style = h3Font()
                )
                Text(
                    text = notification.description,
                    color = onBackgroundColor(White),
                    style = h7Font()
                )
            }
        }
    }
}

@Composable
private fun ConstraintLayoutScope.NotificationCount(
    count: ConstrainedLayoutReference,
    lucraStyleGuide: LucraStyleGuide? = provideStyleGuide(),
    title: ConstrainedLayoutReference,
    notifications: List<LucraNotification>
){
    // Remembered state that starts at 28dp and only ever grows, so the badge keeps its larger size
    // if the count later drops.
    var boxSize by remember { mutableStateOf(28.dp) }
    Box(
        modifier = Modifier
            .constrainAs(count) {
                // Top and bottom both link to the title, which centers the badge vertically on the
                // bar, and the end link pins it to the bar's end.
                end.linkTo(title.end)
                top.linkTo(title.top)
                bottom.linkTo(title.bottom)
            }
            .padding(16.dp)
            .size(boxSize)
            .background(
                tertiaryColor(
                    Bright_Orange
                ), CircleShape
            )
    ) {
        // Color falls back to white when there is no style guide or it returns no on-tertiary
        // color.
        Text(
            text = notifications.size.toString(),
            modifier = Modifier.align(alignment = Alignment.Center),
            color = lucraStyleGuide?.getColor(ColorType.ON_TERTIARY)
                ?: Color.White,
            style = LucraFont.h11.textStyle(lucraStyleGuide),
            softWrap = false,
            maxLines = 1,
            onTextLayout = {
                // Grow the badge until the count fits on one line
                if(it.didOverflowWidth) {
                    // Each 20% step changes the size, which measures the text again and runs this
                    // callback again until it fits: 28dp, then 33.6dp, then 40.32dp.
                    boxSize *= 1.2f
                }
            },
        )
    }
}
