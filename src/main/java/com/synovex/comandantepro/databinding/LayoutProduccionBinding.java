/*
 * Binds the layout_produccion layout, whose root is a RelativeLayout, to sixteen typed child
 * views. inflate creates the view tree, optionally attaches it to a parent, and always routes
 * through bind. bind resolves each child by id in declaration order and either builds the
 * immutable binding or throws on the first id it cannot find. Alongside the label and value
 * TextViews, the binding exposes three container views, panelCantidades, panelLabel and pnlRow,
 * which hold groups of those views.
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

public final class LayoutProduccionBinding implements ViewBinding {
  /**
   * Top-level view, returned by getRoot. bind casts its argument to RelativeLayout only after all
   * sixteen lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblConsumo;

  @NonNull
  public final TextView lblEntrada;

  @NonNull
  public final TextView lblProduccion;

  @NonNull
  public final TextView lblSalida;

  @NonNull
  public final TextView lblVenta;

  @NonNull
  public final LinearLayout panelCantidades;

  /**
   * Exposed as a TextView. The view with this id must be a TextView or a subclass, or the
   * assignment in bind fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextView panelInicio;

  @NonNull
  public final LinearLayout panelLabel;

  /**
   * Found among the root's descendants rather than taken from the root, so it is a different view
   * from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtConsumo;

  @NonNull
  public final TextView txtEntrada;

  @NonNull
  public final TextView txtInventario;

  @NonNull
  public final TextView txtNombre;

  @NonNull
  public final TextView txtProduccion;

  @NonNull
  public final TextView txtSalida;

  @NonNull
  public final TextView txtVenta;

  /**
   * Private, so instances come only from bind, after every one of the sixteen lookups has returned
   * non-null.
   */
  private LayoutProduccionBinding(@NonNull RelativeLayout rootView, @NonNull TextView lblConsumo,
      @NonNull TextView lblEntrada, @NonNull TextView lblProduccion, @NonNull TextView lblSalida,
      @NonNull TextView lblVenta, @NonNull LinearLayout panelCantidades,
      @NonNull TextView panelInicio, @NonNull LinearLayout panelLabel,
      @NonNull RelativeLayout pnlRow, @NonNull TextView txtConsumo, @NonNull TextView txtEntrada,
      @NonNull TextView txtInventario, @NonNull TextView txtNombre,
      @NonNull TextView txtProduccion, @NonNull TextView txtSalida, @NonNull TextView txtVenta) {
    this.rootView = rootView;
    this.lblConsumo = lblConsumo;
    this.lblEntrada = lblEntrada;
    this.lblProduccion = lblProduccion;
    this.lblSalida = lblSalida;
    this.lblVenta = lblVenta;
    this.panelCantidades = panelCantidades;
    this.panelInicio = panelInicio;
    this.panelLabel = panelLabel;
    this.pnlRow = pnlRow;
    this.txtConsumo = txtConsumo;
    this.txtEntrada = txtEntrada;
    this.txtInventario = txtInventario;
    this.txtNombre = txtNombre;
    this.txtProduccion = txtProduccion;
    this.txtSalida = txtSalida;
    this.txtVenta = txtVenta;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProduccionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProduccionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching LayoutParams. Attachment happens
    // separately below, so the root bind receives is the inflated view itself.
    View root = inflater.inflate(R.layout.layout_produccion, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProduccionBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup most recently tried, which is the one that failed once
    // control leaves the block early.
    int id;
    // Any null result breaks out of this labeled block, skips the constructor, and falls through
    // to the exception. The views are checked in the order listed here, lblConsumo first and
    // txtVenta last.
    missingId: {
      id = R.id.lblConsumo;
      TextView lblConsumo = ViewBindings.findChildViewById(rootView, id);
      if (lblConsumo == null) {
        break missingId;
      }

      id = R.id.lblEntrada;
      TextView lblEntrada = ViewBindings.findChildViewById(rootView, id);
      if (lblEntrada == null) {
        break missingId;
      }

      id = R.id.lblProduccion;
      TextView lblProduccion = ViewBindings.findChildViewById(rootView, id);
      if (lblProduccion == null) {
        break missingId;
      }

      id = R.id.lblSalida;
      TextView lblSalida = ViewBindings.findChildViewById(rootView, id);
      if (lblSalida == null) {
        break missingId;
      }

      id = R.id.lblVenta;
      TextView lblVenta = ViewBindings.findChildViewById(rootView, id);
      if (lblVenta == null) {
        break missingId;
      }

      id = R.id.panelCantidades;
      LinearLayout panelCantidades = ViewBindings.findChildViewById(rootView, id);
      if (panelCantidades == null) {
        break missingId;
      }

      id = R.id.panelInicio;
      TextView panelInicio = ViewBindings.findChildViewById(rootView, id);
      if (panelInicio == null) {
        break missingId;
      }

      id = R.id.panelLabel;
      LinearLayout panelLabel = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel == null) {
        break missingId;
      }

      id = R.id.pnlRow;
      RelativeLayout pnlRow = ViewBindings.findChildViewById(rootView, id);
      if (pnlRow == null) {
        break missingId;
      }

      id = R.id.txtConsumo;
      TextView txtConsumo = ViewBindings.findChildViewById(rootView, id);
      if (txtConsumo == null) {
        break missingId;
      }

      id = R.id.txtEntrada;
      TextView txtEntrada = ViewBindings.findChildViewById(rootView, id);
      if (txtEntrada == null) {
        break missingId;
      }

      id = R.id.txtInventario;
      TextView txtInventario = ViewBindings.findChildViewById(rootView, id);
      if (txtInventario == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      TextView txtNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtNombre == null) {
        break missingId;
      }

      id = R.id.txtProduccion;
      TextView txtProduccion = ViewBindings.findChildViewById(rootView, id);
      if (txtProduccion == null) {
        break missingId;
      }

      id = R.id.txtSalida;
      TextView txtSalida = ViewBindings.findChildViewById(rootView, id);
      if (txtSalida == null) {
        break missingId;
      }

      id = R.id.txtVenta;
      TextView txtVenta = ViewBindings.findChildViewById(rootView, id);
      if (txtVenta == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The root cast happens here, after
      // the lookups, so a root of the wrong type fails with ClassCastException at this point.
      return new LayoutProduccionBinding((RelativeLayout) rootView, lblConsumo, lblEntrada,
          lblProduccion, lblSalida, lblVenta, panelCantidades, panelInicio, panelLabel, pnlRow,
          txtConsumo, txtEntrada, txtInventario, txtNombre, txtProduccion, txtSalida, txtVenta);
    }
    // If txtVenta alone is absent, the message reads "Missing required view with ID:
    // com.synovex.comandantepro:id/txtVenta".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
