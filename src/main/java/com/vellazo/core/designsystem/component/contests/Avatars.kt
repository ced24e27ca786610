/*
 * Draws the round avatars. Users and groups get a picture loaded by Coil and clipped to a circle,
 * with a flat colour shown while it loads or when it fails. The logo is a solid blue circle with
 * an optional white ring. The descriptions (the username, "Group" and "Logo") let tests tell each
 * kind apart.
 */
package com.vellazo.core.designsystem.component.contests

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.vellazo.LucraUser
import com.vellazo.core.designsystem.theme.Bright_Orange
import com.vellazo.core.designsystem.theme.Brighter_Purple
import com.vellazo.core.designsystem.theme.White

/**
 * Only the logo avatar uses this colour.
 */
private val Logo_Blue = Color(0xFF2F6BFF)

/** The picture at [url] in a circle; a plain [color] circle while it loads or when it fails. */
@Composable
private fun CircleAvatar(modifier: Modifier, url: String?, description: String, color: Color) {
    // The placeholder and error colours match, so loading and failure look the same. Crop fills
    // the circle without stretching the picture.
    AsyncImage(
        model = url,
        contentDescription = description,
        placeholder = ColorPainter(color),
        error = ColorPainter(color),
        contentScale = ContentScale.Crop,
        modifier = modifier.clip(CircleShape),
    )
}

/**
 * The username is the description, so a screen reader says the user's name. The fallback is
 * purple.
 */
@Composable
fun LucraUserAvatar(modifier: Modifier, user: LucraUser) =
    CircleAvatar(modifier, user.avatarUrl, user.username, Brighter_Purple)

/**
 * Every group avatar shares the "Group" description. The fallback is orange.
 */
@Composable
fun LucraGroupAvatar(modifier: Modifier, avatarUrl: String?) =
    CircleAvatar(modifier, avatarUrl, "Group", Bright_Orange)

/** The logo: its art is missing, so a plain blue circle, ringed in white when [withBorder]. */
@Composable
fun LucraLogoAvatarBlue(modifier: Modifier, withBorder: Boolean) {
    // Clip comes before background, so the blue fills only the circle. The optional 3 dp white
    // border is drawn over it in the same circle.
    Box(
        modifier
            .clip(CircleShape)
            .background(Logo_Blue)
            .then(if (withBorder) Modifier.border(3.dp, White, CircleShape) else Modifier)
            .semantics { contentDescription = "Logo" }
    )
}
