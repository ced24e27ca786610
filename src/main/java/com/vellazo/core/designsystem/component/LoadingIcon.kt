/*
 * Draws the loading indicator as a rounded orange square turned by the angle the caller passes in.
 * The caller drives the spinning.
 */
package com.vellazo.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.vellazo.core.designsystem.theme.Bright_Orange

/** The spinner: its art is missing, so a plain orange square, turned by [rotation] degrees. */
@Composable
fun LoadingIcon(modifier: Modifier, rotation: Float) {
    // Padding comes before size, so the 40 dp square sits inside a 32 dp margin, 104 dp across in
    // all. Rotate comes before background, so the filled square turns. The tests look for the
    // "Loading" description.
    Box(
        modifier
            .padding(32.dp)
            .size(40.dp)
            .rotate(rotation)
            .background(Bright_Orange, RoundedCornerShape(6.dp))
            .semantics { contentDescription = "Loading" }
    )
}
