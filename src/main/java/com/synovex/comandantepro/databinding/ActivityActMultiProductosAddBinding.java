/*
 * Wraps the activity_act_multi_productos_add layout, giving typed fields for its floating action
 * button, its list view and its two panels. Either inflate method creates the views and then calls
 * bind to resolve them. bind stops at the first id it cannot find and throws; otherwise it passes
 * all four views to the private constructor. Callers can also call bind directly on a view tree
 * they inflated themselves.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActMultiProductosAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabGuardar;

  @NonNull
  public final ListView listaSucursales;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final RelativeLayout panelBottom;

  /**
   * Only bind reaches this constructor, and only after all four views have passed their null
   * checks.
   */
  private ActivityActMultiProductosAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabGuardar, @NonNull ListView listaSucursales,
      @NonNull RelativeLayout panel, @NonNull RelativeLayout panelBottom) {
    this.rootView = rootView;
    this.fabGuardar = fabGuardar;
    this.listaSucursales = listaSucursales;
    this.panel = panel;
    this.panelBottom = panelBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActMultiProductosAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActMultiProductosAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_act_multi_productos_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout that lacks any of the four ids throws here rather
    // than when a field is first used.
    return bind(root);
  }

  @NonNull
  public static ActivityActMultiProductosAddBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // Each step stores the id first, so after a break id identifies the lookup that failed. For
    // example, a missing panelBottom leaves id equal to R.id.panelBottom after all four lookups
    // have run.
    missingId: {
      id = R.id.fabGuardar;
      FloatingActionButton fabGuardar = ViewBindings.findChildViewById(rootView, id);
      if (fabGuardar == null) {
        break missingId;
      }

      id = R.id.listaSucursales;
      ListView listaSucursales = ViewBindings.findChildViewById(rootView, id);
      if (listaSucursales == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityActMultiProductosAddBinding((ConstraintLayout) rootView, fabGuardar,
          listaSucursales, panel, panelBottom);
    }
    // getResourceName resolves the stored id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
