/*
 * Holds the palette and picks a colour for each role. Each role reads the style guide in the
 * composition and uses its colour when the guide sets that role. Otherwise it uses the caller's
 * default, or deep purple for the background.
 */
package com.vellazo.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.vellazo.common.style_guide.LucraStyleGuide

val White = Color(0xFFFFFFFF)
val Bright_Orange = Color(0xFFFF8A00)
val Brighter_Purple = Color(0xFFA77BFF)
private val Deep_Purple = Color(0xFF1E1238)

/** The colour roles that a style guide can set. */
enum class ColorType { BACKGROUND, ON_BACKGROUND, TERTIARY, ON_TERTIARY }

/**
 * Returns null when the map has no entry for the role.
 */
fun LucraStyleGuide.getColor(type: ColorType): Color? = colors[type]

/**
 * A missing guide and a guide without the role both give the default. For example,
 * onBackgroundColor(White) gives White with no guide, and Red with a guide that maps ON_BACKGROUND
 * to Red.
 */
@Composable
private fun styleColor(type: ColorType, default: Color): Color =
    provideStyleGuide()?.getColor(type) ?: default

@Composable
fun backgroundColor(): Color = styleColor(ColorType.BACKGROUND, Deep_Purple)

@Composable
fun onBackgroundColor(default: Color): Color = styleColor(ColorType.ON_BACKGROUND, default)

@Composable
fun tertiaryColor(default: Color): Color = styleColor(ColorType.TERTIARY, default)
