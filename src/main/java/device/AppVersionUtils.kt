/*
 * Reads an app's version code and an activity's referrer.
 */
package device

import android.app.Activity
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build

fun PackageInfo.getVersionCode(): Number {
    return readVersionCode()
}

fun getReferrer(activity: Activity): Uri? {
    return activity.referrer
}

/**
 * API 28 and up expose the long version code; older releases only have the deprecated int field.
 */
private fun PackageInfo.readVersionCode(): Number = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    longVersionCode
} else {
    @Suppress("DEPRECATION")
    versionCode
}
