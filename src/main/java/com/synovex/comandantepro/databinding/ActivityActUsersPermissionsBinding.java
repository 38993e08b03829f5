/*
 * Holds typed references to every view of the activity_act_users_permissions layout that this
 * class needs, so callers reach switches, labels, icons and containers through fields instead of
 * repeated findViewById calls. Control runs from inflate, which builds the view tree from the
 * layout resource, into bind, which looks up each id under the root in a fixed order and passes
 * the results to the private constructor. bind either returns a binding with every field set or
 * throws naming the first id it could not find, so no partly filled instance ever exists. Once
 * built, the instance only stores final references and exposes the root through getRoot.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The class is final and its constructor private, so instances come only from bind, directly or
 * through the inflate overloads; that keeps the guarantee that each field was checked before
 * construction. Implementing ViewBinding lets code that handles any binding get the root view
 * through getRoot without knowing this class.
 */
public final class ActivityActUsersPermissionsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * view it receives to ConstraintLayout, so a root of another class fails there with a
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaImpresora;

  @NonNull
  public final LinearLayout areaOpcionesCaja;

  @NonNull
  public final LinearLayout areaOpcionesComandero;

  @NonNull
  public final LinearLayout areaOpcionesMesero;

  @NonNull
  public final LinearLayout areaOpcionesPersonalizado;

  @NonNull
  public final LinearLayout areaTipo;

  /**
   * The only FloatingActionButton, a type from the Material components library; the layout must
   * declare that class or a subclass under this id, otherwise the typed assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabDelete;

  /**
   * The ico-prefixed ImageViews share their suffixes with the lbl-prefixed TextViews and the
   * sw-prefixed Switches further down, nineteen in each group. Renaming one of these ids in the
   * layout requires the matching field, constructor parameter, lookup in bind and constructor
   * argument here to change together.
   */
  @NonNull
  public final ImageView icoAdministrador;

  @NonNull
  public final ImageView icoBluetooth;

  @NonNull
  public final ImageView icoCaja;

  @NonNull
  public final ImageView icoCancelar;

  @NonNull
  public final ImageView icoComanderoElectronico;

  @NonNull
  public final ImageView icoDescuentos;

  @NonNull
  public final ImageView icoMesero;

  @NonNull
  public final ImageView icoMultisucursal;

  @NonNull
  public final ImageView icoP1CobrarCuenta;

  @NonNull
  public final ImageView icoP1ImprimirCuenta;

  @NonNull
  public final ImageView icoP1TodasMesas;

  @NonNull
  public final ImageView icoP2CorteTodos;

  @NonNull
  public final ImageView icoPCancelar;

  @NonNull
  public final ImageView icoPDescuentos;

  @NonNull
  public final ImageView icoPSoloLlevar;

  @NonNull
  public final ImageView icoPSoloMesas;

  @NonNull
  public final ImageView icoPersonalizado;

  @NonNull
  public final ImageView icoSoloLlevar;

  @NonNull
  public final ImageView icoSoloMesas;

  /**
   * The numbered imagen fields use the suffixes 1 to 7, 9, 10 to 14, 16, 17 and 30 to 33, and the
   * label, panel and swich groups use exactly the same set. The numbers are not contiguous, so
   * code that assumes a run from 1 to 19 will not match these fields.
   */
  @NonNull
  public final ImageView imagen1;

  /**
   * Fields, constructor parameters and lookups in bind are ordered by comparing names as text,
   * which is why imagen10 to imagen17 come before imagen2 and imagen30 to imagen33 before imagen4;
   * the same text order repeats in every numbered group.
   */
  @NonNull
  public final ImageView imagen10;

  @NonNull
  public final ImageView imagen11;

  @NonNull
  public final ImageView imagen12;

  @NonNull
  public final ImageView imagen13;

  @NonNull
  public final ImageView imagen14;

  @NonNull
  public final ImageView imagen16;

  @NonNull
  public final ImageView imagen17;

  @NonNull
  public final ImageView imagen2;

  @NonNull
  public final ImageView imagen3;

  @NonNull
  public final ImageView imagen30;

  @NonNull
  public final ImageView imagen31;

  @NonNull
  public final ImageView imagen32;

  @NonNull
  public final ImageView imagen33;

  @NonNull
  public final ImageView imagen4;

  @NonNull
  public final ImageView imagen5;

  @NonNull
  public final ImageView imagen6;

  @NonNull
  public final ImageView imagen7;

  @NonNull
  public final ImageView imagen9;

  /**
   * The numbered label TextViews; label1 shares its suffix with imagen1, panel1 and swich1, and
   * the same holds for each other number in the shared set.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label16;

  @NonNull
  public final TextView label17;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label30;

  @NonNull
  public final TextView label31;

  @NonNull
  public final TextView label32;

  @NonNull
  public final TextView label33;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label9;

  /**
   * The lbl TextViews, one per ico and sw suffix, in the same text order as the ico group, from
   * lblAdministrador to lblSoloMesas.
   */
  @NonNull
  public final TextView lblAdministrador;

  @NonNull
  public final TextView lblBluetooth;

  @NonNull
  public final TextView lblCaja;

  @NonNull
  public final TextView lblCancelar;

  @NonNull
  public final TextView lblComanderoElectronico;

  @NonNull
  public final TextView lblDescuentos;

  @NonNull
  public final TextView lblMesero;

  @NonNull
  public final TextView lblMultisucursal;

  @NonNull
  public final TextView lblP1CobrarCuenta;

  @NonNull
  public final TextView lblP1ImprimirCuenta;

  @NonNull
  public final TextView lblP1TodasMesas;

  @NonNull
  public final TextView lblP2CorteTodos;

  @NonNull
  public final TextView lblPCancelar;

  @NonNull
  public final TextView lblPDescuentos;

  @NonNull
  public final TextView lblPSoloLlevar;

  @NonNull
  public final TextView lblPSoloMesas;

  @NonNull
  public final TextView lblPersonalizado;

  @NonNull
  public final TextView lblSoloLlevar;

  @NonNull
  public final TextView lblSoloMesas;

  /**
   * The four linea RelativeLayouts form the only numbered group with a contiguous run, 1 to 4, and
   * have no image, label or switch fields sharing their numbers.
   */
  @NonNull
  public final RelativeLayout linea1;

  @NonNull
  public final RelativeLayout linea2;

  @NonNull
  public final RelativeLayout linea3;

  @NonNull
  public final RelativeLayout linea4;

  /**
   * The numbered panel RelativeLayouts, with the same nineteen suffixes as the imagen group.
   */
  @NonNull
  public final RelativeLayout panel1;

  @NonNull
  public final RelativeLayout panel10;

  @NonNull
  public final RelativeLayout panel11;

  @NonNull
  public final RelativeLayout panel12;

  @NonNull
  public final RelativeLayout panel13;

  @NonNull
  public final RelativeLayout panel14;

  @NonNull
  public final RelativeLayout panel16;

  @NonNull
  public final RelativeLayout panel17;

  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final RelativeLayout panel3;

  @NonNull
  public final RelativeLayout panel30;

  @NonNull
  public final RelativeLayout panel31;

  @NonNull
  public final RelativeLayout panel32;

  @NonNull
  public final RelativeLayout panel33;

  @NonNull
  public final RelativeLayout panel4;

  @NonNull
  public final RelativeLayout panel5;

  @NonNull
  public final RelativeLayout panel6;

  @NonNull
  public final RelativeLayout panel7;

  @NonNull
  public final RelativeLayout panel9;

  /**
   * panelBottom sorts after panel9 because names are compared as text; it is the twentieth field
   * named panel and has no numbered partner.
   */
  @NonNull
  public final RelativeLayout panelBottom;

  /**
   * The sw fields are android.widget.Switch, the platform widget, so the layout must use that
   * class or a subclass for these ids; a switch class outside that hierarchy makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Switch swAdministrador;

  @NonNull
  public final Switch swBluetooth;

  @NonNull
  public final Switch swCaja;

  @NonNull
  public final Switch swCancelar;

  @NonNull
  public final Switch swComanderoElectronico;

  @NonNull
  public final Switch swDescuentos;

  @NonNull
  public final Switch swMesero;

  @NonNull
  public final Switch swMultisucursal;

  @NonNull
  public final Switch swP1CobrarCuenta;

  @NonNull
  public final Switch swP1ImprimirCuenta;

  @NonNull
  public final Switch swP1TodasMesas;

  @NonNull
  public final Switch swP2CorteTodos;

  @NonNull
  public final Switch swPCancelar;

  @NonNull
  public final Switch swPDescuentos;

  @NonNull
  public final Switch swPSoloLlevar;

  @NonNull
  public final Switch swPSoloMesas;

  @NonNull
  public final Switch swPersonalizado;

  @NonNull
  public final Switch swSoloLlevar;

  @NonNull
  public final Switch swSoloMesas;

  /**
   * The numbered swich Switches, with the same nineteen suffixes as imagen, label and panel; the
   * field names keep the spelling swich that the R.id constants use.
   */
  @NonNull
  public final Switch swich1;

  @NonNull
  public final Switch swich10;

  @NonNull
  public final Switch swich11;

  @NonNull
  public final Switch swich12;

  @NonNull
  public final Switch swich13;

  @NonNull
  public final Switch swich14;

  @NonNull
  public final Switch swich16;

  @NonNull
  public final Switch swich17;

  @NonNull
  public final Switch swich2;

  @NonNull
  public final Switch swich3;

  @NonNull
  public final Switch swich30;

  @NonNull
  public final Switch swich31;

  @NonNull
  public final Switch swich32;

  @NonNull
  public final Switch swich33;

  @NonNull
  public final Switch swich4;

  @NonNull
  public final Switch swich5;

  @NonNull
  public final Switch swich6;

  @NonNull
  public final Switch swich7;

  @NonNull
  public final Switch swich9;

  /**
   * The four txt TextViews end the field list and the text order. Putting any new entry at its
   * text-order position in fields, parameters, lookups and arguments keeps the four lists aligned
   * with each other.
   */
  @NonNull
  public final TextView txtCorreo;

  @NonNull
  public final TextView txtImpresora;

  @NonNull
  public final TextView txtNombre;

  @NonNull
  public final TextView txtTipoComandero;

  /**
   * Takes the root and one argument per public field, in exactly the field order. Many
   * neighbouring parameters share a type, so swapping two of them in a call still compiles and
   * silently wires a field to the wrong view. It does no checks of its own and relies on bind
   * having rejected null lookups, which is why it is private.
   */
  private ActivityActUsersPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaImpresora, @NonNull LinearLayout areaOpcionesCaja,
      @NonNull LinearLayout areaOpcionesComandero, @NonNull LinearLayout areaOpcionesMesero,
      @NonNull LinearLayout areaOpcionesPersonalizado, @NonNull LinearLayout areaTipo,
      @NonNull FloatingActionButton fabDelete, @NonNull ImageView icoAdministrador,
      @NonNull ImageView icoBluetooth, @NonNull ImageView icoCaja, @NonNull ImageView icoCancelar,
      @NonNull ImageView icoComanderoElectronico, @NonNull ImageView icoDescuentos,
      @NonNull ImageView icoMesero, @NonNull ImageView icoMultisucursal,
      @NonNull ImageView icoP1CobrarCuenta, @NonNull ImageView icoP1ImprimirCuenta,
      @NonNull ImageView icoP1TodasMesas, @NonNull ImageView icoP2CorteTodos,
      @NonNull ImageView icoPCancelar, @NonNull ImageView icoPDescuentos,
      @NonNull ImageView icoPSoloLlevar, @NonNull ImageView icoPSoloMesas,
      @NonNull ImageView icoPersonalizado, @NonNull ImageView icoSoloLlevar,
      @NonNull ImageView icoSoloMesas, @NonNull ImageView imagen1, @NonNull ImageView imagen10,
      @NonNull ImageView imagen11, @NonNull ImageView imagen12, @NonNull ImageView imagen13,
      @NonNull ImageView imagen14, @NonNull ImageView imagen16, @NonNull ImageView imagen17,
      @NonNull ImageView imagen2, @NonNull ImageView imagen3, @NonNull ImageView imagen30,
      @NonNull ImageView imagen31, @NonNull ImageView imagen32, @NonNull ImageView imagen33,
      @NonNull ImageView imagen4, @NonNull ImageView imagen5, @NonNull ImageView imagen6,
      @NonNull ImageView imagen7, @NonNull ImageView imagen9, @NonNull TextView label1,
      @NonNull TextView label10, @NonNull TextView label11, @NonNull TextView label12,
      @NonNull TextView label13, @NonNull TextView label14, @NonNull TextView label16,
      @NonNull TextView label17, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label30, @NonNull TextView label31, @NonNull TextView label32,
      @NonNull TextView label33, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label9,
      @NonNull TextView lblAdministrador, @NonNull TextView lblBluetooth,
      @NonNull TextView lblCaja, @NonNull TextView lblCancelar,
      @NonNull TextView lblComanderoElectronico, @NonNull TextView lblDescuentos,
      @NonNull TextView lblMesero, @NonNull TextView lblMultisucursal,
      @NonNull TextView lblP1CobrarCuenta, @NonNull TextView lblP1ImprimirCuenta,
      @NonNull TextView lblP1TodasMesas, @NonNull TextView lblP2CorteTodos,
      @NonNull TextView lblPCancelar, @NonNull TextView lblPDescuentos,
      @NonNull TextView lblPSoloLlevar, @NonNull TextView lblPSoloMesas,
      @NonNull TextView lblPersonalizado, @NonNull TextView lblSoloLlevar,
      @NonNull TextView lblSoloMesas, @NonNull RelativeLayout linea1,
      @NonNull RelativeLayout linea2, @NonNull RelativeLayout linea3,
      @NonNull RelativeLayout linea4, @NonNull RelativeLayout panel1,
      @NonNull RelativeLayout panel10, @NonNull RelativeLayout panel11,
      @NonNull RelativeLayout panel12, @NonNull RelativeLayout panel13,
      @NonNull RelativeLayout panel14, @NonNull RelativeLayout panel16,
      @NonNull RelativeLayout panel17, @NonNull RelativeLayout panel2,
      @NonNull RelativeLayout panel3, @NonNull RelativeLayout panel30,
      @NonNull RelativeLayout panel31, @NonNull RelativeLayout panel32,
      @NonNull RelativeLayout panel33, @NonNull RelativeLayout panel4,
      @NonNull RelativeLayout panel5, @NonNull RelativeLayout panel6,
      @NonNull RelativeLayout panel7, @NonNull RelativeLayout panel9,
      @NonNull RelativeLayout panelBottom, @NonNull Switch swAdministrador,
      @NonNull Switch swBluetooth, @NonNull Switch swCaja, @NonNull Switch swCancelar,
      @NonNull Switch swComanderoElectronico, @NonNull Switch swDescuentos,
      @NonNull Switch swMesero, @NonNull Switch swMultisucursal, @NonNull Switch swP1CobrarCuenta,
      @NonNull Switch swP1ImprimirCuenta, @NonNull Switch swP1TodasMesas,
      @NonNull Switch swP2CorteTodos, @NonNull Switch swPCancelar, @NonNull Switch swPDescuentos,
      @NonNull Switch swPSoloLlevar, @NonNull Switch swPSoloMesas, @NonNull Switch swPersonalizado,
      @NonNull Switch swSoloLlevar, @NonNull Switch swSoloMesas, @NonNull Switch swich1,
      @NonNull Switch swich10, @NonNull Switch swich11, @NonNull Switch swich12,
      @NonNull Switch swich13, @NonNull Switch swich14, @NonNull Switch swich16,
      @NonNull Switch swich17, @NonNull Switch swich2, @NonNull Switch swich3,
      @NonNull Switch swich30, @NonNull Switch swich31, @NonNull Switch swich32,
      @NonNull Switch swich33, @NonNull Switch swich4, @NonNull Switch swich5,
      @NonNull Switch swich6, @NonNull Switch swich7, @NonNull Switch swich9,
      @NonNull TextView txtCorreo, @NonNull TextView txtImpresora, @NonNull TextView txtNombre,
      @NonNull TextView txtTipoComandero) {
    // Each argument is copied to the field of the same name, in declaration order; there is no
    // other state, and since every field is final the object's references never change after
    // construction.
    this.rootView = rootView;
    this.areaImpresora = areaImpresora;
    this.areaOpcionesCaja = areaOpcionesCaja;
    this.areaOpcionesComandero = areaOpcionesComandero;
    this.areaOpcionesMesero = areaOpcionesMesero;
    this.areaOpcionesPersonalizado = areaOpcionesPersonalizado;
    this.areaTipo = areaTipo;
    this.fabDelete = fabDelete;
    this.icoAdministrador = icoAdministrador;
    this.icoBluetooth = icoBluetooth;
    this.icoCaja = icoCaja;
    this.icoCancelar = icoCancelar;
    this.icoComanderoElectronico = icoComanderoElectronico;
    this.icoDescuentos = icoDescuentos;
    this.icoMesero = icoMesero;
    this.icoMultisucursal = icoMultisucursal;
    this.icoP1CobrarCuenta = icoP1CobrarCuenta;
    this.icoP1ImprimirCuenta = icoP1ImprimirCuenta;
    this.icoP1TodasMesas = icoP1TodasMesas;
    this.icoP2CorteTodos = icoP2CorteTodos;
    this.icoPCancelar = icoPCancelar;
    this.icoPDescuentos = icoPDescuentos;
    this.icoPSoloLlevar = icoPSoloLlevar;
    this.icoPSoloMesas = icoPSoloMesas;
    this.icoPersonalizado = icoPersonalizado;
    this.icoSoloLlevar = icoSoloLlevar;
    this.icoSoloMesas = icoSoloMesas;
    this.imagen1 = imagen1;
    this.imagen10 = imagen10;
    this.imagen11 = imagen11;
    this.imagen12 = imagen12;
    this.imagen13 = imagen13;
    this.imagen14 = imagen14;
    this.imagen16 = imagen16;
    this.imagen17 = imagen17;
    this.imagen2 = imagen2;
    this.imagen3 = imagen3;
    this.imagen30 = imagen30;
    this.imagen31 = imagen31;
    this.imagen32 = imagen32;
    this.imagen33 = imagen33;
    this.imagen4 = imagen4;
    this.imagen5 = imagen5;
    this.imagen6 = imagen6;
    this.imagen7 = imagen7;
    this.imagen9 = imagen9;
    this.label1 = label1;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.label14 = label14;
    this.label16 = label16;
    this.label17 = label17;
    this.label2 = label2;
    this.label3 = label3;
    this.label30 = label30;
    this.label31 = label31;
    this.label32 = label32;
    this.label33 = label33;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label9 = label9;
    // The lbl, linea and panel assignments are plain reference copies like the rest; their order
    // has no effect on behaviour and only mirrors the parameter list for easier checking.
    this.lblAdministrador = lblAdministrador;
    this.lblBluetooth = lblBluetooth;
    this.lblCaja = lblCaja;
    this.lblCancelar = lblCancelar;
    this.lblComanderoElectronico = lblComanderoElectronico;
    this.lblDescuentos = lblDescuentos;
    this.lblMesero = lblMesero;
    this.lblMultisucursal = lblMultisucursal;
    this.lblP1CobrarCuenta = lblP1CobrarCuenta;
    this.lblP1ImprimirCuenta = lblP1ImprimirCuenta;
    this.lblP1TodasMesas = lblP1TodasMesas;
    this.lblP2CorteTodos = lblP2CorteTodos;
    this.lblPCancelar = lblPCancelar;
    this.lblPDescuentos = lblPDescuentos;
    this.lblPSoloLlevar = lblPSoloLlevar;
    this.lblPSoloMesas = lblPSoloMesas;
    this.lblPersonalizado = lblPersonalizado;
    this.lblSoloLlevar = lblSoloLlevar;
    this.lblSoloMesas = lblSoloMesas;
    this.linea1 = linea1;
    this.linea2 = linea2;
    this.linea3 = linea3;
    this.linea4 = linea4;
    this.panel1 = panel1;
    this.panel10 = panel10;
    this.panel11 = panel11;
    this.panel12 = panel12;
    this.panel13 = panel13;
    this.panel14 = panel14;
    this.panel16 = panel16;
    this.panel17 = panel17;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.panel30 = panel30;
    this.panel31 = panel31;
    this.panel32 = panel32;
    this.panel33 = panel33;
    this.panel4 = panel4;
    this.panel5 = panel5;
    this.panel6 = panel6;
    this.panel7 = panel7;
    this.panel9 = panel9;
    this.panelBottom = panelBottom;
    // Switch fields are stored as references only; their checked states are whatever the layout
    // and later code set, since nothing in this class reads or writes them.
    this.swAdministrador = swAdministrador;
    this.swBluetooth = swBluetooth;
    this.swCaja = swCaja;
    this.swCancelar = swCancelar;
    this.swComanderoElectronico = swComanderoElectronico;
    this.swDescuentos = swDescuentos;
    this.swMesero = swMesero;
    this.swMultisucursal = swMultisucursal;
    this.swP1CobrarCuenta = swP1CobrarCuenta;
    this.swP1ImprimirCuenta = swP1ImprimirCuenta;
    this.swP1TodasMesas = swP1TodasMesas;
    this.swP2CorteTodos = swP2CorteTodos;
    this.swPCancelar = swPCancelar;
    this.swPDescuentos = swPDescuentos;
    this.swPSoloLlevar = swPSoloLlevar;
    this.swPSoloMesas = swPSoloMesas;
    this.swPersonalizado = swPersonalizado;
    this.swSoloLlevar = swSoloLlevar;
    this.swSoloMesas = swSoloMesas;
    this.swich1 = swich1;
    this.swich10 = swich10;
    this.swich11 = swich11;
    this.swich12 = swich12;
    this.swich13 = swich13;
    this.swich14 = swich14;
    this.swich16 = swich16;
    this.swich17 = swich17;
    this.swich2 = swich2;
    this.swich3 = swich3;
    this.swich30 = swich30;
    this.swich31 = swich31;
    this.swich32 = swich32;
    this.swich33 = swich33;
    this.swich4 = swich4;
    this.swich5 = swich5;
    this.swich6 = swich6;
    this.swich7 = swich7;
    this.swich9 = swich9;
    // The last four assignments set the txt TextViews; after this the root and all 149 view fields
    // are set.
    this.txtCorreo = txtCorreo;
    this.txtImpresora = txtImpresora;
    this.txtNombre = txtNombre;
    this.txtTipoComandero = txtTipoComandero;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call; nothing is inflated or looked up here.
    return rootView;
  }

  /**
   * Overload for a root that has no parent yet: it passes a null parent and false, so the returned
   * root is detached and its layout params are not derived from any container.
   */
  @NonNull
  public static ActivityActUsersPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The false flag is required with a null parent, because the three-argument overload calls
    // addView on parent when the flag is true.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. A non-null parent is used by LayoutInflater to create layout
   * params for the root, and attachToParent decides whether the root is then added to it; passing
   * true requires a non-null parent.
   */
  @NonNull
  public static ActivityActUsersPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the call returns the layout's own root; with true,
    // LayoutInflater would return the parent instead, and bind would then search from the wrong
    // view and cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_act_users_permissions, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating with attachment while
    // keeping root as the value handed to bind.
    if (attachToParent) {
      // addView with a single argument appends root as the last child and reuses the layout params
      // already set on it during inflation.
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required id is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Checks that every id this class needs exists under rootView with a compatible type, then
   * builds the binding. It also works on a view inflated elsewhere, as long as that view is a
   * ConstraintLayout carrying the same ids; it creates no views and changes nothing in the tree.
   */
  @NonNull
  public static ActivityActUsersPermissionsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and the code after the block can name it.
    int id;
    // The labeled block turns each missing view into a jump past the return: the block ends in a
    // return, so the code after it is reached only through a break. The label and the String
    // declared after the block share a name, which Java allows because labels and local variables
    // live in separate namespaces.
    missingId: {
      // Each step stores the id, then looks it up, then tests for null; storing the id before the
      // lookup is what lets the error message report this exact view.
      id = R.id.areaImpresora;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. Its result type is inferred from the variable, so if the found view is not a
      // LinearLayout the assignment throws ClassCastException here, not the missing-view error.
      LinearLayout areaImpresora = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the search at the first missing id; views after it are never looked up,
      // so with several ids missing only the earliest in this order is reported.
      if (areaImpresora == null) {
        break missingId;
      }

      id = R.id.areaOpcionesCaja;
      LinearLayout areaOpcionesCaja = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesCaja == null) {
        break missingId;
      }

      id = R.id.areaOpcionesComandero;
      LinearLayout areaOpcionesComandero = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesComandero == null) {
        break missingId;
      }

      id = R.id.areaOpcionesMesero;
      LinearLayout areaOpcionesMesero = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesMesero == null) {
        break missingId;
      }

      id = R.id.areaOpcionesPersonalizado;
      LinearLayout areaOpcionesPersonalizado = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesPersonalizado == null) {
        break missingId;
      }

      id = R.id.areaTipo;
      LinearLayout areaTipo = ViewBindings.findChildViewById(rootView, id);
      if (areaTipo == null) {
        break missingId;
      }

      // Worked case: if the layout lacks fabDelete, the six area lookups succeed, id is set to
      // R.id.fabDelete, the lookup returns null, the break leaves id at that value, and the
      // exception after the block names fabDelete while later ids such as icoAdministrador stay
      // unchecked.
      id = R.id.fabDelete;
      FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabDelete == null) {
        break missingId;
      }

      // The ico lookups run in the same text order as the fields, so the order in which failures
      // would be reported matches the order of the declarations.
      id = R.id.icoAdministrador;
      ImageView icoAdministrador = ViewBindings.findChildViewById(rootView, id);
      if (icoAdministrador == null) {
        break missingId;
      }

      id = R.id.icoBluetooth;
      ImageView icoBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (icoBluetooth == null) {
        break missingId;
      }

      id = R.id.icoCaja;
      ImageView icoCaja = ViewBindings.findChildViewById(rootView, id);
      if (icoCaja == null) {
        break missingId;
      }

      id = R.id.icoCancelar;
      ImageView icoCancelar = ViewBindings.findChildViewById(rootView, id);
      if (icoCancelar == null) {
        break missingId;
      }

      id = R.id.icoComanderoElectronico;
      ImageView icoComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (icoComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.icoDescuentos;
      ImageView icoDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (icoDescuentos == null) {
        break missingId;
      }

      id = R.id.icoMesero;
      ImageView icoMesero = ViewBindings.findChildViewById(rootView, id);
      if (icoMesero == null) {
        break missingId;
      }

      id = R.id.icoMultisucursal;
      ImageView icoMultisucursal = ViewBindings.findChildViewById(rootView, id);
      if (icoMultisucursal == null) {
        break missingId;
      }

      id = R.id.icoP1CobrarCuenta;
      ImageView icoP1CobrarCuenta = ViewBindings.findChildViewById(rootView, id);
      if (icoP1CobrarCuenta == null) {
        break missingId;
      }

      id = R.id.icoP1ImprimirCuenta;
      ImageView icoP1ImprimirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (icoP1ImprimirCuenta == null) {
        break missingId;
      }

      id = R.id.icoP1TodasMesas;
      ImageView icoP1TodasMesas = ViewBindings.findChildViewById(rootView, id);
      if (icoP1TodasMesas == null) {
        break missingId;
      }

      id = R.id.icoP2CorteTodos;
      ImageView icoP2CorteTodos = ViewBindings.findChildViewById(rootView, id);
      if (icoP2CorteTodos == null) {
        break missingId;
      }

      id = R.id.icoPCancelar;
      ImageView icoPCancelar = ViewBindings.findChildViewById(rootView, id);
      if (icoPCancelar == null) {
        break missingId;
      }

      id = R.id.icoPDescuentos;
      ImageView icoPDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (icoPDescuentos == null) {
        break missingId;
      }

      id = R.id.icoPSoloLlevar;
      ImageView icoPSoloLlevar = ViewBindings.findChildViewById(rootView, id);
      if (icoPSoloLlevar == null) {
        break missingId;
      }

      id = R.id.icoPSoloMesas;
      ImageView icoPSoloMesas = ViewBindings.findChildViewById(rootView, id);
      if (icoPSoloMesas == null) {
        break missingId;
      }

      id = R.id.icoPersonalizado;
      ImageView icoPersonalizado = ViewBindings.findChildViewById(rootView, id);
      if (icoPersonalizado == null) {
        break missingId;
      }

      id = R.id.icoSoloLlevar;
      ImageView icoSoloLlevar = ViewBindings.findChildViewById(rootView, id);
      if (icoSoloLlevar == null) {
        break missingId;
      }

      id = R.id.icoSoloMesas;
      ImageView icoSoloMesas = ViewBindings.findChildViewById(rootView, id);
      if (icoSoloMesas == null) {
        break missingId;
      }

      // The numbered lookups follow text order as well: imagen10 through imagen17 are checked
      // before imagen2, so a layout missing both imagen2 and imagen12 reports imagen12.
      id = R.id.imagen1;
      ImageView imagen1 = ViewBindings.findChildViewById(rootView, id);
      if (imagen1 == null) {
        break missingId;
      }

      id = R.id.imagen10;
      ImageView imagen10 = ViewBindings.findChildViewById(rootView, id);
      if (imagen10 == null) {
        break missingId;
      }

      id = R.id.imagen11;
      ImageView imagen11 = ViewBindings.findChildViewById(rootView, id);
      if (imagen11 == null) {
        break missingId;
      }

      id = R.id.imagen12;
      ImageView imagen12 = ViewBindings.findChildViewById(rootView, id);
      if (imagen12 == null) {
        break missingId;
      }

      id = R.id.imagen13;
      ImageView imagen13 = ViewBindings.findChildViewById(rootView, id);
      if (imagen13 == null) {
        break missingId;
      }

      id = R.id.imagen14;
      ImageView imagen14 = ViewBindings.findChildViewById(rootView, id);
      if (imagen14 == null) {
        break missingId;
      }

      id = R.id.imagen16;
      ImageView imagen16 = ViewBindings.findChildViewById(rootView, id);
      if (imagen16 == null) {
        break missingId;
      }

      id = R.id.imagen17;
      ImageView imagen17 = ViewBindings.findChildViewById(rootView, id);
      if (imagen17 == null) {
        break missingId;
      }

      id = R.id.imagen2;
      ImageView imagen2 = ViewBindings.findChildViewById(rootView, id);
      if (imagen2 == null) {
        break missingId;
      }

      id = R.id.imagen3;
      ImageView imagen3 = ViewBindings.findChildViewById(rootView, id);
      if (imagen3 == null) {
        break missingId;
      }

      id = R.id.imagen30;
      ImageView imagen30 = ViewBindings.findChildViewById(rootView, id);
      if (imagen30 == null) {
        break missingId;
      }

      id = R.id.imagen31;
      ImageView imagen31 = ViewBindings.findChildViewById(rootView, id);
      if (imagen31 == null) {
        break missingId;
      }

      id = R.id.imagen32;
      ImageView imagen32 = ViewBindings.findChildViewById(rootView, id);
      if (imagen32 == null) {
        break missingId;
      }

      id = R.id.imagen33;
      ImageView imagen33 = ViewBindings.findChildViewById(rootView, id);
      if (imagen33 == null) {
        break missingId;
      }

      id = R.id.imagen4;
      ImageView imagen4 = ViewBindings.findChildViewById(rootView, id);
      if (imagen4 == null) {
        break missingId;
      }

      id = R.id.imagen5;
      ImageView imagen5 = ViewBindings.findChildViewById(rootView, id);
      if (imagen5 == null) {
        break missingId;
      }

      id = R.id.imagen6;
      ImageView imagen6 = ViewBindings.findChildViewById(rootView, id);
      if (imagen6 == null) {
        break missingId;
      }

      id = R.id.imagen7;
      ImageView imagen7 = ViewBindings.findChildViewById(rootView, id);
      if (imagen7 == null) {
        break missingId;
      }

      id = R.id.imagen9;
      ImageView imagen9 = ViewBindings.findChildViewById(rootView, id);
      if (imagen9 == null) {
        break missingId;
      }

      // The label lookups repeat the imagen suffix order; each is typed TextView, so a label id
      // attached to a view that is not a TextView or subclass fails with ClassCastException.
      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.label12;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.label13;
      TextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.label14;
      TextView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.label16;
      TextView label16 = ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.label17;
      TextView label17 = ViewBindings.findChildViewById(rootView, id);
      if (label17 == null) {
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

      id = R.id.label30;
      TextView label30 = ViewBindings.findChildViewById(rootView, id);
      if (label30 == null) {
        break missingId;
      }

      id = R.id.label31;
      TextView label31 = ViewBindings.findChildViewById(rootView, id);
      if (label31 == null) {
        break missingId;
      }

      id = R.id.label32;
      TextView label32 = ViewBindings.findChildViewById(rootView, id);
      if (label32 == null) {
        break missingId;
      }

      id = R.id.label33;
      TextView label33 = ViewBindings.findChildViewById(rootView, id);
      if (label33 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      // The lbl lookups use the same suffix order as the ico lookups, from lblAdministrador to
      // lblSoloMesas.
      id = R.id.lblAdministrador;
      TextView lblAdministrador = ViewBindings.findChildViewById(rootView, id);
      if (lblAdministrador == null) {
        break missingId;
      }

      id = R.id.lblBluetooth;
      TextView lblBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (lblBluetooth == null) {
        break missingId;
      }

      id = R.id.lblCaja;
      TextView lblCaja = ViewBindings.findChildViewById(rootView, id);
      if (lblCaja == null) {
        break missingId;
      }

      id = R.id.lblCancelar;
      TextView lblCancelar = ViewBindings.findChildViewById(rootView, id);
      if (lblCancelar == null) {
        break missingId;
      }

      id = R.id.lblComanderoElectronico;
      TextView lblComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (lblComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.lblDescuentos;
      TextView lblDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (lblDescuentos == null) {
        break missingId;
      }

      id = R.id.lblMesero;
      TextView lblMesero = ViewBindings.findChildViewById(rootView, id);
      if (lblMesero == null) {
        break missingId;
      }

      id = R.id.lblMultisucursal;
      TextView lblMultisucursal = ViewBindings.findChildViewById(rootView, id);
      if (lblMultisucursal == null) {
        break missingId;
      }

      id = R.id.lblP1CobrarCuenta;
      TextView lblP1CobrarCuenta = ViewBindings.findChildViewById(rootView, id);
      if (lblP1CobrarCuenta == null) {
        break missingId;
      }

      id = R.id.lblP1ImprimirCuenta;
      TextView lblP1ImprimirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (lblP1ImprimirCuenta == null) {
        break missingId;
      }

      id = R.id.lblP1TodasMesas;
      TextView lblP1TodasMesas = ViewBindings.findChildViewById(rootView, id);
      if (lblP1TodasMesas == null) {
        break missingId;
      }

      id = R.id.lblP2CorteTodos;
      TextView lblP2CorteTodos = ViewBindings.findChildViewById(rootView, id);
      if (lblP2CorteTodos == null) {
        break missingId;
      }

      id = R.id.lblPCancelar;
      TextView lblPCancelar = ViewBindings.findChildViewById(rootView, id);
      if (lblPCancelar == null) {
        break missingId;
      }

      id = R.id.lblPDescuentos;
      TextView lblPDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (lblPDescuentos == null) {
        break missingId;
      }

      id = R.id.lblPSoloLlevar;
      TextView lblPSoloLlevar = ViewBindings.findChildViewById(rootView, id);
      if (lblPSoloLlevar == null) {
        break missingId;
      }

      id = R.id.lblPSoloMesas;
      TextView lblPSoloMesas = ViewBindings.findChildViewById(rootView, id);
      if (lblPSoloMesas == null) {
        break missingId;
      }

      id = R.id.lblPersonalizado;
      TextView lblPersonalizado = ViewBindings.findChildViewById(rootView, id);
      if (lblPersonalizado == null) {
        break missingId;
      }

      id = R.id.lblSoloLlevar;
      TextView lblSoloLlevar = ViewBindings.findChildViewById(rootView, id);
      if (lblSoloLlevar == null) {
        break missingId;
      }

      id = R.id.lblSoloMesas;
      TextView lblSoloMesas = ViewBindings.findChildViewById(rootView, id);
      if (lblSoloMesas == null) {
        break missingId;
      }

      // The linea lookups come before the panel ones because their names sort first as text; like
      // the panels, they must be RelativeLayouts or subclasses for the typed assignment to
      // succeed.
      id = R.id.linea1;
      RelativeLayout linea1 = ViewBindings.findChildViewById(rootView, id);
      if (linea1 == null) {
        break missingId;
      }

      id = R.id.linea2;
      RelativeLayout linea2 = ViewBindings.findChildViewById(rootView, id);
      if (linea2 == null) {
        break missingId;
      }

      id = R.id.linea3;
      RelativeLayout linea3 = ViewBindings.findChildViewById(rootView, id);
      if (linea3 == null) {
        break missingId;
      }

      id = R.id.linea4;
      RelativeLayout linea4 = ViewBindings.findChildViewById(rootView, id);
      if (linea4 == null) {
        break missingId;
      }

      // The panel lookups follow the text order of their numbers: panel1, panel10 to panel17,
      // panel2, panel3, panel30 to panel33, panel4 to panel7, then panel9.
      id = R.id.panel1;
      RelativeLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.panel10;
      RelativeLayout panel10 = ViewBindings.findChildViewById(rootView, id);
      if (panel10 == null) {
        break missingId;
      }

      id = R.id.panel11;
      RelativeLayout panel11 = ViewBindings.findChildViewById(rootView, id);
      if (panel11 == null) {
        break missingId;
      }

      id = R.id.panel12;
      RelativeLayout panel12 = ViewBindings.findChildViewById(rootView, id);
      if (panel12 == null) {
        break missingId;
      }

      id = R.id.panel13;
      RelativeLayout panel13 = ViewBindings.findChildViewById(rootView, id);
      if (panel13 == null) {
        break missingId;
      }

      id = R.id.panel14;
      RelativeLayout panel14 = ViewBindings.findChildViewById(rootView, id);
      if (panel14 == null) {
        break missingId;
      }

      id = R.id.panel16;
      RelativeLayout panel16 = ViewBindings.findChildViewById(rootView, id);
      if (panel16 == null) {
        break missingId;
      }

      id = R.id.panel17;
      RelativeLayout panel17 = ViewBindings.findChildViewById(rootView, id);
      if (panel17 == null) {
        break missingId;
      }

      id = R.id.panel2;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.panel3;
      RelativeLayout panel3 = ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = R.id.panel30;
      RelativeLayout panel30 = ViewBindings.findChildViewById(rootView, id);
      if (panel30 == null) {
        break missingId;
      }

      id = R.id.panel31;
      RelativeLayout panel31 = ViewBindings.findChildViewById(rootView, id);
      if (panel31 == null) {
        break missingId;
      }

      id = R.id.panel32;
      RelativeLayout panel32 = ViewBindings.findChildViewById(rootView, id);
      if (panel32 == null) {
        break missingId;
      }

      id = R.id.panel33;
      RelativeLayout panel33 = ViewBindings.findChildViewById(rootView, id);
      if (panel33 == null) {
        break missingId;
      }

      id = R.id.panel4;
      RelativeLayout panel4 = ViewBindings.findChildViewById(rootView, id);
      if (panel4 == null) {
        break missingId;
      }

      id = R.id.panel5;
      RelativeLayout panel5 = ViewBindings.findChildViewById(rootView, id);
      if (panel5 == null) {
        break missingId;
      }

      id = R.id.panel6;
      RelativeLayout panel6 = ViewBindings.findChildViewById(rootView, id);
      if (panel6 == null) {
        break missingId;
      }

      id = R.id.panel7;
      RelativeLayout panel7 = ViewBindings.findChildViewById(rootView, id);
      if (panel7 == null) {
        break missingId;
      }

      id = R.id.panel9;
      RelativeLayout panel9 = ViewBindings.findChildViewById(rootView, id);
      if (panel9 == null) {
        break missingId;
      }

      // panelBottom is checked last among the RelativeLayouts, after panel9, matching its field
      // position.
      id = R.id.panelBottom;
      RelativeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      // The Switch lookups need android.widget.Switch or a subclass under each id; any other class
      // fails at this typed assignment rather than at the null check.
      id = R.id.swAdministrador;
      Switch swAdministrador = ViewBindings.findChildViewById(rootView, id);
      if (swAdministrador == null) {
        break missingId;
      }

      id = R.id.swBluetooth;
      Switch swBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (swBluetooth == null) {
        break missingId;
      }

      id = R.id.swCaja;
      Switch swCaja = ViewBindings.findChildViewById(rootView, id);
      if (swCaja == null) {
        break missingId;
      }

      id = R.id.swCancelar;
      Switch swCancelar = ViewBindings.findChildViewById(rootView, id);
      if (swCancelar == null) {
        break missingId;
      }

      id = R.id.swComanderoElectronico;
      Switch swComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (swComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.swDescuentos;
      Switch swDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (swDescuentos == null) {
        break missingId;
      }

      id = R.id.swMesero;
      Switch swMesero = ViewBindings.findChildViewById(rootView, id);
      if (swMesero == null) {
        break missingId;
      }

      id = R.id.swMultisucursal;
      Switch swMultisucursal = ViewBindings.findChildViewById(rootView, id);
      if (swMultisucursal == null) {
        break missingId;
      }

      id = R.id.swP1CobrarCuenta;
      Switch swP1CobrarCuenta = ViewBindings.findChildViewById(rootView, id);
      if (swP1CobrarCuenta == null) {
        break missingId;
      }

      id = R.id.swP1ImprimirCuenta;
      Switch swP1ImprimirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (swP1ImprimirCuenta == null) {
        break missingId;
      }

      id = R.id.swP1TodasMesas;
      Switch swP1TodasMesas = ViewBindings.findChildViewById(rootView, id);
      if (swP1TodasMesas == null) {
        break missingId;
      }

      id = R.id.swP2CorteTodos;
      Switch swP2CorteTodos = ViewBindings.findChildViewById(rootView, id);
      if (swP2CorteTodos == null) {
        break missingId;
      }

      id = R.id.swPCancelar;
      Switch swPCancelar = ViewBindings.findChildViewById(rootView, id);
      if (swPCancelar == null) {
        break missingId;
      }

      id = R.id.swPDescuentos;
      Switch swPDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (swPDescuentos == null) {
        break missingId;
      }

      id = R.id.swPSoloLlevar;
      Switch swPSoloLlevar = ViewBindings.findChildViewById(rootView, id);
      if (swPSoloLlevar == null) {
        break missingId;
      }

      id = R.id.swPSoloMesas;
      Switch swPSoloMesas = ViewBindings.findChildViewById(rootView, id);
      if (swPSoloMesas == null) {
        break missingId;
      }

      id = R.id.swPersonalizado;
      Switch swPersonalizado = ViewBindings.findChildViewById(rootView, id);
      if (swPersonalizado == null) {
        break missingId;
      }

      id = R.id.swSoloLlevar;
      Switch swSoloLlevar = ViewBindings.findChildViewById(rootView, id);
      if (swSoloLlevar == null) {
        break missingId;
      }

      id = R.id.swSoloMesas;
      Switch swSoloMesas = ViewBindings.findChildViewById(rootView, id);
      if (swSoloMesas == null) {
        break missingId;
      }

      // The swich lookups use the numeric text order again, so a missing swich10 is reported
      // before a missing swich2.
      id = R.id.swich1;
      Switch swich1 = ViewBindings.findChildViewById(rootView, id);
      if (swich1 == null) {
        break missingId;
      }

      id = R.id.swich10;
      Switch swich10 = ViewBindings.findChildViewById(rootView, id);
      if (swich10 == null) {
        break missingId;
      }

      id = R.id.swich11;
      Switch swich11 = ViewBindings.findChildViewById(rootView, id);
      if (swich11 == null) {
        break missingId;
      }

      id = R.id.swich12;
      Switch swich12 = ViewBindings.findChildViewById(rootView, id);
      if (swich12 == null) {
        break missingId;
      }

      id = R.id.swich13;
      Switch swich13 = ViewBindings.findChildViewById(rootView, id);
      if (swich13 == null) {
        break missingId;
      }

      id = R.id.swich14;
      Switch swich14 = ViewBindings.findChildViewById(rootView, id);
      if (swich14 == null) {
        break missingId;
      }

      id = R.id.swich16;
      Switch swich16 = ViewBindings.findChildViewById(rootView, id);
      if (swich16 == null) {
        break missingId;
      }

      id = R.id.swich17;
      Switch swich17 = ViewBindings.findChildViewById(rootView, id);
      if (swich17 == null) {
        break missingId;
      }

      id = R.id.swich2;
      Switch swich2 = ViewBindings.findChildViewById(rootView, id);
      if (swich2 == null) {
        break missingId;
      }

      id = R.id.swich3;
      Switch swich3 = ViewBindings.findChildViewById(rootView, id);
      if (swich3 == null) {
        break missingId;
      }

      id = R.id.swich30;
      Switch swich30 = ViewBindings.findChildViewById(rootView, id);
      if (swich30 == null) {
        break missingId;
      }

      id = R.id.swich31;
      Switch swich31 = ViewBindings.findChildViewById(rootView, id);
      if (swich31 == null) {
        break missingId;
      }

      id = R.id.swich32;
      Switch swich32 = ViewBindings.findChildViewById(rootView, id);
      if (swich32 == null) {
        break missingId;
      }

      id = R.id.swich33;
      Switch swich33 = ViewBindings.findChildViewById(rootView, id);
      if (swich33 == null) {
        break missingId;
      }

      id = R.id.swich4;
      Switch swich4 = ViewBindings.findChildViewById(rootView, id);
      if (swich4 == null) {
        break missingId;
      }

      id = R.id.swich5;
      Switch swich5 = ViewBindings.findChildViewById(rootView, id);
      if (swich5 == null) {
        break missingId;
      }

      id = R.id.swich6;
      Switch swich6 = ViewBindings.findChildViewById(rootView, id);
      if (swich6 == null) {
        break missingId;
      }

      id = R.id.swich7;
      Switch swich7 = ViewBindings.findChildViewById(rootView, id);
      if (swich7 == null) {
        break missingId;
      }

      id = R.id.swich9;
      Switch swich9 = ViewBindings.findChildViewById(rootView, id);
      if (swich9 == null) {
        break missingId;
      }

      // The txt lookups are the last checks; reaching them means every earlier id was found with a
      // compatible type.
      id = R.id.txtCorreo;
      TextView txtCorreo = ViewBindings.findChildViewById(rootView, id);
      if (txtCorreo == null) {
        break missingId;
      }

      id = R.id.txtImpresora;
      TextView txtImpresora = ViewBindings.findChildViewById(rootView, id);
      if (txtImpresora == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      TextView txtNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtNombre == null) {
        break missingId;
      }

      // Once this final lookup passes, every local view is known non-null and construction can
      // proceed.
      id = R.id.txtTipoComandero;
      TextView txtTipoComandero = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoComandero == null) {
        break missingId;
      }

      // Builds the binding with the root cast to ConstraintLayout and the found views in field
      // order; the cast runs only after every lookup succeeded, so a missing id is reported before
      // a wrong root type.
      return new ActivityActUsersPermissionsBinding((ConstraintLayout) rootView, areaImpresora,
          areaOpcionesCaja, areaOpcionesComandero, areaOpcionesMesero, areaOpcionesPersonalizado,
          areaTipo, fabDelete, icoAdministrador, icoBluetooth, icoCaja, icoCancelar,
          icoComanderoElectronico, icoDescuentos, icoMesero, icoMultisucursal, icoP1CobrarCuenta,
          icoP1ImprimirCuenta, icoP1TodasMesas, icoP2CorteTodos, icoPCancelar, icoPDescuentos,
          icoPSoloLlevar, icoPSoloMesas, icoPersonalizado, icoSoloLlevar, icoSoloMesas, imagen1,
          imagen10, imagen11, imagen12, imagen13, imagen14, imagen16, imagen17, imagen2, imagen3,
          imagen30, imagen31, imagen32, imagen33, imagen4, imagen5, imagen6, imagen7, imagen9,
          label1, label10, label11, label12, label13, label14, label16, label17, label2, label3,
          label30, label31, label32, label33, label4, label5, label6, label7, label9,
          lblAdministrador, lblBluetooth, lblCaja, lblCancelar, lblComanderoElectronico,
          lblDescuentos, lblMesero, lblMultisucursal, lblP1CobrarCuenta, lblP1ImprimirCuenta,
          lblP1TodasMesas, lblP2CorteTodos, lblPCancelar, lblPDescuentos, lblPSoloLlevar,
          lblPSoloMesas, lblPersonalizado, lblSoloLlevar, lblSoloMesas, linea1, linea2, linea3,
          linea4, panel1, panel10, panel11, panel12, panel13, panel14, panel16, panel17, panel2,
          panel3, panel30, panel31, panel32, panel33, panel4, panel5, panel6, panel7, panel9,
          panelBottom, swAdministrador, swBluetooth, swCaja, swCancelar, swComanderoElectronico,
          swDescuentos, swMesero, swMultisucursal, swP1CobrarCuenta, swP1ImprimirCuenta,
          swP1TodasMesas, swP2CorteTodos, swPCancelar, swPDescuentos, swPSoloLlevar, swPSoloMesas,
          swPersonalizado, swSoloLlevar, swSoloMesas, swich1, swich10, swich11, swich12, swich13,
          swich14, swich16, swich17, swich2, swich3, swich30, swich31, swich32, swich33, swich4,
          swich5, swich6, swich7, swich9, txtCorreo, txtImpresora, txtNombre, txtTipoComandero);
    }
    // Reached only through a break, with id holding the first missing view's id; getResourceName
    // turns it into a name of the form package:type/entry, which says more in a stack trace than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a binding with absent views; the
    // message is the fixed prefix followed by that resource name, ending in id/fabDelete in the
    // case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
