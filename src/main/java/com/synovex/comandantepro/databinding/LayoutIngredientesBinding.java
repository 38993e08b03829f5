/*
 * Gives typed access to the thirteen child views of the layout_ingredientes tree, which mixes text
 * fields, check boxes, radio buttons and panels. Both inflate overloads end in bind, the only path
 * to an instance because the constructor is private. bind searches for every child in field order,
 * stops at the first that is missing and throws with that view's resource name. The root
 * LinearLayout is kept privately and returned by getRoot().
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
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

public final class LayoutIngredientesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView atDescripcion;

  /**
   * Typed as a RadioButton even though it shares the chk prefix with the CheckBox fields;
   * chkPalabra and chkSelectivo follow the same pattern, so check the type before calling
   * CheckBox-only code.
   */
  @NonNull
  public final RadioButton chkExtra;

  @NonNull
  public final CheckBox chkNumero;

  @NonNull
  public final CheckBox chkObligatorio;

  @NonNull
  public final RadioButton chkPalabra;

  @NonNull
  public final CheckBox chkPrint;

  @NonNull
  public final RadioButton chkSelectivo;

  @NonNull
  public final RadioGroup panelTipo;

  @NonNull
  public final LinearLayout panelTipos;

  @NonNull
  public final LinearLayout panelconexiones;

  /**
   * An EditText, so it takes user input despite the tv prefix that tvTitulo, a plain TextView,
   * also uses.
   */
  @NonNull
  public final EditText tvPrecio;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final EditText txtPalabra;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found to be
   * non-null.
   */
  private LayoutIngredientesBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atDescripcion, @NonNull RadioButton chkExtra,
      @NonNull CheckBox chkNumero, @NonNull CheckBox chkObligatorio,
      @NonNull RadioButton chkPalabra, @NonNull CheckBox chkPrint,
      @NonNull RadioButton chkSelectivo, @NonNull RadioGroup panelTipo,
      @NonNull LinearLayout panelTipos, @NonNull LinearLayout panelconexiones,
      @NonNull EditText tvPrecio, @NonNull TextView tvTitulo, @NonNull EditText txtPalabra) {
    this.rootView = rootView;
    this.atDescripcion = atDescripcion;
    this.chkExtra = chkExtra;
    this.chkNumero = chkNumero;
    this.chkObligatorio = chkObligatorio;
    this.chkPalabra = chkPalabra;
    this.chkPrint = chkPrint;
    this.chkSelectivo = chkSelectivo;
    this.panelTipo = panelTipo;
    this.panelTipos = panelTipos;
    this.panelconexiones = panelconexiones;
    this.tvPrecio = tvPrecio;
    this.tvTitulo = tvTitulo;
    this.txtPalabra = txtPalabra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIngredientesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIngredientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added by hand below, so parent gives layout parameters
    // either way; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ingredientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIngredientesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields and the first null ends the block. For example,
    // if both chkNumero and tvTitulo were absent, id would hold R.id.chkNumero and only that view
    // would be reported.
    missingId: {
      id = R.id.atDescripcion;
      AutoCompleteTextView atDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (atDescripcion == null) {
        break missingId;
      }

      id = R.id.chkExtra;
      RadioButton chkExtra = ViewBindings.findChildViewById(rootView, id);
      if (chkExtra == null) {
        break missingId;
      }

      id = R.id.chkNumero;
      CheckBox chkNumero = ViewBindings.findChildViewById(rootView, id);
      if (chkNumero == null) {
        break missingId;
      }

      id = R.id.chkObligatorio;
      CheckBox chkObligatorio = ViewBindings.findChildViewById(rootView, id);
      if (chkObligatorio == null) {
        break missingId;
      }

      id = R.id.chkPalabra;
      RadioButton chkPalabra = ViewBindings.findChildViewById(rootView, id);
      if (chkPalabra == null) {
        break missingId;
      }

      id = R.id.chkPrint;
      CheckBox chkPrint = ViewBindings.findChildViewById(rootView, id);
      if (chkPrint == null) {
        break missingId;
      }

      id = R.id.chkSelectivo;
      RadioButton chkSelectivo = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectivo == null) {
        break missingId;
      }

      id = R.id.panelTipo;
      RadioGroup panelTipo = ViewBindings.findChildViewById(rootView, id);
      if (panelTipo == null) {
        break missingId;
      }

      id = R.id.panelTipos;
      LinearLayout panelTipos = ViewBindings.findChildViewById(rootView, id);
      if (panelTipos == null) {
        break missingId;
      }

      id = R.id.panelconexiones;
      LinearLayout panelconexiones = ViewBindings.findChildViewById(rootView, id);
      if (panelconexiones == null) {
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

      id = R.id.txtPalabra;
      EditText txtPalabra = ViewBindings.findChildViewById(rootView, id);
      if (txtPalabra == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a root of another type fails with
      // ClassCastException after every child was found, not with the missing-view error.
      return new LayoutIngredientesBinding((LinearLayout) rootView, atDescripcion, chkExtra,
          chkNumero, chkObligatorio, chkPalabra, chkPrint, chkSelectivo, panelTipo, panelTipos,
          panelconexiones, tvPrecio, tvTitulo, txtPalabra);
    }
    // getResourceName yields the package:type/entry form, so the message reads like "Missing
    // required view with ID: com.synovex.comandantepro:id/chkNumero".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
