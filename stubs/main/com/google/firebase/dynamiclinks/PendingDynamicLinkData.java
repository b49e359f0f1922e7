// Part of the Firebase Dynamic Links stand-in (see FirebaseDynamicLinks.java). Only the members the app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
