/*
 * Binds the activity_act_productos layout to an immutable holder with one typed field per required
 * view. Creation runs through inflate into bind: bind resolves each id beneath the root in
 * declaration order, then hands every view to the private constructor. If any lookup fails, bind
 * throws instead of returning a partial binding. The holder keeps no other state, and its fields
 * stay bound to the single inflated tree.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The private constructor leaves bind as the only way to build an instance, and bind either
 * succeeds with all views or throws.
 */
public final class ActivityActProductosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six FloatingActionButton fields, fabBuscar through fabUpload, are each required; removing any
   * of them from the layout makes bind throw.
   */
  @NonNull
  public final FloatingActionButton fabBuscar;

  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final FloatingActionButton fabIngredientes;

  @NonNull
  public final FloatingActionButton fabOrden;

  @NonNull
  public final FloatingActionButton fabSolicitar;

  @NonNull
  public final FloatingActionButton fabUpload;

  /**
   * Declared as FrameLayout, so children added to it stack on top of one another.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout linearLayoutGridtableLayout;

  /**
   * Declared as a TextView, so it holds text only and takes no adapter.
   */
  @NonNull
  public final TextView lvTotal;

  @NonNull
  public final RelativeLayout panelConfig;

  @NonNull
  public final RelativeLayout panelCorte;

  @NonNull
  public final RelativeLayout panelGastos;

  @NonNull
  public final RelativeLayout panelIngredientes;

  @NonNull
  public final RelativeLayout panelInventario;

  @NonNull
  public final RelativeLayout panelmenu;

  /**
   * A HorizontalScrollView holds at most one direct child, so content placed in it must be wrapped
   * in a single container.
   */
  @NonNull
  public final HorizontalScrollView scrollH;

  /**
   * Argument order must match the call at the end of bind; the two have to be changed together.
   */
  private ActivityActProductosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabBuscar, @NonNull FloatingActionButton fabDownload,
      @NonNull FloatingActionButton fabIngredientes, @NonNull FloatingActionButton fabOrden,
      @NonNull FloatingActionButton fabSolicitar, @NonNull FloatingActionButton fabUpload,
      @NonNull FrameLayout frame, @NonNull LinearLayout linearLayoutGridtableLayout,
      @NonNull TextView lvTotal, @NonNull RelativeLayout panelConfig,
      @NonNull RelativeLayout panelCorte, @NonNull RelativeLayout panelGastos,
      @NonNull RelativeLayout panelIngredientes, @NonNull RelativeLayout panelInventario,
      @NonNull RelativeLayout panelmenu, @NonNull HorizontalScrollView scrollH) {
    this.rootView = rootView;
    this.fabBuscar = fabBuscar;
    this.fabDownload = fabDownload;
    this.fabIngredientes = fabIngredientes;
    this.fabOrden = fabOrden;
    this.fabSolicitar = fabSolicitar;
    this.fabUpload = fabUpload;
    this.frame = frame;
    this.linearLayoutGridtableLayout = linearLayoutGridtableLayout;
    this.lvTotal = lvTotal;
    this.panelConfig = panelConfig;
    this.panelCorte = panelCorte;
    this.panelGastos = panelGastos;
    this.panelIngredientes = panelIngredientes;
    this.panelInventario = panelInventario;
    this.panelmenu = panelmenu;
    this.scrollH = scrollH;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActProductosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the inflater returns the layout's own root,
    // which bind needs, while still deriving LayoutParams from the parent.
    View root = inflater.inflate(R.layout.activity_act_productos, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActProductosBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // A break from this block jumps past the return to the error path, with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.fabBuscar;
      FloatingActionButton fabBuscar = ViewBindings.findChildViewById(rootView, id);
      if (fabBuscar == null) {
        break missingId;
      }

      id = R.id.fabDownload;
      FloatingActionButton fabDownload = ViewBindings.findChildViewById(rootView, id);
      if (fabDownload == null) {
        break missingId;
      }

      id = R.id.fabIngredientes;
      FloatingActionButton fabIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (fabIngredientes == null) {
        break missingId;
      }

      id = R.id.fabOrden;
      FloatingActionButton fabOrden = ViewBindings.findChildViewById(rootView, id);
      if (fabOrden == null) {
        break missingId;
      }

      id = R.id.fabSolicitar;
      FloatingActionButton fabSolicitar = ViewBindings.findChildViewById(rootView, id);
      if (fabSolicitar == null) {
        break missingId;
      }

      id = R.id.fabUpload;
      FloatingActionButton fabUpload = ViewBindings.findChildViewById(rootView, id);
      if (fabUpload == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.linearLayoutGridtableLayout;
      LinearLayout linearLayoutGridtableLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutGridtableLayout == null) {
        break missingId;
      }

      id = R.id.lvTotal;
      TextView lvTotal = ViewBindings.findChildViewById(rootView, id);
      if (lvTotal == null) {
        break missingId;
      }

      id = R.id.panelConfig;
      RelativeLayout panelConfig = ViewBindings.findChildViewById(rootView, id);
      if (panelConfig == null) {
        break missingId;
      }

      id = R.id.panelCorte;
      RelativeLayout panelCorte = ViewBindings.findChildViewById(rootView, id);
      if (panelCorte == null) {
        break missingId;
      }

      id = R.id.panelGastos;
      RelativeLayout panelGastos = ViewBindings.findChildViewById(rootView, id);
      if (panelGastos == null) {
        break missingId;
      }

      id = R.id.panelIngredientes;
      RelativeLayout panelIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (panelIngredientes == null) {
        break missingId;
      }

      id = R.id.panelInventario;
      RelativeLayout panelInventario = ViewBindings.findChildViewById(rootView, id);
      if (panelInventario == null) {
        break missingId;
      }

      id = R.id.panelmenu;
      RelativeLayout panelmenu = ViewBindings.findChildViewById(rootView, id);
      if (panelmenu == null) {
        break missingId;
      }

      id = R.id.scrollH;
      HorizontalScrollView scrollH = ViewBindings.findChildViewById(rootView, id);
      if (scrollH == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new ActivityActProductosBinding((ConstraintLayout) rootView, fabBuscar, fabDownload,
          fabIngredientes, fabOrden, fabSolicitar, fabUpload, frame, linearLayoutGridtableLayout,
          lvTotal, panelConfig, panelCorte, panelGastos, panelIngredientes, panelInventario,
          panelmenu, scrollH);
    }
    // The message names only the first missing id. For example,
    // "com.synovex.comandantepro:id/frame" if frame is the only absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
