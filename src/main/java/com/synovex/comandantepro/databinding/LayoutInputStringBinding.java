/*
 * Gives typed access to the layout_input_string tree: a LinearLayout root with a title label and
 * one EditText for free text. inflate builds the tree and passes it to bind, which looks up both
 * children by ID and throws with the resource name of the first one missing. Every returned
 * binding therefore holds non-null views.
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

public final class LayoutInputStringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblTitulo;

  @NonNull
  public final EditText txtTexto;

  private LayoutInputStringBinding(@NonNull LinearLayout rootView, @NonNull TextView lblTitulo,
      @NonNull EditText txtTexto) {
    this.rootView = rootView;
    this.lblTitulo = lblTitulo;
    this.txtTexto = txtTexto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputStringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the view is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_input_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputStringBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds the success path; each break skips to the throw with id still set to
    // the ID that was not found, and lblTitulo is searched first.
    missingId: {
      id = R.id.lblTitulo;
      TextView lblTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo == null) {
        break missingId;
      }

      id = R.id.txtTexto;
      EditText txtTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtTexto == null) {
        break missingId;
      }

      // An unchecked cast, so a root that is not a LinearLayout fails here with ClassCastException
      // rather than through the missing-view path.
      return new LayoutInputStringBinding((LinearLayout) rootView, lblTitulo, txtTexto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
