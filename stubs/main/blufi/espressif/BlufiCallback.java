// Stand-in for the Espressif BluFi client library's callback (no registry here serves the library).
// Only the members the app overrides.
package blufi.espressif;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import blufi.espressif.response.BlufiScanResult;
import blufi.espressif.response.BlufiStatusResponse;
import blufi.espressif.response.BlufiVersionResponse;
import java.util.List;

public abstract class BlufiCallback {
    public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
            BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {}
    public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {}
    public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {}
    public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {}
    public void onError(BlufiClient client, int errCode) {}
    public void onPostConfigureParams(BlufiClient client, int status) {}
    public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {}
}
