// Stand-in written for this project: replaces com.mercadopago.android.px.model.exceptions.MercadoPagoError
// (MercadoPago PX). An error a checkout may return under EXTRA_ERROR; the stand-in returns none.
package com.mercadopago.android.px.model.exceptions;

import java.io.Serializable;

public class MercadoPagoError implements Serializable {
    private final String message;

    public MercadoPagoError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
