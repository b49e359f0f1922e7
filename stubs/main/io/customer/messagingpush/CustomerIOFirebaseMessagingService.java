// Stand-in for Customer.io's push module (io.customer.android:messaging-push-fcm), which no registry here serves.
// Only the two static entry points the app's FirebaseMessagingService calls first for each push and token.
// No Customer.io workspace exists here: a push is Customer.io's own only when it carries Customer.io's
// delivery id ("CIO-Delivery-ID"); such pushes are taken (and kept in memory), all others are left to the app.
package io.customer.messagingpush;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CustomerIOFirebaseMessagingService {
    /** Delivery ids of the Customer.io pushes taken so far. */
    public static final List<String> deliveries = new CopyOnWriteArrayList<>();
    /** The last FCM token handed over, or null. */
    public static volatile String token;

    private CustomerIOFirebaseMessagingService() {
    }

    /** True when the push was Customer.io's and has been handled here. */
    public static boolean onMessageReceived(Context context, RemoteMessage remoteMessage) {
        String deliveryId = remoteMessage.getData().get("CIO-Delivery-ID");
        if (deliveryId == null) {
            return false;
        }
        deliveries.add(deliveryId);
        return true;
    }

    public static void onNewToken(Context context, String newToken) {
        token = newToken;
    }
}
