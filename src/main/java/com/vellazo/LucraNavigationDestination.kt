package com.vellazo

/** A screen that a NavHost can register and navigate to. */
interface LucraNavigationDestination {
    val destination: String
    val route: String
}
