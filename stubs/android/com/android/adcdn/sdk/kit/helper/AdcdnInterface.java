// Stand-in for the adcdn ad SDK's AdcdnInterface (an ad service, not rebuilt): the kit's callback types.
package com.android.adcdn.sdk.kit.helper;

public interface AdcdnInterface {
    interface showBetter {
        void startShow(String key);
    }
}
