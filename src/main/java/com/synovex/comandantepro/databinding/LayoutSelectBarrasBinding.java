/*
 * Binds layout_select_barras, a RelativeLayout containing six TextViews, a ListView and a bottom
 * LinearLayout, to final fields. inflate delegates to bind. bind checks eight ids in the order the
 * fields are declared, and on success passes them plus the cast root to the private constructor. A
 * missing id ends bind with a NullPointerException naming it, so a caller never receives a binding
 * with null fields.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutSelectBarrasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddBarra;

  @NonNull
  public final TextView btnPendientes;

  @NonNull
  public final TextView btnSalir;

  @NonNull
  public final TextView btnTodas;

  @NonNull
  public final TextView lblTitulo;

  @NonNull
  public final TextView linea;

  /**
   * This view is bound only as a ListView: this class sets no adapter or items.
   */
  @NonNull
  public final ListView lstBarras;

  /**
   * The LinearLayout panel is found by its own id from the root, independently of any views it may
   * contain.
   */
  @NonNull
  public final LinearLayout panelBottom;

  private LayoutSelectBarrasBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAddBarra, @NonNull TextView btnPendientes, @NonNull TextView btnSalir,
      @NonNull TextView btnTodas, @NonNull TextView lblTitulo, @NonNull TextView linea,
      @NonNull ListView lstBarras, @NonNull LinearLayout panelBottom) {
    this.rootView = rootView;
    this.btnAddBarra = btnAddBarra;
    this.btnPendientes = btnPendientes;
    this.btnSalir = btnSalir;
    this.btnTodas = btnTodas;
    this.lblTitulo = lblTitulo;
    this.linea = linea;
    this.lstBarras = lstBarras;
    this.panelBottom = panelBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout given to bind, typed more narrowly than ViewBinding's View.
    return rootView;
  }

  @NonNull
  public static LayoutSelectBarrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectBarrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException
    // after the layout has already been inflated.
    View root = inflater.inflate(R.layout.layout_select_barras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectBarrasBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // findChildViewById skips rootView itself and searches its descendants, so a match on the
      // root would still count as missing.
      id = R.id.btnAddBarra;
      TextView btnAddBarra = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBarra == null) {
        break missingId;
      }

      id = R.id.btnPendientes;
      TextView btnPendientes = ViewBindings.findChildViewById(rootView, id);
      if (btnPendientes == null) {
        break missingId;
      }

      id = R.id.btnSalir;
      TextView btnSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnSalir == null) {
        break missingId;
      }

      id = R.id.btnTodas;
      TextView btnTodas = ViewBindings.findChildViewById(rootView, id);
      if (btnTodas == null) {
        break missingId;
      }

      id = R.id.lblTitulo;
      TextView lblTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo == null) {
        break missingId;
      }

      id = R.id.linea;
      TextView linea = ViewBindings.findChildViewById(rootView, id);
      if (linea == null) {
        break missingId;
      }

      // Example: a layout lacking both lstBarras and panelBottom stops here with id =
      // R.id.lstBarras, so only lstBarras appears in the message.
      id = R.id.lstBarras;
      ListView lstBarras = ViewBindings.findChildViewById(rootView, id);
      if (lstBarras == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      LinearLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      // The cast is deferred until all eight lookups succeed, so a missing child is reported
      // before a root of the wrong class.
      return new LayoutSelectBarrasBinding((RelativeLayout) rootView, btnAddBarra, btnPendientes,
          btnSalir, btnTodas, lblTitulo, linea, lstBarras, panelBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
