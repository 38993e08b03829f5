/*
 * Binds layout_barras: a RelativeLayout root containing a LinearLayout panelRow and four
 * TextViews: bajada, subida, txtBarra and txtDescripcion. The inflate overloads forward to bind,
 * which requires all five children. bind returns a binding whose fields are all non-null, or
 * throws a NullPointerException naming the first child it could not find.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutBarrasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bajada;

  /**
   * Unlike pnlRow in LayoutAbonosBinding, panelRow here is a descendant found by id, not the root,
   * so it can be the view reported missing.
   */
  @NonNull
  public final LinearLayout panelRow;

  @NonNull
  public final TextView subida;

  @NonNull
  public final TextView txtBarra;

  @NonNull
  public final TextView txtDescripcion;

  /**
   * Receives the views only from bind, in the same order they were looked up.
   */
  private LayoutBarrasBinding(@NonNull RelativeLayout rootView, @NonNull TextView bajada,
      @NonNull LinearLayout panelRow, @NonNull TextView subida, @NonNull TextView txtBarra,
      @NonNull TextView txtDescripcion) {
    this.rootView = rootView;
    this.bajada = bajada;
    this.panelRow = panelRow;
    this.subida = subida;
    this.txtBarra = txtBarra;
    this.txtDescripcion = txtDescripcion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the view passed to bind is the new root and never
    // the parent.
    View root = inflater.inflate(R.layout.layout_barras, parent, false);
    // Callers passing true must supply a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarrasBinding bind(@NonNull View rootView) {
    // Children are checked in the order bajada, panelRow, subida, txtBarra, txtDescripcion. For
    // example, if subida and txtBarra are both absent, the message names subida, because the block
    // exits at the first null.
    int id;
    missingId: {
      id = R.id.bajada;
      TextView bajada = ViewBindings.findChildViewById(rootView, id);
      if (bajada == null) {
        break missingId;
      }

      id = R.id.panelRow;
      LinearLayout panelRow = ViewBindings.findChildViewById(rootView, id);
      if (panelRow == null) {
        break missingId;
      }

      id = R.id.subida;
      TextView subida = ViewBindings.findChildViewById(rootView, id);
      if (subida == null) {
        break missingId;
      }

      id = R.id.txtBarra;
      TextView txtBarra = ViewBindings.findChildViewById(rootView, id);
      if (txtBarra == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with a ClassCastException if the layout root is of another
      // type.
      return new LayoutBarrasBinding((RelativeLayout) rootView, bajada, panelRow, subida, txtBarra,
          txtDescripcion);
    }
    // getResourceName turns the last id assigned before the break into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
