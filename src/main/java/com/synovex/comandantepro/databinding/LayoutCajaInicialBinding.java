/*
 * Binds layout_caja_inicial: a LinearLayout root with a TextView txtCaja and an EditText
 * txtDeposito. bind resolves txtCaja and then txtDeposito. Success returns the binding, and a miss
 * throws a NullPointerException naming the missing id.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutCajaInicialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCaja;

  @NonNull
  public final EditText txtDeposito;

  private LayoutCajaInicialBinding(@NonNull LinearLayout rootView, @NonNull TextView txtCaja,
      @NonNull EditText txtDeposito) {
    this.rootView = rootView;
    this.txtCaja = txtCaja;
    this.txtDeposito = txtDeposito;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCajaInicialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCajaInicialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.layout_caja_inicial, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCajaInicialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtCaja;
      TextView txtCaja = ViewBindings.findChildViewById(rootView, id);
      if (txtCaja == null) {
        break missingId;
      }

      // This lookup runs only after txtCaja was found, so a failure here always reports
      // R.id.txtDeposito.
      id = R.id.txtDeposito;
      EditText txtDeposito = ViewBindings.findChildViewById(rootView, id);
      if (txtDeposito == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new LayoutCajaInicialBinding((LinearLayout) rootView, txtCaja, txtDeposito);
    }
    // Reached only through a break; the message ends with the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
