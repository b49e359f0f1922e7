/*
 * Base receiver that injects its members through InjectionHelper on each onReceive, so overriding
 * subclasses must call super first.
 */
package app.injection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InjectingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        InjectionHelper.injectReceiver(this, context);
    }
}
