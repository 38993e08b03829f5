// Stand-in written for this project: replaces com.mercadopago.android.px.internal.view.MPTextView
// (MercadoPago PX), a text view used by a project layout: here a plain AppCompatTextView.
package com.mercadopago.android.px.internal.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MPTextView extends AppCompatTextView {
    public MPTextView(Context context) {
        super(context);
    }

    public MPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
