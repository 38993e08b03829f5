// Stand-in written for this project: replaces com.mercadopago.android.px.configuration.AdvancedConfiguration
// (MercadoPago PX). Accepted and not used: the stand-in checkout shows no screen.
package com.mercadopago.android.px.configuration;

public class AdvancedConfiguration {
    private AdvancedConfiguration() {}

    public static class Builder {
        public Builder() {}

        public Builder setPaymentResultScreenConfiguration(PaymentResultScreenConfiguration configuration) {
            return this;
        }

        public AdvancedConfiguration build() {
            return new AdvancedConfiguration();
        }
    }
}
