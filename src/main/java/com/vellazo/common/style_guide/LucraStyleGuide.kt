package com.vellazo.common.style_guide

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import com.vellazo.core.designsystem.theme.ColorType

/** The host app's style guide: its colour for each role it sets, and its font family. */
data class LucraStyleGuide(
    val colors: Map<ColorType, Color> = emptyMap(),
    val fontFamily: FontFamily? = null,
)
