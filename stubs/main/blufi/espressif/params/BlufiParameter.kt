// Stand-in for the Espressif BluFi library's GATT identifiers.
package blufi.espressif.params

import java.util.UUID

object BlufiParameter {
    @JvmField val UUID_SERVICE: UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb")
    @JvmField val UUID_WRITE_CHARACTERISTIC: UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")
    @JvmField val UUID_NOTIFICATION_CHARACTERISTIC: UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")
    @JvmField val UUID_NOTIFICATION_DESCRIPTOR: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
}
