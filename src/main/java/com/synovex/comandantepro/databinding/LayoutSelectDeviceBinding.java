/*
 * Binds layout_select_device, a LinearLayout with an AutoCompleteTextView, three RadioButtons, two
 * EditTexts, a LinearLayout panel and a title TextView, to final fields. inflate turns the layout
 * into views and hands the root to bind. bind fetches the eight children by id in a fixed order
 * and builds the instance through the private constructor. An absent id stops bind with a
 * NullPointerException naming it. A view found under an id but of a different class fails with
 * ClassCastException at its typed assignment.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is an AutoCompleteTextView, and a view of another class under this id fails bind
   * with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView atDescripcion;

  @NonNull
  public final RadioButton chkExtra;

  @NonNull
  public final RadioButton chkPalabra;

  @NonNull
  public final RadioButton chkSelectivo;

  /**
   * This field is declared as EditText. bind checks only its class, not any input settings.
   */
  @NonNull
  public final EditText intPanel;

  /**
   * The panel is found by id from the root, like the other views; bind does not check which of
   * them sit inside it.
   */
  @NonNull
  public final LinearLayout panelTipos;

  @NonNull
  public final EditText tvPrecio;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Argument order must match the order bind passes them. Several arguments share the types
   * RadioButton and EditText, so a swap would still compile.
   */
  private LayoutSelectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atDescripcion, @NonNull RadioButton chkExtra,
      @NonNull RadioButton chkPalabra, @NonNull RadioButton chkSelectivo, @NonNull EditText intPanel,
      @NonNull LinearLayout panelTipos, @NonNull EditText tvPrecio, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.atDescripcion = atDescripcion;
    this.chkExtra = chkExtra;
    this.chkPalabra = chkPalabra;
    this.chkSelectivo = chkSelectivo;
    this.intPanel = intPanel;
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
  public static LayoutSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; adding the root to it happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it on the view that failed.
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

      id = R.id.chkPalabra;
      RadioButton chkPalabra = ViewBindings.findChildViewById(rootView, id);
      if (chkPalabra == null) {
        break missingId;
      }

      id = R.id.chkSelectivo;
      RadioButton chkSelectivo = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectivo == null) {
        break missingId;
      }

      id = R.id.intPanel;
      EditText intPanel = ViewBindings.findChildViewById(rootView, id);
      if (intPanel == null) {
        break missingId;
      }

      id = R.id.panelTipos;
      LinearLayout panelTipos = ViewBindings.findChildViewById(rootView, id);
      if (panelTipos == null) {
        break missingId;
      }

      // Example: if every view up to panelTipos is found and tvPrecio is missing, id is
      // R.id.tvPrecio and the message ends with that name.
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

      return new LayoutSelectDeviceBinding((LinearLayout) rootView, atDescripcion, chkExtra,
          chkPalabra, chkSelectivo, intPanel, panelTipos, tvPrecio, tvTitulo);
    }
    // This line is reached only through break missingId, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
