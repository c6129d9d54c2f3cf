// Stand-in for Baidu face SDK's LivenessTypeEnum (the SDK is not served here): the liveness actions a config can ask for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye
}
