/*
 * Stand-in for the outside platform SDK (com.meta.android.mpg), which is not to be had here: only
 * what ChannelApi calls. See MetaApi.
 */
package com.meta.android.mpg.payment.model;

public class PayInfo {
    private final Builder builder;

    private PayInfo(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String toString() {
        return "PayInfo{cpOrderId=" + builder.cpOrderId + ", productCode=" + builder.productCode
                + ", productName=" + builder.productName + ", price=" + builder.price
                + ", productCount=" + builder.productCount + ", cpExtra=" + builder.cpExtra + "}";
    }

    public static class Builder {
        private String cpOrderId;
        private String productCode;
        private String productName;
        private int price;
        private int productCount;
        private String cpExtra;

        public Builder setCpOrderId(String cpOrderId) {
            this.cpOrderId = cpOrderId;
            return this;
        }

        public Builder setProductCode(String productCode) {
            this.productCode = productCode;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setPrice(int price) {
            this.price = price;
            return this;
        }

        public Builder setProductCount(int productCount) {
            this.productCount = productCount;
            return this;
        }

        public Builder setCpExtra(String cpExtra) {
            this.cpExtra = cpExtra;
            return this;
        }

        public PayInfo build() {
            return new PayInfo(this);
        }
    }
}
