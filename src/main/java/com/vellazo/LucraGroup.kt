/*
 * Holds a group's optional avatar picture address.
 */
package com.vellazo

data class LucraGroup(
    val avatarUrl: String?,
)
