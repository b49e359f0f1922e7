/*
 * Returns the BluetoothPermissionsHelper that AppModule's provideBluetoothPermissionsHelper builds
 * from the given Context; Dagger's null check throws NullPointerException when that result is
 * null.
 */
package app.di3;

import android.content.Context;

import io.dalvevio.android.charge.device.domain.BluetoothPermissionsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FenraNiaProvider implements Factory {
    public static BluetoothPermissionsHelper provideFenraNia(Context context) {
        return (BluetoothPermissionsHelper) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideBluetoothPermissionsHelper(context));
    }
}
