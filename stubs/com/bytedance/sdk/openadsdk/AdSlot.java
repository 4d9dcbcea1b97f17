/* Stand-in for the Pangle (bytedance openadsdk) ad SDK (not served by any registry): describes one ad request. */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    public final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public static final class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
