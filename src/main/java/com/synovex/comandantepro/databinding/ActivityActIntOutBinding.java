/*
 * Binds R.layout.activity_act_int_out to ten typed views. inflate builds the tree, and bind finds
 * each view by id in declaration order. The private constructor receives the views only when all
 * ten were found. Any failed lookup ends in a NullPointerException naming the first missing id, so
 * a returned instance never carries a null field, and it holds no state beyond these references
 * and the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActIntOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the id area_totales, not areaTotales. The id areaTotales feeds areaTotales1 below.
   */
  @NonNull
  public final RelativeLayout areaTotales;

  /**
   * Bound to R.id.areaTotales, while the field above is bound to R.id.area_totales. After renaming
   * either id in the layout, check which field it feeds.
   */
  @NonNull
  public final LinearLayout areaTotales1;

  @NonNull
  public final FloatingActionButton fabadd;

  @NonNull
  public final FloatingActionButton fabprint;

  @NonNull
  public final TextView lblGastos;

  @NonNull
  public final TextView lblIngresos;

  @NonNull
  public final RelativeLayout linea2;

  @NonNull
  public final ListView listaDetalle;

  @NonNull
  public final TextView txtGastos;

  @NonNull
  public final TextView txtIngresos;

  /**
   * Private, so bind is the only way to obtain an instance. Parameters arrive in the same order in
   * which bind looks them up.
   */
  private ActivityActIntOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout areaTotales, @NonNull LinearLayout areaTotales1,
      @NonNull FloatingActionButton fabadd, @NonNull FloatingActionButton fabprint,
      @NonNull TextView lblGastos, @NonNull TextView lblIngresos, @NonNull RelativeLayout linea2,
      @NonNull ListView listaDetalle, @NonNull TextView txtGastos, @NonNull TextView txtIngresos) {
    this.rootView = rootView;
    this.areaTotales = areaTotales;
    this.areaTotales1 = areaTotales1;
    this.fabadd = fabadd;
    this.fabprint = fabprint;
    this.lblGastos = lblGastos;
    this.lblIngresos = lblIngresos;
    this.linea2 = linea2;
    this.listaDetalle = listaDetalle;
    this.txtGastos = txtGastos;
    this.txtIngresos = txtIngresos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, which contains every bound view.
    return rootView;
  }

  @NonNull
  public static ActivityActIntOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActIntOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root itself is returned. The parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_act_int_out, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActIntOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup assigns id before its null test, so a break leaves id naming the missing view.
    // Example: with area_totales present but areaTotales absent, the second check breaks with id
    // equal to R.id.areaTotales, and the remaining eight views are never looked up.
    missingId: {
      id = R.id.area_totales;
      RelativeLayout areaTotales = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales == null) {
        break missingId;
      }

      id = R.id.areaTotales;
      // The two lookups expect different classes, RelativeLayout for area_totales and LinearLayout
      // for areaTotales. Swapping the ids in the layout would throw ClassCastException here rather
      // than a missing-view error.
      LinearLayout areaTotales1 = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales1 == null) {
        break missingId;
      }

      id = R.id.fabadd;
      FloatingActionButton fabadd = ViewBindings.findChildViewById(rootView, id);
      if (fabadd == null) {
        break missingId;
      }

      id = R.id.fabprint;
      FloatingActionButton fabprint = ViewBindings.findChildViewById(rootView, id);
      if (fabprint == null) {
        break missingId;
      }

      id = R.id.lblGastos;
      TextView lblGastos = ViewBindings.findChildViewById(rootView, id);
      if (lblGastos == null) {
        break missingId;
      }

      id = R.id.lblIngresos;
      TextView lblIngresos = ViewBindings.findChildViewById(rootView, id);
      if (lblIngresos == null) {
        break missingId;
      }

      id = R.id.linea2;
      RelativeLayout linea2 = ViewBindings.findChildViewById(rootView, id);
      if (linea2 == null) {
        break missingId;
      }

      id = R.id.listaDetalle;
      ListView listaDetalle = ViewBindings.findChildViewById(rootView, id);
      if (listaDetalle == null) {
        break missingId;
      }

      id = R.id.txtGastos;
      TextView txtGastos = ViewBindings.findChildViewById(rootView, id);
      if (txtGastos == null) {
        break missingId;
      }

      id = R.id.txtIngresos;
      TextView txtIngresos = ViewBindings.findChildViewById(rootView, id);
      if (txtIngresos == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the passed view to be a
      // ConstraintLayout.
      return new ActivityActIntOutBinding((ConstraintLayout) rootView, areaTotales, areaTotales1,
          fabadd, fabprint, lblGastos, lblIngresos, linea2, listaDetalle, txtGastos, txtIngresos);
    }
    // getResourceName turns the id left by the break into its full resource name, so the message
    // identifies the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind and both inflate overloads never return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
