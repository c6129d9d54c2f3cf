/*
 * Describes one ad request: slot id, wanted image and template-view sizes, ad count, deep-link
 * support, reward name and amount, extra data, user id, orientation and native ad type. Values are
 * collected on the nested Builder and copied field by field into a new slot by build(). After that
 * only adCount and nativeAdType can be changed on the slot, through its two setters; everything
 * else is read-only.
 */
package com.android.adcdn.sdk.kit.helper;

public class AdVideoSlot {
    /**
     * A fluent builder. Each setter returns this so calls can be chained, and build() can be
     * called again to make further independent slots from the same values.
     */
    public static class Builder {
        private String rewardName;
        private String userID;
        private String mediaExtra;
        private int rewardAmount;
        private String codeId;
        private int imgAcceptedWidth;
        private int imgAcceptedHeight;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;
        private int orientation;
        /**
         * The builder defaults to one ad. A slot made directly with new AdVideoSlot() has adCount
         * 0, because that field has no initializer.
         */
        private int adCount = 1;
        private boolean supportDeepLink;
        private int nativeAdType;

        /**
         * Copies every builder field, including the builder's defaults for anything never set. So
         * a slot from new Builder().build() has adCount 1, orientation 0, supportDeepLink false
         * and null strings.
         */
        public AdVideoSlot build() {
            AdVideoSlot adVideoSlot = new AdVideoSlot();
            adVideoSlot.codeId = codeId;
            adVideoSlot.adCount = adCount;
            adVideoSlot.supportDeepLink = supportDeepLink;
            adVideoSlot.imgAcceptedWidth = imgAcceptedWidth;
            adVideoSlot.imgAcceptedHeight = imgAcceptedHeight;
            adVideoSlot.expressViewAcceptedWidth = expressViewAcceptedWidth;
            adVideoSlot.expressViewAcceptedHeight = expressViewAcceptedHeight;
            adVideoSlot.rewardName = rewardName;
            adVideoSlot.rewardAmount = rewardAmount;
            adVideoSlot.mediaExtra = mediaExtra;
            adVideoSlot.userID = userID;
            // The builder's orientation starts at 0, and this line overwrites the slot's own
            // default of 2. A built slot therefore has orientation 0 unless setOrientation was
            // called; only new AdVideoSlot() keeps 2.
            adVideoSlot.orientation = orientation;
            adVideoSlot.nativeAdType = nativeAdType;
            return adVideoSlot;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Width and height are always set together. The float values go to the template-view size
         * and are kept apart from the int image size set by setImageAcceptedSize.
         */
        public Builder setExpressViewAcceptedSize(float expressViewWidth, float ExpressViewHeight) {
            this.expressViewAcceptedWidth = expressViewWidth;
            this.expressViewAcceptedHeight = ExpressViewHeight;
            return this;
        }

        /**
         * Sets the wanted image size in whole units, separate from the float template-view size.
         */
        public Builder setImageAcceptedSize(int imgAcceptedWidth, int imgAcceptedHeight) {
            this.imgAcceptedWidth = imgAcceptedWidth;
            this.imgAcceptedHeight = imgAcceptedHeight;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            this.nativeAdType = nativeAdType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }
    }

    /**
     * 广告位id
     */
    private String codeId;
    /**
     * 被请求图片的期望宽度
     */
    private int imgAcceptedWidth;
    /**
     * 被请求图片的期望高度
     */
    private int imgAcceptedHeight;
    /**
     * 期望模板广告view的size
     */
    private float expressViewAcceptedWidth;
    /**
     * The height half of the template-view size; it is set only together with the width, through
     * the builder.
     */
    private float expressViewAcceptedHeight;
    /**
     * 广告数量
     */
    private int adCount;
    /**
     * 是否支持deeplink
     */
    private boolean supportDeepLink;
    /**
     * 激励视频名称
     */
    private String rewardName;
    /**
     * 激励视频奖励的数量
     */
    private int rewardAmount;
    /**
     * 额外参数
     */
    private String mediaExtra;
    /**
     * 用户的唯一ID
     */
    private String userID;
    // 屏幕方向
    private int orientation = 2;
    //广告类型
    private int nativeAdType;

    public int getAdCount() {
        return adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * 请求的ExpressView的宽高
     */
    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    /**
     * 被请求图片的期望大小
     */
    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * One of only two mutators on a built slot, so the count can be changed after build() without
     * making a new builder.
     */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /**
     * Lets the native ad type be changed after building, like adCount.
     */
    public void setNativeAdType(int nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    @Override
    public String toString() {
        // Labels use an "m" prefix that the field names lack. String values are wrapped in single
        // quotes, so a null reward name prints as mRewardName='null'.
        return "AdVideoSlot{" +
                "mCodeId='" + codeId + "'" +
                ", mImgAcceptedWidth=" + imgAcceptedWidth +
                ", mImgAcceptedHeight=" + imgAcceptedHeight +
                ", mExpressViewAcceptedWidth=" + expressViewAcceptedWidth +
                ", mExpressViewAcceptedHeight=" + expressViewAcceptedHeight +
                ", mAdCount=" + adCount +
                ", mSupportDeepLink=" + supportDeepLink +
                ", mRewardName='" + rewardName + "'" +
                ", mRewardAmount=" + rewardAmount +
                ", mMediaExtra='" + mediaExtra + "'" +
                ", mUserID='" + userID + "'" +
                ", mOrientation=" + orientation +
                ", mNativeAdType=" + nativeAdType +
                '}';
    }
}
