/*
 * Sets out the type scale. Each entry pairs a size with a weight. The composable helpers turn an
 * entry into a TextStyle with the font family of the style guide in the composition, or the
 * default family when there is none.
 */
package com.vellazo.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.vellazo.common.style_guide.LucraStyleGuide

/**
 * The lower-case entry names stay as they are, so the enum-name lint warning is turned off.
 */
@Suppress("EnumEntryName")
enum class LucraFont(private val size: TextUnit, private val weight: FontWeight) {
    /**
     * Bold 18 sp, used for screen titles such as the top bar.
     */
    h3(18.sp, FontWeight.Bold),
    h4(16.sp, FontWeight.Bold),
    h7(14.sp, FontWeight.Normal),
    h11(11.sp, FontWeight.Bold);

    /** The style in the style guide's font family, if it sets one. */
    fun textStyle(styleGuide: LucraStyleGuide?) =
        TextStyle(fontSize = size, fontWeight = weight, fontFamily = styleGuide?.fontFamily)
}

/**
 * The guide is read at composition, so a different LocalStyleGuide changes the font family.
 */
@Composable
fun h3Font() = LucraFont.h3.textStyle(provideStyleGuide())

@Composable
fun h4Font() = LucraFont.h4.textStyle(provideStyleGuide())

@Composable
fun h7Font() = LucraFont.h7.textStyle(provideStyleGuide())
