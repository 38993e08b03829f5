/*
 * Gives typed access to the layout_input_number tree: a LinearLayout root holding a title label
 * and an EditText for the quantity. inflate builds the tree and hands it to bind, which finds both
 * children by ID and throws naming the first missing one, so a returned binding always has both
 * views set.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutInputNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblTitulo;

  @NonNull
  public final EditText txtCantidad;

  private LayoutInputNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView lblTitulo,
      @NonNull EditText txtCantidad) {
    this.rootView = rootView;
    this.lblTitulo = lblTitulo;
    this.txtCantidad = txtCantidad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; attaching happens in the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_input_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputNumberBinding bind(@NonNull View rootView) {
    int id;
    // lblTitulo is checked before txtCantidad, so if both are absent the error names lblTitulo; id
    // carries the ID being searched so the throw can report it.
    missingId: {
      id = R.id.lblTitulo;
      TextView lblTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo == null) {
        break missingId;
      }

      id = R.id.txtCantidad;
      EditText txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      // The cast to LinearLayout is not checked, so a different root type throws
      // ClassCastException here instead of the missing-view error.
      return new LayoutInputNumberBinding((LinearLayout) rootView, lblTitulo, txtCantidad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
