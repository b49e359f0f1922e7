// Stand-in for the Espressif BluFi library's Wi-Fi configuration parameters (station mode only).
package blufi.espressif.params

class BlufiConfigureParams {
    var opMode: Int = 0
    var staSSIDBytes: ByteArray = ByteArray(0)
    var staPassword: String = ""
}
