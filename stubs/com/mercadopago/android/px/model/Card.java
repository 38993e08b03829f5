// Stand-in written for this project: replaces com.mercadopago.android.px.model.Card (MercadoPago PX).
package com.mercadopago.android.px.model;

import java.io.Serializable;

public class Card implements Serializable {
    private final String lastFourDigits;

    public Card(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }
}
