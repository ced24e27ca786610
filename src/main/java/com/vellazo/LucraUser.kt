/*
 * Holds a user's name and optional avatar picture address.
 */
package com.vellazo

data class LucraUser(
    val username: String,
    val avatarUrl: String?,
)
