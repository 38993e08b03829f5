// Stand-in written for this project: replaces com.mercadopago.android.px.core.MercadoPagoCheckout
// (MercadoPago PX checkout, a billing service no registry here serves). It takes no payment:
// startPayment ends as when the buyer cancels - an Activity gets
// onActivityResult(requestCode, RESULT_CANCELED, null) on the main thread.
// Only a test may set paymentForTests; then the Activity gets PAYMENT_RESULT_CODE with that
// Payment under EXTRA_PAYMENT_RESULT instead.
package com.mercadopago.android.px.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mercadopago.android.px.configuration.AdvancedConfiguration;
import com.mercadopago.android.px.model.Payment;

import java.lang.reflect.Method;

public class MercadoPagoCheckout {
    /** Result code of a finished payment (the callers compare with 7). */
    public static final int PAYMENT_RESULT_CODE = 7;
    public static final String EXTRA_PAYMENT_RESULT = "EXTRA_PAYMENT_RESULT";
    public static final String EXTRA_ERROR = "EXTRA_ERROR";

    /** For tests only: the payment the next checkouts return; null (the default) means none, cancelled. */
    public static volatile Payment paymentForTests;

    private MercadoPagoCheckout() {}

    public void startPayment(Context context, int requestCode) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        Payment payment = paymentForTests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (payment == null) {
                deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            } else {
                deliver(activity, requestCode, PAYMENT_RESULT_CODE, new Intent().putExtra(EXTRA_PAYMENT_RESULT, payment));
            }
        });
    }

    /** Activity.onActivityResult is protected: called through reflection, so the subclass's override runs. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult =
                    Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not deliver the checkout result", e);
        }
    }

    public static class Builder {
        public Builder(String publicKey, String preferenceId) {}

        public Builder setAdvancedConfiguration(AdvancedConfiguration advancedConfiguration) {
            return this;
        }

        public MercadoPagoCheckout build() {
            return new MercadoPagoCheckout();
        }
    }
}
