/*
 * Turns link strings into ACTION_VIEW intents; the log text ties these links to push
 * notifications. createIntent pins the intent to the host app's own package. createShareIntent
 * asks the package manager for default-matching activities and pins the intent to the first
 * result's package. Both link paths end in ifResolvable, get null when no activity can handle the
 * intent, and log an error through EventLogger in that case. createHomeIntent returns the host
 * app's launch intent.
 */
package app.intents

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.logging.EventLogger
import app.push.fcm.ModuleConfig

class LinkIntentResolver(
    private val logger: EventLogger,
    private val moduleConfig: ModuleConfig,
) : IntentFactory {

    private fun buildOwnAppIntent(context: Context, uri: Uri): Intent? {
        return Intent(Intent.ACTION_VIEW, uri).apply {
            // Restricting the package keeps resolution inside this app, so a link the app cannot
            // handle yields null instead of opening another app.
            `package` = context.packageName
        }.ifResolvable(context.packageManager)
    }

    private fun buildResolvedIntent(context: Context, uri: Uri): Intent? {
        return Intent(
            Intent.ACTION_VIEW, uri
        ).apply {
            // Android 13 (TIRAMISU) and later take the flags as a ResolveInfoFlags object, while
            // older versions use the int overload.
            val resolveInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.queryIntentActivities(this, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
            } else {
                context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
            }
            // When several activities match, the first in the returned list wins. When none match,
            // the intent keeps no package and its outcome rests on ifResolvable alone.
            if (resolveInfos.isEmpty() == false) {
                `package` = resolveInfos.first().activityInfo.packageName
            }
        }.ifResolvable(context.packageManager)
    }

    private fun Intent.ifResolvable(manager: PackageManager): Intent? {
        // resolveActivity gives the handling component or null, and the intent itself is returned
        // unchanged only when a component exists.
        return resolveActivity(manager)?.let { this }
    }

    override fun createIntent(context: Context, link: String): Intent? {
        val uri = Uri.parse(link)
        val intent = buildOwnAppIntent(context, uri)
        if (intent == null) {
            logger.error("No supporting activity found in host app for link received in push notification $link")
        }
        return intent
    }

    override fun createHomeIntent(context: Context): Intent? {
        // Null when the package manager has no launch intent for this package.
        val homeScreenIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        return homeScreenIntent
    }

    override fun createShareIntent(context: Context, link: String): Intent? {
        val uri = Uri.parse(link)
        val intent = buildResolvedIntent(context, uri)
        if (intent == null) {
            logger.error("No supporting application found for link received in push notification: $link")
        }
        return intent
    }
}
