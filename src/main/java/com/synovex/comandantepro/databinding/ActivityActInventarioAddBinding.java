/*
 * Holds typed references to the views of the activity_act_inventario_add layout so callers can
 * reach them without their own lookups. inflate builds the view tree from that layout and hands
 * its root to bind. bind looks up each required child by id, stops at the first one it cannot find
 * and throws, and otherwise passes all of them to the private constructor. The resulting object
 * only stores those references and the root, which getRoot returns to the caller.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActInventarioAddBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view bind found under the R.id of the same name; the fields are
   * final and are set once, in the constructor.
   */
  @NonNull
  public final LinearLayout areaCoccion;

  @NonNull
  public final RelativeLayout areaDesechar;

  @NonNull
  public final LinearLayout areaEnviarA;

  @NonNull
  public final LinearLayout areaMedida;

  @NonNull
  public final LinearLayout areaOpcionesInventa;

  @NonNull
  public final LinearLayout areaOpcionesProduccion;

  @NonNull
  public final RelativeLayout areaOperacionInventarios;

  @NonNull
  public final LinearLayout areaPaquete;

  @NonNull
  public final RelativeLayout areaProduccion;

  @NonNull
  public final LinearLayout areaSubtipo;

  @NonNull
  public final LinearLayout areaTipo;

  @NonNull
  public final RelativeLayout areaVerInventario;

  @NonNull
  public final CheckBox chkCompras;

  @NonNull
  public final CheckBox chkConsumos;

  @NonNull
  public final CheckBox chkEntradas;

  @NonNull
  public final CheckBox chkSalidas;

  /**
   * These three are Material components FloatingActionButton views, so the layout must declare
   * them with that class or a subclass for the typed assignment in bind to succeed.
   */
  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final FloatingActionButton fabGuardar;

  @NonNull
  public final FloatingActionButton fabSolicitar;

  @NonNull
  public final ImageView icoInventariosCompras;

  @NonNull
  public final ImageView icoOperacionInventario;

  @NonNull
  public final ImageView icoProduccion;

  @NonNull
  public final ImageView icoVerInventario;

  @NonNull
  public final TextView lblInventariosCompras;

  @NonNull
  public final TextView lblOperacionInventario;

  @NonNull
  public final TextView lblProduccion;

  @NonNull
  public final TextView lblVerInventario;

  @NonNull
  public final TextView lblprecios;

  @NonNull
  public final ListView lvDetalle;

  @NonNull
  public final LinearLayout panelBasicos;

  @NonNull
  public final RelativeLayout panelBottom;

  @NonNull
  public final LinearLayout panelOpciones;

  @NonNull
  public final LinearLayout panelProduccion;

  @NonNull
  public final LinearLayout panelTipo2;

  /**
   * These are the platform android.widget.Switch, not a library switch class; their checked state
   * is read and set through the CompoundButton methods they inherit.
   */
  @NonNull
  public final Switch swDesechar;

  @NonNull
  public final Switch swOperacionInventario;

  @NonNull
  public final Switch swProduccion;

  @NonNull
  public final Switch swVerInventario;

  /**
   * txtCoccion, txtDescripcion and txtPaquete are EditText, while txtEnviarA, txtInventario,
   * txtMedida, txtSubTipo and txtTipo are plain TextView; keep these types in step with the
   * layout, since bind assigns each lookup result to the declared type.
   */
  @NonNull
  public final EditText txtCoccion;

  @NonNull
  public final EditText txtDescripcion;

  @NonNull
  public final TextView txtEnviarA;

  @NonNull
  public final TextView txtInventario;

  @NonNull
  public final TextView txtMedida;

  @NonNull
  public final EditText txtPaquete;

  @NonNull
  public final TextView txtSubTipo;

  @NonNull
  public final TextView txtTipo;

  /**
   * Takes the root and every child in the same order as bind passes them. Adding a view means
   * adding a field, a parameter, an assignment here and a lookup in bind, with the argument order
   * kept matched, because many parameters share a type and a swap would still compile.
   */
  private ActivityActInventarioAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaCoccion, @NonNull RelativeLayout areaDesechar,
      @NonNull LinearLayout areaEnviarA, @NonNull LinearLayout areaMedida,
      @NonNull LinearLayout areaOpcionesInventa, @NonNull LinearLayout areaOpcionesProduccion,
      @NonNull RelativeLayout areaOperacionInventarios, @NonNull LinearLayout areaPaquete,
      @NonNull RelativeLayout areaProduccion, @NonNull LinearLayout areaSubtipo,
      @NonNull LinearLayout areaTipo, @NonNull RelativeLayout areaVerInventario,
      @NonNull CheckBox chkCompras, @NonNull CheckBox chkConsumos, @NonNull CheckBox chkEntradas,
      @NonNull CheckBox chkSalidas, @NonNull FloatingActionButton fabDelete,
      @NonNull FloatingActionButton fabGuardar, @NonNull FloatingActionButton fabSolicitar,
      @NonNull ImageView icoInventariosCompras, @NonNull ImageView icoOperacionInventario,
      @NonNull ImageView icoProduccion, @NonNull ImageView icoVerInventario,
      @NonNull TextView lblInventariosCompras, @NonNull TextView lblOperacionInventario,
      @NonNull TextView lblProduccion, @NonNull TextView lblVerInventario,
      @NonNull TextView lblprecios, @NonNull ListView lvDetalle, @NonNull LinearLayout panelBasicos,
      @NonNull RelativeLayout panelBottom, @NonNull LinearLayout panelOpciones,
      @NonNull LinearLayout panelProduccion, @NonNull LinearLayout panelTipo2,
      @NonNull Switch swDesechar, @NonNull Switch swOperacionInventario, @NonNull Switch swProduccion,
      @NonNull Switch swVerInventario, @NonNull EditText txtCoccion, @NonNull EditText txtDescripcion,
      @NonNull TextView txtEnviarA, @NonNull TextView txtInventario, @NonNull TextView txtMedida,
      @NonNull EditText txtPaquete, @NonNull TextView txtSubTipo, @NonNull TextView txtTipo) {
    this.rootView = rootView;
    this.areaCoccion = areaCoccion;
    this.areaDesechar = areaDesechar;
    this.areaEnviarA = areaEnviarA;
    this.areaMedida = areaMedida;
    this.areaOpcionesInventa = areaOpcionesInventa;
    this.areaOpcionesProduccion = areaOpcionesProduccion;
    this.areaOperacionInventarios = areaOperacionInventarios;
    this.areaPaquete = areaPaquete;
    this.areaProduccion = areaProduccion;
    this.areaSubtipo = areaSubtipo;
    this.areaTipo = areaTipo;
    this.areaVerInventario = areaVerInventario;
    this.chkCompras = chkCompras;
    this.chkConsumos = chkConsumos;
    this.chkEntradas = chkEntradas;
    this.chkSalidas = chkSalidas;
    this.fabDelete = fabDelete;
    this.fabGuardar = fabGuardar;
    this.fabSolicitar = fabSolicitar;
    this.icoInventariosCompras = icoInventariosCompras;
    this.icoOperacionInventario = icoOperacionInventario;
    this.icoProduccion = icoProduccion;
    this.icoVerInventario = icoVerInventario;
    this.lblInventariosCompras = lblInventariosCompras;
    this.lblOperacionInventario = lblOperacionInventario;
    this.lblProduccion = lblProduccion;
    this.lblVerInventario = lblVerInventario;
    this.lblprecios = lblprecios;
    this.lvDetalle = lvDetalle;
    this.panelBasicos = panelBasicos;
    this.panelBottom = panelBottom;
    this.panelOpciones = panelOpciones;
    this.panelProduccion = panelProduccion;
    this.panelTipo2 = panelTipo2;
    this.swDesechar = swDesechar;
    this.swOperacionInventario = swOperacionInventario;
    this.swProduccion = swProduccion;
    this.swVerInventario = swVerInventario;
    this.txtCoccion = txtCoccion;
    this.txtDescripcion = txtDescripcion;
    this.txtEnviarA = txtEnviarA;
    this.txtInventario = txtInventario;
    this.txtMedida = txtMedida;
    this.txtPaquete = txtPaquete;
    this.txtSubTipo = txtSubTipo;
    this.txtTipo = txtTipo;
  }

  /**
   * Returns the same object bind received as rootView, so it is the top of the inflated tree
   * rather than any child of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place it, for example by passing getRoot() to
   * setContentView.
   */
  @NonNull
  public static ActivityActInventarioAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActInventarioAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params suited to it. Attaching
    // is left as false here and done below instead, so root is the layout's own top view rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_act_inventario_add, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before binding, so if bind throws, the view is already in
    // the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains this layout's children, such as one inflated elsewhere.
   * It throws NullPointerException naming the first required id it cannot find, and
   * ClassCastException if rootView is not a ConstraintLayout or a found view does not match its
   * declared type.
   */
  @NonNull
  public static ActivityActInventarioAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it; the
    // block ends in a return, so the code after it runs only through a break.
    missingId: {
      // id is set before each lookup and left alone on a break, so after the block it names the
      // view that was missing. The lookups run in field order, so if areaCoccion and txtTipo are
      // both absent, the error names areaCoccion.
      id = R.id.areaCoccion;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when none has the id; the result is then cast to the declared local type.
      LinearLayout areaCoccion = ViewBindings.findChildViewById(rootView, id);
      if (areaCoccion == null) {
        break missingId;
      }

      id = R.id.areaDesechar;
      RelativeLayout areaDesechar = ViewBindings.findChildViewById(rootView, id);
      if (areaDesechar == null) {
        break missingId;
      }

      id = R.id.areaEnviarA;
      LinearLayout areaEnviarA = ViewBindings.findChildViewById(rootView, id);
      if (areaEnviarA == null) {
        break missingId;
      }

      id = R.id.areaMedida;
      LinearLayout areaMedida = ViewBindings.findChildViewById(rootView, id);
      if (areaMedida == null) {
        break missingId;
      }

      id = R.id.areaOpcionesInventa;
      LinearLayout areaOpcionesInventa = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesInventa == null) {
        break missingId;
      }

      id = R.id.areaOpcionesProduccion;
      LinearLayout areaOpcionesProduccion = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesProduccion == null) {
        break missingId;
      }

      id = R.id.areaOperacionInventarios;
      RelativeLayout areaOperacionInventarios = ViewBindings.findChildViewById(rootView, id);
      if (areaOperacionInventarios == null) {
        break missingId;
      }

      id = R.id.areaPaquete;
      LinearLayout areaPaquete = ViewBindings.findChildViewById(rootView, id);
      if (areaPaquete == null) {
        break missingId;
      }

      id = R.id.areaProduccion;
      RelativeLayout areaProduccion = ViewBindings.findChildViewById(rootView, id);
      if (areaProduccion == null) {
        break missingId;
      }

      id = R.id.areaSubtipo;
      LinearLayout areaSubtipo = ViewBindings.findChildViewById(rootView, id);
      if (areaSubtipo == null) {
        break missingId;
      }

      id = R.id.areaTipo;
      LinearLayout areaTipo = ViewBindings.findChildViewById(rootView, id);
      if (areaTipo == null) {
        break missingId;
      }

      id = R.id.areaVerInventario;
      RelativeLayout areaVerInventario = ViewBindings.findChildViewById(rootView, id);
      if (areaVerInventario == null) {
        break missingId;
      }

      // The four check boxes are looked up the same way; none is optional, so removing any of them
      // from the layout makes bind throw.
      id = R.id.chkCompras;
      CheckBox chkCompras = ViewBindings.findChildViewById(rootView, id);
      if (chkCompras == null) {
        break missingId;
      }

      id = R.id.chkConsumos;
      CheckBox chkConsumos = ViewBindings.findChildViewById(rootView, id);
      if (chkConsumos == null) {
        break missingId;
      }

      id = R.id.chkEntradas;
      CheckBox chkEntradas = ViewBindings.findChildViewById(rootView, id);
      if (chkEntradas == null) {
        break missingId;
      }

      id = R.id.chkSalidas;
      CheckBox chkSalidas = ViewBindings.findChildViewById(rootView, id);
      if (chkSalidas == null) {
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

      id = R.id.fabSolicitar;
      FloatingActionButton fabSolicitar = ViewBindings.findChildViewById(rootView, id);
      if (fabSolicitar == null) {
        break missingId;
      }

      id = R.id.icoInventariosCompras;
      ImageView icoInventariosCompras = ViewBindings.findChildViewById(rootView, id);
      if (icoInventariosCompras == null) {
        break missingId;
      }

      id = R.id.icoOperacionInventario;
      ImageView icoOperacionInventario = ViewBindings.findChildViewById(rootView, id);
      if (icoOperacionInventario == null) {
        break missingId;
      }

      id = R.id.icoProduccion;
      ImageView icoProduccion = ViewBindings.findChildViewById(rootView, id);
      if (icoProduccion == null) {
        break missingId;
      }

      id = R.id.icoVerInventario;
      ImageView icoVerInventario = ViewBindings.findChildViewById(rootView, id);
      if (icoVerInventario == null) {
        break missingId;
      }

      id = R.id.lblInventariosCompras;
      TextView lblInventariosCompras = ViewBindings.findChildViewById(rootView, id);
      if (lblInventariosCompras == null) {
        break missingId;
      }

      id = R.id.lblOperacionInventario;
      TextView lblOperacionInventario = ViewBindings.findChildViewById(rootView, id);
      if (lblOperacionInventario == null) {
        break missingId;
      }

      id = R.id.lblProduccion;
      TextView lblProduccion = ViewBindings.findChildViewById(rootView, id);
      if (lblProduccion == null) {
        break missingId;
      }

      id = R.id.lblVerInventario;
      TextView lblVerInventario = ViewBindings.findChildViewById(rootView, id);
      if (lblVerInventario == null) {
        break missingId;
      }

      id = R.id.lblprecios;
      TextView lblprecios = ViewBindings.findChildViewById(rootView, id);
      if (lblprecios == null) {
        break missingId;
      }

      // lvDetalle is only located here; this class sets no adapter or items on it.
      id = R.id.lvDetalle;
      ListView lvDetalle = ViewBindings.findChildViewById(rootView, id);
      if (lvDetalle == null) {
        break missingId;
      }

      id = R.id.panelBasicos;
      LinearLayout panelBasicos = ViewBindings.findChildViewById(rootView, id);
      if (panelBasicos == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      RelativeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelOpciones;
      LinearLayout panelOpciones = ViewBindings.findChildViewById(rootView, id);
      if (panelOpciones == null) {
        break missingId;
      }

      id = R.id.panelProduccion;
      LinearLayout panelProduccion = ViewBindings.findChildViewById(rootView, id);
      if (panelProduccion == null) {
        break missingId;
      }

      id = R.id.panelTipo2;
      LinearLayout panelTipo2 = ViewBindings.findChildViewById(rootView, id);
      if (panelTipo2 == null) {
        break missingId;
      }

      id = R.id.swDesechar;
      Switch swDesechar = ViewBindings.findChildViewById(rootView, id);
      if (swDesechar == null) {
        break missingId;
      }

      id = R.id.swOperacionInventario;
      Switch swOperacionInventario = ViewBindings.findChildViewById(rootView, id);
      if (swOperacionInventario == null) {
        break missingId;
      }

      id = R.id.swProduccion;
      Switch swProduccion = ViewBindings.findChildViewById(rootView, id);
      if (swProduccion == null) {
        break missingId;
      }

      id = R.id.swVerInventario;
      Switch swVerInventario = ViewBindings.findChildViewById(rootView, id);
      if (swVerInventario == null) {
        break missingId;
      }

      id = R.id.txtCoccion;
      EditText txtCoccion = ViewBindings.findChildViewById(rootView, id);
      if (txtCoccion == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      EditText txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtEnviarA;
      TextView txtEnviarA = ViewBindings.findChildViewById(rootView, id);
      if (txtEnviarA == null) {
        break missingId;
      }

      id = R.id.txtInventario;
      TextView txtInventario = ViewBindings.findChildViewById(rootView, id);
      if (txtInventario == null) {
        break missingId;
      }

      id = R.id.txtMedida;
      TextView txtMedida = ViewBindings.findChildViewById(rootView, id);
      if (txtMedida == null) {
        break missingId;
      }

      id = R.id.txtPaquete;
      EditText txtPaquete = ViewBindings.findChildViewById(rootView, id);
      if (txtPaquete == null) {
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

      // Reached only when every lookup succeeded, so each argument is non-null; the cast of
      // rootView is what fixes the root type to ConstraintLayout.
      return new ActivityActInventarioAddBinding((ConstraintLayout) rootView, areaCoccion,
          areaDesechar, areaEnviarA, areaMedida, areaOpcionesInventa, areaOpcionesProduccion,
          areaOperacionInventarios, areaPaquete, areaProduccion, areaSubtipo, areaTipo,
          areaVerInventario, chkCompras, chkConsumos, chkEntradas, chkSalidas, fabDelete,
          fabGuardar, fabSolicitar, icoInventariosCompras, icoOperacionInventario, icoProduccion,
          icoVerInventario, lblInventariosCompras, lblOperacionInventario, lblProduccion,
          lblVerInventario, lblprecios, lvDetalle, panelBasicos, panelBottom, panelOpciones,
          panelProduccion, panelTipo2, swDesechar, swOperacionInventario, swProduccion,
          swVerInventario, txtCoccion, txtDescripcion, txtEnviarA, txtInventario, txtMedida,
          txtPaquete, txtSubTipo, txtTipo);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a bare number. The local variable shares the label's name,
    // which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any binding object exists, so a caller never receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
