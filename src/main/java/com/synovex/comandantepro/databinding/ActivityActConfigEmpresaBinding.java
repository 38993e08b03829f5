/*
 * Gives typed access to the views of the activity_act_config_empresa layout, so callers reach each
 * widget through a field instead of looking it up again. Callers usually start at one of the
 * inflate overloads, which inflate the layout and pass its root to bind. bind can also be called
 * directly on a root that was inflated elsewhere. bind looks up the ids one at a time in a fixed
 * order and stops at the first one it cannot find, throwing an exception that names that id. When
 * every view is found, bind passes them all to the private constructor, which stores them in final
 * fields that never change.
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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so that code written against that interface can call getRoot without
 * knowing this class. The class is final and its constructor is private, so the only way to get an
 * instance is through bind, either directly or through inflate. bind constructs only after every
 * lookup has returned a view, so no instance can exist with a missing view in any field.
 */
public final class ActivityActConfigEmpresaBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. getRoot narrows the interface's View return type
   * to ConstraintLayout. bind casts the root it receives to ConstraintLayout only when it
   * constructs the object. So a root of another class passes every lookup first and then fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only Spinner in this class. It shares the AdminInventa suffix with areaAdminInventa,
   * icoAdminInventa and lblAdminInventa. No sw field has that suffix, so this group has a Spinner
   * where most other groups have a Switch.
   */
  @NonNull
  public final Spinner adminInventa;

  /**
   * Every area field is declared as either RelativeLayout or LinearLayout. The view found for each
   * id must be an instance of the declared class. If it is not, the assignment in bind throws
   * ClassCastException rather than the missing-view NullPointerException, so changing a tag in the
   * layout XML also means changing the type here.
   */
  @NonNull
  public final RelativeLayout areaAdminInventa;

  /**
   * A LinearLayout, unlike the RelativeLayout used by areaAdminInventa just above it. The two
   * kinds of area field alternate throughout the list, so check each one's type on its own when
   * editing the layout.
   */
  @NonNull
  public final LinearLayout areaAvanzados;

  /**
   * Shares its suffix with icoCaja, lblCaja and swCaja, and many suffixes below repeat this area,
   * ico, lbl, sw pattern. The similar areaCorteCaja is a separate LinearLayout field. Its partners
   * are a TextInputLayout and an EditText, not an icon, label and switch.
   */
  @NonNull
  public final RelativeLayout areaCaja;

  @NonNull
  public final RelativeLayout areaColores;

  /**
   * One of the LinearLayout areas paired with a TextInputLayout and an EditText of the same
   * suffix, here tilCorteCaja and txtCorteCaja, instead of with a switch. The same trio of area,
   * til and txt appears for Depositos, Fin, Inicio, Nombre and Password.
   */
  @NonNull
  public final LinearLayout areaCorteCaja;

  @NonNull
  public final RelativeLayout areaCredito;

  @NonNull
  public final LinearLayout areaDepositos;

  @NonNull
  public final RelativeLayout areaDomicilioLlevar;

  @NonNull
  public final LinearLayout areaFin;

  /**
   * A LinearLayout that no ico, lbl, sw, til or txt field shares a suffix with. The fields
   * areaIngresosGastos and areaMasGastos are separate RelativeLayout fields, each with its own
   * icon, label and switch.
   */
  @NonNull
  public final LinearLayout areaGastos;

  @NonNull
  public final RelativeLayout areaImagenes;

  /**
   * A LinearLayout, while most area fields with the ico, lbl, sw pattern are RelativeLayout. Its
   * partners are icoImpresiones, lblImpresiones and swImpresiones.
   */
  @NonNull
  public final LinearLayout areaImpresiones;

  /**
   * The matching switch is named swImprimirClienteComanda, not swImprimirCliente.
   * icoImprimirCliente and lblImprimirCliente keep the plain suffix. Search for both spellings
   * when tracing these fields, because a rename that assumes one consistent suffix will miss the
   * switch.
   */
  @NonNull
  public final RelativeLayout areaImprimirCliente;

  @NonNull
  public final RelativeLayout areaImprimirComanda;

  @NonNull
  public final RelativeLayout areaImprimirCuenta;

  @NonNull
  public final RelativeLayout areaImprimirDetalle;

  @NonNull
  public final RelativeLayout areaImprimirGDI;

  @NonNull
  public final RelativeLayout areaImprimirLinea;

  @NonNull
  public final RelativeLayout areaImprimirPrecio;

  @NonNull
  public final RelativeLayout areaIngresosGastos;

  @NonNull
  public final LinearLayout areaInicio;

  /**
   * A LinearLayout with no ico, lbl or sw partner of the same suffix. The icoInventariosCompras,
   * lblInventariosCompras and swInventariosCompras fields belong to the separate
   * areaInventariosCompras.
   */
  @NonNull
  public final LinearLayout areaInventarios;

  @NonNull
  public final RelativeLayout areaInventariosCompras;

  @NonNull
  public final RelativeLayout areaMasGastos;

  @NonNull
  public final RelativeLayout areaMismosIngredientes;

  /**
   * The area name uses the suffix Multisucursal, but its icon, label and switch use the shorter
   * Multi: icoMulti, lblMulti and swMulti. Matching by exact suffix will not connect them.
   */
  @NonNull
  public final LinearLayout areaMultisucursal;

  @NonNull
  public final RelativeLayout areaNfc;

  @NonNull
  public final RelativeLayout areaNoInventario;

  @NonNull
  public final LinearLayout areaNombre;

  @NonNull
  public final RelativeLayout areaOffLine;

  /**
   * A LinearLayout with no ico, lbl or sw partner. areaOpcionesPagos is a separate RelativeLayout
   * with its own icoOpcionesPagos, lblOpcionesPagos and swOpcionesPagos.
   */
  @NonNull
  public final LinearLayout areaOpciones;

  @NonNull
  public final RelativeLayout areaOpcionesPagos;

  @NonNull
  public final LinearLayout areaPassword;

  @NonNull
  public final RelativeLayout areaPlataforma;

  @NonNull
  public final RelativeLayout areaPlataformaDinamico;

  @NonNull
  public final RelativeLayout areaPlataformaEfectivo;

  @NonNull
  public final RelativeLayout areaProduccion;

  @NonNull
  public final RelativeLayout areaPropinas;

  @NonNull
  public final RelativeLayout areaServicioMesas;

  /**
   * Has a matching swSinImprimir but no icoSinImprimir or lblSinImprimir. This breaks the
   * four-field pattern that the neighbouring areaSinNoMesa follows.
   */
  @NonNull
  public final RelativeLayout areaSinImprimir;

  @NonNull
  public final RelativeLayout areaSinNoMesa;

  @NonNull
  public final RelativeLayout areaTarjetas;

  /**
   * This field and the next two start with a lowercase imprimir after area. The same spelling runs
   * through their ico, lbl and sw fields and their R.id constants. Java names are case-sensitive,
   * so code written with the capitalised Imprimir spelling will not reach these three groups.
   */
  @NonNull
  public final RelativeLayout areaimprimirAlCobrar;

  @NonNull
  public final RelativeLayout areaimprimirDomicilio;

  @NonNull
  public final RelativeLayout areaimprimirSeparador;

  /**
   * The FloatingActionButton class comes from the Material Components library. It is looked up and
   * null-checked like every other view, so a layout without it fails in bind, not later when a
   * listener is attached.
   */
  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * Every ico field is typed ImageView. Any subclass of ImageView with the same id, such as
   * ImageButton, also passes the assignment in bind.
   */
  @NonNull
  public final ImageView icoAdminInventa;

  @NonNull
  public final ImageView icoAvanzados;

  @NonNull
  public final ImageView icoCaja;

  @NonNull
  public final ImageView icoColores;

  /**
   * Only lblComanderoElectronico shares this suffix. There is no areaComanderoElectronico or
   * swComanderoElectronico, so this icon and label are not grouped with a switch the way most ico
   * fields are.
   */
  @NonNull
  public final ImageView icoComanderoElectronico;

  @NonNull
  public final ImageView icoCredito;

  @NonNull
  public final ImageView icoDomicilioLlevar;

  @NonNull
  public final ImageView icoImagenes;

  @NonNull
  public final ImageView icoImpresiones;

  @NonNull
  public final ImageView icoImprimirCliente;

  @NonNull
  public final ImageView icoImprimirComanda;

  @NonNull
  public final ImageView icoImprimirCuenta;

  @NonNull
  public final ImageView icoImprimirDetalle;

  @NonNull
  public final ImageView icoImprimirGDI;

  @NonNull
  public final ImageView icoImprimirLinea;

  @NonNull
  public final ImageView icoImprimirPrecio;

  @NonNull
  public final ImageView icoIngresosGastos;

  @NonNull
  public final ImageView icoInventariosCompras;

  @NonNull
  public final ImageView icoMasGastos;

  @NonNull
  public final ImageView icoMismosIngredientes;

  @NonNull
  public final ImageView icoMulti;

  @NonNull
  public final ImageView icoNfc;

  @NonNull
  public final ImageView icoNoInventario;

  @NonNull
  public final ImageView icoOffLine;

  @NonNull
  public final ImageView icoOpcionesPagos;

  @NonNull
  public final ImageView icoPlataforma;

  @NonNull
  public final ImageView icoPlataformaDinamico;

  @NonNull
  public final ImageView icoPlataformaEfectivo;

  @NonNull
  public final ImageView icoProduccion;

  @NonNull
  public final ImageView icoPropinas;

  @NonNull
  public final ImageView icoServicioMesas;

  @NonNull
  public final ImageView icoSinNoMesa;

  @NonNull
  public final ImageView icoTarjetas;

  @NonNull
  public final ImageView icoimprimirAlCobrar;

  @NonNull
  public final ImageView icoimprimirDomicilio;

  @NonNull
  public final ImageView icoimprimirSeparador;

  /**
   * Every lbl field is typed TextView. Because Button and EditText both extend TextView, the check
   * in bind confirms only that the view exists and derives from TextView.
   */
  @NonNull
  public final TextView lblAdminInventa;

  @NonNull
  public final TextView lblAvanzados;

  @NonNull
  public final TextView lblCaja;

  @NonNull
  public final TextView lblColores;

  /**
   * No other field shares the Comandas suffix. It is not related by name to lblImprimirComanda,
   * which does have icon, switch and area partners.
   */
  @NonNull
  public final TextView lblComandas;

  @NonNull
  public final TextView lblComanderoElectronico;

  @NonNull
  public final TextView lblCredito;

  @NonNull
  public final TextView lblDomicilioLlevar;

  @NonNull
  public final TextView lblImagenes;

  @NonNull
  public final TextView lblImpresiones;

  @NonNull
  public final TextView lblImprimirCliente;

  @NonNull
  public final TextView lblImprimirComanda;

  @NonNull
  public final TextView lblImprimirCuenta;

  @NonNull
  public final TextView lblImprimirDetalle;

  @NonNull
  public final TextView lblImprimirGDI;

  @NonNull
  public final TextView lblImprimirLinea;

  @NonNull
  public final TextView lblImprimirPrecio;

  @NonNull
  public final TextView lblIngresosGastos;

  @NonNull
  public final TextView lblInventariosCompras;

  @NonNull
  public final TextView lblMasGastos;

  @NonNull
  public final TextView lblMismosIngredientes;

  @NonNull
  public final TextView lblMulti;

  @NonNull
  public final TextView lblNfc;

  @NonNull
  public final TextView lblNoInventario;

  @NonNull
  public final TextView lblOffLine;

  @NonNull
  public final TextView lblOpcionesPagos;

  @NonNull
  public final TextView lblPlataforma;

  @NonNull
  public final TextView lblPlataformaDinamico;

  @NonNull
  public final TextView lblPlataformaEfectivo;

  @NonNull
  public final TextView lblProduccion;

  @NonNull
  public final TextView lblPropinas;

  @NonNull
  public final TextView lblServicioMesas;

  @NonNull
  public final TextView lblSinNoMesa;

  @NonNull
  public final TextView lblTarjetas;

  @NonNull
  public final TextView lblimprimirAlCobrar;

  @NonNull
  public final TextView lblimprimirDomicilio;

  @NonNull
  public final TextView lblimprimirSeparador;

  /**
   * The only ListView in this class. Nothing here sets an adapter or reads its items. bind only
   * checks that the view exists, so filling the list is left to the callers that hold this field.
   */
  @NonNull
  public final ListView ltsSucursales;

  /**
   * A LinearLayout that bind finds only by its own id. bind does not check which of the other
   * views, if any, are inside it.
   */
  @NonNull
  public final LinearLayout panelBasicos;

  /**
   * Every sw field is typed as the platform class android.widget.Switch. A layout tag whose class
   * does not extend that class fails the assignment in bind with ClassCastException. Nothing in
   * this class reads or changes the checked state.
   */
  @NonNull
  public final Switch swAvanzados;

  @NonNull
  public final Switch swCaja;

  @NonNull
  public final Switch swColores;

  @NonNull
  public final Switch swCredito;

  @NonNull
  public final Switch swDomicilioLlevar;

  @NonNull
  public final Switch swImagenes;

  @NonNull
  public final Switch swImpresiones;

  @NonNull
  public final Switch swImprimirClienteComanda;

  @NonNull
  public final Switch swImprimirComanda;

  @NonNull
  public final Switch swImprimirCuenta;

  @NonNull
  public final Switch swImprimirDetalle;

  @NonNull
  public final Switch swImprimirGDI;

  @NonNull
  public final Switch swImprimirLinea;

  @NonNull
  public final Switch swImprimirPrecio;

  @NonNull
  public final Switch swIngresosGastos;

  @NonNull
  public final Switch swInventariosCompras;

  @NonNull
  public final Switch swMasGastos;

  @NonNull
  public final Switch swMismosIngredientes;

  @NonNull
  public final Switch swMulti;

  @NonNull
  public final Switch swNfc;

  @NonNull
  public final Switch swNoInventario;

  @NonNull
  public final Switch swOffLine;

  @NonNull
  public final Switch swOpcionesPagos;

  @NonNull
  public final Switch swPlataforma;

  @NonNull
  public final Switch swPlataformaDinamico;

  @NonNull
  public final Switch swPlataformaEfectivo;

  @NonNull
  public final Switch swProduccion;

  @NonNull
  public final Switch swPropinas;

  @NonNull
  public final Switch swServicioMesas;

  @NonNull
  public final Switch swSinImprimir;

  @NonNull
  public final Switch swSinNoMesa;

  @NonNull
  public final Switch swTarjetas;

  @NonNull
  public final Switch swimprimirAlCobrar;

  @NonNull
  public final Switch swimprimirDomicilio;

  @NonNull
  public final Switch swimprimirSeparador;

  /**
   * Every til field is typed TextInputLayout from Material Components. Each is found by its own
   * id, separately from the EditText with the same suffix. The binding does not check that the txt
   * field with the same suffix is the one inside this TextInputLayout.
   */
  @NonNull
  public final TextInputLayout tilCorteCaja;

  @NonNull
  public final TextInputLayout tilDepositos;

  @NonNull
  public final TextInputLayout tilFin;

  @NonNull
  public final TextInputLayout tilInicio;

  @NonNull
  public final TextInputLayout tilNombre;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * Every txt field is typed EditText. It is reached by its own id, not through the
   * TextInputLayout that shares its suffix.
   */
  @NonNull
  public final EditText txtCorteCaja;

  @NonNull
  public final EditText txtDepositos;

  /**
   * The only EditText without a til or area field of the same suffix. bind still requires it, so a
   * layout that drops it fails in bind.
   */
  @NonNull
  public final EditText txtEmpresa;

  @NonNull
  public final EditText txtFin;

  @NonNull
  public final EditText txtInicio;

  @NonNull
  public final EditText txtNombre;

  @NonNull
  public final EditText txtPassword;

  private ActivityActConfigEmpresaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner adminInventa, @NonNull RelativeLayout areaAdminInventa,
      @NonNull LinearLayout areaAvanzados, @NonNull RelativeLayout areaCaja,
      @NonNull RelativeLayout areaColores, @NonNull LinearLayout areaCorteCaja,
      @NonNull RelativeLayout areaCredito, @NonNull LinearLayout areaDepositos,
      @NonNull RelativeLayout areaDomicilioLlevar, @NonNull LinearLayout areaFin,
      @NonNull LinearLayout areaGastos, @NonNull RelativeLayout areaImagenes,
      @NonNull LinearLayout areaImpresiones, @NonNull RelativeLayout areaImprimirCliente,
      @NonNull RelativeLayout areaImprimirComanda, @NonNull RelativeLayout areaImprimirCuenta,
      @NonNull RelativeLayout areaImprimirDetalle, @NonNull RelativeLayout areaImprimirGDI,
      @NonNull RelativeLayout areaImprimirLinea, @NonNull RelativeLayout areaImprimirPrecio,
      @NonNull RelativeLayout areaIngresosGastos, @NonNull LinearLayout areaInicio,
      @NonNull LinearLayout areaInventarios, @NonNull RelativeLayout areaInventariosCompras,
      @NonNull RelativeLayout areaMasGastos, @NonNull RelativeLayout areaMismosIngredientes,
      @NonNull LinearLayout areaMultisucursal, @NonNull RelativeLayout areaNfc,
      @NonNull RelativeLayout areaNoInventario, @NonNull LinearLayout areaNombre,
      @NonNull RelativeLayout areaOffLine, @NonNull LinearLayout areaOpciones,
      @NonNull RelativeLayout areaOpcionesPagos, @NonNull LinearLayout areaPassword,
      @NonNull RelativeLayout areaPlataforma, @NonNull RelativeLayout areaPlataformaDinamico,
      @NonNull RelativeLayout areaPlataformaEfectivo, @NonNull RelativeLayout areaProduccion,
      @NonNull RelativeLayout areaPropinas, @NonNull RelativeLayout areaServicioMesas,
      @NonNull RelativeLayout areaSinImprimir, @NonNull RelativeLayout areaSinNoMesa,
      @NonNull RelativeLayout areaTarjetas, @NonNull RelativeLayout areaimprimirAlCobrar,
      @NonNull RelativeLayout areaimprimirDomicilio, @NonNull RelativeLayout areaimprimirSeparador,
      @NonNull FloatingActionButton fabAdd, @NonNull ImageView icoAdminInventa,
      @NonNull ImageView icoAvanzados, @NonNull ImageView icoCaja, @NonNull ImageView icoColores,
      @NonNull ImageView icoComanderoElectronico, @NonNull ImageView icoCredito,
      @NonNull ImageView icoDomicilioLlevar, @NonNull ImageView icoImagenes,
      @NonNull ImageView icoImpresiones, @NonNull ImageView icoImprimirCliente,
      @NonNull ImageView icoImprimirComanda, @NonNull ImageView icoImprimirCuenta,
      @NonNull ImageView icoImprimirDetalle, @NonNull ImageView icoImprimirGDI,
      @NonNull ImageView icoImprimirLinea, @NonNull ImageView icoImprimirPrecio,
      @NonNull ImageView icoIngresosGastos, @NonNull ImageView icoInventariosCompras,
      @NonNull ImageView icoMasGastos, @NonNull ImageView icoMismosIngredientes,
      @NonNull ImageView icoMulti, @NonNull ImageView icoNfc, @NonNull ImageView icoNoInventario,
      @NonNull ImageView icoOffLine, @NonNull ImageView icoOpcionesPagos,
      @NonNull ImageView icoPlataforma, @NonNull ImageView icoPlataformaDinamico,
      @NonNull ImageView icoPlataformaEfectivo, @NonNull ImageView icoProduccion,
      @NonNull ImageView icoPropinas, @NonNull ImageView icoServicioMesas,
      @NonNull ImageView icoSinNoMesa, @NonNull ImageView icoTarjetas,
      @NonNull ImageView icoimprimirAlCobrar, @NonNull ImageView icoimprimirDomicilio,
      @NonNull ImageView icoimprimirSeparador, @NonNull TextView lblAdminInventa,
      @NonNull TextView lblAvanzados, @NonNull TextView lblCaja, @NonNull TextView lblColores,
      @NonNull TextView lblComandas, @NonNull TextView lblComanderoElectronico,
      @NonNull TextView lblCredito, @NonNull TextView lblDomicilioLlevar,
      @NonNull TextView lblImagenes, @NonNull TextView lblImpresiones,
      @NonNull TextView lblImprimirCliente, @NonNull TextView lblImprimirComanda,
      @NonNull TextView lblImprimirCuenta, @NonNull TextView lblImprimirDetalle,
      @NonNull TextView lblImprimirGDI, @NonNull TextView lblImprimirLinea,
      @NonNull TextView lblImprimirPrecio, @NonNull TextView lblIngresosGastos,
      @NonNull TextView lblInventariosCompras, @NonNull TextView lblMasGastos,
      @NonNull TextView lblMismosIngredientes, @NonNull TextView lblMulti, @NonNull TextView lblNfc,
      @NonNull TextView lblNoInventario, @NonNull TextView lblOffLine,
      @NonNull TextView lblOpcionesPagos, @NonNull TextView lblPlataforma,
      @NonNull TextView lblPlataformaDinamico, @NonNull TextView lblPlataformaEfectivo,
      @NonNull TextView lblProduccion, @NonNull TextView lblPropinas,
      @NonNull TextView lblServicioMesas, @NonNull TextView lblSinNoMesa,
      @NonNull TextView lblTarjetas, @NonNull TextView lblimprimirAlCobrar,
      @NonNull TextView lblimprimirDomicilio, @NonNull TextView lblimprimirSeparador,
      @NonNull ListView ltsSucursales, @NonNull LinearLayout panelBasicos,
      @NonNull Switch swAvanzados, @NonNull Switch swCaja, @NonNull Switch swColores,
      @NonNull Switch swCredito, @NonNull Switch swDomicilioLlevar, @NonNull Switch swImagenes,
      @NonNull Switch swImpresiones, @NonNull Switch swImprimirClienteComanda,
      @NonNull Switch swImprimirComanda, @NonNull Switch swImprimirCuenta,
      @NonNull Switch swImprimirDetalle, @NonNull Switch swImprimirGDI,
      @NonNull Switch swImprimirLinea, @NonNull Switch swImprimirPrecio,
      @NonNull Switch swIngresosGastos, @NonNull Switch swInventariosCompras,
      @NonNull Switch swMasGastos, @NonNull Switch swMismosIngredientes, @NonNull Switch swMulti,
      @NonNull Switch swNfc, @NonNull Switch swNoInventario, @NonNull Switch swOffLine,
      @NonNull Switch swOpcionesPagos, @NonNull Switch swPlataforma,
      @NonNull Switch swPlataformaDinamico, @NonNull Switch swPlataformaEfectivo,
      @NonNull Switch swProduccion, @NonNull Switch swPropinas, @NonNull Switch swServicioMesas,
      @NonNull Switch swSinImprimir, @NonNull Switch swSinNoMesa, @NonNull Switch swTarjetas,
      @NonNull Switch swimprimirAlCobrar, @NonNull Switch swimprimirDomicilio,
      @NonNull Switch swimprimirSeparador, @NonNull TextInputLayout tilCorteCaja,
      @NonNull TextInputLayout tilDepositos, @NonNull TextInputLayout tilFin,
      @NonNull TextInputLayout tilInicio, @NonNull TextInputLayout tilNombre,
      @NonNull TextInputLayout tilPassword, @NonNull EditText txtCorteCaja,
      @NonNull EditText txtDepositos, @NonNull EditText txtEmpresa, @NonNull EditText txtFin,
      @NonNull EditText txtInicio, @NonNull EditText txtNombre, @NonNull EditText txtPassword) {
    // Every field is final, so leaving one unassigned is a compile error. Adding a view to this
    // class therefore takes five matching edits: a field, a constructor parameter, an assignment,
    // a lookup in bind and an argument in bind's return.
    this.rootView = rootView;
    // Each assignment stores the reference it is given; nothing is copied or looked up again
    // later. A view removed from the hierarchy after binding stays referenced by its field, and
    // the field does not follow a replacement view with the same id.
    this.adminInventa = adminInventa;
    this.areaAdminInventa = areaAdminInventa;
    this.areaAvanzados = areaAvanzados;
    this.areaCaja = areaCaja;
    this.areaColores = areaColores;
    this.areaCorteCaja = areaCorteCaja;
    this.areaCredito = areaCredito;
    this.areaDepositos = areaDepositos;
    this.areaDomicilioLlevar = areaDomicilioLlevar;
    this.areaFin = areaFin;
    this.areaGastos = areaGastos;
    this.areaImagenes = areaImagenes;
    this.areaImpresiones = areaImpresiones;
    this.areaImprimirCliente = areaImprimirCliente;
    this.areaImprimirComanda = areaImprimirComanda;
    this.areaImprimirCuenta = areaImprimirCuenta;
    this.areaImprimirDetalle = areaImprimirDetalle;
    this.areaImprimirGDI = areaImprimirGDI;
    this.areaImprimirLinea = areaImprimirLinea;
    this.areaImprimirPrecio = areaImprimirPrecio;
    this.areaIngresosGastos = areaIngresosGastos;
    this.areaInicio = areaInicio;
    this.areaInventarios = areaInventarios;
    this.areaInventariosCompras = areaInventariosCompras;
    this.areaMasGastos = areaMasGastos;
    this.areaMismosIngredientes = areaMismosIngredientes;
    this.areaMultisucursal = areaMultisucursal;
    this.areaNfc = areaNfc;
    this.areaNoInventario = areaNoInventario;
    this.areaNombre = areaNombre;
    this.areaOffLine = areaOffLine;
    this.areaOpciones = areaOpciones;
    this.areaOpcionesPagos = areaOpcionesPagos;
    this.areaPassword = areaPassword;
    this.areaPlataforma = areaPlataforma;
    this.areaPlataformaDinamico = areaPlataformaDinamico;
    this.areaPlataformaEfectivo = areaPlataformaEfectivo;
    this.areaProduccion = areaProduccion;
    this.areaPropinas = areaPropinas;
    this.areaServicioMesas = areaServicioMesas;
    this.areaSinImprimir = areaSinImprimir;
    this.areaSinNoMesa = areaSinNoMesa;
    this.areaTarjetas = areaTarjetas;
    this.areaimprimirAlCobrar = areaimprimirAlCobrar;
    this.areaimprimirDomicilio = areaimprimirDomicilio;
    this.areaimprimirSeparador = areaimprimirSeparador;
    this.fabAdd = fabAdd;
    this.icoAdminInventa = icoAdminInventa;
    this.icoAvanzados = icoAvanzados;
    this.icoCaja = icoCaja;
    this.icoColores = icoColores;
    this.icoComanderoElectronico = icoComanderoElectronico;
    this.icoCredito = icoCredito;
    this.icoDomicilioLlevar = icoDomicilioLlevar;
    this.icoImagenes = icoImagenes;
    this.icoImpresiones = icoImpresiones;
    this.icoImprimirCliente = icoImprimirCliente;
    this.icoImprimirComanda = icoImprimirComanda;
    this.icoImprimirCuenta = icoImprimirCuenta;
    this.icoImprimirDetalle = icoImprimirDetalle;
    this.icoImprimirGDI = icoImprimirGDI;
    this.icoImprimirLinea = icoImprimirLinea;
    this.icoImprimirPrecio = icoImprimirPrecio;
    this.icoIngresosGastos = icoIngresosGastos;
    this.icoInventariosCompras = icoInventariosCompras;
    this.icoMasGastos = icoMasGastos;
    this.icoMismosIngredientes = icoMismosIngredientes;
    this.icoMulti = icoMulti;
    this.icoNfc = icoNfc;
    this.icoNoInventario = icoNoInventario;
    this.icoOffLine = icoOffLine;
    this.icoOpcionesPagos = icoOpcionesPagos;
    this.icoPlataforma = icoPlataforma;
    this.icoPlataformaDinamico = icoPlataformaDinamico;
    this.icoPlataformaEfectivo = icoPlataformaEfectivo;
    this.icoProduccion = icoProduccion;
    this.icoPropinas = icoPropinas;
    this.icoServicioMesas = icoServicioMesas;
    this.icoSinNoMesa = icoSinNoMesa;
    this.icoTarjetas = icoTarjetas;
    this.icoimprimirAlCobrar = icoimprimirAlCobrar;
    this.icoimprimirDomicilio = icoimprimirDomicilio;
    this.icoimprimirSeparador = icoimprimirSeparador;
    this.lblAdminInventa = lblAdminInventa;
    this.lblAvanzados = lblAvanzados;
    this.lblCaja = lblCaja;
    this.lblColores = lblColores;
    this.lblComandas = lblComandas;
    this.lblComanderoElectronico = lblComanderoElectronico;
    this.lblCredito = lblCredito;
    this.lblDomicilioLlevar = lblDomicilioLlevar;
    this.lblImagenes = lblImagenes;
    this.lblImpresiones = lblImpresiones;
    this.lblImprimirCliente = lblImprimirCliente;
    this.lblImprimirComanda = lblImprimirComanda;
    this.lblImprimirCuenta = lblImprimirCuenta;
    this.lblImprimirDetalle = lblImprimirDetalle;
    this.lblImprimirGDI = lblImprimirGDI;
    this.lblImprimirLinea = lblImprimirLinea;
    this.lblImprimirPrecio = lblImprimirPrecio;
    this.lblIngresosGastos = lblIngresosGastos;
    this.lblInventariosCompras = lblInventariosCompras;
    this.lblMasGastos = lblMasGastos;
    this.lblMismosIngredientes = lblMismosIngredientes;
    this.lblMulti = lblMulti;
    this.lblNfc = lblNfc;
    this.lblNoInventario = lblNoInventario;
    this.lblOffLine = lblOffLine;
    this.lblOpcionesPagos = lblOpcionesPagos;
    this.lblPlataforma = lblPlataforma;
    this.lblPlataformaDinamico = lblPlataformaDinamico;
    this.lblPlataformaEfectivo = lblPlataformaEfectivo;
    this.lblProduccion = lblProduccion;
    this.lblPropinas = lblPropinas;
    this.lblServicioMesas = lblServicioMesas;
    this.lblSinNoMesa = lblSinNoMesa;
    this.lblTarjetas = lblTarjetas;
    this.lblimprimirAlCobrar = lblimprimirAlCobrar;
    this.lblimprimirDomicilio = lblimprimirDomicilio;
    this.lblimprimirSeparador = lblimprimirSeparador;
    this.ltsSucursales = ltsSucursales;
    this.panelBasicos = panelBasicos;
    // The switch references are stored without reading or changing their checked state. Any
    // initial on or off value comes from the layout attributes or from code that runs after
    // binding.
    this.swAvanzados = swAvanzados;
    this.swCaja = swCaja;
    this.swColores = swColores;
    this.swCredito = swCredito;
    this.swDomicilioLlevar = swDomicilioLlevar;
    this.swImagenes = swImagenes;
    this.swImpresiones = swImpresiones;
    this.swImprimirClienteComanda = swImprimirClienteComanda;
    this.swImprimirComanda = swImprimirComanda;
    this.swImprimirCuenta = swImprimirCuenta;
    this.swImprimirDetalle = swImprimirDetalle;
    this.swImprimirGDI = swImprimirGDI;
    this.swImprimirLinea = swImprimirLinea;
    this.swImprimirPrecio = swImprimirPrecio;
    this.swIngresosGastos = swIngresosGastos;
    this.swInventariosCompras = swInventariosCompras;
    this.swMasGastos = swMasGastos;
    this.swMismosIngredientes = swMismosIngredientes;
    this.swMulti = swMulti;
    this.swNfc = swNfc;
    this.swNoInventario = swNoInventario;
    this.swOffLine = swOffLine;
    this.swOpcionesPagos = swOpcionesPagos;
    this.swPlataforma = swPlataforma;
    this.swPlataformaDinamico = swPlataformaDinamico;
    this.swPlataformaEfectivo = swPlataformaEfectivo;
    this.swProduccion = swProduccion;
    this.swPropinas = swPropinas;
    this.swServicioMesas = swServicioMesas;
    this.swSinImprimir = swSinImprimir;
    this.swSinNoMesa = swSinNoMesa;
    this.swTarjetas = swTarjetas;
    this.swimprimirAlCobrar = swimprimirAlCobrar;
    this.swimprimirDomicilio = swimprimirDomicilio;
    this.swimprimirSeparador = swimprimirSeparador;
    this.tilCorteCaja = tilCorteCaja;
    this.tilDepositos = tilDepositos;
    this.tilFin = tilFin;
    this.tilInicio = tilInicio;
    this.tilNombre = tilNombre;
    this.tilPassword = tilPassword;
    // The txt fields are assigned independently of the til fields, even where the suffixes match.
    // No step here links an EditText to a TextInputLayout, so their relationship rests entirely on
    // the layout file.
    this.txtCorteCaja = txtCorteCaja;
    this.txtDepositos = txtDepositos;
    this.txtEmpresa = txtEmpresa;
    this.txtFin = txtFin;
    this.txtInicio = txtInicio;
    this.txtNombre = txtNombre;
    this.txtPassword = txtPassword;
  }

  /**
   * Returns the exact object bind received, already cast to ConstraintLayout. When inflate was
   * used, this root is inside parent only if attachToParent was true. Otherwise the caller must
   * still place it, for example with setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root is built with no parent to resolve its layout_
   * attributes against, and it is not attached anywhere. Use the three-argument overload when a
   * container is available, so the root gets layout params from that container.
   */
  @NonNull
  public static ActivityActConfigEmpresaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActConfigEmpresaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false, even when the caller asked to attach. With
    // false, the inflater returns the layout's own root instead of parent, and bind needs that
    // root as its starting view. parent is still passed so the root receives layout params created
    // by it.
    View root = inflater.inflate(R.layout.activity_act_config_empresa, parent, false);
    // The root is attached by hand after inflation. If attachToParent is true and parent is null,
    // parent.addView throws NullPointerException, so any caller asking to attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // after the root has already been added to parent, and that partly built view stays in the
    // container.
    return bind(root);
  }

  /**
   * Works on any root that is a ConstraintLayout and contains every id below, including one
   * inflated elsewhere from the same layout. Each lookup searches the children of rootView and
   * their descendants, not rootView itself. If rootView is not a ViewGroup, every lookup returns
   * null and the first id is reported missing.
   */
  @NonNull
  public static ActivityActConfigEmpresaBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing id after a break. Each step
    // assigns id before its lookup for exactly this reason. Moving the assignment after the lookup
    // would make the error message name the previous view instead.
    int id;
    // A break missingId skips the return and falls to the exception code after the block. Because
    // the block ends in a return, the only way to reach that code is through a break, so it runs
    // only when a view is missing.
    missingId: {
      // Lookups run in the same order as the field declarations. When several ids are missing, the
      // exception names only the first one in this order. Fixing it and running again may reveal
      // the next missing id.
      id = R.id.adminInventa;
      // The generic return type is inferred from the declared variable, and the cast is made at
      // this assignment. If the view with this id is not a Spinner, ClassCastException is thrown
      // here and the missing-id path is never reached.
      Spinner adminInventa = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of rootView has this id. This check and every one after
      // it treat a missing view as fatal, because each field is required and none is optional.
      if (adminInventa == null) {
        break missingId;
      }

      id = R.id.areaAdminInventa;
      RelativeLayout areaAdminInventa = ViewBindings.findChildViewById(rootView, id);
      if (areaAdminInventa == null) {
        break missingId;
      }

      id = R.id.areaAvanzados;
      LinearLayout areaAvanzados = ViewBindings.findChildViewById(rootView, id);
      if (areaAvanzados == null) {
        break missingId;
      }

      id = R.id.areaCaja;
      RelativeLayout areaCaja = ViewBindings.findChildViewById(rootView, id);
      if (areaCaja == null) {
        break missingId;
      }

      id = R.id.areaColores;
      RelativeLayout areaColores = ViewBindings.findChildViewById(rootView, id);
      if (areaColores == null) {
        break missingId;
      }

      // The declared type changes from RelativeLayout to LinearLayout between neighbouring
      // lookups. Each variable's type must match its field, since the constructor parameters are
      // typed the same way and a mismatch would not compile.
      id = R.id.areaCorteCaja;
      LinearLayout areaCorteCaja = ViewBindings.findChildViewById(rootView, id);
      if (areaCorteCaja == null) {
        break missingId;
      }

      id = R.id.areaCredito;
      RelativeLayout areaCredito = ViewBindings.findChildViewById(rootView, id);
      if (areaCredito == null) {
        break missingId;
      }

      id = R.id.areaDepositos;
      LinearLayout areaDepositos = ViewBindings.findChildViewById(rootView, id);
      if (areaDepositos == null) {
        break missingId;
      }

      id = R.id.areaDomicilioLlevar;
      RelativeLayout areaDomicilioLlevar = ViewBindings.findChildViewById(rootView, id);
      if (areaDomicilioLlevar == null) {
        break missingId;
      }

      id = R.id.areaFin;
      LinearLayout areaFin = ViewBindings.findChildViewById(rootView, id);
      if (areaFin == null) {
        break missingId;
      }

      id = R.id.areaGastos;
      LinearLayout areaGastos = ViewBindings.findChildViewById(rootView, id);
      if (areaGastos == null) {
        break missingId;
      }

      id = R.id.areaImagenes;
      RelativeLayout areaImagenes = ViewBindings.findChildViewById(rootView, id);
      if (areaImagenes == null) {
        break missingId;
      }

      id = R.id.areaImpresiones;
      LinearLayout areaImpresiones = ViewBindings.findChildViewById(rootView, id);
      if (areaImpresiones == null) {
        break missingId;
      }

      // This lookup fills areaImprimirCliente. The switch for the same group is looked up much
      // later under the different id swImprimirClienteComanda, so a layout that renames only one
      // of the two still fails in bind.
      id = R.id.areaImprimirCliente;
      RelativeLayout areaImprimirCliente = ViewBindings.findChildViewById(rootView, id);
      if (areaImprimirCliente == null) {
        break missingId;
      }

      id = R.id.areaImprimirComanda;
      RelativeLayout areaImprimirComanda = ViewBindings.findChildViewById(rootView, id);
      if (areaImprimirComanda == null) {
        break missingId;
      }

      id = R.id.areaImprimirCuenta;
      RelativeLayout areaImprimirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (areaImprimirCuenta == null) {
        break missingId;
      }

      id = R.id.areaImprimirDetalle;
      RelativeLayout areaImprimirDetalle = ViewBindings.findChildViewById(rootView, id);
      if (areaImprimirDetalle == null) {
        break missingId;
      }

      id = R.id.areaImprimirGDI;
      RelativeLayout areaImprimirGDI = ViewBindings.findChildViewById(rootView, id);
      if (areaImprimirGDI == null) {
        break missingId;
      }

      id = R.id.areaImprimirLinea;
      RelativeLayout areaImprimirLinea = ViewBindings.findChildViewById(rootView, id);
      if (areaImprimirLinea == null) {
        break missingId;
      }

      id = R.id.areaImprimirPrecio;
      RelativeLayout areaImprimirPrecio = ViewBindings.findChildViewById(rootView, id);
      if (areaImprimirPrecio == null) {
        break missingId;
      }

      id = R.id.areaIngresosGastos;
      RelativeLayout areaIngresosGastos = ViewBindings.findChildViewById(rootView, id);
      if (areaIngresosGastos == null) {
        break missingId;
      }

      id = R.id.areaInicio;
      LinearLayout areaInicio = ViewBindings.findChildViewById(rootView, id);
      if (areaInicio == null) {
        break missingId;
      }

      id = R.id.areaInventarios;
      LinearLayout areaInventarios = ViewBindings.findChildViewById(rootView, id);
      if (areaInventarios == null) {
        break missingId;
      }

      id = R.id.areaInventariosCompras;
      RelativeLayout areaInventariosCompras = ViewBindings.findChildViewById(rootView, id);
      if (areaInventariosCompras == null) {
        break missingId;
      }

      id = R.id.areaMasGastos;
      RelativeLayout areaMasGastos = ViewBindings.findChildViewById(rootView, id);
      if (areaMasGastos == null) {
        break missingId;
      }

      id = R.id.areaMismosIngredientes;
      RelativeLayout areaMismosIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (areaMismosIngredientes == null) {
        break missingId;
      }

      // The id is R.id.areaMultisucursal. The related icon, label and switch ids use the shorter
      // Multi suffix, so each of the four must be present in the layout under its own exact name.
      id = R.id.areaMultisucursal;
      LinearLayout areaMultisucursal = ViewBindings.findChildViewById(rootView, id);
      if (areaMultisucursal == null) {
        break missingId;
      }

      id = R.id.areaNfc;
      RelativeLayout areaNfc = ViewBindings.findChildViewById(rootView, id);
      if (areaNfc == null) {
        break missingId;
      }

      id = R.id.areaNoInventario;
      RelativeLayout areaNoInventario = ViewBindings.findChildViewById(rootView, id);
      if (areaNoInventario == null) {
        break missingId;
      }

      id = R.id.areaNombre;
      LinearLayout areaNombre = ViewBindings.findChildViewById(rootView, id);
      if (areaNombre == null) {
        break missingId;
      }

      id = R.id.areaOffLine;
      RelativeLayout areaOffLine = ViewBindings.findChildViewById(rootView, id);
      if (areaOffLine == null) {
        break missingId;
      }

      id = R.id.areaOpciones;
      LinearLayout areaOpciones = ViewBindings.findChildViewById(rootView, id);
      if (areaOpciones == null) {
        break missingId;
      }

      id = R.id.areaOpcionesPagos;
      RelativeLayout areaOpcionesPagos = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesPagos == null) {
        break missingId;
      }

      id = R.id.areaPassword;
      LinearLayout areaPassword = ViewBindings.findChildViewById(rootView, id);
      if (areaPassword == null) {
        break missingId;
      }

      id = R.id.areaPlataforma;
      RelativeLayout areaPlataforma = ViewBindings.findChildViewById(rootView, id);
      if (areaPlataforma == null) {
        break missingId;
      }

      id = R.id.areaPlataformaDinamico;
      RelativeLayout areaPlataformaDinamico = ViewBindings.findChildViewById(rootView, id);
      if (areaPlataformaDinamico == null) {
        break missingId;
      }

      id = R.id.areaPlataformaEfectivo;
      RelativeLayout areaPlataformaEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (areaPlataformaEfectivo == null) {
        break missingId;
      }

      id = R.id.areaProduccion;
      RelativeLayout areaProduccion = ViewBindings.findChildViewById(rootView, id);
      if (areaProduccion == null) {
        break missingId;
      }

      id = R.id.areaPropinas;
      RelativeLayout areaPropinas = ViewBindings.findChildViewById(rootView, id);
      if (areaPropinas == null) {
        break missingId;
      }

      id = R.id.areaServicioMesas;
      RelativeLayout areaServicioMesas = ViewBindings.findChildViewById(rootView, id);
      if (areaServicioMesas == null) {
        break missingId;
      }

      // If the layout has a variant for some resource qualifier that omits this id, bind fails
      // only on devices that load that variant. Every variant of the layout must declare every id
      // checked here.
      id = R.id.areaSinImprimir;
      RelativeLayout areaSinImprimir = ViewBindings.findChildViewById(rootView, id);
      if (areaSinImprimir == null) {
        break missingId;
      }

      id = R.id.areaSinNoMesa;
      RelativeLayout areaSinNoMesa = ViewBindings.findChildViewById(rootView, id);
      if (areaSinNoMesa == null) {
        break missingId;
      }

      id = R.id.areaTarjetas;
      RelativeLayout areaTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (areaTarjetas == null) {
        break missingId;
      }

      id = R.id.areaimprimirAlCobrar;
      RelativeLayout areaimprimirAlCobrar = ViewBindings.findChildViewById(rootView, id);
      if (areaimprimirAlCobrar == null) {
        break missingId;
      }

      id = R.id.areaimprimirDomicilio;
      RelativeLayout areaimprimirDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (areaimprimirDomicilio == null) {
        break missingId;
      }

      id = R.id.areaimprimirSeparador;
      RelativeLayout areaimprimirSeparador = ViewBindings.findChildViewById(rootView, id);
      if (areaimprimirSeparador == null) {
        break missingId;
      }

      // Worked case: if the layout lacks fabAdd, every lookup from adminInventa through
      // areaimprimirSeparador succeeds. Then id becomes R.id.fabAdd, this lookup returns null and
      // control breaks to the exception, whose message ends in id/fabAdd.
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      // The first of the ImageView lookups. As with every lookup, a view that has this id but is
      // not an ImageView fails the implicit cast here and is not reported as missing.
      id = R.id.icoAdminInventa;
      ImageView icoAdminInventa = ViewBindings.findChildViewById(rootView, id);
      if (icoAdminInventa == null) {
        break missingId;
      }

      id = R.id.icoAvanzados;
      ImageView icoAvanzados = ViewBindings.findChildViewById(rootView, id);
      if (icoAvanzados == null) {
        break missingId;
      }

      id = R.id.icoCaja;
      ImageView icoCaja = ViewBindings.findChildViewById(rootView, id);
      if (icoCaja == null) {
        break missingId;
      }

      id = R.id.icoColores;
      ImageView icoColores = ViewBindings.findChildViewById(rootView, id);
      if (icoColores == null) {
        break missingId;
      }

      // Required even though no area or switch id accompanies it. Removing the icon from the
      // layout while keeping lblComanderoElectronico still makes bind throw.
      id = R.id.icoComanderoElectronico;
      ImageView icoComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (icoComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.icoCredito;
      ImageView icoCredito = ViewBindings.findChildViewById(rootView, id);
      if (icoCredito == null) {
        break missingId;
      }

      id = R.id.icoDomicilioLlevar;
      ImageView icoDomicilioLlevar = ViewBindings.findChildViewById(rootView, id);
      if (icoDomicilioLlevar == null) {
        break missingId;
      }

      id = R.id.icoImagenes;
      ImageView icoImagenes = ViewBindings.findChildViewById(rootView, id);
      if (icoImagenes == null) {
        break missingId;
      }

      id = R.id.icoImpresiones;
      ImageView icoImpresiones = ViewBindings.findChildViewById(rootView, id);
      if (icoImpresiones == null) {
        break missingId;
      }

      id = R.id.icoImprimirCliente;
      ImageView icoImprimirCliente = ViewBindings.findChildViewById(rootView, id);
      if (icoImprimirCliente == null) {
        break missingId;
      }

      id = R.id.icoImprimirComanda;
      ImageView icoImprimirComanda = ViewBindings.findChildViewById(rootView, id);
      if (icoImprimirComanda == null) {
        break missingId;
      }

      id = R.id.icoImprimirCuenta;
      ImageView icoImprimirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (icoImprimirCuenta == null) {
        break missingId;
      }

      id = R.id.icoImprimirDetalle;
      ImageView icoImprimirDetalle = ViewBindings.findChildViewById(rootView, id);
      if (icoImprimirDetalle == null) {
        break missingId;
      }

      id = R.id.icoImprimirGDI;
      ImageView icoImprimirGDI = ViewBindings.findChildViewById(rootView, id);
      if (icoImprimirGDI == null) {
        break missingId;
      }

      id = R.id.icoImprimirLinea;
      ImageView icoImprimirLinea = ViewBindings.findChildViewById(rootView, id);
      if (icoImprimirLinea == null) {
        break missingId;
      }

      id = R.id.icoImprimirPrecio;
      ImageView icoImprimirPrecio = ViewBindings.findChildViewById(rootView, id);
      if (icoImprimirPrecio == null) {
        break missingId;
      }

      id = R.id.icoIngresosGastos;
      ImageView icoIngresosGastos = ViewBindings.findChildViewById(rootView, id);
      if (icoIngresosGastos == null) {
        break missingId;
      }

      id = R.id.icoInventariosCompras;
      ImageView icoInventariosCompras = ViewBindings.findChildViewById(rootView, id);
      if (icoInventariosCompras == null) {
        break missingId;
      }

      id = R.id.icoMasGastos;
      ImageView icoMasGastos = ViewBindings.findChildViewById(rootView, id);
      if (icoMasGastos == null) {
        break missingId;
      }

      id = R.id.icoMismosIngredientes;
      ImageView icoMismosIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (icoMismosIngredientes == null) {
        break missingId;
      }

      id = R.id.icoMulti;
      ImageView icoMulti = ViewBindings.findChildViewById(rootView, id);
      if (icoMulti == null) {
        break missingId;
      }

      id = R.id.icoNfc;
      ImageView icoNfc = ViewBindings.findChildViewById(rootView, id);
      if (icoNfc == null) {
        break missingId;
      }

      id = R.id.icoNoInventario;
      ImageView icoNoInventario = ViewBindings.findChildViewById(rootView, id);
      if (icoNoInventario == null) {
        break missingId;
      }

      id = R.id.icoOffLine;
      ImageView icoOffLine = ViewBindings.findChildViewById(rootView, id);
      if (icoOffLine == null) {
        break missingId;
      }

      id = R.id.icoOpcionesPagos;
      ImageView icoOpcionesPagos = ViewBindings.findChildViewById(rootView, id);
      if (icoOpcionesPagos == null) {
        break missingId;
      }

      id = R.id.icoPlataforma;
      ImageView icoPlataforma = ViewBindings.findChildViewById(rootView, id);
      if (icoPlataforma == null) {
        break missingId;
      }

      id = R.id.icoPlataformaDinamico;
      ImageView icoPlataformaDinamico = ViewBindings.findChildViewById(rootView, id);
      if (icoPlataformaDinamico == null) {
        break missingId;
      }

      id = R.id.icoPlataformaEfectivo;
      ImageView icoPlataformaEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (icoPlataformaEfectivo == null) {
        break missingId;
      }

      id = R.id.icoProduccion;
      ImageView icoProduccion = ViewBindings.findChildViewById(rootView, id);
      if (icoProduccion == null) {
        break missingId;
      }

      id = R.id.icoPropinas;
      ImageView icoPropinas = ViewBindings.findChildViewById(rootView, id);
      if (icoPropinas == null) {
        break missingId;
      }

      id = R.id.icoServicioMesas;
      ImageView icoServicioMesas = ViewBindings.findChildViewById(rootView, id);
      if (icoServicioMesas == null) {
        break missingId;
      }

      id = R.id.icoSinNoMesa;
      ImageView icoSinNoMesa = ViewBindings.findChildViewById(rootView, id);
      if (icoSinNoMesa == null) {
        break missingId;
      }

      id = R.id.icoTarjetas;
      ImageView icoTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (icoTarjetas == null) {
        break missingId;
      }

      id = R.id.icoimprimirAlCobrar;
      ImageView icoimprimirAlCobrar = ViewBindings.findChildViewById(rootView, id);
      if (icoimprimirAlCobrar == null) {
        break missingId;
      }

      id = R.id.icoimprimirDomicilio;
      ImageView icoimprimirDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (icoimprimirDomicilio == null) {
        break missingId;
      }

      id = R.id.icoimprimirSeparador;
      ImageView icoimprimirSeparador = ViewBindings.findChildViewById(rootView, id);
      if (icoimprimirSeparador == null) {
        break missingId;
      }

      // The first of the TextView lookups. A Button or EditText with this id would also be
      // accepted, because both classes extend TextView.
      id = R.id.lblAdminInventa;
      TextView lblAdminInventa = ViewBindings.findChildViewById(rootView, id);
      if (lblAdminInventa == null) {
        break missingId;
      }

      id = R.id.lblAvanzados;
      TextView lblAvanzados = ViewBindings.findChildViewById(rootView, id);
      if (lblAvanzados == null) {
        break missingId;
      }

      id = R.id.lblCaja;
      TextView lblCaja = ViewBindings.findChildViewById(rootView, id);
      if (lblCaja == null) {
        break missingId;
      }

      id = R.id.lblColores;
      TextView lblColores = ViewBindings.findChildViewById(rootView, id);
      if (lblColores == null) {
        break missingId;
      }

      // lblComandas has no area, icon or switch of its own, but it is still required. Its absence
      // ends binding just like any other missing view.
      id = R.id.lblComandas;
      TextView lblComandas = ViewBindings.findChildViewById(rootView, id);
      if (lblComandas == null) {
        break missingId;
      }

      id = R.id.lblComanderoElectronico;
      TextView lblComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (lblComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.lblCredito;
      TextView lblCredito = ViewBindings.findChildViewById(rootView, id);
      if (lblCredito == null) {
        break missingId;
      }

      id = R.id.lblDomicilioLlevar;
      TextView lblDomicilioLlevar = ViewBindings.findChildViewById(rootView, id);
      if (lblDomicilioLlevar == null) {
        break missingId;
      }

      id = R.id.lblImagenes;
      TextView lblImagenes = ViewBindings.findChildViewById(rootView, id);
      if (lblImagenes == null) {
        break missingId;
      }

      id = R.id.lblImpresiones;
      TextView lblImpresiones = ViewBindings.findChildViewById(rootView, id);
      if (lblImpresiones == null) {
        break missingId;
      }

      id = R.id.lblImprimirCliente;
      TextView lblImprimirCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblImprimirCliente == null) {
        break missingId;
      }

      id = R.id.lblImprimirComanda;
      TextView lblImprimirComanda = ViewBindings.findChildViewById(rootView, id);
      if (lblImprimirComanda == null) {
        break missingId;
      }

      id = R.id.lblImprimirCuenta;
      TextView lblImprimirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (lblImprimirCuenta == null) {
        break missingId;
      }

      id = R.id.lblImprimirDetalle;
      TextView lblImprimirDetalle = ViewBindings.findChildViewById(rootView, id);
      if (lblImprimirDetalle == null) {
        break missingId;
      }

      id = R.id.lblImprimirGDI;
      TextView lblImprimirGDI = ViewBindings.findChildViewById(rootView, id);
      if (lblImprimirGDI == null) {
        break missingId;
      }

      id = R.id.lblImprimirLinea;
      TextView lblImprimirLinea = ViewBindings.findChildViewById(rootView, id);
      if (lblImprimirLinea == null) {
        break missingId;
      }

      id = R.id.lblImprimirPrecio;
      TextView lblImprimirPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblImprimirPrecio == null) {
        break missingId;
      }

      id = R.id.lblIngresosGastos;
      TextView lblIngresosGastos = ViewBindings.findChildViewById(rootView, id);
      if (lblIngresosGastos == null) {
        break missingId;
      }

      id = R.id.lblInventariosCompras;
      TextView lblInventariosCompras = ViewBindings.findChildViewById(rootView, id);
      if (lblInventariosCompras == null) {
        break missingId;
      }

      id = R.id.lblMasGastos;
      TextView lblMasGastos = ViewBindings.findChildViewById(rootView, id);
      if (lblMasGastos == null) {
        break missingId;
      }

      id = R.id.lblMismosIngredientes;
      TextView lblMismosIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (lblMismosIngredientes == null) {
        break missingId;
      }

      id = R.id.lblMulti;
      TextView lblMulti = ViewBindings.findChildViewById(rootView, id);
      if (lblMulti == null) {
        break missingId;
      }

      id = R.id.lblNfc;
      TextView lblNfc = ViewBindings.findChildViewById(rootView, id);
      if (lblNfc == null) {
        break missingId;
      }

      id = R.id.lblNoInventario;
      TextView lblNoInventario = ViewBindings.findChildViewById(rootView, id);
      if (lblNoInventario == null) {
        break missingId;
      }

      id = R.id.lblOffLine;
      TextView lblOffLine = ViewBindings.findChildViewById(rootView, id);
      if (lblOffLine == null) {
        break missingId;
      }

      id = R.id.lblOpcionesPagos;
      TextView lblOpcionesPagos = ViewBindings.findChildViewById(rootView, id);
      if (lblOpcionesPagos == null) {
        break missingId;
      }

      id = R.id.lblPlataforma;
      TextView lblPlataforma = ViewBindings.findChildViewById(rootView, id);
      if (lblPlataforma == null) {
        break missingId;
      }

      id = R.id.lblPlataformaDinamico;
      TextView lblPlataformaDinamico = ViewBindings.findChildViewById(rootView, id);
      if (lblPlataformaDinamico == null) {
        break missingId;
      }

      id = R.id.lblPlataformaEfectivo;
      TextView lblPlataformaEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (lblPlataformaEfectivo == null) {
        break missingId;
      }

      id = R.id.lblProduccion;
      TextView lblProduccion = ViewBindings.findChildViewById(rootView, id);
      if (lblProduccion == null) {
        break missingId;
      }

      id = R.id.lblPropinas;
      TextView lblPropinas = ViewBindings.findChildViewById(rootView, id);
      if (lblPropinas == null) {
        break missingId;
      }

      id = R.id.lblServicioMesas;
      TextView lblServicioMesas = ViewBindings.findChildViewById(rootView, id);
      if (lblServicioMesas == null) {
        break missingId;
      }

      id = R.id.lblSinNoMesa;
      TextView lblSinNoMesa = ViewBindings.findChildViewById(rootView, id);
      if (lblSinNoMesa == null) {
        break missingId;
      }

      id = R.id.lblTarjetas;
      TextView lblTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (lblTarjetas == null) {
        break missingId;
      }

      id = R.id.lblimprimirAlCobrar;
      TextView lblimprimirAlCobrar = ViewBindings.findChildViewById(rootView, id);
      if (lblimprimirAlCobrar == null) {
        break missingId;
      }

      id = R.id.lblimprimirDomicilio;
      TextView lblimprimirDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (lblimprimirDomicilio == null) {
        break missingId;
      }

      id = R.id.lblimprimirSeparador;
      TextView lblimprimirSeparador = ViewBindings.findChildViewById(rootView, id);
      if (lblimprimirSeparador == null) {
        break missingId;
      }

      // The ListView lookup checks only that the view exists and its type. An empty list or one
      // with no adapter is accepted.
      id = R.id.ltsSucursales;
      ListView ltsSucursales = ViewBindings.findChildViewById(rootView, id);
      if (ltsSucursales == null) {
        break missingId;
      }

      id = R.id.panelBasicos;
      LinearLayout panelBasicos = ViewBindings.findChildViewById(rootView, id);
      if (panelBasicos == null) {
        break missingId;
      }

      // The first of the Switch lookups. They continue until swimprimirSeparador, in the same
      // order as the sw fields.
      id = R.id.swAvanzados;
      Switch swAvanzados = ViewBindings.findChildViewById(rootView, id);
      if (swAvanzados == null) {
        break missingId;
      }

      id = R.id.swCaja;
      Switch swCaja = ViewBindings.findChildViewById(rootView, id);
      if (swCaja == null) {
        break missingId;
      }

      id = R.id.swColores;
      Switch swColores = ViewBindings.findChildViewById(rootView, id);
      if (swColores == null) {
        break missingId;
      }

      id = R.id.swCredito;
      Switch swCredito = ViewBindings.findChildViewById(rootView, id);
      if (swCredito == null) {
        break missingId;
      }

      id = R.id.swDomicilioLlevar;
      Switch swDomicilioLlevar = ViewBindings.findChildViewById(rootView, id);
      if (swDomicilioLlevar == null) {
        break missingId;
      }

      id = R.id.swImagenes;
      Switch swImagenes = ViewBindings.findChildViewById(rootView, id);
      if (swImagenes == null) {
        break missingId;
      }

      id = R.id.swImpresiones;
      Switch swImpresiones = ViewBindings.findChildViewById(rootView, id);
      if (swImpresiones == null) {
        break missingId;
      }

      // The id spelled swImprimirClienteComanda is what the layout must declare. A layout that
      // uses swImprimirCliente instead fails here with a message naming swImprimirClienteComanda.
      id = R.id.swImprimirClienteComanda;
      Switch swImprimirClienteComanda = ViewBindings.findChildViewById(rootView, id);
      if (swImprimirClienteComanda == null) {
        break missingId;
      }

      id = R.id.swImprimirComanda;
      Switch swImprimirComanda = ViewBindings.findChildViewById(rootView, id);
      if (swImprimirComanda == null) {
        break missingId;
      }

      id = R.id.swImprimirCuenta;
      Switch swImprimirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (swImprimirCuenta == null) {
        break missingId;
      }

      id = R.id.swImprimirDetalle;
      Switch swImprimirDetalle = ViewBindings.findChildViewById(rootView, id);
      if (swImprimirDetalle == null) {
        break missingId;
      }

      id = R.id.swImprimirGDI;
      Switch swImprimirGDI = ViewBindings.findChildViewById(rootView, id);
      if (swImprimirGDI == null) {
        break missingId;
      }

      id = R.id.swImprimirLinea;
      Switch swImprimirLinea = ViewBindings.findChildViewById(rootView, id);
      if (swImprimirLinea == null) {
        break missingId;
      }

      id = R.id.swImprimirPrecio;
      Switch swImprimirPrecio = ViewBindings.findChildViewById(rootView, id);
      if (swImprimirPrecio == null) {
        break missingId;
      }

      id = R.id.swIngresosGastos;
      Switch swIngresosGastos = ViewBindings.findChildViewById(rootView, id);
      if (swIngresosGastos == null) {
        break missingId;
      }

      id = R.id.swInventariosCompras;
      Switch swInventariosCompras = ViewBindings.findChildViewById(rootView, id);
      if (swInventariosCompras == null) {
        break missingId;
      }

      id = R.id.swMasGastos;
      Switch swMasGastos = ViewBindings.findChildViewById(rootView, id);
      if (swMasGastos == null) {
        break missingId;
      }

      id = R.id.swMismosIngredientes;
      Switch swMismosIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (swMismosIngredientes == null) {
        break missingId;
      }

      id = R.id.swMulti;
      Switch swMulti = ViewBindings.findChildViewById(rootView, id);
      if (swMulti == null) {
        break missingId;
      }

      id = R.id.swNfc;
      Switch swNfc = ViewBindings.findChildViewById(rootView, id);
      if (swNfc == null) {
        break missingId;
      }

      id = R.id.swNoInventario;
      Switch swNoInventario = ViewBindings.findChildViewById(rootView, id);
      if (swNoInventario == null) {
        break missingId;
      }

      id = R.id.swOffLine;
      Switch swOffLine = ViewBindings.findChildViewById(rootView, id);
      if (swOffLine == null) {
        break missingId;
      }

      id = R.id.swOpcionesPagos;
      Switch swOpcionesPagos = ViewBindings.findChildViewById(rootView, id);
      if (swOpcionesPagos == null) {
        break missingId;
      }

      id = R.id.swPlataforma;
      Switch swPlataforma = ViewBindings.findChildViewById(rootView, id);
      if (swPlataforma == null) {
        break missingId;
      }

      id = R.id.swPlataformaDinamico;
      Switch swPlataformaDinamico = ViewBindings.findChildViewById(rootView, id);
      if (swPlataformaDinamico == null) {
        break missingId;
      }

      id = R.id.swPlataformaEfectivo;
      Switch swPlataformaEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (swPlataformaEfectivo == null) {
        break missingId;
      }

      id = R.id.swProduccion;
      Switch swProduccion = ViewBindings.findChildViewById(rootView, id);
      if (swProduccion == null) {
        break missingId;
      }

      id = R.id.swPropinas;
      Switch swPropinas = ViewBindings.findChildViewById(rootView, id);
      if (swPropinas == null) {
        break missingId;
      }

      id = R.id.swServicioMesas;
      Switch swServicioMesas = ViewBindings.findChildViewById(rootView, id);
      if (swServicioMesas == null) {
        break missingId;
      }

      // swSinImprimir is looked up like the other switches even though no ico or lbl lookup uses
      // the same suffix.
      id = R.id.swSinImprimir;
      Switch swSinImprimir = ViewBindings.findChildViewById(rootView, id);
      if (swSinImprimir == null) {
        break missingId;
      }

      id = R.id.swSinNoMesa;
      Switch swSinNoMesa = ViewBindings.findChildViewById(rootView, id);
      if (swSinNoMesa == null) {
        break missingId;
      }

      id = R.id.swTarjetas;
      Switch swTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (swTarjetas == null) {
        break missingId;
      }

      id = R.id.swimprimirAlCobrar;
      Switch swimprimirAlCobrar = ViewBindings.findChildViewById(rootView, id);
      if (swimprimirAlCobrar == null) {
        break missingId;
      }

      id = R.id.swimprimirDomicilio;
      Switch swimprimirDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (swimprimirDomicilio == null) {
        break missingId;
      }

      id = R.id.swimprimirSeparador;
      Switch swimprimirSeparador = ViewBindings.findChildViewById(rootView, id);
      if (swimprimirSeparador == null) {
        break missingId;
      }

      // The TextInputLayout lookups come before the EditText lookups. Since each is found by its
      // own id, an EditText placed outside its TextInputLayout still binds without error.
      id = R.id.tilCorteCaja;
      TextInputLayout tilCorteCaja = ViewBindings.findChildViewById(rootView, id);
      if (tilCorteCaja == null) {
        break missingId;
      }

      id = R.id.tilDepositos;
      TextInputLayout tilDepositos = ViewBindings.findChildViewById(rootView, id);
      if (tilDepositos == null) {
        break missingId;
      }

      id = R.id.tilFin;
      TextInputLayout tilFin = ViewBindings.findChildViewById(rootView, id);
      if (tilFin == null) {
        break missingId;
      }

      id = R.id.tilInicio;
      TextInputLayout tilInicio = ViewBindings.findChildViewById(rootView, id);
      if (tilInicio == null) {
        break missingId;
      }

      id = R.id.tilNombre;
      TextInputLayout tilNombre = ViewBindings.findChildViewById(rootView, id);
      if (tilNombre == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.txtCorteCaja;
      EditText txtCorteCaja = ViewBindings.findChildViewById(rootView, id);
      if (txtCorteCaja == null) {
        break missingId;
      }

      id = R.id.txtDepositos;
      EditText txtDepositos = ViewBindings.findChildViewById(rootView, id);
      if (txtDepositos == null) {
        break missingId;
      }

      // txtEmpresa is required and null-checked like every txt field, though no til or area lookup
      // shares its suffix.
      id = R.id.txtEmpresa;
      EditText txtEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpresa == null) {
        break missingId;
      }

      id = R.id.txtFin;
      EditText txtFin = ViewBindings.findChildViewById(rootView, id);
      if (txtFin == null) {
        break missingId;
      }

      id = R.id.txtInicio;
      EditText txtInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtInicio == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      EditText txtNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtNombre == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every id in the sequence was found.
      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a non-null view of the declared type. The
      // cast of rootView to ConstraintLayout happens here, so a root of another class that holds
      // every id fails with ClassCastException at this point. The arguments must follow the
      // constructor's parameter order exactly.
      return new ActivityActConfigEmpresaBinding((ConstraintLayout) rootView, adminInventa,
          areaAdminInventa, areaAvanzados, areaCaja, areaColores, areaCorteCaja, areaCredito,
          areaDepositos, areaDomicilioLlevar, areaFin, areaGastos, areaImagenes, areaImpresiones,
          areaImprimirCliente, areaImprimirComanda, areaImprimirCuenta, areaImprimirDetalle,
          areaImprimirGDI, areaImprimirLinea, areaImprimirPrecio, areaIngresosGastos, areaInicio,
          areaInventarios, areaInventariosCompras, areaMasGastos, areaMismosIngredientes,
          areaMultisucursal, areaNfc, areaNoInventario, areaNombre, areaOffLine, areaOpciones,
          areaOpcionesPagos, areaPassword, areaPlataforma, areaPlataformaDinamico,
          areaPlataformaEfectivo, areaProduccion, areaPropinas, areaServicioMesas,
          areaSinImprimir, areaSinNoMesa, areaTarjetas, areaimprimirAlCobrar, areaimprimirDomicilio,
          areaimprimirSeparador, fabAdd, icoAdminInventa, icoAvanzados, icoCaja, icoColores,
          icoComanderoElectronico, icoCredito, icoDomicilioLlevar, icoImagenes, icoImpresiones,
          icoImprimirCliente, icoImprimirComanda, icoImprimirCuenta, icoImprimirDetalle,
          icoImprimirGDI, icoImprimirLinea, icoImprimirPrecio, icoIngresosGastos,
          icoInventariosCompras, icoMasGastos, icoMismosIngredientes, icoMulti, icoNfc,
          icoNoInventario, icoOffLine, icoOpcionesPagos, icoPlataforma, icoPlataformaDinamico,
          icoPlataformaEfectivo, icoProduccion, icoPropinas, icoServicioMesas, icoSinNoMesa,
          icoTarjetas, icoimprimirAlCobrar, icoimprimirDomicilio, icoimprimirSeparador,
          lblAdminInventa, lblAvanzados, lblCaja, lblColores, lblComandas, lblComanderoElectronico,
          lblCredito, lblDomicilioLlevar, lblImagenes, lblImpresiones, lblImprimirCliente,
          lblImprimirComanda, lblImprimirCuenta, lblImprimirDetalle, lblImprimirGDI,
          lblImprimirLinea, lblImprimirPrecio, lblIngresosGastos, lblInventariosCompras,
          lblMasGastos, lblMismosIngredientes, lblMulti, lblNfc, lblNoInventario, lblOffLine,
          lblOpcionesPagos, lblPlataforma, lblPlataformaDinamico, lblPlataformaEfectivo,
          lblProduccion, lblPropinas, lblServicioMesas, lblSinNoMesa, lblTarjetas,
          lblimprimirAlCobrar, lblimprimirDomicilio, lblimprimirSeparador, ltsSucursales,
          panelBasicos, swAvanzados, swCaja, swColores, swCredito, swDomicilioLlevar, swImagenes,
          swImpresiones, swImprimirClienteComanda, swImprimirComanda, swImprimirCuenta,
          swImprimirDetalle, swImprimirGDI, swImprimirLinea, swImprimirPrecio, swIngresosGastos,
          swInventariosCompras, swMasGastos, swMismosIngredientes, swMulti, swNfc, swNoInventario,
          swOffLine, swOpcionesPagos, swPlataforma, swPlataformaDinamico, swPlataformaEfectivo,
          swProduccion, swPropinas, swServicioMesas, swSinImprimir, swSinNoMesa, swTarjetas,
          swimprimirAlCobrar, swimprimirDomicilio, swimprimirSeparador, tilCorteCaja, tilDepositos,
          tilFin, tilInicio, tilNombre, tilPassword, txtCorteCaja, txtDepositos, txtEmpresa, txtFin,
          txtInicio, txtNombre, txtPassword);
    }
    // id still holds the value assigned just before the break, which is the first missing id in
    // lookup order. getResourceName turns that integer into the readable package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract, so callers never need a
    // null check. The message gives the resource name of the single missing view, not a list of
    // all missing ones.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
