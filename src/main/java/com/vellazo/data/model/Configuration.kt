package com.vellazo.data.model

/** The SDK's configuration from the server. The notifications screen only waits for it to arrive. */
class Configuration
