/*
 * Declares builders of Android Intents: by action, for home, and for sharing text.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {

    Intent createIntent(Context context, String action);

    Intent createHomeIntent(Context context);

    Intent createShareIntent(Context context, String text);

}
