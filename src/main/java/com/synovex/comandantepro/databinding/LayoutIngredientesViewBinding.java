/*
 * Gives typed access to the views of the layout_ingredientes_view tree, whose root is a
 * RelativeLayout. inflate builds the tree and passes it to bind, which searches for six child
 * views by ID and throws with the resource name of the first one missing. The root itself is
 * exposed twice, as getRoot() and as pnlRow.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutIngredientesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout rather than a button widget, so any click handling is set on the layout
   * itself; btninventario is the same type.
   */
  @NonNull
  public final RelativeLayout btnadd;

  @NonNull
  public final RelativeLayout btninventario;

  /**
   * A TextView despite its name; bind requires it like any other child, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView line;

  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtPrecio;

  @NonNull
  public final TextView txtTipo;

  private LayoutIngredientesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnadd, @NonNull RelativeLayout btninventario, @NonNull TextView line,
      @NonNull RelativeLayout pnlRow, @NonNull TextView txtDescripcion,
      @NonNull TextView txtPrecio, @NonNull TextView txtTipo) {
    this.rootView = rootView;
    this.btnadd = btnadd;
    this.btninventario = btninventario;
    this.line = line;
    this.pnlRow = pnlRow;
    this.txtDescripcion = txtDescripcion;
    this.txtPrecio = txtPrecio;
    this.txtTipo = txtTipo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIngredientesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIngredientesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, which needs a non-null
    // parent; otherwise parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_ingredientes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIngredientesViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break out of this block lets the
    // throw name exactly the view that was not found.
    missingId: {
      id = R.id.btnadd;
      RelativeLayout btnadd = ViewBindings.findChildViewById(rootView, id);
      if (btnadd == null) {
        break missingId;
      }

      id = R.id.btninventario;
      RelativeLayout btninventario = ViewBindings.findChildViewById(rootView, id);
      if (btninventario == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a RelativeLayout throws
      // ClassCastException here, after btnadd, btninventario and line were found but before the
      // text views are checked.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtPrecio;
      TextView txtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtPrecio == null) {
        break missingId;
      }

      id = R.id.txtTipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      // pnlRow and the first argument are the same object, so pnlRow and getRoot() always refer to
      // one view.
      return new LayoutIngredientesViewBinding((RelativeLayout) rootView, btnadd, btninventario,
          line, pnlRow, txtDescripcion, txtPrecio, txtTipo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
