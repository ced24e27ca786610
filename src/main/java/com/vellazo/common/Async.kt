package com.vellazo.common

/**
 * The state of a value that comes from the server: not asked for yet, on its way, arrived, or failed.
 */
sealed class Async<out T>

object Uninitialized : Async<Nothing>()

class Loading : Async<Nothing>()

data class Success<out T>(private val value: T) : Async<T>() {
    operator fun invoke(): T = value
}

class Fail(val error: Throwable) : Async<Nothing>()
