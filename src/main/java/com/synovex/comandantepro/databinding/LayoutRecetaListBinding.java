/*
 * Binds layout_receta_list, a RelativeLayout root with two TextViews, to final fields. inflate
 * creates the view tree and hands its root to bind, which callers can also use on a root inflated
 * elsewhere. bind fails with a NullPointerException naming the first absent id rather than
 * returning a partly filled binding.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutRecetaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView: bind assigns it from the cast root, not from a child
   * search.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtPrecio;

  private LayoutRecetaListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pnlRow, @NonNull TextView txtDescripcion,
      @NonNull TextView txtPrecio) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.txtDescripcion = txtDescripcion;
    this.txtPrecio = txtPrecio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecetaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecetaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the parent generate layout params
    // while this method decides whether addView runs.
    View root = inflater.inflate(R.layout.layout_receta_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecetaListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtDescripcion;
      // findChildViewById searches only below rootView, so the root itself carrying this id would
      // not count as found.
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtPrecio;
      TextView txtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtPrecio == null) {
        break missingId;
      }

      return new LayoutRecetaListBinding((RelativeLayout) rootView, pnlRow, txtDescripcion,
          txtPrecio);
    }
    // Example: if txtDescripcion is found and txtPrecio is absent, id still holds R.id.txtPrecio.
    // getResourceName then yields a "package:id/txtPrecio" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
