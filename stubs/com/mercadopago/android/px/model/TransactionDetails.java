// Stand-in written for this project: replaces com.mercadopago.android.px.model.TransactionDetails
// (MercadoPago PX).
package com.mercadopago.android.px.model;

import java.io.Serializable;

/**
 * Unlike MercadoPago PX's class, this stub holds only this field.
 */
public class TransactionDetails implements Serializable {
    private final String paymentMethodReferenceId;

    public TransactionDetails(String paymentMethodReferenceId) {
        this.paymentMethodReferenceId = paymentMethodReferenceId;
    }

    public String getPaymentMethodReferenceId() {
        return paymentMethodReferenceId;
    }
}
