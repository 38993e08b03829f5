/*
 * Gives typed access to the twenty-three views of the fragment_buscar layout. These include four
 * FloatingActionButtons from the Material library, two GridViews, two ListViews and several
 * RelativeLayout panels. Callers can use either inflate overload or pass an existing root to bind,
 * and every route ends in bind. bind checks the children one at a time in a fixed order and
 * constructs the binding only after all twenty-two lookups succeed, so each public field is
 * non-null. The root itself fills rlContainer, so that field and getRoot return the same view.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBuscarBinding implements ViewBinding {
  /**
   * The layout root; bind casts the passed view to RelativeLayout, and the same reference is also
   * stored in rlContainer.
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
  public final FloatingActionButton fabAddPlatos;

  @NonNull
  public final FloatingActionButton fabDomicilio;

  @NonNull
  public final FloatingActionButton fabMaximize;

  @NonNull
  public final FloatingActionButton fabSolicitar;

  /**
   * Declared as ListView, the type bind assigns the found view to; the layout must supply a
   * ListView under this id, or binding fails with a ClassCastException.
   */
  @NonNull
  public final ListView gridPedido;

  @NonNull
  public final GridView gvPlatos;

  @NonNull
  public final TextView lblCliente;

  @NonNull
  public final LinearLayout linearLayoutGridtableLayout;

  @NonNull
  public final TextView linebottom;

  @NonNull
  public final TextView linetop;

  @NonNull
  public final GridView listaMenu;

  @NonNull
  public final RelativeLayout panelBuscar;

  @NonNull
  public final RelativeLayout panelPedido;

  @NonNull
  public final RelativeLayout panelPlatos;

  /**
   * Not found by id but taken from the root, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final HorizontalScrollView scrollH;

  @NonNull
  public final TextView txtIngredientes;

  @NonNull
  public final TextView txtTotal;

  /**
   * Looked up under the viewpager id and required, like the other children, to be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout viewpager;

  private FragmentBuscarBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView ListaPalabras, @NonNull ImageView atras, @NonNull ImageView borrar,
      @NonNull EditText etBuscar, @NonNull FloatingActionButton fabAddPlatos,
      @NonNull FloatingActionButton fabDomicilio, @NonNull FloatingActionButton fabMaximize,
      @NonNull FloatingActionButton fabSolicitar, @NonNull ListView gridPedido,
      @NonNull GridView gvPlatos, @NonNull TextView lblCliente,
      @NonNull LinearLayout linearLayoutGridtableLayout, @NonNull TextView linebottom,
      @NonNull TextView linetop, @NonNull GridView listaMenu, @NonNull RelativeLayout panelBuscar,
      @NonNull RelativeLayout panelPedido, @NonNull RelativeLayout panelPlatos,
      @NonNull RelativeLayout rlContainer, @NonNull HorizontalScrollView scrollH,
      @NonNull TextView txtIngredientes, @NonNull TextView txtTotal,
      @NonNull RelativeLayout viewpager) {
    this.rootView = rootView;
    this.ListaPalabras = ListaPalabras;
    this.atras = atras;
    this.borrar = borrar;
    this.etBuscar = etBuscar;
    this.fabAddPlatos = fabAddPlatos;
    this.fabDomicilio = fabDomicilio;
    this.fabMaximize = fabMaximize;
    this.fabSolicitar = fabSolicitar;
    this.gridPedido = gridPedido;
    this.gvPlatos = gvPlatos;
    this.lblCliente = lblCliente;
    this.linearLayoutGridtableLayout = linearLayoutGridtableLayout;
    this.linebottom = linebottom;
    this.linetop = linetop;
    this.listaMenu = listaMenu;
    this.panelBuscar = panelBuscar;
    this.panelPedido = panelPedido;
    this.panelPlatos = panelPlatos;
    this.rlContainer = rlContainer;
    this.scrollH = scrollH;
    this.txtIngredientes = txtIngredientes;
    this.txtTotal = txtTotal;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static FragmentBuscarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuscarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params from parent. The
    // explicit addView then keeps the return value as the inflated root instead of parent.
    View root = inflater.inflate(R.layout.fragment_buscar, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuscarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; any break leaves the failed id here for the message
    // below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with one break,
    // skipping the remaining lookups. Lookups run in the order written, so when several views are
    // absent the exception names the first one, e.g. ListaPalabras before atras.
    missingId: {
      id = R.id.ListaPalabras;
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

      id = R.id.fabAddPlatos;
      // findChildViewById returns null when no descendant has this id. A view with the id but of
      // another class makes the assignment throw ClassCastException instead of reaching the null
      // check.
      FloatingActionButton fabAddPlatos = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPlatos == null) {
        break missingId;
      }

      id = R.id.fabDomicilio;
      FloatingActionButton fabDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (fabDomicilio == null) {
        break missingId;
      }

      id = R.id.fabMaximize;
      FloatingActionButton fabMaximize = ViewBindings.findChildViewById(rootView, id);
      if (fabMaximize == null) {
        break missingId;
      }

      id = R.id.fabSolicitar;
      FloatingActionButton fabSolicitar = ViewBindings.findChildViewById(rootView, id);
      if (fabSolicitar == null) {
        break missingId;
      }

      id = R.id.gridPedido;
      ListView gridPedido = ViewBindings.findChildViewById(rootView, id);
      if (gridPedido == null) {
        break missingId;
      }

      id = R.id.gvPlatos;
      GridView gvPlatos = ViewBindings.findChildViewById(rootView, id);
      if (gvPlatos == null) {
        break missingId;
      }

      id = R.id.lblCliente;
      TextView lblCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblCliente == null) {
        break missingId;
      }

      id = R.id.linearLayoutGridtableLayout;
      LinearLayout linearLayoutGridtableLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutGridtableLayout == null) {
        break missingId;
      }

      id = R.id.linebottom;
      TextView linebottom = ViewBindings.findChildViewById(rootView, id);
      if (linebottom == null) {
        break missingId;
      }

      id = R.id.linetop;
      TextView linetop = ViewBindings.findChildViewById(rootView, id);
      if (linetop == null) {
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

      id = R.id.panelPedido;
      RelativeLayout panelPedido = ViewBindings.findChildViewById(rootView, id);
      if (panelPedido == null) {
        break missingId;
      }

      id = R.id.panelPlatos;
      RelativeLayout panelPlatos = ViewBindings.findChildViewById(rootView, id);
      if (panelPlatos == null) {
        break missingId;
      }

      // No lookup and no break: the root is reused as rlContainer, so this step cannot fail for a
      // missing id, and id keeps the panelPlatos value until the next assignment.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.scrollH;
      HorizontalScrollView scrollH = ViewBindings.findChildViewById(rootView, id);
      if (scrollH == null) {
        break missingId;
      }

      id = R.id.txtIngredientes;
      TextView txtIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (txtIngredientes == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RelativeLayout viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root was already cast at the
      // rlContainer step, so a root that is not a RelativeLayout fails there first.
      return new FragmentBuscarBinding((RelativeLayout) rootView, ListaPalabras, atras, borrar,
          etBuscar, fabAddPlatos, fabDomicilio, fabMaximize, fabSolicitar, gridPedido, gvPlatos,
          lblCliente, linearLayoutGridtableLayout, linebottom, linetop, listaMenu, panelBuscar,
          panelPedido, panelPlatos, rlContainer, scrollH, txtIngredientes, txtTotal, viewpager);
    }
    // Converts the failed id to its resource name, like package:id/txtTotal, so the
    // NullPointerException tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
