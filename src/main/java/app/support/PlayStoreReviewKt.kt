/*
 * Starts the Play in-app review flow from an activity, and checks whether the activity's launch
 * intent carries an FCM message id.
 */
package app.support

import logging.Logger2
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException

fun Activity.requestPlayStoreReview() {
  val manager: ReviewManager = ReviewManagerFactory.create(this)
  val requestFlow = manager.requestReviewFlow()
  // The review request is asynchronous; the listener runs once it completes, whether it succeeded
  // or failed.
  requestFlow.addOnCompleteListener { onReviewFlowComplete(manager, this, it) }
}

private fun onReviewFlowComplete(manager : ReviewManager, activity : Activity, it : Task<ReviewInfo>) {
  if (it.isSuccessful) {
    manager.launchReviewFlow(activity, it.result!!)
  } else {
    // errorCode is logged only when the failure is a ReviewException; otherwise the message ends
    // in null.
    val reviewException = it.exception as? ReviewException
    Logger2.log("problem requesting review${reviewException?.errorCode}")
  }
}

fun Activity.hasFcmMessageId(): Boolean {
  val intentExtras = this.intent?.extras
  return intentExtras != null && intentExtras.containsKey("google.message_id")
}
