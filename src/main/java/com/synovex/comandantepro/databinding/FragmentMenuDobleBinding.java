/*
 * Binds the fragment_menu_doble layout. inflate creates it detached from any parent, optionally
 * adds it, and passes the root to bind. bind resolves twenty-six descendant views by id, plus the
 * root itself, and builds an immutable holder of public final fields. Lookups run in a fixed
 * sequence and stop at the first missing id, which is reported by resource name in a
 * NullPointerException. rlContainer is not searched for; it is the root view under a second field.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * All fields are final and assigned once, so the binding refers to exactly one inflated tree for
 * its lifetime.
 */
public final class FragmentMenuDobleBinding implements ViewBinding {
  /**
   * The same reference as rlContainer; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Four Material FloatingActionButtons, each required by bind. A layout variant without one fails
   * binding instead of leaving a null field.
   */
  @NonNull
  public final FloatingActionButton fabAddPlatos;

  @NonNull
  public final FloatingActionButton fabDomicilio;

  @NonNull
  public final FloatingActionButton fabMaximize;

  @NonNull
  public final FloatingActionButton fabSolicitar;

  @NonNull
  public final FrameLayout framemenu;

  /**
   * findChildViewById is generic and casts its result to the target type. A view of another class
   * under this id therefore throws ClassCastException rather than producing null.
   */
  @NonNull
  public final ListView gridPedido;

  @NonNull
  public final GridView gvPlatos;

  @NonNull
  public final TextView lblCliente;

  @NonNull
  public final LinearLayout linearLayoutGridtableLayout;

  @NonNull
  public final TextView linebottom;

  @NonNull
  public final TextView linetop;

  @NonNull
  public final TextView menu1;

  @NonNull
  public final TextView menu2;

  @NonNull
  public final TextView menu3;

  @NonNull
  public final TextView menu4;

  @NonNull
  public final TextView menu5;

  @NonNull
  public final TextView menu6;

  @NonNull
  public final TextView menu7;

  @NonNull
  public final TextView menu8;

  @NonNull
  public final LinearLayout menuBottom;

  @NonNull
  public final LinearLayout menuTop;

  @NonNull
  public final RelativeLayout panelPedido;

  @NonNull
  public final RelativeLayout panelPlatos;

  /**
   * Refers to the same object as rootView; bind assigns it from the root instead of a lookup.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final HorizontalScrollView scrollH;

  @NonNull
  public final TextView txtIngredientes;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so instances come only from bind after every argument has been checked.
   */
  private FragmentMenuDobleBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAddPlatos, @NonNull FloatingActionButton fabDomicilio,
      @NonNull FloatingActionButton fabMaximize, @NonNull FloatingActionButton fabSolicitar,
      @NonNull FrameLayout framemenu, @NonNull ListView gridPedido, @NonNull GridView gvPlatos,
      @NonNull TextView lblCliente, @NonNull LinearLayout linearLayoutGridtableLayout,
      @NonNull TextView linebottom, @NonNull TextView linetop, @NonNull TextView menu1,
      @NonNull TextView menu2, @NonNull TextView menu3, @NonNull TextView menu4,
      @NonNull TextView menu5, @NonNull TextView menu6, @NonNull TextView menu7,
      @NonNull TextView menu8, @NonNull LinearLayout menuBottom, @NonNull LinearLayout menuTop,
      @NonNull RelativeLayout panelPedido, @NonNull RelativeLayout panelPlatos,
      @NonNull RelativeLayout rlContainer, @NonNull HorizontalScrollView scrollH,
      @NonNull TextView txtIngredientes, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.fabAddPlatos = fabAddPlatos;
    this.fabDomicilio = fabDomicilio;
    this.fabMaximize = fabMaximize;
    this.fabSolicitar = fabSolicitar;
    this.framemenu = framemenu;
    this.gridPedido = gridPedido;
    this.gvPlatos = gvPlatos;
    this.lblCliente = lblCliente;
    this.linearLayoutGridtableLayout = linearLayoutGridtableLayout;
    this.linebottom = linebottom;
    this.linetop = linetop;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menu4 = menu4;
    this.menu5 = menu5;
    this.menu6 = menu6;
    this.menu7 = menu7;
    this.menu8 = menu8;
    this.menuBottom = menuBottom;
    this.menuTop = menuTop;
    this.panelPedido = panelPedido;
    this.panelPlatos = panelPlatos;
    this.rlContainer = rlContainer;
    this.scrollH = scrollH;
    this.txtIngredientes = txtIngredientes;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuDobleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout attributes get no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root, not the parent, is returned and bound.
   * The parent, when given, only supplies layout params until the optional addView.
   */
  @NonNull
  public static FragmentMenuDobleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_doble, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view's descendants must carry all twenty-six ids, and the view itself must be a
   * RelativeLayout.
   */
  @NonNull
  public static FragmentMenuDobleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The buttons are checked first, so a layout missing a button is reported by that button's
      // id even if later views are also absent.
      id = R.id.fabAddPlatos;
      FloatingActionButton fabAddPlatos = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPlatos == null) {
        break missingId;
      }

      id = R.id.fabDomicilio;
      FloatingActionButton fabDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (fabDomicilio == null) {
        break missingId;
      }

      id = R.id.fabMaximize;
      FloatingActionButton fabMaximize = ViewBindings.findChildViewById(rootView, id);
      if (fabMaximize == null) {
        break missingId;
      }

      id = R.id.fabSolicitar;
      FloatingActionButton fabSolicitar = ViewBindings.findChildViewById(rootView, id);
      if (fabSolicitar == null) {
        break missingId;
      }

      id = R.id.framemenu;
      FrameLayout framemenu = ViewBindings.findChildViewById(rootView, id);
      if (framemenu == null) {
        break missingId;
      }

      id = R.id.gridPedido;
      ListView gridPedido = ViewBindings.findChildViewById(rootView, id);
      if (gridPedido == null) {
        break missingId;
      }

      id = R.id.gvPlatos;
      GridView gvPlatos = ViewBindings.findChildViewById(rootView, id);
      if (gvPlatos == null) {
        break missingId;
      }

      id = R.id.lblCliente;
      TextView lblCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblCliente == null) {
        break missingId;
      }

      id = R.id.linearLayoutGridtableLayout;
      LinearLayout linearLayoutGridtableLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutGridtableLayout == null) {
        break missingId;
      }

      id = R.id.linebottom;
      TextView linebottom = ViewBindings.findChildViewById(rootView, id);
      if (linebottom == null) {
        break missingId;
      }

      id = R.id.linetop;
      TextView linetop = ViewBindings.findChildViewById(rootView, id);
      if (linetop == null) {
        break missingId;
      }

      id = R.id.menu1;
      TextView menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu2;
      TextView menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu3;
      TextView menu3 = ViewBindings.findChildViewById(rootView, id);
      if (menu3 == null) {
        break missingId;
      }

      id = R.id.menu4;
      TextView menu4 = ViewBindings.findChildViewById(rootView, id);
      if (menu4 == null) {
        break missingId;
      }

      id = R.id.menu5;
      TextView menu5 = ViewBindings.findChildViewById(rootView, id);
      if (menu5 == null) {
        break missingId;
      }

      id = R.id.menu6;
      TextView menu6 = ViewBindings.findChildViewById(rootView, id);
      if (menu6 == null) {
        break missingId;
      }

      id = R.id.menu7;
      TextView menu7 = ViewBindings.findChildViewById(rootView, id);
      if (menu7 == null) {
        break missingId;
      }

      id = R.id.menu8;
      TextView menu8 = ViewBindings.findChildViewById(rootView, id);
      if (menu8 == null) {
        break missingId;
      }

      id = R.id.menuBottom;
      LinearLayout menuBottom = ViewBindings.findChildViewById(rootView, id);
      if (menuBottom == null) {
        break missingId;
      }

      id = R.id.menuTop;
      LinearLayout menuTop = ViewBindings.findChildViewById(rootView, id);
      if (menuTop == null) {
        break missingId;
      }

      id = R.id.panelPedido;
      RelativeLayout panelPedido = ViewBindings.findChildViewById(rootView, id);
      if (panelPedido == null) {
        break missingId;
      }

      id = R.id.panelPlatos;
      RelativeLayout panelPlatos = ViewBindings.findChildViewById(rootView, id);
      if (panelPlatos == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because findChildViewById looks only through
      // the root's descendants. id stays at R.id.panelPlatos, since this step cannot fail on a
      // missing view. A root of another type throws ClassCastException here, after twenty-three
      // lookups, so a missing scrollH, txtIngredientes or txtTotal on such a root surfaces as that
      // cast error instead.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.scrollH;
      HorizontalScrollView scrollH = ViewBindings.findChildViewById(rootView, id);
      if (scrollH == null) {
        break missingId;
      }

      id = R.id.txtIngredientes;
      TextView txtIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (txtIngredientes == null) {
        break missingId;
      }

      // Example: with a RelativeLayout root and only txtTotal absent, twenty-five lookups succeed
      // and the message names txtTotal.
      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // rootView is cast again for the root field; the stored rootView and rlContainer hold the
      // same reference.
      return new FragmentMenuDobleBinding((RelativeLayout) rootView, fabAddPlatos, fabDomicilio,
          fabMaximize, fabSolicitar, framemenu, gridPedido, gvPlatos, lblCliente,
          linearLayoutGridtableLayout, linebottom, linetop, menu1, menu2, menu3, menu4, menu5, menu6,
          menu7, menu8, menuBottom, menuTop, panelPedido, panelPlatos, rlContainer, scrollH,
          txtIngredientes, txtTotal);
    }
    // id holds the failed lookup; getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
