// Stand-in for the adcdn ad SDK's ApiPaths (an ad service, not rebuilt): the SDK version and the analytics address.
package adcdn.report;

public class ApiPaths {
    public static final String SDK_VERSION = "9.0.0";
    /** No ad service is reachable here: reports are never sent, so the address is empty. */
    public static final String ANALYZE_URL = "";
}
