/*
 * Wraps the inflated fragment_general layout in one object holding typed references to its root
 * RelativeLayout and twenty-two descendant views. Callers go through inflate, which inflates the
 * layout detached, optionally adds it to a parent, and hands the result to bind. bind can also be
 * called directly on a view inflated elsewhere. bind resolves every child by id before the private
 * constructor runs, so a built instance never has a null field. The first missing id aborts with a
 * NullPointerException that names it.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was bound to; a new tree needs a new bind call.
 */
public final class FragmentGeneralBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to RelativeLayout. It is exposed only through
   * getRoot, so callers get the layout's own root rather than any parent it was added to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * letra1 through letra9 are nine separate required TextViews. bind looks them up in this numeric
   * order, which decides which one is named when several are absent.
   */
  @NonNull
  public final TextView letra1;

  @NonNull
  public final TextView letra2;

  @NonNull
  public final TextView letra3;

  @NonNull
  public final TextView letra4;

  @NonNull
  public final TextView letra5;

  @NonNull
  public final TextView letra6;

  @NonNull
  public final TextView letra7;

  @NonNull
  public final TextView letra8;

  @NonNull
  public final TextView letra9;

  @NonNull
  public final RelativeLayout lineatop;

  /**
   * This is the only adapter-backed view in the binding; the binding just holds the reference and
   * sets no adapter.
   */
  @NonNull
  public final GridView listaMenu;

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
  public final LinearLayout panelLetras;

  @NonNull
  public final LinearLayout panelSubtipos;

  @NonNull
  public final LinearLayout panelSubtipos2;

  /**
   * Private, so the only way in is bind, which has already checked every argument against null.
   */
  private FragmentGeneralBinding(@NonNull RelativeLayout rootView, @NonNull TextView letra1,
      @NonNull TextView letra2, @NonNull TextView letra3, @NonNull TextView letra4,
      @NonNull TextView letra5, @NonNull TextView letra6, @NonNull TextView letra7,
      @NonNull TextView letra8, @NonNull TextView letra9, @NonNull RelativeLayout lineatop,
      @NonNull GridView listaMenu, @NonNull TextView menu1, @NonNull TextView menu2,
      @NonNull TextView menu3, @NonNull TextView menu4, @NonNull TextView menu5,
      @NonNull TextView menu6, @NonNull TextView menu7, @NonNull TextView menu8,
      @NonNull LinearLayout panelLetras, @NonNull LinearLayout panelSubtipos,
      @NonNull LinearLayout panelSubtipos2) {
    this.rootView = rootView;
    this.letra1 = letra1;
    this.letra2 = letra2;
    this.letra3 = letra3;
    this.letra4 = letra4;
    this.letra5 = letra5;
    this.letra6 = letra6;
    this.letra7 = letra7;
    this.letra8 = letra8;
    this.letra9 = letra9;
    this.lineatop = lineatop;
    this.listaMenu = listaMenu;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menu4 = menu4;
    this.menu5 = menu5;
    this.menu6 = menu6;
    this.menu7 = menu7;
    this.menu8 = menu8;
    this.panelLetras = panelLetras;
    this.panelSubtipos = panelSubtipos;
    this.panelSubtipos2 = panelSubtipos2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent layout params to apply to the root's
   * own layout attributes.
   */
  @NonNull
  public static FragmentGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so LayoutInflater returns the layout root itself,
   * which is what bind needs. With true it would return the parent, and bind would search the
   * wrong tree. A non-null parent still supplies layout params.
   */
  @NonNull
  public static FragmentGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_general, parent, false);
    if (attachToParent) {
      // The attach is done by hand after inflation. attachToParent true with a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all twenty-two ids. The view must also be a
   * RelativeLayout, or the cast at construction throws ClassCastException, and that happens only
   * after every lookup has succeeded.
   */
  @NonNull
  public static FragmentGeneralBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.letra1;
      TextView letra1 = ViewBindings.findChildViewById(rootView, id);
      if (letra1 == null) {
        break missingId;
      }

      id = R.id.letra2;
      TextView letra2 = ViewBindings.findChildViewById(rootView, id);
      if (letra2 == null) {
        break missingId;
      }

      id = R.id.letra3;
      TextView letra3 = ViewBindings.findChildViewById(rootView, id);
      if (letra3 == null) {
        break missingId;
      }

      id = R.id.letra4;
      TextView letra4 = ViewBindings.findChildViewById(rootView, id);
      if (letra4 == null) {
        break missingId;
      }

      id = R.id.letra5;
      TextView letra5 = ViewBindings.findChildViewById(rootView, id);
      if (letra5 == null) {
        break missingId;
      }

      id = R.id.letra6;
      TextView letra6 = ViewBindings.findChildViewById(rootView, id);
      if (letra6 == null) {
        break missingId;
      }

      id = R.id.letra7;
      TextView letra7 = ViewBindings.findChildViewById(rootView, id);
      if (letra7 == null) {
        break missingId;
      }

      id = R.id.letra8;
      TextView letra8 = ViewBindings.findChildViewById(rootView, id);
      if (letra8 == null) {
        break missingId;
      }

      id = R.id.letra9;
      TextView letra9 = ViewBindings.findChildViewById(rootView, id);
      if (letra9 == null) {
        break missingId;
      }

      // Example: if all nine letra views are found but lineatop is absent, id is R.id.lineatop
      // when the block is left. The thrown message names lineatop, and no later view is looked up.
      id = R.id.lineatop;
      RelativeLayout lineatop = ViewBindings.findChildViewById(rootView, id);
      if (lineatop == null) {
        break missingId;
      }

      id = R.id.listaMenu;
      GridView listaMenu = ViewBindings.findChildViewById(rootView, id);
      if (listaMenu == null) {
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

      id = R.id.panelLetras;
      LinearLayout panelLetras = ViewBindings.findChildViewById(rootView, id);
      if (panelLetras == null) {
        break missingId;
      }

      id = R.id.panelSubtipos;
      LinearLayout panelSubtipos = ViewBindings.findChildViewById(rootView, id);
      if (panelSubtipos == null) {
        break missingId;
      }

      id = R.id.panelSubtipos2;
      LinearLayout panelSubtipos2 = ViewBindings.findChildViewById(rootView, id);
      if (panelSubtipos2 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root cast happens here, last, so a missing
      // child is always reported before a wrong root type.
      return new FragmentGeneralBinding((RelativeLayout) rootView, letra1, letra2, letra3, letra4,
          letra5, letra6, letra7, letra8, letra9, lineatop, listaMenu, menu1, menu2, menu3, menu4,
          menu5, menu6, menu7, menu8, panelLetras, panelSubtipos, panelSubtipos2);
    }
    // id still holds the lookup that failed; getResourceName turns it into the package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
