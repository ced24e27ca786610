package com.notification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.vellazo.core.designsystem.ext.parentCenterHorizontal

/**
 * Constraint block for `constrainAs` that places the element below [title] and centers it horizontally.
 */
internal class TopBelowTitle(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // No margin is passed, so the element's top sits flush against title's bottom.
            top.linkTo(
                title.bottom
            )
            parentCenterHorizontal()
        }
    }
}
