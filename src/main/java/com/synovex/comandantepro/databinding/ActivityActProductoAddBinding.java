/*
 * Binds the views of the activity_act_producto_add layout to typed, final fields, so callers can
 * reach each view without calling findViewById themselves. A caller goes through one of the two
 * inflate methods, or calls bind directly on a view that already holds this layout. Both inflate
 * methods end in bind, and bind is the only place the private constructor is called. bind looks up
 * all 71 required ids under the root in a fixed order. The first id it cannot find stops the
 * lookup and raises a NullPointerException that names that id. Once built, the object keeps no
 * other state and never changes its references.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.synovex.comandantepro.utils.CircleImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * An instance is a fixed snapshot of view references taken when bind ran. It does not follow later
 * changes to the hierarchy, so if a view is removed or replaced afterwards, the field still holds
 * the old one. It implements ViewBinding, whose only method is getRoot.
 */
public final class ActivityActProductoAddBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot. bind fills it by casting the view it
   * was given, so the layout's root must be a ConstraintLayout for binding to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The area and panel fields mix LinearLayout and RelativeLayout. Each declared type must match
   * the class of the view with that id in the layout; otherwise bind fails with a
   * ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final LinearLayout areaImpresora;

  @NonNull
  public final RelativeLayout areaIngredientes;

  @NonNull
  public final RelativeLayout areaLetrasWhite;

  @NonNull
  public final RelativeLayout areaMedidas;

  @NonNull
  public final RelativeLayout areaPrecios;

  @NonNull
  public final RelativeLayout areaReceta;

  @NonNull
  public final LinearLayout areaRecetas;

  @NonNull
  public final LinearLayout areaSubtipo;

  /**
   * This field is bound from the id area_swith2, while areaSwith3 below uses an id with no
   * underscore. Renaming either id in the layout means changing the matching lookup in bind.
   */
  @NonNull
  public final RelativeLayout areaSwith2;

  @NonNull
  public final RelativeLayout areaSwith3;

  @NonNull
  public final LinearLayout areaTipo;

  @NonNull
  public final RelativeLayout areasCambioPrecio;

  @NonNull
  public final RelativeLayout areasMaximo;

  @NonNull
  public final RelativeLayout areasMultiproductos;

  @NonNull
  public final RelativeLayout areasNoImprimir;

  @NonNull
  public final RelativeLayout areasRepetir;

  /**
   * These nine buttons, and txtVoz further down, are typed as the Material Components
   * FloatingActionButton, so callers can use its methods without a cast.
   */
  @NonNull
  public final FloatingActionButton btnAddIngredientes;

  @NonNull
  public final FloatingActionButton btnAddMedida;

  @NonNull
  public final FloatingActionButton btnAddPrecios;

  @NonNull
  public final FloatingActionButton btnAddReceta;

  @NonNull
  public final FloatingActionButton fabCopy;

  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final FloatingActionButton fabGuardar;

  @NonNull
  public final FloatingActionButton fabPaste;

  @NonNull
  public final FloatingActionButton fabView;

  @NonNull
  public final ImageView icoCambioPrecio;

  @NonNull
  public final ImageView icoColor;

  @NonNull
  public final ImageView icoColorWhite;

  @NonNull
  public final ImageView icoIngredientes;

  @NonNull
  public final ImageView icoMaximo;

  @NonNull
  public final ImageView icoMedidas;

  @NonNull
  public final ImageView icoMultiproductos;

  @NonNull
  public final ImageView icoNoImprimir;

  /**
   * This field is bound from the id ico_platos, which is not spelled the same as the field, so a
   * search for the field name will not find the layout id.
   */
  @NonNull
  public final ImageView icoPlatos;

  @NonNull
  public final ImageView icoPrecios;

  @NonNull
  public final ImageView icoReceta;

  @NonNull
  public final ImageView icoRepetir;

  /**
   * This is the project's own CircleImageView, not a plain ImageView. The view with id image in
   * the layout must be that class or a subclass.
   */
  @NonNull
  public final CircleImageView image;

  /**
   * Every label and lbl field is a TextView. Binding only stores the reference and sets no text on
   * it.
   */
  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView lblCambioPrecio;

  @NonNull
  public final TextView lblColorWhite;

  @NonNull
  public final TextView lblIngredientes;

  @NonNull
  public final TextView lblMaximo;

  @NonNull
  public final TextView lblMedidas;

  @NonNull
  public final TextView lblMultiproductos;

  @NonNull
  public final TextView lblNoImprimir;

  @NonNull
  public final TextView lblPrecios;

  @NonNull
  public final TextView lblReceta;

  @NonNull
  public final TextView lblRepetir;

  /**
   * lineCenter is declared as a TextView, so callers get the full TextView API on it, like any
   * label.
   */
  @NonNull
  public final TextView lineCenter;

  /**
   * This class binds the four ListView objects but sets no adapter on any of them. Rows appear
   * only after an adapter is set on the bound list.
   */
  @NonNull
  public final ListView lvIngredientes;

  @NonNull
  public final ListView lvMedidas;

  @NonNull
  public final ListView lvPrecios;

  @NonNull
  public final ListView lvReceta;

  @NonNull
  public final RelativeLayout panelBottom;

  @NonNull
  public final RelativeLayout panelTipo2;

  /**
   * The seven switches use the platform class android.widget.Switch. The layout must declare that
   * class, or a subclass of it, for these ids.
   */
  @NonNull
  public final Switch swCambioPrecio;

  @NonNull
  public final Switch swColorWhite;

  @NonNull
  public final Switch swMultiproductos;

  @NonNull
  public final Switch swNoSeparar;

  @NonNull
  public final Switch swRepetir;

  @NonNull
  public final Switch switch2;

  @NonNull
  public final Switch switch3;

  /**
   * txtDescripcion, txtMaximo and txtPrecio are EditText, while txtImpresora, txtSubTipo and
   * txtTipo are plain TextView. The shared prefix does not show which of them are typed for input.
   */
  @NonNull
  public final EditText txtDescripcion;

  @NonNull
  public final TextView txtImpresora;

  @NonNull
  public final EditText txtMaximo;

  @NonNull
  public final EditText txtPrecio;

  @NonNull
  public final TextView txtSubTipo;

  @NonNull
  public final TextView txtTipo;

  /**
   * Despite its prefix, txtVoz is a FloatingActionButton, not a text field, and bind looks it up
   * with that type.
   */
  @NonNull
  public final FloatingActionButton txtVoz;

  /**
   * The constructor is private, so bind is the only way to get an instance. It checks nothing
   * itself and relies on bind having found every view. Arguments arrive by position in field
   * order. Adding a view therefore means editing the field list, this signature, the assignments
   * below and the call in bind together; a swap between two arguments of the same type would
   * compile and silently bind the wrong views.
   */
  private ActivityActProductoAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaImpresora, @NonNull RelativeLayout areaIngredientes,
      @NonNull RelativeLayout areaLetrasWhite, @NonNull RelativeLayout areaMedidas,
      @NonNull RelativeLayout areaPrecios, @NonNull RelativeLayout areaReceta,
      @NonNull LinearLayout areaRecetas, @NonNull LinearLayout areaSubtipo,
      @NonNull RelativeLayout areaSwith2, @NonNull RelativeLayout areaSwith3,
      @NonNull LinearLayout areaTipo, @NonNull RelativeLayout areasCambioPrecio,
      @NonNull RelativeLayout areasMaximo, @NonNull RelativeLayout areasMultiproductos,
      @NonNull RelativeLayout areasNoImprimir, @NonNull RelativeLayout areasRepetir,
      @NonNull FloatingActionButton btnAddIngredientes, @NonNull FloatingActionButton btnAddMedida,
      @NonNull FloatingActionButton btnAddPrecios, @NonNull FloatingActionButton btnAddReceta,
      @NonNull FloatingActionButton fabCopy, @NonNull FloatingActionButton fabDelete,
      @NonNull FloatingActionButton fabGuardar, @NonNull FloatingActionButton fabPaste,
      @NonNull FloatingActionButton fabView, @NonNull ImageView icoCambioPrecio,
      @NonNull ImageView icoColor, @NonNull ImageView icoColorWhite,
      @NonNull ImageView icoIngredientes, @NonNull ImageView icoMaximo,
      @NonNull ImageView icoMedidas, @NonNull ImageView icoMultiproductos,
      @NonNull ImageView icoNoImprimir, @NonNull ImageView icoPlatos, @NonNull ImageView icoPrecios,
      @NonNull ImageView icoReceta, @NonNull ImageView icoRepetir, @NonNull CircleImageView image,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView lblCambioPrecio,
      @NonNull TextView lblColorWhite, @NonNull TextView lblIngredientes,
      @NonNull TextView lblMaximo, @NonNull TextView lblMedidas, @NonNull TextView lblMultiproductos,
      @NonNull TextView lblNoImprimir, @NonNull TextView lblPrecios, @NonNull TextView lblReceta,
      @NonNull TextView lblRepetir, @NonNull TextView lineCenter, @NonNull ListView lvIngredientes,
      @NonNull ListView lvMedidas, @NonNull ListView lvPrecios, @NonNull ListView lvReceta,
      @NonNull RelativeLayout panelBottom, @NonNull RelativeLayout panelTipo2,
      @NonNull Switch swCambioPrecio, @NonNull Switch swColorWhite,
      @NonNull Switch swMultiproductos, @NonNull Switch swNoSeparar, @NonNull Switch swRepetir,
      @NonNull Switch switch2, @NonNull Switch switch3, @NonNull EditText txtDescripcion,
      @NonNull TextView txtImpresora, @NonNull EditText txtMaximo, @NonNull EditText txtPrecio,
      @NonNull TextView txtSubTipo, @NonNull TextView txtTipo,
      @NonNull FloatingActionButton txtVoz) {
    // Each final field is set exactly once, here. There are no setters, so the references stay
    // fixed for the life of the object.
    this.rootView = rootView;
    this.areaImpresora = areaImpresora;
    this.areaIngredientes = areaIngredientes;
    this.areaLetrasWhite = areaLetrasWhite;
    this.areaMedidas = areaMedidas;
    this.areaPrecios = areaPrecios;
    this.areaReceta = areaReceta;
    this.areaRecetas = areaRecetas;
    this.areaSubtipo = areaSubtipo;
    this.areaSwith2 = areaSwith2;
    this.areaSwith3 = areaSwith3;
    this.areaTipo = areaTipo;
    this.areasCambioPrecio = areasCambioPrecio;
    this.areasMaximo = areasMaximo;
    this.areasMultiproductos = areasMultiproductos;
    this.areasNoImprimir = areasNoImprimir;
    this.areasRepetir = areasRepetir;
    this.btnAddIngredientes = btnAddIngredientes;
    this.btnAddMedida = btnAddMedida;
    this.btnAddPrecios = btnAddPrecios;
    this.btnAddReceta = btnAddReceta;
    this.fabCopy = fabCopy;
    this.fabDelete = fabDelete;
    this.fabGuardar = fabGuardar;
    this.fabPaste = fabPaste;
    this.fabView = fabView;
    this.icoCambioPrecio = icoCambioPrecio;
    this.icoColor = icoColor;
    this.icoColorWhite = icoColorWhite;
    this.icoIngredientes = icoIngredientes;
    this.icoMaximo = icoMaximo;
    this.icoMedidas = icoMedidas;
    this.icoMultiproductos = icoMultiproductos;
    this.icoNoImprimir = icoNoImprimir;
    this.icoPlatos = icoPlatos;
    this.icoPrecios = icoPrecios;
    this.icoReceta = icoReceta;
    this.icoRepetir = icoRepetir;
    this.image = image;
    this.label2 = label2;
    this.label3 = label3;
    this.lblCambioPrecio = lblCambioPrecio;
    this.lblColorWhite = lblColorWhite;
    this.lblIngredientes = lblIngredientes;
    this.lblMaximo = lblMaximo;
    this.lblMedidas = lblMedidas;
    this.lblMultiproductos = lblMultiproductos;
    this.lblNoImprimir = lblNoImprimir;
    this.lblPrecios = lblPrecios;
    this.lblReceta = lblReceta;
    this.lblRepetir = lblRepetir;
    this.lineCenter = lineCenter;
    this.lvIngredientes = lvIngredientes;
    this.lvMedidas = lvMedidas;
    this.lvPrecios = lvPrecios;
    this.lvReceta = lvReceta;
    this.panelBottom = panelBottom;
    this.panelTipo2 = panelTipo2;
    this.swCambioPrecio = swCambioPrecio;
    this.swColorWhite = swColorWhite;
    this.swMultiproductos = swMultiproductos;
    this.swNoSeparar = swNoSeparar;
    this.swRepetir = swRepetir;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.txtDescripcion = txtDescripcion;
    this.txtImpresora = txtImpresora;
    this.txtMaximo = txtMaximo;
    this.txtPrecio = txtPrecio;
    this.txtSubTipo = txtSubTipo;
    this.txtTipo = txtTipo;
    this.txtVoz = txtVoz;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the exact view that bind was given, already typed as ConstraintLayout, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityActProductoAddBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for inflating with no parent and no attaching. With a null parent, the
    // inflater has nothing to build layout parameters from, so the root's layout_ attributes are
    // not turned into LayoutParams at this point.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false. If attachToParent is true
   * and parent is null, inflation still runs, and then the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityActProductoAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, even when attaching is requested. When attachToRoot is
    // true, LayoutInflater returns the parent instead of the inflated root, and bind needs the
    // root. Passing parent still lets the inflater create matching layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_act_producto_add, parent, false);
    if (attachToParent) {
      // The root is added as the last child of parent, keeping the layout parameters the inflater
      // built from that parent.
      parent.addView(root);
    }
    // Views are looked up only after attaching. So if attachToParent is true and a required id is
    // missing, the exception is thrown while the inflated root is already a child of parent.
    return bind(root);
  }

  /**
   * bind accepts any view, but it succeeds only when that view is a ConstraintLayout whose
   * descendants include all 71 ids with matching view classes. findChildViewById searches the
   * children of rootView and their subtrees, not rootView itself. If rootView is not a ViewGroup,
   * the very first lookup returns null and the error names areaImpresora.
   */
  @NonNull
  public static ActivityActProductoAddBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it. The only
    // normal way out of the block is the return at its end.
    missingId: {
      // id is overwritten before each lookup. When a break happens, it therefore holds exactly the
      // id that was just not found, never an earlier one.
      id = R.id.areaImpresora;
      // The view type is inferred from the local variable's declared type, and the cast happens on
      // assignment. If the view with this id is some other class, a ClassCastException is thrown
      // here instead of the missing-view error.
      LinearLayout areaImpresora = ViewBindings.findChildViewById(rootView, id);
      if (areaImpresora == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the first is reported.
      // For example, if both lblMaximo and txtPrecio are absent, the message names lblMaximo, and
      // txtPrecio is reported only after lblMaximo is restored.
      id = R.id.areaIngredientes;
      RelativeLayout areaIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (areaIngredientes == null) {
        break missingId;
      }

      id = R.id.areaLetrasWhite;
      RelativeLayout areaLetrasWhite = ViewBindings.findChildViewById(rootView, id);
      if (areaLetrasWhite == null) {
        break missingId;
      }

      id = R.id.areaMedidas;
      RelativeLayout areaMedidas = ViewBindings.findChildViewById(rootView, id);
      if (areaMedidas == null) {
        break missingId;
      }

      id = R.id.areaPrecios;
      RelativeLayout areaPrecios = ViewBindings.findChildViewById(rootView, id);
      if (areaPrecios == null) {
        break missingId;
      }

      id = R.id.areaReceta;
      RelativeLayout areaReceta = ViewBindings.findChildViewById(rootView, id);
      if (areaReceta == null) {
        break missingId;
      }

      id = R.id.areaRecetas;
      LinearLayout areaRecetas = ViewBindings.findChildViewById(rootView, id);
      if (areaRecetas == null) {
        break missingId;
      }

      id = R.id.areaSubtipo;
      LinearLayout areaSubtipo = ViewBindings.findChildViewById(rootView, id);
      if (areaSubtipo == null) {
        break missingId;
      }

      // The resource id here carries an underscore even though the field name does not. The R.id
      // constant must match the layout exactly, or the lookup returns null.
      id = R.id.area_swith2;
      RelativeLayout areaSwith2 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith2 == null) {
        break missingId;
      }

      id = R.id.areaSwith3;
      RelativeLayout areaSwith3 = ViewBindings.findChildViewById(rootView, id);
      if (areaSwith3 == null) {
        break missingId;
      }

      id = R.id.areaTipo;
      LinearLayout areaTipo = ViewBindings.findChildViewById(rootView, id);
      if (areaTipo == null) {
        break missingId;
      }

      id = R.id.areasCambioPrecio;
      RelativeLayout areasCambioPrecio = ViewBindings.findChildViewById(rootView, id);
      if (areasCambioPrecio == null) {
        break missingId;
      }

      id = R.id.areasMaximo;
      RelativeLayout areasMaximo = ViewBindings.findChildViewById(rootView, id);
      if (areasMaximo == null) {
        break missingId;
      }

      id = R.id.areasMultiproductos;
      RelativeLayout areasMultiproductos = ViewBindings.findChildViewById(rootView, id);
      if (areasMultiproductos == null) {
        break missingId;
      }

      id = R.id.areasNoImprimir;
      RelativeLayout areasNoImprimir = ViewBindings.findChildViewById(rootView, id);
      if (areasNoImprimir == null) {
        break missingId;
      }

      id = R.id.areasRepetir;
      RelativeLayout areasRepetir = ViewBindings.findChildViewById(rootView, id);
      if (areasRepetir == null) {
        break missingId;
      }

      id = R.id.btnAddIngredientes;
      FloatingActionButton btnAddIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIngredientes == null) {
        break missingId;
      }

      id = R.id.btnAddMedida;
      FloatingActionButton btnAddMedida = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedida == null) {
        break missingId;
      }

      id = R.id.btnAddPrecios;
      FloatingActionButton btnAddPrecios = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPrecios == null) {
        break missingId;
      }

      id = R.id.btnAddReceta;
      FloatingActionButton btnAddReceta = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReceta == null) {
        break missingId;
      }

      id = R.id.fabCopy;
      FloatingActionButton fabCopy = ViewBindings.findChildViewById(rootView, id);
      if (fabCopy == null) {
        break missingId;
      }

      id = R.id.fabDelete;
      FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabDelete == null) {
        break missingId;
      }

      id = R.id.fabGuardar;
      FloatingActionButton fabGuardar = ViewBindings.findChildViewById(rootView, id);
      if (fabGuardar == null) {
        break missingId;
      }

      id = R.id.fabPaste;
      FloatingActionButton fabPaste = ViewBindings.findChildViewById(rootView, id);
      if (fabPaste == null) {
        break missingId;
      }

      id = R.id.fabView;
      FloatingActionButton fabView = ViewBindings.findChildViewById(rootView, id);
      if (fabView == null) {
        break missingId;
      }

      id = R.id.icoCambioPrecio;
      ImageView icoCambioPrecio = ViewBindings.findChildViewById(rootView, id);
      if (icoCambioPrecio == null) {
        break missingId;
      }

      id = R.id.icoColor;
      ImageView icoColor = ViewBindings.findChildViewById(rootView, id);
      if (icoColor == null) {
        break missingId;
      }

      id = R.id.icoColorWhite;
      ImageView icoColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (icoColorWhite == null) {
        break missingId;
      }

      id = R.id.icoIngredientes;
      ImageView icoIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (icoIngredientes == null) {
        break missingId;
      }

      id = R.id.icoMaximo;
      ImageView icoMaximo = ViewBindings.findChildViewById(rootView, id);
      if (icoMaximo == null) {
        break missingId;
      }

      id = R.id.icoMedidas;
      ImageView icoMedidas = ViewBindings.findChildViewById(rootView, id);
      if (icoMedidas == null) {
        break missingId;
      }

      id = R.id.icoMultiproductos;
      ImageView icoMultiproductos = ViewBindings.findChildViewById(rootView, id);
      if (icoMultiproductos == null) {
        break missingId;
      }

      id = R.id.icoNoImprimir;
      ImageView icoNoImprimir = ViewBindings.findChildViewById(rootView, id);
      if (icoNoImprimir == null) {
        break missingId;
      }

      // As with area_swith2, this resource id is spelled differently from the field ico_platos
      // feeds, icoPlatos.
      id = R.id.ico_platos;
      ImageView icoPlatos = ViewBindings.findChildViewById(rootView, id);
      if (icoPlatos == null) {
        break missingId;
      }

      id = R.id.icoPrecios;
      ImageView icoPrecios = ViewBindings.findChildViewById(rootView, id);
      if (icoPrecios == null) {
        break missingId;
      }

      id = R.id.icoReceta;
      ImageView icoReceta = ViewBindings.findChildViewById(rootView, id);
      if (icoReceta == null) {
        break missingId;
      }

      id = R.id.icoRepetir;
      ImageView icoRepetir = ViewBindings.findChildViewById(rootView, id);
      if (icoRepetir == null) {
        break missingId;
      }

      id = R.id.image;
      // The declared type here is CircleImageView. A plain ImageView with id image would fail the
      // cast instead of being reported as missing.
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.lblCambioPrecio;
      TextView lblCambioPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblCambioPrecio == null) {
        break missingId;
      }

      id = R.id.lblColorWhite;
      TextView lblColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (lblColorWhite == null) {
        break missingId;
      }

      id = R.id.lblIngredientes;
      TextView lblIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (lblIngredientes == null) {
        break missingId;
      }

      id = R.id.lblMaximo;
      TextView lblMaximo = ViewBindings.findChildViewById(rootView, id);
      if (lblMaximo == null) {
        break missingId;
      }

      id = R.id.lblMedidas;
      TextView lblMedidas = ViewBindings.findChildViewById(rootView, id);
      if (lblMedidas == null) {
        break missingId;
      }

      id = R.id.lblMultiproductos;
      TextView lblMultiproductos = ViewBindings.findChildViewById(rootView, id);
      if (lblMultiproductos == null) {
        break missingId;
      }

      id = R.id.lblNoImprimir;
      TextView lblNoImprimir = ViewBindings.findChildViewById(rootView, id);
      if (lblNoImprimir == null) {
        break missingId;
      }

      id = R.id.lblPrecios;
      TextView lblPrecios = ViewBindings.findChildViewById(rootView, id);
      if (lblPrecios == null) {
        break missingId;
      }

      id = R.id.lblReceta;
      TextView lblReceta = ViewBindings.findChildViewById(rootView, id);
      if (lblReceta == null) {
        break missingId;
      }

      id = R.id.lblRepetir;
      TextView lblRepetir = ViewBindings.findChildViewById(rootView, id);
      if (lblRepetir == null) {
        break missingId;
      }

      id = R.id.lineCenter;
      TextView lineCenter = ViewBindings.findChildViewById(rootView, id);
      if (lineCenter == null) {
        break missingId;
      }

      id = R.id.lvIngredientes;
      // Each of the four ListView lookups must find a ListView or a subclass of it. Other
      // AdapterView types with the same id would fail the cast.
      ListView lvIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (lvIngredientes == null) {
        break missingId;
      }

      id = R.id.lvMedidas;
      ListView lvMedidas = ViewBindings.findChildViewById(rootView, id);
      if (lvMedidas == null) {
        break missingId;
      }

      id = R.id.lvPrecios;
      ListView lvPrecios = ViewBindings.findChildViewById(rootView, id);
      if (lvPrecios == null) {
        break missingId;
      }

      id = R.id.lvReceta;
      ListView lvReceta = ViewBindings.findChildViewById(rootView, id);
      if (lvReceta == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      RelativeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelTipo2;
      RelativeLayout panelTipo2 = ViewBindings.findChildViewById(rootView, id);
      if (panelTipo2 == null) {
        break missingId;
      }

      id = R.id.swCambioPrecio;
      // All seven Switch lookups expect the platform android.widget.Switch, matching the field
      // types above.
      Switch swCambioPrecio = ViewBindings.findChildViewById(rootView, id);
      if (swCambioPrecio == null) {
        break missingId;
      }

      id = R.id.swColorWhite;
      Switch swColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (swColorWhite == null) {
        break missingId;
      }

      id = R.id.swMultiproductos;
      Switch swMultiproductos = ViewBindings.findChildViewById(rootView, id);
      if (swMultiproductos == null) {
        break missingId;
      }

      id = R.id.swNoSeparar;
      Switch swNoSeparar = ViewBindings.findChildViewById(rootView, id);
      if (swNoSeparar == null) {
        break missingId;
      }

      id = R.id.swRepetir;
      Switch swRepetir = ViewBindings.findChildViewById(rootView, id);
      if (swRepetir == null) {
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

      id = R.id.txtDescripcion;
      EditText txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtImpresora;
      TextView txtImpresora = ViewBindings.findChildViewById(rootView, id);
      if (txtImpresora == null) {
        break missingId;
      }

      id = R.id.txtMaximo;
      EditText txtMaximo = ViewBindings.findChildViewById(rootView, id);
      if (txtMaximo == null) {
        break missingId;
      }

      id = R.id.txtPrecio;
      EditText txtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtPrecio == null) {
        break missingId;
      }

      id = R.id.txtSubTipo;
      TextView txtSubTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTipo == null) {
        break missingId;
      }

      id = R.id.txtTipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      id = R.id.txtVoz;
      // This is the last lookup. Getting past it means every one of the 71 locals is non-null,
      // which is what the constructor relies on.
      FloatingActionButton txtVoz = ViewBindings.findChildViewById(rootView, id);
      if (txtVoz == null) {
        break missingId;
      }

      // Every required view was found. The remaining risk is the cast of rootView: a ViewGroup
      // that holds every id but is not a ConstraintLayout throws ClassCastException here.
      return new ActivityActProductoAddBinding((ConstraintLayout) rootView, areaImpresora,
          areaIngredientes, areaLetrasWhite, areaMedidas, areaPrecios, areaReceta, areaRecetas,
          areaSubtipo, areaSwith2, areaSwith3, areaTipo, areasCambioPrecio, areasMaximo,
          areasMultiproductos, areasNoImprimir, areasRepetir, btnAddIngredientes, btnAddMedida,
          btnAddPrecios, btnAddReceta, fabCopy, fabDelete, fabGuardar, fabPaste, fabView,
          icoCambioPrecio, icoColor, icoColorWhite, icoIngredientes, icoMaximo, icoMedidas,
          icoMultiproductos, icoNoImprimir, icoPlatos, icoPrecios, icoReceta, icoRepetir, image,
          label2, label3, lblCambioPrecio, lblColorWhite, lblIngredientes, lblMaximo, lblMedidas,
          lblMultiproductos, lblNoImprimir, lblPrecios, lblReceta, lblRepetir, lineCenter,
          lvIngredientes, lvMedidas, lvPrecios, lvReceta, panelBottom, panelTipo2, swCambioPrecio,
          swColorWhite, swMultiproductos, swNoSeparar, swRepetir, switch2, switch3, txtDescripcion,
          txtImpresora, txtMaximo, txtPrecio, txtSubTipo, txtTipo, txtVoz);
    }
    // Only reached through a break, with id holding the failed lookup. getResourceName returns the
    // full package:type/entry form of the id, so the message names the exact entry that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException. Callers of inflate or bind get no
    // partial binding, and no further views are looked up after the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
