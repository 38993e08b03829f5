/*
 * Holds the views of layout_down_catalogo: a LinearLayout root holding the ListView lvTipos and
 * the TextView tvTitulo. inflate builds the tree and passes its root to bind. bind looks up
 * lvTipos, then tvTitulo, and throws for the first one absent, so a returned binding has both
 * fields set.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutDownCatalogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvTipos;

  @NonNull
  public final TextView tvTitulo;

  private LayoutDownCatalogoBinding(@NonNull LinearLayout rootView, @NonNull ListView lvTipos,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.lvTipos = lvTipos;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownCatalogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownCatalogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; the layout root is returned and
    // attached through addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_down_catalogo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownCatalogoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.lvTipos;
      ListView lvTipos = ViewBindings.findChildViewById(rootView, id);
      if (lvTipos == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new LayoutDownCatalogoBinding((LinearLayout) rootView, lvTipos, tvTitulo);
    }
    // getResourceName renders the id as package:type/entry, so an absent tvTitulo gives a message
    // ending "com.synovex.comandantepro:id/tvTitulo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
