/*
 * Wraps an inflated ingredient row and keeps direct references to its selection area, checkbox and
 * description text. Callers either inflate the layout with one of the two inflate methods or pass
 * an already inflated row to bind. Both paths end in bind, which looks up each child once and
 * fails at once if any is absent. The root view must be a RelativeLayout.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ListviewIngredientesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout areaIngrediente;

  @NonNull
  public final CheckBox chkSeleccion;

  @NonNull
  public final TextView txtDescripcion;

  private ListviewIngredientesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout areaIngrediente, @NonNull CheckBox chkSeleccion,
      @NonNull TextView txtDescripcion) {
    this.rootView = rootView;
    this.areaIngrediente = areaIngrediente;
    this.chkSeleccion = chkSeleccion;
    this.txtDescripcion = txtDescripcion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewIngredientesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewIngredientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root, and attaching happens
    // separately below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.listview_ingredientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewIngredientesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with id still holding that view's ID.
    int id;
    // Children are checked in the order areaIngrediente, chkSeleccion, txtDescripcion, so only the
    // first missing one is reported. For example, a row without chkSeleccion throws with the
    // resource name of R.id.chkSeleccion.
    missingId: {
      id = R.id.areaIngrediente;
      RelativeLayout areaIngrediente = ViewBindings.findChildViewById(rootView, id);
      if (areaIngrediente == null) {
        break missingId;
      }

      id = R.id.chkSeleccion;
      CheckBox chkSeleccion = ViewBindings.findChildViewById(rootView, id);
      if (chkSeleccion == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // three children were found.
      return new ListviewIngredientesBinding((RelativeLayout) rootView, areaIngrediente,
          chkSeleccion, txtDescripcion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
