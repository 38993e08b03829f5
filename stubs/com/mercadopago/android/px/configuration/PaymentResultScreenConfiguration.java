// Stand-in written for this project: replaces
// com.mercadopago.android.px.configuration.PaymentResultScreenConfiguration (MercadoPago PX).
// Accepted and not used: the stand-in checkout shows no result screen.
package com.mercadopago.android.px.configuration;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PaymentResultScreenConfiguration {
    private PaymentResultScreenConfiguration() {}

    public static class Builder {
        public Builder() {}

        public Builder setTopFragment(Class<? extends Fragment> topFragmentClass, Bundle topFragmentArgs) {
            return this;
        }

        public PaymentResultScreenConfiguration build() {
            return new PaymentResultScreenConfiguration();
        }
    }
}
