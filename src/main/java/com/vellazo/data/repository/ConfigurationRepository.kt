/*
 * Fetches the SDK configuration as a flow: Loading, then Success, or Fail if the read throws.
 */
package com.vellazo.data.repository

import com.vellazo.common.Async
import com.vellazo.data.model.Configuration
import com.vellazo.stubs.BackendServer
import kotlinx.coroutines.flow.Flow

class ConfigurationRepository {
    fun getLatestConfigurationAsync(): Flow<Async<Configuration>> = asyncCall { BackendServer.configuration }
}
