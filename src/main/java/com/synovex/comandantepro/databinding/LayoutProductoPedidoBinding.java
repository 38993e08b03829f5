/*
 * Binds the layout_producto_pedido layout to eleven typed views under a RelativeLayout root.
 * inflate builds the tree and passes it to bind, which resolves ten of the views by id in a fixed
 * order and throws on the first missing one. panelRows is not looked up, because it is the root
 * itself, so the binding holds the same object in both rootView and panelRows.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutProductoPedidoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout areaCantidad;

  /**
   * Only btndelete is typed as Button. btnmas and btnmenos are ImageViews and are found by id in
   * the same way.
   */
  @NonNull
  public final Button btndelete;

  @NonNull
  public final ImageView btnmas;

  @NonNull
  public final ImageView btnmenos;

  @NonNull
  public final RelativeLayout panelDescripcion;

  @NonNull
  public final RelativeLayout panelDescripcionIngrediente;

  /**
   * Same object as rootView: bind assigns it from the root rather than finding it by id.
   */
  @NonNull
  public final RelativeLayout panelRows;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtDescripcionIn;

  @NonNull
  public final TextView txtIngredientes;

  /**
   * Private, so bind is the only way to build an instance. panelRows and rootView receive the same
   * reference.
   */
  private LayoutProductoPedidoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout areaCantidad, @NonNull Button btndelete, @NonNull ImageView btnmas,
      @NonNull ImageView btnmenos, @NonNull RelativeLayout panelDescripcion,
      @NonNull RelativeLayout panelDescripcionIngrediente, @NonNull RelativeLayout panelRows,
      @NonNull TextView txtCantidad, @NonNull TextView txtDescripcion,
      @NonNull TextView txtDescripcionIn, @NonNull TextView txtIngredientes) {
    this.rootView = rootView;
    this.areaCantidad = areaCantidad;
    this.btndelete = btndelete;
    this.btnmas = btnmas;
    this.btnmenos = btnmenos;
    this.panelDescripcion = panelDescripcion;
    this.panelDescripcionIngrediente = panelDescripcionIngrediente;
    this.panelRows = panelRows;
    this.txtCantidad = txtCantidad;
    this.txtDescripcion = txtDescripcion;
    this.txtDescripcionIn = txtDescripcionIn;
    this.txtIngredientes = txtIngredientes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductoPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductoPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attachment is handled below, so a null parent
    // is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_producto_pedido, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductoPedidoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.areaCantidad;
      RelativeLayout areaCantidad = ViewBindings.findChildViewById(rootView, id);
      if (areaCantidad == null) {
        break missingId;
      }

      id = R.id.btndelete;
      Button btndelete = ViewBindings.findChildViewById(rootView, id);
      if (btndelete == null) {
        break missingId;
      }

      id = R.id.btnmas;
      ImageView btnmas = ViewBindings.findChildViewById(rootView, id);
      if (btnmas == null) {
        break missingId;
      }

      id = R.id.btnmenos;
      ImageView btnmenos = ViewBindings.findChildViewById(rootView, id);
      if (btnmenos == null) {
        break missingId;
      }

      id = R.id.panelDescripcion;
      RelativeLayout panelDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (panelDescripcion == null) {
        break missingId;
      }

      id = R.id.panelDescripcionIngrediente;
      RelativeLayout panelDescripcionIngrediente = ViewBindings.findChildViewById(rootView, id);
      if (panelDescripcionIngrediente == null) {
        break missingId;
      }

      // The root view carries this id itself. findChildViewById only searches the root's
      // descendants, so the root is cast directly instead. A root that is not a RelativeLayout
      // fails here with ClassCastException, before the remaining four lookups run.
      RelativeLayout panelRows = (RelativeLayout) rootView;

      id = R.id.txtCantidad;
      TextView txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtDescripcionIn;
      TextView txtDescripcionIn = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcionIn == null) {
        break missingId;
      }

      id = R.id.txtIngredientes;
      TextView txtIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (txtIngredientes == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root has already been cast once above, so
      // this second cast cannot fail.
      return new LayoutProductoPedidoBinding((RelativeLayout) rootView, areaCantidad, btndelete,
          btnmas, btnmenos, panelDescripcion, panelDescripcionIngrediente, panelRows, txtCantidad,
          txtDescripcion, txtDescripcionIn, txtIngredientes);
    }
    // Reports the first missing id in lookup order, for example "Missing required view with ID:
    // com.synovex.comandantepro:id/txtCantidad".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
