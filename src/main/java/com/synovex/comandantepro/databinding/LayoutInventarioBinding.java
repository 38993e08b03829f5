/*
 * Gives typed access to the views of the layout_inventario tree, whose root is a RelativeLayout.
 * inflate builds the tree and passes it to bind. bind finds five child views by ID, takes the root
 * itself as pnlRow, and throws with the resource name of the first child it cannot find.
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

public final class LayoutInventarioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout container despite its name, while lineaTop is a TextView; neither type is
   * implied by the naming.
   */
  @NonNull
  public final RelativeLayout linea;

  @NonNull
  public final TextView lineaTop;

  /**
   * The same object as rootView, because bind casts the root instead of looking up a child, so
   * pnlRow and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtInventario;

  @NonNull
  public final TextView txtTipo;

  private LayoutInventarioBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout linea,
      @NonNull TextView lineaTop, @NonNull RelativeLayout pnlRow, @NonNull TextView txtDescripcion,
      @NonNull TextView txtInventario, @NonNull TextView txtTipo) {
    this.rootView = rootView;
    this.linea = linea;
    this.lineaTop = lineaTop;
    this.pnlRow = pnlRow;
    this.txtDescripcion = txtDescripcion;
    this.txtInventario = txtInventario;
    this.txtTipo = txtTipo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInventarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInventarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation; the explicit addView handles
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_inventario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInventarioBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so a break out of this block leaves it naming the missing
    // view; lookups follow field order starting with linea.
    missingId: {
      id = R.id.linea;
      RelativeLayout linea = ViewBindings.findChildViewById(rootView, id);
      if (linea == null) {
        break missingId;
      }

      id = R.id.lineaTop;
      TextView lineaTop = ViewBindings.findChildViewById(rootView, id);
      if (lineaTop == null) {
        break missingId;
      }

      // The cast falls between lookups: a root that is not a RelativeLayout throws
      // ClassCastException here, after linea and lineaTop were found and before the text views are
      // checked.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtInventario;
      TextView txtInventario = ViewBindings.findChildViewById(rootView, id);
      if (txtInventario == null) {
        break missingId;
      }

      id = R.id.txtTipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      return new LayoutInventarioBinding((RelativeLayout) rootView, linea, lineaTop, pnlRow,
          txtDescripcion, txtInventario, txtTipo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
