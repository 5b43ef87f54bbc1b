// Stand-in for the com.bytedance ad network SDK: an ad request; the stand-in reads the ad count and the reward.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    int adCount = 1;
    String rewardName = "";
    int rewardAmount;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        /**
         * The code id, sizes, deep-link flag and orientation are dropped here, while the SDK's
         * slot keeps each of them for its getters.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = Math.max(1, count);
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
