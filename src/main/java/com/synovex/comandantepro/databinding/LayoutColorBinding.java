/*
 * Holds the views of layout_color, whose RelativeLayout root contains one RelativeLayout child,
 * panelgrid. inflate builds the tree and bind resolves panelgrid or throws, so panelgrid is
 * non-null in any returned binding.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout panelgrid;

  private LayoutColorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout panelgrid) {
    this.rootView = rootView;
    this.panelgrid = panelgrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any given parent only provides layout parameters during inflation; addView attaches the root
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColorBinding bind(@NonNull View rootView) {
    int id = R.id.panelgrid;
    // With a single required child there is no labelled block: an absent panelgrid throws right
    // here, with a message ending "com.synovex.comandantepro:id/panelgrid".
    RelativeLayout panelgrid = ViewBindings.findChildViewById(rootView, id);
    if (panelgrid == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout; another type fails this cast with ClassCastException
    // after panelgrid has been found.
    return new LayoutColorBinding((RelativeLayout) rootView, panelgrid);
  }
}
