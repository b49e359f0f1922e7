// Stand-in for the Espressif BluFi library's version response.
package blufi.espressif.response;

public class BlufiVersionResponse {
    private final String versionString;

    public BlufiVersionResponse(String versionString) { this.versionString = versionString; }
    public String getVersionString() { return versionString; }
}
