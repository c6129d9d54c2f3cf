// Stand-in for the adcdn ad SDK's UploadTask (an ad service, not rebuilt): uploads send nothing.
package adcdn.report;

import com.android.adcdn.sdk.utils.AdcdnLogTool;

public class UploadTask {
    public UploadTask(ConfigReporter reporter) {
    }

    /** Drops the requests: there is no ad service to receive them. */
    public void execute(HttpRequest... requests) {
        AdcdnLogTool.show("upload dropped: " + requests.length + " request(s)");
    }
}
