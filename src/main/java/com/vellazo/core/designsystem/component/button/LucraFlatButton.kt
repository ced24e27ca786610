/*
 * Wraps a Material TextButton so callers pick the label's colour and style; the button draws no
 * fill behind its text.
 */
package com.vellazo.core.designsystem.component.button

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** A flat button: its text alone, no background. */
@Composable
fun LucraFlatButton(text: String, textColor: Color, textStyle: TextStyle, onClick: () -> Unit, modifier: Modifier) {
    // The modifier goes to the TextButton, so size and placement apply to the whole tap target.
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text, color = textColor, style = textStyle)
    }
}
