/*
 * Holds final references to the views of the activity_act_separar_cuenta layout so an activity can
 * use them without further lookups. inflate builds that layout and hands its root to bind, and
 * bind can also be called on a tree that is already inflated. bind checks fourteen ids in order
 * and throws on the first one missing. Otherwise it builds the binding through the private
 * constructor and keeps the root for getRoot.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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

public final class ActivityActSepararCuentaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three fab fields are Material FloatingActionButtons; the remaining views are framework
   * widgets.
   */
  @NonNull
  public final FloatingActionButton fabAddPlatos;

  @NonNull
  public final FloatingActionButton fabMaximize;

  @NonNull
  public final FloatingActionButton fabSolicitar;

  /**
   * gridPedido is declared as ListView, so the layout must put a ListView, or a subclass, at this
   * id for the cast in bind to pass.
   */
  @NonNull
  public final ListView gridPedido;

  /**
   * gvPlatos is the only GridView; this class sets no adapter on it or on either ListView.
   */
  @NonNull
  public final GridView gvPlatos;

  @NonNull
  public final LinearLayout linearLayoutGridtableLayout;

  /**
   * linebottom and linetop are TextViews on which this binding sets nothing.
   */
  @NonNull
  public final TextView linebottom;

  @NonNull
  public final TextView linetop;

  @NonNull
  public final ListView listaPedido;

  @NonNull
  public final RelativeLayout panelPedido;

  @NonNull
  public final RelativeLayout panelPlatos;

  /**
   * scrollH is a HorizontalScrollView, which may hold only one direct child.
   */
  @NonNull
  public final HorizontalScrollView scrollH;

  /**
   * txtNombreCliente is the only editable view, an EditText; txtTotal below is a plain TextView.
   */
  @NonNull
  public final EditText txtNombreCliente;

  @NonNull
  public final TextView txtTotal;

  /**
   * Reachable only from bind. Arguments are positional, so same-typed ones such as the two
   * ListViews must stay in matching order.
   */
  private ActivityActSepararCuentaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddPlatos, @NonNull FloatingActionButton fabMaximize,
      @NonNull FloatingActionButton fabSolicitar, @NonNull ListView gridPedido,
      @NonNull GridView gvPlatos, @NonNull LinearLayout linearLayoutGridtableLayout,
      @NonNull TextView linebottom, @NonNull TextView linetop, @NonNull ListView listaPedido,
      @NonNull RelativeLayout panelPedido, @NonNull RelativeLayout panelPlatos,
      @NonNull HorizontalScrollView scrollH, @NonNull EditText txtNombreCliente,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.fabAddPlatos = fabAddPlatos;
    this.fabMaximize = fabMaximize;
    this.fabSolicitar = fabSolicitar;
    this.gridPedido = gridPedido;
    this.gvPlatos = gvPlatos;
    this.linearLayoutGridtableLayout = linearLayoutGridtableLayout;
    this.linebottom = linebottom;
    this.linetop = linetop;
    this.listaPedido = listaPedido;
    this.panelPedido = panelPedido;
    this.panelPlatos = panelPlatos;
    this.scrollH = scrollH;
    this.txtNombreCliente = txtNombreCliente;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActSepararCuentaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActSepararCuentaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects,
    // not parent.
    View root = inflater.inflate(R.layout.activity_act_separar_cuenta, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent id, so with both gvPlatos and txtTotal missing, only gvPlatos is
   * named in the exception.
   */
  @NonNull
  public static ActivityActSepararCuentaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Assigning id before the lookup keeps it pointing at the failed view when the block is
      // left.
      id = R.id.fabAddPlatos;
      // A view found under this id but of another class throws ClassCastException here, on
      // assignment, rather than being reported as missing.
      FloatingActionButton fabAddPlatos = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPlatos == null) {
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

      id = R.id.listaPedido;
      ListView listaPedido = ViewBindings.findChildViewById(rootView, id);
      if (listaPedido == null) {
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

      id = R.id.scrollH;
      HorizontalScrollView scrollH = ViewBindings.findChildViewById(rootView, id);
      if (scrollH == null) {
        break missingId;
      }

      id = R.id.txtNombreCliente;
      EditText txtNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtNombreCliente == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeds; a root of another type
      // throws ClassCastException.
      return new ActivityActSepararCuentaBinding((ConstraintLayout) rootView, fabAddPlatos,
          fabMaximize, fabSolicitar, gridPedido, gvPlatos, linearLayoutGridtableLayout, linebottom,
          linetop, listaPedido, panelPedido, panelPlatos, scrollH, txtNombreCliente, txtTotal);
    }
    // id is the last value assigned before the break, e.g. a missing txtTotal yields
    // "com.synovex.comandantepro:id/txtTotal" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
