/*
 * Builds an immutable network configuration through its nested Builder. The private constructor
 * forces callers to go through builder().dataSourceType(...).build(), and a builder whose value is
 * never set yields 0 as the data source type.
 */
package com.lb.nearshop.http.configuration;

/**
 * 网络配置：数据源类型（ApiConstants.DATA_DEVELOP / DATA_BETA / DATA_FORMAL）
 */
public class ApiConfiguration {
    private int dataSourceType;

    private ApiConfiguration(Builder builder) {
        this.dataSourceType = builder.dataSourceType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public static class Builder {
        private int dataSourceType;

        public Builder dataSourceType(int dataSourceType) {
            this.dataSourceType = dataSourceType;
            return this;
        }

        /**
         * Each build() copies the builder's current value, so one builder can make several
         * configurations.
         */
        public ApiConfiguration build() {
            return new ApiConfiguration(this);
        }
    }
}
