/*
 * Gives typed access to the views of the order menu layout: the inflate overloads build the layout
 * from R.layout.activity_act_orden_menu and hand the root to bind. bind resolves the save button,
 * the menu panel and the recycler view under that root and keeps them with the ConstraintLayout
 * root in final fields. Callers show getRoot() and then use the public fields directly. All three
 * views must exist under the root, or bind throws instead of returning a partial binding.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActOrdenMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabGuardarOrden;

  @NonNull
  public final RelativeLayout panelmenu;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityActOrdenMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabGuardarOrden, @NonNull RelativeLayout panelmenu,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fabGuardarOrden = fabGuardarOrden;
    this.panelmenu = panelmenu;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActOrdenMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActOrdenMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that parent only supplies layout
    // parameters, and the view is added below when requested; passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_act_orden_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActOrdenMenuBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.fabGuardarOrden;
      FloatingActionButton fabGuardarOrden = ViewBindings.findChildViewById(rootView, id);
      if (fabGuardarOrden == null) {
        break missingId;
      }

      id = R.id.panelmenu;
      RelativeLayout panelmenu = ViewBindings.findChildViewById(rootView, id);
      if (panelmenu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root view of any other type throws
      // ClassCastException here even when all three children were found.
      return new ActivityActOrdenMenuBinding((ConstraintLayout) rootView, fabGuardarOrden,
          panelmenu, recyclerView);
    }
    // getResourceName turns the numeric id into its readable resource name, so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
