package com.vellazo.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vellazo.common.style_guide.LucraStyleGuide

/** The host app's style guide; none by default. */
val LocalStyleGuide = staticCompositionLocalOf<LucraStyleGuide?> { null }

@Composable
fun provideStyleGuide(): LucraStyleGuide? = LocalStyleGuide.current

/** Insets of the system bars that the screens keep clear of. */
data class SafePadding(val top: Dp = 0.dp, val bottom: Dp = 0.dp)

val LocalSafePadding = staticCompositionLocalOf { SafePadding() }
