package com.notification

import androidx.constraintlayout.compose.ConstrainScope
import com.vellazo.core.designsystem.ext.parentCenterHorizontal

/**
 * Constraint block for `constrainAs` that centers the element horizontally in the parent.
 */
internal object CenterHorizontal : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Sets only horizontal constraints; the element gets no vertical anchor here.
        with(scope) {
            parentCenterHorizontal()
        }
    }
}
