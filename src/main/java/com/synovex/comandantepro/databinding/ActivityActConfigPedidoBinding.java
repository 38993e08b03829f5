/*
 * Gives typed access to the views of the activity_act_config_pedido layout: the areas, icons,
 * labels, switches, a grid, number pickers and panels. Either inflate overload produces the view
 * tree and hands it to bind. Bind looks up each required view by id, in a fixed order, inside a
 * labeled block. The first lookup that returns null breaks out of the block, and a
 * NullPointerException naming that id is thrown. The views found are passed to the private
 * constructor. Every field is final and set only there, so a finished binding never changes which
 * views it refers to.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

/**
 * Instances come only from bind, through the private constructor, and bind returns only after
 * every lookup has succeeded. So each public field holds a real view from the bound tree.
 */
public final class ActivityActConfigPedidoBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, held as a ConstraintLayout because bind casts
   * it. getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout area1;

  @NonNull
  public final RelativeLayout areaGrupo;

  @NonNull
  public final RelativeLayout areaSwith10;

  @NonNull
  public final RelativeLayout areaSwith2;

  @NonNull
  public final RelativeLayout areaSwith3;

  @NonNull
  public final RelativeLayout areaSwith4;

  @NonNull
  public final RelativeLayout areaSwith6;

  @NonNull
  public final RelativeLayout areaSwith7;

  @NonNull
  public final RelativeLayout areaSwith8;

  @NonNull
  public final RelativeLayout areaSwith9;

  @NonNull
  public final ImageView icoBuscar;

  @NonNull
  public final ImageView icoGrupo;

  @NonNull
  public final ImageView icoImgcolor;

  @NonNull
  public final ImageView icoIngredientes;

  @NonNull
  public final ImageView icoMenu;

  @NonNull
  public final ImageView icoOrden;

  @NonNull
  public final ImageView icoPlatos;

  @NonNull
  public final ImageView icoTerminos;

  @NonNull
  public final ImageView icoTiempo;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView lblGrupo;

  @NonNull
  public final TextView lblbuscar;

  @NonNull
  public final TextView lblimgcolor;

  @NonNull
  public final TextView lblingredientes;

  @NonNull
  public final TextView lblmenu;

  @NonNull
  public final TextView lblorden;

  @NonNull
  public final TextView lblterminos;

  @NonNull
  public final TextView lbltiempo;

  /**
   * A GridView, so whoever uses this binding must supply its items through an adapter.
   */
  @NonNull
  public final GridView listaMenu;

  /**
   * Bound as a NumberPicker. Its range and current value come from the layout or from the code
   * that uses the binding.
   */
  @NonNull
  public final NumberPicker numberTime;

  @NonNull
  public final RelativeLayout panelProducto;

  @NonNull
  public final LinearLayout panelSize;

  @NonNull
  public final LinearLayout panelSizeLetra;

  @NonNull
  public final LinearLayout panelajustes;

  /**
   * A NumberPicker, not a SeekBar, despite the name. Callers read it with getValue, and
   * setProgress is not available.
   */
  @NonNull
  public final NumberPicker seekSize;

  /**
   * Also a NumberPicker. It pairs by name with the panelSizeLetra container.
   */
  @NonNull
  public final NumberPicker seekSizeLetra;

  /**
   * The switches are typed as android.widget.Switch, so callers use setChecked, isChecked and
   * setOnCheckedChangeListener on them.
   */
  @NonNull
  public final Switch swGrupo;

  @NonNull
  public final Switch switch10;

  @NonNull
  public final Switch switch2;

  @NonNull
  public final Switch switch3;

  @NonNull
  public final Switch switch4;

  @NonNull
  public final Switch switch6;

  @NonNull
  public final Switch switch7;

  @NonNull
  public final Switch switch9;

  /**
   * Private, so bind is the only way in. Its arguments arrive in the same order as the lookups in
   * bind, and each is stored as given.
   */
  private ActivityActConfigPedidoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout area1, @NonNull RelativeLayout areaGrupo,
      @NonNull RelativeLayout areaSwith10, @NonNull RelativeLayout areaSwith2,
      @NonNull RelativeLayout areaSwith3, @NonNull RelativeLayout areaSwith4,
      @NonNull RelativeLayout areaSwith6, @NonNull RelativeLayout areaSwith7,
      @NonNull RelativeLayout areaSwith8, @NonNull RelativeLayout areaSwith9,
      @NonNull ImageView icoBuscar, @NonNull ImageView icoGrupo, @NonNull ImageView icoImgcolor,
      @NonNull ImageView icoIngredientes, @NonNull ImageView icoMenu, @NonNull ImageView icoOrden,
      @NonNull ImageView icoPlatos, @NonNull ImageView icoTerminos, @NonNull ImageView icoTiempo,
      @NonNull TextView label2, @NonNull TextView lblGrupo, @NonNull TextView lblbuscar,
      @NonNull TextView lblimgcolor, @NonNull TextView lblingredientes, @NonNull TextView lblmenu,
      @NonNull TextView lblorden, @NonNull TextView lblterminos, @NonNull TextView lbltiempo,
      @NonNull GridView listaMenu, @NonNull NumberPicker numberTime,
      @NonNull RelativeLayout panelProducto, @NonNull LinearLayout panelSize,
      @NonNull LinearLayout panelSizeLetra, @NonNull LinearLayout panelajustes,
      @NonNull NumberPicker seekSize, @NonNull NumberPicker seekSizeLetra, @NonNull Switch swGrupo,
      @NonNull Switch switch10, @NonNull Switch switch2, @NonNull Switch switch3,
      @NonNull Switch switch4, @NonNull Switch switch6, @NonNull Switch switch7,
      @NonNull Switch switch9) {
    this.rootView = rootView;
    this.area1 = area1;
    this.areaGrupo = areaGrupo;
    this.areaSwith10 = areaSwith10;
    this.areaSwith2 = areaSwith2;
    this.areaSwith3 = areaSwith3;
    this.areaSwith4 = areaSwith4;
    this.areaSwith6 = areaSwith6;
    this.areaSwith7 = areaSwith7;
    this.areaSwith8 = areaSwith8;
    this.areaSwith9 = areaSwith9;
    this.icoBuscar = icoBuscar;
    this.icoGrupo = icoGrupo;
    this.icoImgcolor = icoImgcolor;
    this.icoIngredientes = icoIngredientes;
    this.icoMenu = icoMenu;
    this.icoOrden = icoOrden;
    this.icoPlatos = icoPlatos;
    this.icoTerminos = icoTerminos;
    this.icoTiempo = icoTiempo;
    this.label2 = label2;
    this.lblGrupo = lblGrupo;
    this.lblbuscar = lblbuscar;
    this.lblimgcolor = lblimgcolor;
    this.lblingredientes = lblingredientes;
    this.lblmenu = lblmenu;
    this.lblorden = lblorden;
    this.lblterminos = lblterminos;
    this.lbltiempo = lbltiempo;
    this.listaMenu = listaMenu;
    this.numberTime = numberTime;
    this.panelProducto = panelProducto;
    this.panelSize = panelSize;
    this.panelSizeLetra = panelSizeLetra;
    this.panelajustes = panelajustes;
    this.seekSize = seekSize;
    this.seekSizeLetra = seekSizeLetra;
    this.swGrupo = swGrupo;
    this.switch10 = switch10;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.switch6 = switch6;
    this.switch7 = switch7;
    this.switch9 = switch9;
  }

  /**
   * Returns the exact root handed to bind. With the one-argument inflate, this view is not yet
   * attached to any parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and attachToParent false. The
   * root is returned detached, and no parent is used to resolve its layout parameters.
   */
  @NonNull
  public static ActivityActConfigPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActConfigPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, even when the caller asks to attach. With
    // true, the inflater would return the parent instead of the layout's own root, and bind would
    // then search the wrong tree. The parent is still passed so that the root's layout parameters
    // are built for it.
    View root = inflater.inflate(R.layout.activity_act_config_pedido, parent, false);
    // Attaching is done here by hand. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run only after any attaching, so a missing view fails after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityActConfigPedidoBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id just before it searches. After a break, id therefore holds the id
    // of the view that could not be found.
    int id;
    // The labeled block is left either by the return at its end, when every view was found, or by
    // a break. The code after the block runs only in the failure case.
    missingId: {
      id = R.id.area1;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. If several views are missing, only the first in this order is
      // reported. For example, with both switch2 and switch9 absent, the message names switch2.
      RelativeLayout area1 = ViewBindings.findChildViewById(rootView, id);
      if (area1 == null) {
        break missingId;
      }

      id = R.id.areaGrupo;
      RelativeLayout areaGrupo = ViewBindings.findChildViewById(rootView, id);
      if (areaGrupo == null) {
        break missingId;
      }

      // The layout id area_swith10 becomes the field areaSwith10. Binding names drop underscores
      // and capitalize the next letter, while ids that are already camel case, like areaGrupo,
      // keep their form.
      id = R.id.area_swith10;
      RelativeLayout areaSwith10 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith10 == null) {
        break missingId;
      }

      id = R.id.area_swith2;
      RelativeLayout areaSwith2 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith2 == null) {
        break missingId;
      }

      id = R.id.area_swith3;
      RelativeLayout areaSwith3 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith3 == null) {
        break missingId;
      }

      id = R.id.area_swith4;
      RelativeLayout areaSwith4 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith4 == null) {
        break missingId;
      }

      id = R.id.area_swith6;
      RelativeLayout areaSwith6 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith6 == null) {
        break missingId;
      }

      id = R.id.area_swith7;
      RelativeLayout areaSwith7 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith7 == null) {
        break missingId;
      }

      id = R.id.area_swith8;
      RelativeLayout areaSwith8 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith8 == null) {
        break missingId;
      }

      id = R.id.area_swith9;
      RelativeLayout areaSwith9 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith9 == null) {
        break missingId;
      }

      // Icon ids mix snake case (ico_buscar) and camel case (icoGrupo). Renaming one in the layout
      // changes both the R.id constant here and the generated field name.
      id = R.id.ico_buscar;
      ImageView icoBuscar = ViewBindings.findChildViewById(rootView, id);
      if (icoBuscar == null) {
        break missingId;
      }

      id = R.id.icoGrupo;
      ImageView icoGrupo = ViewBindings.findChildViewById(rootView, id);
      if (icoGrupo == null) {
        break missingId;
      }

      id = R.id.ico_imgcolor;
      ImageView icoImgcolor = ViewBindings.findChildViewById(rootView, id);
      if (icoImgcolor == null) {
        break missingId;
      }

      id = R.id.ico_ingredientes;
      ImageView icoIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (icoIngredientes == null) {
        break missingId;
      }

      id = R.id.ico_menu;
      ImageView icoMenu = ViewBindings.findChildViewById(rootView, id);
      if (icoMenu == null) {
        break missingId;
      }

      id = R.id.ico_orden;
      ImageView icoOrden = ViewBindings.findChildViewById(rootView, id);
      if (icoOrden == null) {
        break missingId;
      }

      id = R.id.ico_platos;
      ImageView icoPlatos = ViewBindings.findChildViewById(rootView, id);
      if (icoPlatos == null) {
        break missingId;
      }

      id = R.id.ico_terminos;
      ImageView icoTerminos = ViewBindings.findChildViewById(rootView, id);
      if (icoTerminos == null) {
        break missingId;
      }

      id = R.id.ico_tiempo;
      ImageView icoTiempo = ViewBindings.findChildViewById(rootView, id);
      if (icoTiempo == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.lblGrupo;
      TextView lblGrupo = ViewBindings.findChildViewById(rootView, id);
      if (lblGrupo == null) {
        break missingId;
      }

      id = R.id.lblbuscar;
      TextView lblbuscar = ViewBindings.findChildViewById(rootView, id);
      if (lblbuscar == null) {
        break missingId;
      }

      id = R.id.lblimgcolor;
      TextView lblimgcolor = ViewBindings.findChildViewById(rootView, id);
      if (lblimgcolor == null) {
        break missingId;
      }

      id = R.id.lblingredientes;
      TextView lblingredientes = ViewBindings.findChildViewById(rootView, id);
      if (lblingredientes == null) {
        break missingId;
      }

      id = R.id.lblmenu;
      TextView lblmenu = ViewBindings.findChildViewById(rootView, id);
      if (lblmenu == null) {
        break missingId;
      }

      id = R.id.lblorden;
      TextView lblorden = ViewBindings.findChildViewById(rootView, id);
      if (lblorden == null) {
        break missingId;
      }

      id = R.id.lblterminos;
      TextView lblterminos = ViewBindings.findChildViewById(rootView, id);
      if (lblterminos == null) {
        break missingId;
      }

      id = R.id.lbltiempo;
      TextView lbltiempo = ViewBindings.findChildViewById(rootView, id);
      if (lbltiempo == null) {
        break missingId;
      }

      // If the view under this id in the layout is not a GridView, the typed assignment fails with
      // a ClassCastException, not the missing-view NullPointerException.
      id = R.id.listaMenu;
      GridView listaMenu = ViewBindings.findChildViewById(rootView, id);
      if (listaMenu == null) {
        break missingId;
      }

      id = R.id.numberTime;
      NumberPicker numberTime = ViewBindings.findChildViewById(rootView, id);
      if (numberTime == null) {
        break missingId;
      }

      id = R.id.panelProducto;
      RelativeLayout panelProducto = ViewBindings.findChildViewById(rootView, id);
      if (panelProducto == null) {
        break missingId;
      }

      id = R.id.panelSize;
      LinearLayout panelSize = ViewBindings.findChildViewById(rootView, id);
      if (panelSize == null) {
        break missingId;
      }

      id = R.id.panelSizeLetra;
      LinearLayout panelSizeLetra = ViewBindings.findChildViewById(rootView, id);
      if (panelSizeLetra == null) {
        break missingId;
      }

      id = R.id.panelajustes;
      LinearLayout panelajustes = ViewBindings.findChildViewById(rootView, id);
      if (panelajustes == null) {
        break missingId;
      }

      id = R.id.seekSize;
      NumberPicker seekSize = ViewBindings.findChildViewById(rootView, id);
      if (seekSize == null) {
        break missingId;
      }

      id = R.id.seekSizeLetra;
      NumberPicker seekSizeLetra = ViewBindings.findChildViewById(rootView, id);
      if (seekSizeLetra == null) {
        break missingId;
      }

      // The switch lookups come last, so a layout missing both a label and a switch reports the
      // label.
      id = R.id.swGrupo;
      Switch swGrupo = ViewBindings.findChildViewById(rootView, id);
      if (swGrupo == null) {
        break missingId;
      }

      id = R.id.switch10;
      Switch switch10 = ViewBindings.findChildViewById(rootView, id);
      if (switch10 == null) {
        break missingId;
      }

      id = R.id.switch2;
      Switch switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.switch3;
      Switch switch3 = ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      id = R.id.switch4;
      Switch switch4 = ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = R.id.switch6;
      Switch switch6 = ViewBindings.findChildViewById(rootView, id);
      if (switch6 == null) {
        break missingId;
      }

      id = R.id.switch7;
      Switch switch7 = ViewBindings.findChildViewById(rootView, id);
      if (switch7 == null) {
        break missingId;
      }

      id = R.id.switch9;
      Switch switch9 = ViewBindings.findChildViewById(rootView, id);
      if (switch9 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, once every child has been found. A root of any
      // other type throws a ClassCastException at this point.
      return new ActivityActConfigPedidoBinding((ConstraintLayout) rootView, area1, areaGrupo,
          areaSwith10, areaSwith2, areaSwith3, areaSwith4, areaSwith6, areaSwith7, areaSwith8,
          areaSwith9, icoBuscar, icoGrupo, icoImgcolor, icoIngredientes, icoMenu, icoOrden,
          icoPlatos, icoTerminos, icoTiempo, label2, lblGrupo, lblbuscar, lblimgcolor,
          lblingredientes, lblmenu, lblorden, lblterminos, lbltiempo, listaMenu, numberTime,
          panelProducto, panelSize, panelSizeLetra, panelajustes, seekSize, seekSizeLetra, swGrupo,
          switch10, switch2, switch3, switch4, switch6, switch7, switch9);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.synovex.comandantepro:id/switch9". That name is carried in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and is not caught in this class, so it reaches the caller of bind
    // or of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
