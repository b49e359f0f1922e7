/*
 * Reports screen failures to an ErrorReporter, skipping remote errors whose code is 1000.
 */
package app.support

import io.dalvevio.android.ScreenFailureException
import io.dalvevio.android.common.domain.RemoteDataException
import logging.ErrorReporter

fun Throwable.isRemoteErrorCode1000(): Boolean {
  // Any other Throwable, or a RemoteDataException with a null code, yields false.
  if (this is RemoteDataException) {
    val errorCode = error.code
    return errorCode != null && errorCode == 1000
  }

  return false
}

fun Throwable.reportScreenFailure(screenName: String, reporter: ErrorReporter) {
  if (!isRemoteErrorCode1000()) {
    reporter.report(ScreenFailureException(screenName, message, this))
  }
}

/**
 * JvmName gives the non-extension form its own JVM name.
 */
@JvmName("reportScreenFailureOf")
fun reportScreenFailure(throwable: Throwable, screenName: String, reporter: ErrorReporter) =
  throwable.reportScreenFailure(screenName, reporter)
