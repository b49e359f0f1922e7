// Stand-in for the Espressif BluFi library's device status; staConnectionStatus 0 means the device
// has joined staSSID.
package blufi.espressif.response;

public class BlufiStatusResponse {
    private final int staConnectionStatus;
    private final String staSSID;

    public BlufiStatusResponse(int staConnectionStatus, String staSSID) {
        this.staConnectionStatus = staConnectionStatus;
        this.staSSID = staSSID;
    }
    public int getStaConnectionStatus() { return staConnectionStatus; }
    public String getStaSSID() { return staSSID; }
    public String generateValidInfo() { return "station connection status: " + staConnectionStatus + ", ssid: " + staSSID; }
}
