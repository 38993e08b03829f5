/*
 * Binds layout_add_barra: a RelativeLayout root holding a LinearLayout areaDatos, a ListView
 * lvTipos, a TextView tvTitulo, three TextViews lblBarra, lblCantidad and lblHorno, and three
 * EditTexts txtBarra, txtCantidad and txtHorno. Either inflate overload passes the inflated root
 * to bind. bind resolves all nine children in declaration order and builds the binding only if
 * every one exists. Otherwise it throws a NullPointerException naming the first id not found.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutAddBarraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaDatos;

  @NonNull
  public final TextView lblBarra;

  @NonNull
  public final TextView lblCantidad;

  @NonNull
  public final TextView lblHorno;

  @NonNull
  public final ListView lvTipos;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final EditText txtBarra;

  @NonNull
  public final EditText txtCantidad;

  @NonNull
  public final EditText txtHorno;

  /**
   * Stores the nine views exactly as bind found them; no view is created or checked here.
   */
  private LayoutAddBarraBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout areaDatos,
      @NonNull TextView lblBarra, @NonNull TextView lblCantidad, @NonNull TextView lblHorno,
      @NonNull ListView lvTipos, @NonNull TextView tvTitulo, @NonNull EditText txtBarra,
      @NonNull EditText txtCantidad, @NonNull EditText txtHorno) {
    this.rootView = rootView;
    this.areaDatos = areaDatos;
    this.lblBarra = lblBarra;
    this.lblCantidad = lblCantidad;
    this.lblHorno = lblHorno;
    this.lvTipos = lvTipos;
    this.tvTitulo = tvTitulo;
    this.txtBarra = txtBarra;
    this.txtCantidad = txtCantidad;
    this.txtHorno = txtHorno;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the returned root is detached, and the caller must
   * attach it somewhere itself.
   */
  @NonNull
  public static LayoutAddBarraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddBarraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the view handed to bind is always the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.layout_add_barra, parent, false);
    // Passing true with a null parent is not supported, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is areaDatos, the three lbl views, lvTipos, tvTitulo, then the three txt
   * views, and that order decides which id the exception names when several are absent. For
   * example, if both lvTipos and txtHorno are missing, id still holds R.id.lvTipos when the break
   * runs.
   */
  @NonNull
  public static LayoutAddBarraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.areaDatos;
      LinearLayout areaDatos = ViewBindings.findChildViewById(rootView, id);
      if (areaDatos == null) {
        break missingId;
      }

      id = R.id.lblBarra;
      TextView lblBarra = ViewBindings.findChildViewById(rootView, id);
      if (lblBarra == null) {
        break missingId;
      }

      id = R.id.lblCantidad;
      TextView lblCantidad = ViewBindings.findChildViewById(rootView, id);
      if (lblCantidad == null) {
        break missingId;
      }

      id = R.id.lblHorno;
      TextView lblHorno = ViewBindings.findChildViewById(rootView, id);
      if (lblHorno == null) {
        break missingId;
      }

      id = R.id.lvTipos;
      // findChildViewById returns whatever type the receiving variable declares. If the id belongs
      // to a view of another class, the failure is a ClassCastException at this assignment, not a
      // missing-id error.
      ListView lvTipos = ViewBindings.findChildViewById(rootView, id);
      if (lvTipos == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.txtBarra;
      EditText txtBarra = ViewBindings.findChildViewById(rootView, id);
      if (txtBarra == null) {
        break missingId;
      }

      id = R.id.txtCantidad;
      EditText txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txtHorno;
      EditText txtHorno = ViewBindings.findChildViewById(rootView, id);
      if (txtHorno == null) {
        break missingId;
      }

      return new LayoutAddBarraBinding((RelativeLayout) rootView, areaDatos, lblBarra, lblCantidad,
          lblHorno, lvTipos, tvTitulo, txtBarra, txtCantidad, txtHorno);
    }
    // getResourceName converts the remembered int id into its readable package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
