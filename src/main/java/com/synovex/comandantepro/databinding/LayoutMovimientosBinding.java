/*
 * Binds a movement row rooted in a RelativeLayout with a product label, a LinearLayout block and
 * four text views for concept, entry, record and exit. inflate builds the tree from
 * R.layout.layout_movimientos and passes it to bind. bind takes the root as pnlRow, then looks up
 * six children in field order. It throws on the first one missing and builds the instance only
 * when all six are found.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutMovimientosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, filled by a cast in bind, so pnlRow and getRoot return one object.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView producto;

  /**
   * A container typed LinearLayout; txtRegistro is a separate field that bind finds on its own.
   */
  @NonNull
  public final LinearLayout registro;

  @NonNull
  public final TextView txtConcepto;

  @NonNull
  public final TextView txtEntrada;

  @NonNull
  public final TextView txtRegistro;

  @NonNull
  public final TextView txtSalida;

  private LayoutMovimientosBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pnlRow, @NonNull TextView producto,
      @NonNull LinearLayout registro, @NonNull TextView txtConcepto,
      @NonNull TextView txtEntrada, @NonNull TextView txtRegistro, @NonNull TextView txtSalida) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.producto = producto;
    this.registro = registro;
    this.txtConcepto = txtConcepto;
    this.txtEntrada = txtEntrada;
    this.txtRegistro = txtRegistro;
    this.txtSalida = txtSalida;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMovimientosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMovimientosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when attachToParent is true; that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_movimientos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMovimientosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any child is checked.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.producto;
      TextView producto = ViewBindings.findChildViewById(rootView, id);
      if (producto == null) {
        break missingId;
      }

      id = R.id.registro;
      LinearLayout registro = ViewBindings.findChildViewById(rootView, id);
      if (registro == null) {
        break missingId;
      }

      id = R.id.txtConcepto;
      TextView txtConcepto = ViewBindings.findChildViewById(rootView, id);
      if (txtConcepto == null) {
        break missingId;
      }

      id = R.id.txtEntrada;
      TextView txtEntrada = ViewBindings.findChildViewById(rootView, id);
      if (txtEntrada == null) {
        break missingId;
      }

      // Searched from rootView, not from registro, so txtRegistro resolves wherever it sits under
      // the root, inside registro or not.
      id = R.id.txtRegistro;
      TextView txtRegistro = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistro == null) {
        break missingId;
      }

      id = R.id.txtSalida;
      TextView txtSalida = ViewBindings.findChildViewById(rootView, id);
      if (txtSalida == null) {
        break missingId;
      }

      return new LayoutMovimientosBinding((RelativeLayout) rootView, pnlRow, producto, registro,
          txtConcepto, txtEntrada, txtRegistro, txtSalida);
    }
    // Example: with producto through txtRegistro found and txtSalida absent, id holds
    // R.id.txtSalida, and the message ends in com.synovex.comandantepro:id/txtSalida.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
