// Stand-in for the adcdn ad SDK's ConfigReporter (an ad service, not rebuilt): reports are logged, never sent.
package adcdn.report;

import android.util.Log;

import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.AdcdnInterface;
import com.android.adcdn.sdk.utils.AdcdnLogTool;

public class ConfigReporter {
    private static final ConfigReporter INSTANCE = new ConfigReporter();

    public static ConfigReporter getInstance() {
        return INSTANCE;
    }

    public static String stackTraceToString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    private void log(String kind, ADIntent i) {
        AdcdnLogTool.show("report " + kind + " (not sent): " + i.getControlId() + " " + i.getErr_code() + " " + i.getErr_msg());
    }

    public void reportLoadError(ADIntent i) { log("loadError", i); }

    public void reportRequestError(ADIntent i) { log("requestError", i); }

    public void reportLoad(ADIntent i) { log("load", i); }

    public void reportShow(ADIntent i) { log("show", i); }

    public void reportClick(ADIntent i) { log("click", i); }

    public void reportException(String trace) {
        AdcdnLogTool.show("report exception (not sent): " + trace);
    }

    /** Asks the service whether to show the style; no service answers, so the callback never runs. */
    public void loadAndShow(String styleId, AdcdnInterface.showBetter callback) {
    }
}
