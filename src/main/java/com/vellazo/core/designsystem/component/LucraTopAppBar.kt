/*
 * Draws a screen's top bar: a back arrow button that calls onBackClick, then the title from a
 * string resource. Both use the style guide's on-background colour, or white when the guide sets
 * none. The title takes h3 type, so it also takes the guide's font family.
 */
package com.vellazo.core.designsystem.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vellazo.core.designsystem.theme.White
import com.vellazo.core.designsystem.theme.h3Font
import com.vellazo.core.designsystem.theme.onBackgroundColor

/** A full-width bar with a back button and the title. */
@Composable
fun LucraTopAppBar(modifier: Modifier, @StringRes title: Int, onBackClick: () -> Unit) {
    // The row fills the width and centres its children vertically, so the 18 sp title lines up
    // with the icon button.
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The whole IconButton is the tap target for going back.
        IconButton(onClick = onBackClick) {
            // The tests find the button by its "Back" description.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = onBackgroundColor(White))
        }
        // The title follows the button directly, with no spacer between them.
        Text(stringResource(title), color = onBackgroundColor(White), style = h3Font())
    }
}
