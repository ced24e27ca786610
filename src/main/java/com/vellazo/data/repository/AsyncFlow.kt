package com.vellazo.data.repository

import com.vellazo.common.Async
import com.vellazo.common.Fail
import com.vellazo.common.Loading
import com.vellazo.common.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** One server call as a flow: Loading, then Success with its answer, or Fail when it throws. */
internal fun <T> asyncCall(call: () -> T): Flow<Async<T>> = flow { emit(call()) }.asAsync()

internal fun <T> Flow<T>.asAsync(): Flow<Async<T>> =
    map<T, Async<T>> { Success(it) }
        .onStart { emit(Loading()) }
        .catch { emit(Fail(it)) }
