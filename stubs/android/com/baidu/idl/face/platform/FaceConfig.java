// Stand-in for Baidu face SDK's FaceConfig (the SDK is not served here): the liveness and face-quality settings, kept as given.
package com.baidu.idl.face.platform;

import java.util.List;

/**
 * Unlike the Baidu SDK, where these thresholds steer detection and liveness, values are only
 * stored here; the class has no getters and nothing reads them.
 */
public class FaceConfig {
    private List<LivenessTypeEnum> livenessTypeList;
    private boolean livenessRandom, checkFaceQuality = true;
    private float blurnessValue, brightnessValue, notFaceValue, occlusionValue;
    private int cropFaceValue, headPitchValue, headRollValue, headYawValue, minFaceSize, faceDecodeNumberOfThreads = 1;

    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        livenessTypeList = list;
    }

    public void setLivenessRandom(boolean random) {
        livenessRandom = random;
    }

    public void setBlurnessValue(float value) {
        blurnessValue = value;
    }

    public void setBrightnessValue(float value) {
        brightnessValue = value;
    }

    public void setCropFaceValue(int value) {
        cropFaceValue = value;
    }

    public void setHeadPitchValue(int value) {
        headPitchValue = value;
    }

    public void setHeadRollValue(int value) {
        headRollValue = value;
    }

    public void setHeadYawValue(int value) {
        headYawValue = value;
    }

    public void setMinFaceSize(int value) {
        minFaceSize = value;
    }

    public void setNotFaceValue(float value) {
        notFaceValue = value;
    }

    public void setOcclusionValue(float value) {
        occlusionValue = value;
    }

    public void setCheckFaceQuality(boolean check) {
        checkFaceQuality = check;
    }

    public void setFaceDecodeNumberOfThreads(int threads) {
        faceDecodeNumberOfThreads = threads;
    }
}
