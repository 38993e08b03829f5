/*
 * Binds the views of the activity_act_inventario_int_out layout to typed final fields, so callers
 * reach them without repeated id lookups. Callers use one of the two inflate methods, or call bind
 * on a view tree that is already inflated. Both inflate paths end in bind, which resolves the
 * eleven child views in a fixed order and only then calls the private constructor. A binding
 * exists only after every lookup has succeeded, so none of its fields is null.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityActInventarioIntOutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to this type, so the layout root
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabSolicitar;

  @NonNull
  public final ListView listaPedido;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final RelativeLayout panelBottom;

  @NonNull
  public final LinearLayout panelTipos;

  @NonNull
  public final LinearLayout panelTipos2;

  @NonNull
  public final EditText txtComentario;

  @NonNull
  public final TextView txtCompras;

  @NonNull
  public final TextView txtEntrada;

  @NonNull
  public final TextView txtMerma;

  @NonNull
  public final TextView txtSalida;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private ActivityActInventarioIntOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabSolicitar, @NonNull ListView listaPedido,
      @NonNull RelativeLayout panel, @NonNull RelativeLayout panelBottom,
      @NonNull LinearLayout panelTipos, @NonNull LinearLayout panelTipos2,
      @NonNull EditText txtComentario, @NonNull TextView txtCompras, @NonNull TextView txtEntrada,
      @NonNull TextView txtMerma, @NonNull TextView txtSalida) {
    this.rootView = rootView;
    this.fabSolicitar = fabSolicitar;
    this.listaPedido = listaPedido;
    this.panel = panel;
    this.panelBottom = panelBottom;
    this.panelTipos = panelTipos;
    this.panelTipos2 = panelTipos2;
    this.txtComentario = txtComentario;
    this.txtCompras = txtCompras;
    this.txtEntrada = txtEntrada;
    this.txtMerma = txtMerma;
    this.txtSalida = txtSalida;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout and hands back the same view that
   * was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a container and is
   * left unattached.
   */
  @NonNull
  public static ActivityActInventarioIntOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActInventarioIntOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. Passing the parent only lets it build layout
    // params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_act_inventario_int_out, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActInventarioIntOutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // Lookups run in the declared order and stop at the first miss. If txtMerma and txtSalida were
    // both absent, id would be left at R.id.txtMerma and only that view would be reported.
    missingId: {
      id = R.id.fabSolicitar;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // A found view of another class throws ClassCastException at this assignment instead of
      // being reported as missing.
      FloatingActionButton fabSolicitar = ViewBindings.findChildViewById(rootView, id);
      if (fabSolicitar == null) {
        break missingId;
      }

      id = R.id.listaPedido;
      ListView listaPedido = ViewBindings.findChildViewById(rootView, id);
      if (listaPedido == null) {
        break missingId;
      }

      id = R.id.panel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      RelativeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelTipos;
      LinearLayout panelTipos = ViewBindings.findChildViewById(rootView, id);
      if (panelTipos == null) {
        break missingId;
      }

      id = R.id.panelTipos2;
      LinearLayout panelTipos2 = ViewBindings.findChildViewById(rootView, id);
      if (panelTipos2 == null) {
        break missingId;
      }

      id = R.id.txtComentario;
      EditText txtComentario = ViewBindings.findChildViewById(rootView, id);
      if (txtComentario == null) {
        break missingId;
      }

      id = R.id.txtCompras;
      TextView txtCompras = ViewBindings.findChildViewById(rootView, id);
      if (txtCompras == null) {
        break missingId;
      }

      id = R.id.txtEntrada;
      TextView txtEntrada = ViewBindings.findChildViewById(rootView, id);
      if (txtEntrada == null) {
        break missingId;
      }

      id = R.id.txtMerma;
      TextView txtMerma = ViewBindings.findChildViewById(rootView, id);
      if (txtMerma == null) {
        break missingId;
      }

      id = R.id.txtSalida;
      TextView txtSalida = ViewBindings.findChildViewById(rootView, id);
      if (txtSalida == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after all
      // eleven lookups have succeeded.
      return new ActivityActInventarioIntOutBinding((ConstraintLayout) rootView, fabSolicitar,
          listaPedido, panel, panelBottom, panelTipos, panelTipos2, txtComentario, txtCompras,
          txtEntrada, txtMerma, txtSalida);
    }
    // id still holds the lookup that failed. getResourceName gives the qualified form, e.g.
    // "com.synovex.comandantepro:id/txtMerma".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
