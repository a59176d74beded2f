/*
 * Stand-in for the ad network SDK's AdSlot: what a load asks for. Not the SDK itself.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Accepted and not used: the stand-in opens no links. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        /** The rendered view's size in dp; a height of 0 wraps the content. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        /** Accepted and not used: the stand-in's ads hold no image. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /** Accepted and not used: the stand-in's video fills the screen either way. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
