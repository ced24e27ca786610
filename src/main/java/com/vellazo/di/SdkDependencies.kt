package com.vellazo.di

import androidx.compose.runtime.staticCompositionLocalOf
import com.vellazo.data.repository.ConfigurationRepository
import com.vellazo.data.repository.UserRepository
import com.vellazo.logger.LucraLogger

/** The SDK's shared repositories and logger, which the screens' ViewModels are built from. */
class SdkDependencies {
    val configurationRepository = ConfigurationRepository()
    val userRepository = UserRepository()
    val lucraLogger = LucraLogger()
}

/** Provided by the host (MainActivity); there is no default. */
val localSdkDependencies = staticCompositionLocalOf<SdkDependencies> {
    error("No SdkDependencies provided")
}
