// Stand-in written for this project: replaces com.mercadopago.android.px.model.Payment (MercadoPago PX).
// The result of a payment; the checkout stand-in only returns one that a test supplied.
package com.mercadopago.android.px.model;

import java.io.Serializable;

public class Payment implements Serializable {
    private final Long id;
    private final String paymentStatus;
    private final String paymentMethodId;
    private final Card card;
    private final TransactionDetails transactionDetails;

    public Payment(Long id, String paymentStatus, String paymentMethodId, Card card,
                   TransactionDetails transactionDetails) {
        this.id = id;
        this.paymentStatus = paymentStatus;
        this.paymentMethodId = paymentMethodId;
        this.card = card;
        this.transactionDetails = transactionDetails;
    }

    public Long getId() {
        return id;
    }

    /** "approved", "pending", "in_process", "in_mediation", "rejected", "cancelled" ... */
    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public Card getCard() {
        return card;
    }

    public TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }
}
