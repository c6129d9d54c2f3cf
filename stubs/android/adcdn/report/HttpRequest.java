// Stand-in for the adcdn ad SDK's HttpRequest (an ad service, not rebuilt): what a report upload would carry.
package adcdn.report;

import java.util.Map;

public class HttpRequest {
    public int requestType;
    public String url;
    public Map<String, Object> params;
}
