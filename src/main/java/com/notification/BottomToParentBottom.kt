package com.notification

import androidx.constraintlayout.compose.ConstrainScope
import com.vellazo.core.designsystem.ext.parentCenterHorizontal

/**
 * Constraint block for `constrainAs` that centers the element horizontally and pins it to the parent's bottom.
 */
internal object BottomToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            parentCenterHorizontal()
            // Only the bottom is anchored vertically, so the element sits flush on the parent's
            // bottom edge.
            bottom.linkTo(
                parent.bottom,
            )
        }
    }
}
