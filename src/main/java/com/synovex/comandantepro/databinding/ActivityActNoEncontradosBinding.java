/*
 * Gives typed, non-null fields for the nine views of the activity_act_no_encontrados layout: two
 * images, an EditText, two floating action buttons, a list, two panels and a text view. inflate
 * builds the view tree and forwards its root to bind, which can also be used on a tree inflated
 * elsewhere. bind looks the views up one at a time in a fixed order. It returns a binding once all
 * nine are found, and otherwise throws a NullPointerException naming the first missing id. The
 * fields are final, so a binding never changes which views it holds.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActNoEncontradosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView atras;

  @NonNull
  public final ImageView borrar;

  @NonNull
  public final EditText etBuscar;

  /**
   * fabDelete and fabGuardar share the FloatingActionButton type, and each is matched only by its
   * own id. Swapping those ids in the layout would swap which button each field holds.
   */
  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final FloatingActionButton fabGuardar;

  @NonNull
  public final ListView lvProductos;

  @NonNull
  public final RelativeLayout panelBuscar;

  @NonNull
  public final RelativeLayout panelmenu;

  @NonNull
  public final TextView txtProducto;

  /**
   * The argument order must match bind's call. Swapping the pairs with equal types (two
   * ImageViews, two FloatingActionButtons, two RelativeLayouts) would still compile.
   */
  private ActivityActNoEncontradosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView atras, @NonNull ImageView borrar, @NonNull EditText etBuscar,
      @NonNull FloatingActionButton fabDelete, @NonNull FloatingActionButton fabGuardar,
      @NonNull ListView lvProductos, @NonNull RelativeLayout panelBuscar,
      @NonNull RelativeLayout panelmenu, @NonNull TextView txtProducto) {
    this.rootView = rootView;
    this.atras = atras;
    this.borrar = borrar;
    this.etBuscar = etBuscar;
    this.fabDelete = fabDelete;
    this.fabGuardar = fabGuardar;
    this.lvProductos = lvProductos;
    this.panelBuscar = panelBuscar;
    this.panelmenu = panelmenu;
    this.txtProducto = txtProducto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActNoEncontradosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActNoEncontradosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_act_no_encontrados, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActNoEncontradosBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // There are nine lookups in field order. If etBuscar is the first view absent, the block exits
    // after three lookups with id set to R.id.etBuscar, and the remaining six are skipped.
    missingId: {
      id = R.id.atras;
      // findChildViewById looks only among the views under rootView and yields null for an absent
      // id. The check below turns that null into a break.
      ImageView atras = ViewBindings.findChildViewById(rootView, id);
      if (atras == null) {
        break missingId;
      }

      id = R.id.borrar;
      ImageView borrar = ViewBindings.findChildViewById(rootView, id);
      if (borrar == null) {
        break missingId;
      }

      id = R.id.etBuscar;
      EditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      id = R.id.fabDelete;
      FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabDelete == null) {
        break missingId;
      }

      id = R.id.fabGuardar;
      FloatingActionButton fabGuardar = ViewBindings.findChildViewById(rootView, id);
      if (fabGuardar == null) {
        break missingId;
      }

      id = R.id.lvProductos;
      ListView lvProductos = ViewBindings.findChildViewById(rootView, id);
      if (lvProductos == null) {
        break missingId;
      }

      id = R.id.panelBuscar;
      RelativeLayout panelBuscar = ViewBindings.findChildViewById(rootView, id);
      if (panelBuscar == null) {
        break missingId;
      }

      id = R.id.panelmenu;
      RelativeLayout panelmenu = ViewBindings.findChildViewById(rootView, id);
      if (panelmenu == null) {
        break missingId;
      }

      id = R.id.txtProducto;
      TextView txtProducto = ViewBindings.findChildViewById(rootView, id);
      if (txtProducto == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check. Any other root type throws ClassCastException
      // even when all nine views exist.
      return new ActivityActNoEncontradosBinding((ConstraintLayout) rootView, atras, borrar,
          etBuscar, fabDelete, fabGuardar, lvProductos, panelBuscar, panelmenu, txtProducto);
    }
    // Example message: "Missing required view with ID: com.synovex.comandantepro:id/etBuscar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
