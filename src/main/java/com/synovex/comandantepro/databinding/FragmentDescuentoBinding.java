/*
 * Holds typed references to the 15 required child views of the fragment_descuento layout and its
 * RelativeLayout root. The inflate overloads build the tree from that layout and pass the root to
 * bind. Callers holding an inflated tree may call bind themselves. bind resolves each child by ID
 * in field order and gives up at the first absent one with an exception that names it. Otherwise
 * it passes every view to the private constructor, which stores them in final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentDescuentoBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the ID area_totales. areaTotales1 below comes from the different ID areaTotales
   * and is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout areaTotales;

  @NonNull
  public final LinearLayout areaTotales1;

  @NonNull
  public final ExtendedFloatingActionButton btnDescuento;

  /**
   * Declared as a NumberPicker, so bind requires the view with this ID to be a NumberPicker. Any
   * other widget type causes a ClassCastException during the lookup.
   */
  @NonNull
  public final NumberPicker etDescuento;

  @NonNull
  public final TextView lblDescuento;

  @NonNull
  public final TextView lblSubTotal;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final RelativeLayout linea2;

  @NonNull
  public final ListView listaPedido;

  @NonNull
  public final RelativeLayout pnlDescuento;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAyuda;

  @NonNull
  public final TextView tvDescuento;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, and in this file only bind calls it, after every child has been found non-null. The
   * argument order must match the field list.
   */
  private FragmentDescuentoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout areaTotales, @NonNull LinearLayout areaTotales1,
      @NonNull ExtendedFloatingActionButton btnDescuento, @NonNull NumberPicker etDescuento,
      @NonNull TextView lblDescuento, @NonNull TextView lblSubTotal, @NonNull TextView lblTotal,
      @NonNull RelativeLayout linea2, @NonNull ListView listaPedido,
      @NonNull RelativeLayout pnlDescuento, @NonNull TextView textView4, @NonNull TextView tvAyuda,
      @NonNull TextView tvDescuento, @NonNull TextView tvSubTotal, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.areaTotales = areaTotales;
    this.areaTotales1 = areaTotales1;
    this.btnDescuento = btnDescuento;
    this.etDescuento = etDescuento;
    this.lblDescuento = lblDescuento;
    this.lblSubTotal = lblSubTotal;
    this.lblTotal = lblTotal;
    this.linea2 = linea2;
    this.listaPedido = listaPedido;
    this.pnlDescuento = pnlDescuento;
    this.textView4 = textView4;
    this.tvAyuda = tvAyuda;
    this.tvDescuento = tvDescuento;
    this.tvSubTotal = tvSubTotal;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescuentoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescuentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false on purpose. The parent is used only for layout parameters, and the view is
    // added by hand below when requested.
    View root = inflater.inflate(R.layout.fragment_descuento, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescuentoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search, so a break carries the first missing ID out of this block.
    // For example, if everything up to etDescuento is present but lbl_Descuento is absent, id
    // equals R.id.lbl_Descuento.
    missingId: {
      id = R.id.area_totales;
      RelativeLayout areaTotales = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales == null) {
        break missingId;
      }

      // A separate ID from area_totales above, bound to areaTotales1 as a LinearLayout.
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

      // The label IDs use underscores, lbl_Descuento and the two after it, while the tv fields
      // further down use IDs without them.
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

      id = R.id.linea2;
      RelativeLayout linea2 = ViewBindings.findChildViewById(rootView, id);
      if (linea2 == null) {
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

      id = R.id.tvAyuda;
      TextView tvAyuda = ViewBindings.findChildViewById(rootView, id);
      if (tvAyuda == null) {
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

      // Reached only when all 15 lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentDescuentoBinding((RelativeLayout) rootView, areaTotales, areaTotales1,
          btnDescuento, etDescuento, lblDescuento, lblSubTotal, lblTotal, linea2, listaPedido,
          pnlDescuento, textView4, tvAyuda, tvDescuento, tvSubTotal, tvTotal);
    }
    // Converts the numeric ID into its resource name so the message tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
