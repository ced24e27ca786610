package com.vellazo.core.designsystem.ext

import androidx.constraintlayout.compose.ConstrainScope

/** Links start and end to the parent's, which centres the element horizontally. */
fun ConstrainScope.parentCenterHorizontal() {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
