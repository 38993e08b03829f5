/*
 * Wraps one inflated gridview_custom_mesas layout and holds typed references to its thirteen child
 * views plus its RelativeLayout root. Both inflate overloads pass the inflated root to bind. bind
 * resolves every child by id in a fixed order, then either returns a fully populated instance or
 * throws a NullPointerException naming the first id it could not find. The constructor is private,
 * so bind is the only way to get an instance, and every public field is non-null once you have
 * one.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class GridviewCustomMesasBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, exposed through getRoot rather than as a public
   * field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icdomicilio;

  @NonNull
  public final ImageView icllevar;

  @NonNull
  public final ImageView icmesa;

  @NonNull
  public final RelativeLayout panelBottom;

  @NonNull
  public final RelativeLayout panelDatos;

  @NonNull
  public final RelativeLayout panelMesa;

  @NonNull
  public final RelativeLayout panelNoMesa;

  @NonNull
  public final TextView txtCliente;

  @NonNull
  public final TextView txtMesa;

  @NonNull
  public final TextView txtMesero;

  @NonNull
  public final TextView txtRegistro;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtpk;

  /**
   * Called only from bind, after all thirteen lookups have succeeded; it just stores the
   * references and does no checking.
   */
  private GridviewCustomMesasBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icdomicilio, @NonNull ImageView icllevar, @NonNull ImageView icmesa,
      @NonNull RelativeLayout panelBottom, @NonNull RelativeLayout panelDatos,
      @NonNull RelativeLayout panelMesa, @NonNull RelativeLayout panelNoMesa,
      @NonNull TextView txtCliente, @NonNull TextView txtMesa, @NonNull TextView txtMesero,
      @NonNull TextView txtRegistro, @NonNull TextView txtTotal, @NonNull TextView txtpk) {
    this.rootView = rootView;
    this.icdomicilio = icdomicilio;
    this.icllevar = icllevar;
    this.icmesa = icmesa;
    this.panelBottom = panelBottom;
    this.panelDatos = panelDatos;
    this.panelMesa = panelMesa;
    this.panelNoMesa = panelNoMesa;
    this.txtCliente = txtCliente;
    this.txtMesa = txtMesa;
    this.txtMesero = txtMesero;
    this.txtRegistro = txtRegistro;
    this.txtTotal = txtTotal;
    this.txtpk = txtpk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to resolve the root's layout attributes
   * against, and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static GridviewCustomMesasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewCustomMesasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand below. When LayoutInflater attaches,
    // it returns the parent instead of the new root, and bind needs the new root. Passing parent
    // still lets layout params for that container be built for the root.
    View root = inflater.inflate(R.layout.gridview_custom_mesas, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup, its id is stored in the shared variable id, so a null result breaks out of
   * the labeled block with id still naming that view. For example, if icdomicilio resolves but
   * icllevar does not, id equals R.id.icllevar and the message names that resource. Lookups stop
   * at the first miss, so only one missing id is reported even when several are absent.
   */
  @NonNull
  public static GridviewCustomMesasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icdomicilio;
      ImageView icdomicilio = ViewBindings.findChildViewById(rootView, id);
      if (icdomicilio == null) {
        break missingId;
      }

      id = R.id.icllevar;
      ImageView icllevar = ViewBindings.findChildViewById(rootView, id);
      if (icllevar == null) {
        break missingId;
      }

      id = R.id.icmesa;
      ImageView icmesa = ViewBindings.findChildViewById(rootView, id);
      if (icmesa == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      RelativeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelDatos;
      RelativeLayout panelDatos = ViewBindings.findChildViewById(rootView, id);
      if (panelDatos == null) {
        break missingId;
      }

      id = R.id.panelMesa;
      RelativeLayout panelMesa = ViewBindings.findChildViewById(rootView, id);
      if (panelMesa == null) {
        break missingId;
      }

      id = R.id.panelNoMesa;
      RelativeLayout panelNoMesa = ViewBindings.findChildViewById(rootView, id);
      if (panelNoMesa == null) {
        break missingId;
      }

      id = R.id.txtCliente;
      TextView txtCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtCliente == null) {
        break missingId;
      }

      id = R.id.txtMesa;
      TextView txtMesa = ViewBindings.findChildViewById(rootView, id);
      if (txtMesa == null) {
        break missingId;
      }

      id = R.id.txtMesero;
      TextView txtMesero = ViewBindings.findChildViewById(rootView, id);
      if (txtMesero == null) {
        break missingId;
      }

      id = R.id.txtRegistro;
      TextView txtRegistro = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistro == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txtpk;
      TextView txtpk = ViewBindings.findChildViewById(rootView, id);
      if (txtpk == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails here with
      // a ClassCastException instead of the missing-id error.
      return new GridviewCustomMesasBinding((RelativeLayout) rootView, icdomicilio, icllevar,
          icmesa, panelBottom, panelDatos, panelMesa, panelNoMesa, txtCliente, txtMesa, txtMesero,
          txtRegistro, txtTotal, txtpk);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
