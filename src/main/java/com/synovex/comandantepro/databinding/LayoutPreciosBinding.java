/*
 * Binds the layout_precios layout to typed view references. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and always hands the root to bind. bind looks
 * up each required child by id in a fixed order. It either builds the binding from the thirteen
 * children and the LinearLayout root, or throws on the first child it cannot find. Instances never
 * change after construction, and callers reach the tree through getRoot and the public fields.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutPreciosBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. bind casts the view it receives to LinearLayout only
   * when it calls the constructor, so a root of another class passes every lookup and then fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgregar;

  /**
   * Seven separate CheckBox fields, each found by its own id. None is optional, so taking any of
   * them out of the layout makes bind throw.
   */
  @NonNull
  public final CheckBox chkDomingo;

  @NonNull
  public final CheckBox chkJueves;

  @NonNull
  public final CheckBox chkLunes;

  @NonNull
  public final CheckBox chkMartes;

  @NonNull
  public final CheckBox chkMiercoles;

  @NonNull
  public final CheckBox chkSabado;

  @NonNull
  public final CheckBox chkViernes;

  @NonNull
  public final ListView listaIngredientes;

  @NonNull
  public final EditText tvIngredientes;

  @NonNull
  public final EditText tvPlataforma;

  @NonNull
  public final EditText tvPrecio;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private, so bind is the only way to get an instance, and every field has already passed the
   * null checks done there.
   */
  private LayoutPreciosBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgregar,
      @NonNull CheckBox chkDomingo, @NonNull CheckBox chkJueves, @NonNull CheckBox chkLunes,
      @NonNull CheckBox chkMartes, @NonNull CheckBox chkMiercoles, @NonNull CheckBox chkSabado,
      @NonNull CheckBox chkViernes, @NonNull ListView listaIngredientes,
      @NonNull EditText tvIngredientes, @NonNull EditText tvPlataforma, @NonNull EditText tvPrecio,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnAgregar = btnAgregar;
    this.chkDomingo = chkDomingo;
    this.chkJueves = chkJueves;
    this.chkLunes = chkLunes;
    this.chkMartes = chkMartes;
    this.chkMiercoles = chkMiercoles;
    this.chkSabado = chkSabado;
    this.chkViernes = chkViernes;
    this.listaIngredientes = listaIngredientes;
    this.tvIngredientes = tvIngredientes;
    this.tvPlataforma = tvPlataforma;
    this.tvPrecio = tvPrecio;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreciosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreciosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build LayoutParams that match the
    // parent without adding the view. Attachment is done explicitly below, and bind runs on the
    // same root in both cases.
    View root = inflater.inflate(R.layout.layout_precios, parent, false);
    // When attachToParent is true, parent must be non-null, because a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreciosBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it still holds the id of the view that
    // was not found, which the error message below relies on.
    int id;
    // Lookups run in the listed order, and the first null breaks out of this labeled block,
    // skipping the constructor. Only one missing view is reported even when several are absent.
    missingId: {
      id = R.id.btnAgregar;
      Button btnAgregar = ViewBindings.findChildViewById(rootView, id);
      if (btnAgregar == null) {
        break missingId;
      }

      id = R.id.chkDomingo;
      CheckBox chkDomingo = ViewBindings.findChildViewById(rootView, id);
      if (chkDomingo == null) {
        break missingId;
      }

      id = R.id.chkJueves;
      CheckBox chkJueves = ViewBindings.findChildViewById(rootView, id);
      if (chkJueves == null) {
        break missingId;
      }

      id = R.id.chkLunes;
      CheckBox chkLunes = ViewBindings.findChildViewById(rootView, id);
      if (chkLunes == null) {
        break missingId;
      }

      id = R.id.chkMartes;
      CheckBox chkMartes = ViewBindings.findChildViewById(rootView, id);
      if (chkMartes == null) {
        break missingId;
      }

      id = R.id.chkMiercoles;
      CheckBox chkMiercoles = ViewBindings.findChildViewById(rootView, id);
      if (chkMiercoles == null) {
        break missingId;
      }

      id = R.id.chkSabado;
      CheckBox chkSabado = ViewBindings.findChildViewById(rootView, id);
      if (chkSabado == null) {
        break missingId;
      }

      id = R.id.chkViernes;
      CheckBox chkViernes = ViewBindings.findChildViewById(rootView, id);
      if (chkViernes == null) {
        break missingId;
      }

      id = R.id.listaIngredientes;
      ListView listaIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (listaIngredientes == null) {
        break missingId;
      }

      id = R.id.tvIngredientes;
      EditText tvIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (tvIngredientes == null) {
        break missingId;
      }

      id = R.id.tvPlataforma;
      EditText tvPlataforma = ViewBindings.findChildViewById(rootView, id);
      if (tvPlataforma == null) {
        break missingId;
      }

      id = R.id.tvPrecio;
      EditText tvPrecio = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecio == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      return new LayoutPreciosBinding((LinearLayout) rootView, btnAgregar, chkDomingo, chkJueves,
          chkLunes, chkMartes, chkMiercoles, chkSabado, chkViernes, listaIngredientes,
          tvIngredientes, tvPlataforma, tvPrecio, tvTitulo);
    }
    // getResourceName returns "package:type/entry", so a missing price field gives "Missing
    // required view with ID: com.synovex.comandantepro:id/tvPrecio".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
