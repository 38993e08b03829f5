/*
 * Binds the widgets of the discount activity layout to typed, final fields, so callers reach each
 * one without repeated lookups. Either inflate method builds the view tree from
 * R.layout.activity_act_descuento and passes its root to bind. bind looks up all thirteen required
 * children by id and casts the root to ConstraintLayout. Because the only constructor is private
 * and is called only from bind, every field of a returned instance holds a view found in that
 * tree. A failed lookup ends in a NullPointerException that names the missing resource.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Instances never change after creation: every field is final and is set once in the private
 * constructor.
 */
public final class ActivityActDescuentoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout areaTotales;

  /**
   * This is a different view from areaTotales. It is found under R.id.areaTotales, while the
   * RelativeLayout uses R.id.area_totales, so the 1 suffix keeps the two Java names apart.
   */
  @NonNull
  public final LinearLayout areaTotales1;

  @NonNull
  public final ExtendedFloatingActionButton btnDescuento;

  @NonNull
  public final NumberPicker etDescuento;

  @NonNull
  public final TextView lblDescuento;

  @NonNull
  public final TextView lblSubTotal;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final ListView listaPedido;

  @NonNull
  public final RelativeLayout pnlDescuento;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvDescuento;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private so that an instance can only come from bind, after every lookup has succeeded.
   */
  private ActivityActDescuentoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout areaTotales, @NonNull LinearLayout areaTotales1,
      @NonNull ExtendedFloatingActionButton btnDescuento, @NonNull NumberPicker etDescuento,
      @NonNull TextView lblDescuento, @NonNull TextView lblSubTotal, @NonNull TextView lblTotal,
      @NonNull ListView listaPedido, @NonNull RelativeLayout pnlDescuento,
      @NonNull TextView textView4, @NonNull TextView tvDescuento, @NonNull TextView tvSubTotal,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.areaTotales = areaTotales;
    this.areaTotales1 = areaTotales1;
    this.btnDescuento = btnDescuento;
    this.etDescuento = etDescuento;
    this.lblDescuento = lblDescuento;
    this.lblSubTotal = lblSubTotal;
    this.lblTotal = lblTotal;
    this.listaPedido = listaPedido;
    this.pnlDescuento = pnlDescuento;
    this.textView4 = textView4;
    this.tvDescuento = tvDescuento;
    this.tvSubTotal = tvSubTotal;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container, and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityActDescuentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActDescuentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand instead. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_act_descuento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActDescuentoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order decides which id gets reported: the first missing one in this sequence. For
    // example, if both btnDescuento and tvTotal are absent, the message names btnDescuento.
    missingId: {
      id = R.id.area_totales;
      RelativeLayout areaTotales = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales == null) {
        break missingId;
      }

      id = R.id.areaTotales;
      LinearLayout areaTotales1 = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales1 == null) {
        break missingId;
      }

      id = R.id.btnDescuento;
      ExtendedFloatingActionButton btnDescuento = ViewBindings.findChildViewById(rootView, id);
      if (btnDescuento == null) {
        break missingId;
      }

      id = R.id.etDescuento;
      NumberPicker etDescuento = ViewBindings.findChildViewById(rootView, id);
      if (etDescuento == null) {
        break missingId;
      }

      id = R.id.lbl_Descuento;
      TextView lblDescuento = ViewBindings.findChildViewById(rootView, id);
      if (lblDescuento == null) {
        break missingId;
      }

      id = R.id.lbl_SubTotal;
      TextView lblSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblSubTotal == null) {
        break missingId;
      }

      id = R.id.lbl_Total;
      TextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.listaPedido;
      ListView listaPedido = ViewBindings.findChildViewById(rootView, id);
      if (listaPedido == null) {
        break missingId;
      }

      id = R.id.pnlDescuento;
      RelativeLayout pnlDescuento = ViewBindings.findChildViewById(rootView, id);
      if (pnlDescuento == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvDescuento;
      TextView tvDescuento = ViewBindings.findChildViewById(rootView, id);
      if (tvDescuento == null) {
        break missingId;
      }

      id = R.id.tvSubTotal;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout,
      // so the layout and the rootView field type must change together.
      return new ActivityActDescuentoBinding((ConstraintLayout) rootView, areaTotales,
          areaTotales1, btnDescuento, etDescuento, lblDescuento, lblSubTotal, lblTotal,
          listaPedido, pnlDescuento, textView4, tvDescuento, tvSubTotal, tvTotal);
    }
    // getResourceName turns the numeric id kept by the break into its package:type/entry name, so
    // the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
