/*
 * Gives typed access to the eight child views of the layout_intout tree under a LinearLayout root:
 * a description field with suggestions, a price field, a title, three radio buttons, their
 * RadioGroup field and a panel. Both inflate overloads funnel into bind. bind checks the children
 * in field order and throws naming the first one missing, so the private constructor only ever
 * receives views that were found.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutIntoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AutoCompleteTextView, so it can show suggestions from an adapter that callers attach; bind
   * only ensures the view exists.
   */
  @NonNull
  public final AutoCompleteTextView atDescripcion;

  @NonNull
  public final RadioButton chkDeposito;

  @NonNull
  public final RadioButton chkGasto;

  @NonNull
  public final RadioButton chkIngreso;

  @NonNull
  public final RadioGroup grupoRadio;

  @NonNull
  public final LinearLayout panelTipos;

  /**
   * An EditText despite the tv prefix, unlike tvTitulo, which is a plain TextView.
   */
  @NonNull
  public final EditText tvPrecio;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private, so instances come only from bind, and every field is guaranteed non-null once a
   * binding exists.
   */
  private LayoutIntoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atDescripcion, @NonNull RadioButton chkDeposito,
      @NonNull RadioButton chkGasto, @NonNull RadioButton chkIngreso,
      @NonNull RadioGroup grupoRadio, @NonNull LinearLayout panelTipos, @NonNull EditText tvPrecio,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.atDescripcion = atDescripcion;
    this.chkDeposito = chkDeposito;
    this.chkGasto = chkGasto;
    this.chkIngreso = chkIngreso;
    this.grupoRadio = grupoRadio;
    this.panelTipos = panelTipos;
    this.tvPrecio = tvPrecio;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means parent is used for layout parameters
    // whether or not attaching is requested; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_intout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so the throw after the block always names
    // the view whose lookup failed. If chkGasto and grupoRadio were both absent, only chkGasto
    // would be reported, because it is checked first.
    missingId: {
      id = R.id.atDescripcion;
      AutoCompleteTextView atDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (atDescripcion == null) {
        break missingId;
      }

      id = R.id.chkDeposito;
      RadioButton chkDeposito = ViewBindings.findChildViewById(rootView, id);
      if (chkDeposito == null) {
        break missingId;
      }

      id = R.id.chkGasto;
      RadioButton chkGasto = ViewBindings.findChildViewById(rootView, id);
      if (chkGasto == null) {
        break missingId;
      }

      id = R.id.chkIngreso;
      RadioButton chkIngreso = ViewBindings.findChildViewById(rootView, id);
      if (chkIngreso == null) {
        break missingId;
      }

      id = R.id.grupoRadio;
      RadioGroup grupoRadio = ViewBindings.findChildViewById(rootView, id);
      if (grupoRadio == null) {
        break missingId;
      }

      id = R.id.panelTipos;
      LinearLayout panelTipos = ViewBindings.findChildViewById(rootView, id);
      if (panelTipos == null) {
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

      // The root is cast without a check and only after all eight children are found, so a
      // non-LinearLayout root gives ClassCastException at this point.
      return new LayoutIntoutBinding((LinearLayout) rootView, atDescripcion, chkDeposito, chkGasto,
          chkIngreso, grupoRadio, panelTipos, tvPrecio, tvTitulo);
    }
    // The message uses the package:type/entry resource name, for example "Missing required view
    // with ID: com.synovex.comandantepro:id/chkGasto".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
