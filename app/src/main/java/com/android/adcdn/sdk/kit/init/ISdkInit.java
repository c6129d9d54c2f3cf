/*
 * Contract for a setup step that takes an ADIntent and reports its platform name.
 */
package com.android.adcdn.sdk.kit.init;

import com.android.adcdn.sdk.kit.helper.ADIntent;

public interface ISdkInit {
    void init(ADIntent adIntent);

    String getPlatform();
}
