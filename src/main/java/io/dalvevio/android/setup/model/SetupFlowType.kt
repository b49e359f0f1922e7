package io.dalvevio.android.setup.model

/**
 * Which setup flow is active.
 */
enum class SetupFlowType { STANDARD, CONNECT }
