/*
 * Binds the fragment_buscar_productos layout, reusing seven of the ids that the fragment_buscar
 * binding looks up. It holds eight views: two ImageViews, an EditText, a ListView, a GridView and
 * three RelativeLayouts, one of them the root. Either inflate overload leads to bind, which finds
 * seven children by id in a fixed order, stops at the first absent one and throws a
 * NullPointerException naming it. rlContainer is the root itself, not a looked-up child.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class FragmentBuscarProductosBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is also stored as rlContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView ListaPalabras;

  @NonNull
  public final ImageView atras;

  @NonNull
  public final ImageView borrar;

  @NonNull
  public final EditText etBuscar;

  @NonNull
  public final GridView listaMenu;

  @NonNull
  public final RelativeLayout panelBuscar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout viewpager;

  private FragmentBuscarProductosBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView ListaPalabras, @NonNull ImageView atras, @NonNull ImageView borrar,
      @NonNull EditText etBuscar, @NonNull GridView listaMenu,
      @NonNull RelativeLayout panelBuscar, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout viewpager) {
    this.rootView = rootView;
    this.ListaPalabras = ListaPalabras;
    this.atras = atras;
    this.borrar = borrar;
    this.etBuscar = etBuscar;
    this.listaMenu = listaMenu;
    this.panelBuscar = panelBuscar;
    this.rlContainer = rlContainer;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuscarProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuscarProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachment, if requested, happens through addView so that the method
    // returns the inflated root.
    View root = inflater.inflate(R.layout.fragment_buscar_productos, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuscarProductosBinding bind(@NonNull View rootView) {
    // Keeps the id most recently tried so that the failure path can name it.
    int id;
    missingId: {
      id = R.id.ListaPalabras;
      // A null here means no descendant of the root has this id; the break skips the remaining
      // lookups.
      ListView ListaPalabras = ViewBindings.findChildViewById(rootView, id);
      if (ListaPalabras == null) {
        break missingId;
      }

      id = R.id.atras;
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

      id = R.id.listaMenu;
      GridView listaMenu = ViewBindings.findChildViewById(rootView, id);
      if (listaMenu == null) {
        break missingId;
      }

      id = R.id.panelBuscar;
      RelativeLayout panelBuscar = ViewBindings.findChildViewById(rootView, id);
      if (panelBuscar == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than found by id, so no missing-view check applies
      // and it equals getRoot().
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.viewpager;
      RelativeLayout viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Built only after all seven lookups succeeded, which makes every field non-null.
      return new FragmentBuscarProductosBinding((RelativeLayout) rootView, ListaPalabras, atras,
          borrar, etBuscar, listaMenu, panelBuscar, rlContainer, viewpager);
    }
    // If viewpager is the one missing, for instance, id still holds R.id.viewpager and the message
    // ends with its qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
