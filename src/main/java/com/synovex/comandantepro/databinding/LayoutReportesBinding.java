/*
 * Binds layout_reportes, a LinearLayout holding two CheckBoxes, six RadioButtons, one RadioGroup
 * and a title TextView, to final fields. inflate builds the view tree and passes its root to bind.
 * bind fetches the ten children by id one after another, then calls the private constructor with
 * all of them. Every lookup starts from the root, so the RadioButtons are found wherever they sit
 * in the tree, whether or not they are inside radPago. If any id is absent, no instance is created
 * and a NullPointerException names the first one missing in bind's order.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutReportesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkAgrupar;

  @NonNull
  public final CheckBox chkCancelado;

  /**
   * This field is declared as RadioButton, unlike chkAgrupar and chkCancelado, which are CheckBox.
   * The field type, not the name, is what bind's typed assignment checks.
   */
  @NonNull
  public final RadioButton chkMesasRapido;

  @NonNull
  public final RadioButton chkMovimientos;

  @NonNull
  public final RadioButton chkNotas;

  @NonNull
  public final RadioButton chkProduccion;

  @NonNull
  public final RadioButton chkProductos;

  @NonNull
  public final RadioButton chkUsuarios;

  /**
   * The group is bound separately from its buttons: bind does not check that the six RadioButtons
   * are its children.
   */
  @NonNull
  public final RadioGroup radPago;

  @NonNull
  public final TextView tvTitulo;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each argument is non-null.
   */
  private LayoutReportesBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkAgrupar,
      @NonNull CheckBox chkCancelado, @NonNull RadioButton chkMesasRapido,
      @NonNull RadioButton chkMovimientos, @NonNull RadioButton chkNotas,
      @NonNull RadioButton chkProduccion, @NonNull RadioButton chkProductos,
      @NonNull RadioButton chkUsuarios, @NonNull RadioGroup radPago, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.chkAgrupar = chkAgrupar;
    this.chkCancelado = chkCancelado;
    this.chkMesasRapido = chkMesasRapido;
    this.chkMovimientos = chkMovimientos;
    this.chkNotas = chkNotas;
    this.chkProduccion = chkProduccion;
    this.chkProductos = chkProductos;
    this.chkUsuarios = chkUsuarios;
    this.radPago = radPago;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root's layout params come from it, even if attachToParent is
    // false and the view is never added.
    View root = inflater.inflate(R.layout.layout_reportes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // There are ten sequential checks. id is reassigned before each one, so after a break it
      // holds exactly the id that failed.
      id = R.id.chkAgrupar;
      CheckBox chkAgrupar = ViewBindings.findChildViewById(rootView, id);
      if (chkAgrupar == null) {
        break missingId;
      }

      id = R.id.chkCancelado;
      CheckBox chkCancelado = ViewBindings.findChildViewById(rootView, id);
      if (chkCancelado == null) {
        break missingId;
      }

      id = R.id.chkMesasRapido;
      RadioButton chkMesasRapido = ViewBindings.findChildViewById(rootView, id);
      if (chkMesasRapido == null) {
        break missingId;
      }

      id = R.id.chkMovimientos;
      RadioButton chkMovimientos = ViewBindings.findChildViewById(rootView, id);
      if (chkMovimientos == null) {
        break missingId;
      }

      id = R.id.chkNotas;
      RadioButton chkNotas = ViewBindings.findChildViewById(rootView, id);
      if (chkNotas == null) {
        break missingId;
      }

      id = R.id.chkProduccion;
      RadioButton chkProduccion = ViewBindings.findChildViewById(rootView, id);
      if (chkProduccion == null) {
        break missingId;
      }

      id = R.id.chkProductos;
      RadioButton chkProductos = ViewBindings.findChildViewById(rootView, id);
      if (chkProductos == null) {
        break missingId;
      }

      id = R.id.chkUsuarios;
      RadioButton chkUsuarios = ViewBindings.findChildViewById(rootView, id);
      if (chkUsuarios == null) {
        break missingId;
      }

      // Example: if every RadioButton is present but radPago is absent, execution breaks here with
      // id set to R.id.radPago, and the tvTitulo check is skipped.
      id = R.id.radPago;
      RadioGroup radPago = ViewBindings.findChildViewById(rootView, id);
      if (radPago == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a root of another type throws ClassCastException
      // only once all ten children are found.
      return new LayoutReportesBinding((LinearLayout) rootView, chkAgrupar, chkCancelado,
          chkMesasRapido, chkMovimientos, chkNotas, chkProduccion, chkProductos, chkUsuarios,
          radPago, tvTitulo);
    }
    // This line is reached only through a break. The resource name makes the error readable, where
    // a bare integer id would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
