/*
 * Inflates the activity_act_mesas layout and hands callers one typed, non-null reference to every
 * child view it needs, so they can skip their own findViewById calls and casts. Both inflate
 * overloads end in bind, which looks up each required id under the root in a fixed order and only
 * then calls the private constructor. The constructor copies every found view into a public final
 * field, so the binding never changes after it is built. If any id is absent, bind gives up at the
 * first one missing and throws a NullPointerException naming that resource. getRoot returns the
 * top-level ConstraintLayout that the caller passes to setContentView or adds to a container.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for one inflated copy of the layout; create it through inflate or bind, since the
 * constructor is private and only bind calls it, after checking that every argument is non-null.
 */
public final class ActivityActMesasBinding implements ViewBinding {
    /**
     * Top-level view of the layout; bind casts the view it is given to ConstraintLayout, so a
     * layout whose root is some other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Every public field below is final and marked non-null because bind returns only after all
     * lookups succeed; callers may use them without null checks for the binding's whole life.
     */
    @NonNull
    public final RelativeLayout areaActivar;
    @NonNull
    public final RelativeLayout areaBluetooth;
    @NonNull
    public final RelativeLayout areaPrincipal;
    @NonNull
    public final TextView blueConectado;
    @NonNull
    public final TextView blueDatos;
    @NonNull
    public final TextView blueEmpresa;
    @NonNull
    public final TextView blueProductos;
    @NonNull
    public final TextView blueUsuario;
    /**
     * Declared as ExtendedFloatingActionButton rather than the plain FloatingActionButton used by
     * the fab fields; the field type has to match the widget class in the layout, or the
     * assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final ExtendedFloatingActionButton btnActualizar;
    @NonNull
    public final Button btnCancelar;
    /**
     * Holds a plain TextView, a separate field from the fabCorte button below; each field maps to
     * exactly one R.id of the same name.
     */
    @NonNull
    public final TextView corte;
    @NonNull
    public final FloatingActionButton fabBluetooth;
    @NonNull
    public final FloatingActionButton fabClientes;
    @NonNull
    public final FloatingActionButton fabCorte;
    @NonNull
    public final FloatingActionButton fabCredito;
    @NonNull
    public final FloatingActionButton fabGastos;
    @NonNull
    public final FloatingActionButton fabHistorico;
    @NonNull
    public final FloatingActionButton fabInventario;
    @NonNull
    public final FloatingActionButton fabMesa;
    @NonNull
    public final FloatingActionButton fabVerProduccion;
    @NonNull
    public final ImageView imgDocumentos;
    @NonNull
    public final TextView internet;
    @NonNull
    public final TextView lblBluetooth;
    @NonNull
    public final TextView lblBluetoothHelp;
    @NonNull
    public final TextView lblpagar;
    @NonNull
    public final TextView lblvinculados;
    @NonNull
    public final TextView lineaImpresoras;
    /**
     * Both LinearLayout and RelativeLayout containers are exposed here; a caller that toggles
     * their visibility or adds children works on the same instances the layout inflated, not on
     * copies.
     */
    @NonNull
    public final LinearLayout linearLayoutGridtableLayout;
    @NonNull
    public final ImageView logomercado;
    /**
     * lstHistorial and lvTipos are ListView while lstMesas is a GridView; each needs an adapter
     * set by the caller before it shows any rows.
     */
    @NonNull
    public final ListView lstHistorial;
    @NonNull
    public final GridView lstMesas;
    @NonNull
    public final ListView lvTipos;
    @NonNull
    public final LinearLayout panelBarras;
    @NonNull
    public final RelativeLayout panelBluetooth;
    @NonNull
    public final RelativeLayout panelBottom;
    @NonNull
    public final RelativeLayout panelClientes;
    @NonNull
    public final LinearLayout panelConexion;
    @NonNull
    public final RelativeLayout panelCorte;
    @NonNull
    public final RelativeLayout panelDispositivos;
    @NonNull
    public final LinearLayout panelDocumentos;
    @NonNull
    public final RelativeLayout panelExtras;
    @NonNull
    public final RelativeLayout panelGastos;
    @NonNull
    public final RelativeLayout panelHistorico;
    /**
     * panelImpresora1 to panelImpresora5, printer1 to printer5, txtcount1 to txtcount5 and
     * txtprinter1 to txtprinter5 are separate fields with no array or list joining them, so code
     * that treats them as a set must name all five.
     */
    @NonNull
    public final LinearLayout panelImpresora1;
    @NonNull
    public final LinearLayout panelImpresora2;
    @NonNull
    public final LinearLayout panelImpresora3;
    @NonNull
    public final LinearLayout panelImpresora4;
    @NonNull
    public final LinearLayout panelImpresora5;
    @NonNull
    public final LinearLayout panelImpresoras;
    @NonNull
    public final RelativeLayout panelInventario;
    @NonNull
    public final RelativeLayout panelProduccion;
    @NonNull
    public final RelativeLayout panelmenu;
    @NonNull
    public final RelativeLayout panelpagar;
    @NonNull
    public final ImageView printer1;
    @NonNull
    public final ImageView printer2;
    @NonNull
    public final ImageView printer3;
    @NonNull
    public final ImageView printer4;
    @NonNull
    public final ImageView printer5;
    @NonNull
    public final HorizontalScrollView scrollH;
    @NonNull
    public final TextView sizeSql;
    /**
     * Typed as the framework android.widget.Switch, not a compat or Material switch; swapping the
     * widget in the layout would need this type changed too.
     */
    @NonNull
    public final Switch swBluetooth;
    @NonNull
    public final TextView txtAyuda;
    @NonNull
    public final TextView txtCola;
    @NonNull
    public final TextView txtContador;
    @NonNull
    public final TextView txtcount1;
    @NonNull
    public final TextView txtcount2;
    @NonNull
    public final TextView txtcount3;
    @NonNull
    public final TextView txtcount4;
    @NonNull
    public final TextView txtcount5;
    @NonNull
    public final TextView txtmensaje;
    @NonNull
    public final TextView txtprinter1;
    @NonNull
    public final TextView txtprinter2;
    @NonNull
    public final TextView txtprinter3;
    @NonNull
    public final TextView txtprinter4;
    @NonNull
    public final TextView txtprinter5;
    /**
     * Last field in the set that bind fills; bind checks fields in the same name order in which
     * they are declared.
     */
    @NonNull
    public final TextView update;
    /**
     * Private so that the only way to get an instance is through bind, which guarantees that none
     * of these arguments is null; it does no lookups or checks of its own.
     */
    private ActivityActMesasBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout areaActivar, @NonNull RelativeLayout areaBluetooth,
            @NonNull RelativeLayout areaPrincipal, @NonNull TextView blueConectado,
            @NonNull TextView blueDatos, @NonNull TextView blueEmpresa,
            @NonNull TextView blueProductos, @NonNull TextView blueUsuario,
            @NonNull ExtendedFloatingActionButton btnActualizar, @NonNull Button btnCancelar,
            @NonNull TextView corte, @NonNull FloatingActionButton fabBluetooth,
            @NonNull FloatingActionButton fabClientes, @NonNull FloatingActionButton fabCorte,
            @NonNull FloatingActionButton fabCredito, @NonNull FloatingActionButton fabGastos,
            @NonNull FloatingActionButton fabHistorico, @NonNull FloatingActionButton fabInventario,
            @NonNull FloatingActionButton fabMesa, @NonNull FloatingActionButton fabVerProduccion,
            @NonNull ImageView imgDocumentos, @NonNull TextView internet,
            @NonNull TextView lblBluetooth, @NonNull TextView lblBluetoothHelp,
            @NonNull TextView lblpagar, @NonNull TextView lblvinculados,
            @NonNull TextView lineaImpresoras,
            @NonNull LinearLayout linearLayoutGridtableLayout, @NonNull ImageView logomercado,
            @NonNull ListView lstHistorial, @NonNull GridView lstMesas,
            @NonNull ListView lvTipos, @NonNull LinearLayout panelBarras,
            @NonNull RelativeLayout panelBluetooth, @NonNull RelativeLayout panelBottom,
            @NonNull RelativeLayout panelClientes, @NonNull LinearLayout panelConexion,
            @NonNull RelativeLayout panelCorte, @NonNull RelativeLayout panelDispositivos,
            @NonNull LinearLayout panelDocumentos, @NonNull RelativeLayout panelExtras,
            @NonNull RelativeLayout panelGastos, @NonNull RelativeLayout panelHistorico,
            @NonNull LinearLayout panelImpresora1, @NonNull LinearLayout panelImpresora2,
            @NonNull LinearLayout panelImpresora3, @NonNull LinearLayout panelImpresora4,
            @NonNull LinearLayout panelImpresora5, @NonNull LinearLayout panelImpresoras,
            @NonNull RelativeLayout panelInventario, @NonNull RelativeLayout panelProduccion,
            @NonNull RelativeLayout panelmenu, @NonNull RelativeLayout panelpagar,
            @NonNull ImageView printer1, @NonNull ImageView printer2, @NonNull ImageView printer3,
            @NonNull ImageView printer4, @NonNull ImageView printer5,
            @NonNull HorizontalScrollView scrollH, @NonNull TextView sizeSql,
            @NonNull Switch swBluetooth, @NonNull TextView txtAyuda, @NonNull TextView txtCola,
            @NonNull TextView txtContador, @NonNull TextView txtcount1,
            @NonNull TextView txtcount2, @NonNull TextView txtcount3,
            @NonNull TextView txtcount4, @NonNull TextView txtcount5,
            @NonNull TextView txtmensaje, @NonNull TextView txtprinter1,
            @NonNull TextView txtprinter2, @NonNull TextView txtprinter3,
            @NonNull TextView txtprinter4, @NonNull TextView txtprinter5,
            @NonNull TextView update) {
        // Stored separately from the public fields because it is exposed only through getRoot.
        this.rootView = rootView;
        // Each assignment writes a final field once; none is ever reassigned, so the binding keeps
        // pointing at the views of this one inflation even if the layout is inflated again
        // elsewhere.
        this.areaActivar = areaActivar;
        this.areaBluetooth = areaBluetooth;
        this.areaPrincipal = areaPrincipal;
        this.blueConectado = blueConectado;
        this.blueDatos = blueDatos;
        this.blueEmpresa = blueEmpresa;
        this.blueProductos = blueProductos;
        this.blueUsuario = blueUsuario;
        this.btnActualizar = btnActualizar;
        this.btnCancelar = btnCancelar;
        this.corte = corte;
        this.fabBluetooth = fabBluetooth;
        this.fabClientes = fabClientes;
        this.fabCorte = fabCorte;
        this.fabCredito = fabCredito;
        this.fabGastos = fabGastos;
        this.fabHistorico = fabHistorico;
        this.fabInventario = fabInventario;
        this.fabMesa = fabMesa;
        this.fabVerProduccion = fabVerProduccion;
        this.imgDocumentos = imgDocumentos;
        this.internet = internet;
        this.lblBluetooth = lblBluetooth;
        this.lblBluetoothHelp = lblBluetoothHelp;
        this.lblpagar = lblpagar;
        this.lblvinculados = lblvinculados;
        this.lineaImpresoras = lineaImpresoras;
        this.linearLayoutGridtableLayout = linearLayoutGridtableLayout;
        this.logomercado = logomercado;
        this.lstHistorial = lstHistorial;
        this.lstMesas = lstMesas;
        this.lvTipos = lvTipos;
        this.panelBarras = panelBarras;
        this.panelBluetooth = panelBluetooth;
        this.panelBottom = panelBottom;
        this.panelClientes = panelClientes;
        this.panelConexion = panelConexion;
        this.panelCorte = panelCorte;
        this.panelDispositivos = panelDispositivos;
        this.panelDocumentos = panelDocumentos;
        this.panelExtras = panelExtras;
        this.panelGastos = panelGastos;
        this.panelHistorico = panelHistorico;
        this.panelImpresora1 = panelImpresora1;
        this.panelImpresora2 = panelImpresora2;
        this.panelImpresora3 = panelImpresora3;
        this.panelImpresora4 = panelImpresora4;
        this.panelImpresora5 = panelImpresora5;
        this.panelImpresoras = panelImpresoras;
        this.panelInventario = panelInventario;
        this.panelProduccion = panelProduccion;
        this.panelmenu = panelmenu;
        this.panelpagar = panelpagar;
        this.printer1 = printer1;
        this.printer2 = printer2;
        this.printer3 = printer3;
        this.printer4 = printer4;
        this.printer5 = printer5;
        this.scrollH = scrollH;
        this.sizeSql = sizeSql;
        this.swBluetooth = swBluetooth;
        this.txtAyuda = txtAyuda;
        this.txtCola = txtCola;
        this.txtContador = txtContador;
        this.txtcount1 = txtcount1;
        this.txtcount2 = txtcount2;
        this.txtcount3 = txtcount3;
        this.txtcount4 = txtcount4;
        this.txtcount5 = txtcount5;
        this.txtmensaje = txtmensaje;
        this.txtprinter1 = txtprinter1;
        this.txtprinter2 = txtprinter2;
        this.txtprinter3 = txtprinter3;
        this.txtprinter4 = txtprinter4;
        this.txtprinter5 = txtprinter5;
        // Final assignment; after this the object is fully built and is handed straight back to
        // bind's caller.
        this.update = update;
    }

    /**
     * Overrides the ViewBinding method with the narrower ConstraintLayout return type, so callers
     * get layout-specific methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind, which for the inflate overloads is the
        // freshly inflated root, never the parent container.
        return rootView;
    }

    /**
     * Convenience overload for an activity that will call setContentView(binding.getRoot()); it
     * inflates with no parent, so the root's own layout_ attributes get no parent LayoutParams
     * until the view is attached somewhere.
     */
    @NonNull
    public static ActivityActMesasBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null with false is the only valid pairing here, because true would make the
        // other overload call addView on a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Overload for fragments, list items or any code that has a container; attachToParent true
     * requires a non-null parent, since the parent is dereferenced directly to add the view.
     */
    @NonNull
    public static ActivityActMesasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach;
        // LayoutInflater returns the parent instead of the new view when attaching, so this keeps
        // root as the inflated layout that bind needs, while a non-null parent still supplies
        // matching LayoutParams.
        View root = inflater.inflate(R.layout.activity_act_mesas, parent, false);
        // Attaching is done by hand after inflation; for example inflate(inflater, container,
        // true) adds the new root as the last child of container and still returns a binding whose
        // getRoot is that root, not container.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws only after the root has already
        // been added to the parent.
        return bind(root);
    }

    /**
     * Builds a binding over a view that was already inflated, for example one from a fragment's
     * onCreateView; it finds views below rootView and never inflates anything itself.
     */
    @NonNull
    public static ActivityActMesasBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so that after a break it still holds the id of the
        // lookup that failed, which the error message after the block needs.
        int id;
        // Labelled block used as a single exit: each failed lookup jumps past the return to the
        // error code below, so the throw is written once instead of once per view; the label lives
        // in a separate namespace from the String of the same name declared after the block.
        missingId: {
            // The id is set before each lookup, never after, so that a break always leaves id
            // pointing at the view that was not found.
            id = R.id.areaActivar;
            // findChildViewById is generic and infers the RelativeLayout type from the assignment;
            // a view with this id of an unrelated class would throw ClassCastException here rather
            // than a missing-view error.
            RelativeLayout areaActivar = ViewBindings.findChildViewById(rootView, id);
            // Null means no view with this id exists below rootView; the lookup checks rootView's
            // children and their subtrees, so the root's own id is never matched.
            if (areaActivar == null) {
                break missingId;
            }

            id = R.id.areaBluetooth;
            RelativeLayout areaBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (areaBluetooth == null) {
                break missingId;
            }

            id = R.id.areaPrincipal;
            RelativeLayout areaPrincipal = ViewBindings.findChildViewById(rootView, id);
            if (areaPrincipal == null) {
                break missingId;
            }

            id = R.id.blueConectado;
            TextView blueConectado = ViewBindings.findChildViewById(rootView, id);
            if (blueConectado == null) {
                break missingId;
            }

            id = R.id.blueDatos;
            TextView blueDatos = ViewBindings.findChildViewById(rootView, id);
            if (blueDatos == null) {
                break missingId;
            }

            id = R.id.blueEmpresa;
            TextView blueEmpresa = ViewBindings.findChildViewById(rootView, id);
            if (blueEmpresa == null) {
                break missingId;
            }

            id = R.id.blueProductos;
            TextView blueProductos = ViewBindings.findChildViewById(rootView, id);
            if (blueProductos == null) {
                break missingId;
            }

            id = R.id.blueUsuario;
            TextView blueUsuario = ViewBindings.findChildViewById(rootView, id);
            if (blueUsuario == null) {
                break missingId;
            }

            // Same pattern as every step: look up, check for null, break on failure; the order
            // fixes which id is reported when several are missing, always the first one in this
            // sequence.
            id = R.id.btnActualizar;
            ExtendedFloatingActionButton btnActualizar = ViewBindings.findChildViewById(rootView, id);
            if (btnActualizar == null) {
                break missingId;
            }

            // For example, if the layout lacked both btnCancelar and corte, id would be
            // R.id.btnCancelar when the break fires, and corte would never be looked up.
            id = R.id.btnCancelar;
            Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelar == null) {
                break missingId;
            }

            id = R.id.corte;
            TextView corte = ViewBindings.findChildViewById(rootView, id);
            if (corte == null) {
                break missingId;
            }

            id = R.id.fabBluetooth;
            FloatingActionButton fabBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (fabBluetooth == null) {
                break missingId;
            }

            id = R.id.fabClientes;
            FloatingActionButton fabClientes = ViewBindings.findChildViewById(rootView, id);
            if (fabClientes == null) {
                break missingId;
            }

            id = R.id.fabCorte;
            FloatingActionButton fabCorte = ViewBindings.findChildViewById(rootView, id);
            if (fabCorte == null) {
                break missingId;
            }

            id = R.id.fabCredito;
            FloatingActionButton fabCredito = ViewBindings.findChildViewById(rootView, id);
            if (fabCredito == null) {
                break missingId;
            }

            id = R.id.fabGastos;
            FloatingActionButton fabGastos = ViewBindings.findChildViewById(rootView, id);
            if (fabGastos == null) {
                break missingId;
            }

            id = R.id.fabHistorico;
            FloatingActionButton fabHistorico = ViewBindings.findChildViewById(rootView, id);
            if (fabHistorico == null) {
                break missingId;
            }

            id = R.id.fabInventario;
            FloatingActionButton fabInventario = ViewBindings.findChildViewById(rootView, id);
            if (fabInventario == null) {
                break missingId;
            }

            id = R.id.fabMesa;
            FloatingActionButton fabMesa = ViewBindings.findChildViewById(rootView, id);
            if (fabMesa == null) {
                break missingId;
            }

            id = R.id.fabVerProduccion;
            FloatingActionButton fabVerProduccion = ViewBindings.findChildViewById(rootView, id);
            if (fabVerProduccion == null) {
                break missingId;
            }

            id = R.id.imgDocumentos;
            ImageView imgDocumentos = ViewBindings.findChildViewById(rootView, id);
            if (imgDocumentos == null) {
                break missingId;
            }

            id = R.id.internet;
            TextView internet = ViewBindings.findChildViewById(rootView, id);
            if (internet == null) {
                break missingId;
            }

            id = R.id.lblBluetooth;
            TextView lblBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (lblBluetooth == null) {
                break missingId;
            }

            id = R.id.lblBluetoothHelp;
            TextView lblBluetoothHelp = ViewBindings.findChildViewById(rootView, id);
            if (lblBluetoothHelp == null) {
                break missingId;
            }

            id = R.id.lblpagar;
            TextView lblpagar = ViewBindings.findChildViewById(rootView, id);
            if (lblpagar == null) {
                break missingId;
            }

            id = R.id.lblvinculados;
            TextView lblvinculados = ViewBindings.findChildViewById(rootView, id);
            if (lblvinculados == null) {
                break missingId;
            }

            id = R.id.lineaImpresoras;
            TextView lineaImpresoras = ViewBindings.findChildViewById(rootView, id);
            if (lineaImpresoras == null) {
                break missingId;
            }

            id = R.id.linearLayoutGridtableLayout;
            LinearLayout linearLayoutGridtableLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutGridtableLayout == null) {
                break missingId;
            }

            id = R.id.logomercado;
            ImageView logomercado = ViewBindings.findChildViewById(rootView, id);
            if (logomercado == null) {
                break missingId;
            }

            id = R.id.lstHistorial;
            ListView lstHistorial = ViewBindings.findChildViewById(rootView, id);
            if (lstHistorial == null) {
                break missingId;
            }

            // Expected as a GridView despite the list-style name; the layout must declare this id
            // on a GridView or subclass for the inferred cast to succeed.
            id = R.id.lstMesas;
            GridView lstMesas = ViewBindings.findChildViewById(rootView, id);
            if (lstMesas == null) {
                break missingId;
            }

            id = R.id.lvTipos;
            ListView lvTipos = ViewBindings.findChildViewById(rootView, id);
            if (lvTipos == null) {
                break missingId;
            }

            id = R.id.panelBarras;
            LinearLayout panelBarras = ViewBindings.findChildViewById(rootView, id);
            if (panelBarras == null) {
                break missingId;
            }

            id = R.id.panelBluetooth;
            RelativeLayout panelBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (panelBluetooth == null) {
                break missingId;
            }

            id = R.id.panelBottom;
            RelativeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
            if (panelBottom == null) {
                break missingId;
            }

            id = R.id.panelClientes;
            RelativeLayout panelClientes = ViewBindings.findChildViewById(rootView, id);
            if (panelClientes == null) {
                break missingId;
            }

            id = R.id.panelConexion;
            LinearLayout panelConexion = ViewBindings.findChildViewById(rootView, id);
            if (panelConexion == null) {
                break missingId;
            }

            id = R.id.panelCorte;
            RelativeLayout panelCorte = ViewBindings.findChildViewById(rootView, id);
            if (panelCorte == null) {
                break missingId;
            }

            id = R.id.panelDispositivos;
            RelativeLayout panelDispositivos = ViewBindings.findChildViewById(rootView, id);
            if (panelDispositivos == null) {
                break missingId;
            }

            id = R.id.panelDocumentos;
            LinearLayout panelDocumentos = ViewBindings.findChildViewById(rootView, id);
            if (panelDocumentos == null) {
                break missingId;
            }

            id = R.id.panelExtras;
            RelativeLayout panelExtras = ViewBindings.findChildViewById(rootView, id);
            if (panelExtras == null) {
                break missingId;
            }

            id = R.id.panelGastos;
            RelativeLayout panelGastos = ViewBindings.findChildViewById(rootView, id);
            if (panelGastos == null) {
                break missingId;
            }

            id = R.id.panelHistorico;
            RelativeLayout panelHistorico = ViewBindings.findChildViewById(rootView, id);
            if (panelHistorico == null) {
                break missingId;
            }

            // The five numbered LinearLayout lookups each need their own id in the layout;
            // dropping any one of them makes every later lookup unreachable and the whole bind
            // fail.
            id = R.id.panelImpresora1;
            LinearLayout panelImpresora1 = ViewBindings.findChildViewById(rootView, id);
            if (panelImpresora1 == null) {
                break missingId;
            }

            id = R.id.panelImpresora2;
            LinearLayout panelImpresora2 = ViewBindings.findChildViewById(rootView, id);
            if (panelImpresora2 == null) {
                break missingId;
            }

            id = R.id.panelImpresora3;
            LinearLayout panelImpresora3 = ViewBindings.findChildViewById(rootView, id);
            if (panelImpresora3 == null) {
                break missingId;
            }

            id = R.id.panelImpresora4;
            LinearLayout panelImpresora4 = ViewBindings.findChildViewById(rootView, id);
            if (panelImpresora4 == null) {
                break missingId;
            }

            id = R.id.panelImpresora5;
            LinearLayout panelImpresora5 = ViewBindings.findChildViewById(rootView, id);
            if (panelImpresora5 == null) {
                break missingId;
            }

            id = R.id.panelImpresoras;
            LinearLayout panelImpresoras = ViewBindings.findChildViewById(rootView, id);
            if (panelImpresoras == null) {
                break missingId;
            }

            id = R.id.panelInventario;
            RelativeLayout panelInventario = ViewBindings.findChildViewById(rootView, id);
            if (panelInventario == null) {
                break missingId;
            }

            id = R.id.panelProduccion;
            RelativeLayout panelProduccion = ViewBindings.findChildViewById(rootView, id);
            if (panelProduccion == null) {
                break missingId;
            }

            id = R.id.panelmenu;
            RelativeLayout panelmenu = ViewBindings.findChildViewById(rootView, id);
            if (panelmenu == null) {
                break missingId;
            }

            id = R.id.panelpagar;
            RelativeLayout panelpagar = ViewBindings.findChildViewById(rootView, id);
            if (panelpagar == null) {
                break missingId;
            }

            // Numbered ImageView lookups follow the same all-or-nothing rule; there is no optional
            // view in this layout, so bind has no branch that leaves a field null.
            id = R.id.printer1;
            ImageView printer1 = ViewBindings.findChildViewById(rootView, id);
            if (printer1 == null) {
                break missingId;
            }

            id = R.id.printer2;
            ImageView printer2 = ViewBindings.findChildViewById(rootView, id);
            if (printer2 == null) {
                break missingId;
            }

            id = R.id.printer3;
            ImageView printer3 = ViewBindings.findChildViewById(rootView, id);
            if (printer3 == null) {
                break missingId;
            }

            id = R.id.printer4;
            ImageView printer4 = ViewBindings.findChildViewById(rootView, id);
            if (printer4 == null) {
                break missingId;
            }

            id = R.id.printer5;
            ImageView printer5 = ViewBindings.findChildViewById(rootView, id);
            if (printer5 == null) {
                break missingId;
            }

            id = R.id.scrollH;
            HorizontalScrollView scrollH = ViewBindings.findChildViewById(rootView, id);
            if (scrollH == null) {
                break missingId;
            }

            id = R.id.sizeSql;
            TextView sizeSql = ViewBindings.findChildViewById(rootView, id);
            if (sizeSql == null) {
                break missingId;
            }

            // A Switch lookup works like the others; the framework Switch class must match the
            // widget declared in the layout.
            id = R.id.swBluetooth;
            Switch swBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (swBluetooth == null) {
                break missingId;
            }

            id = R.id.txtAyuda;
            TextView txtAyuda = ViewBindings.findChildViewById(rootView, id);
            if (txtAyuda == null) {
                break missingId;
            }

            id = R.id.txtCola;
            TextView txtCola = ViewBindings.findChildViewById(rootView, id);
            if (txtCola == null) {
                break missingId;
            }

            id = R.id.txtContador;
            TextView txtContador = ViewBindings.findChildViewById(rootView, id);
            if (txtContador == null) {
                break missingId;
            }

            // The txtcount lookups run in numeric order, 1 through 5, matching the order of the
            // fields and constructor parameters.
            id = R.id.txtcount1;
            TextView txtcount1 = ViewBindings.findChildViewById(rootView, id);
            if (txtcount1 == null) {
                break missingId;
            }

            id = R.id.txtcount2;
            TextView txtcount2 = ViewBindings.findChildViewById(rootView, id);
            if (txtcount2 == null) {
                break missingId;
            }

            id = R.id.txtcount3;
            TextView txtcount3 = ViewBindings.findChildViewById(rootView, id);
            if (txtcount3 == null) {
                break missingId;
            }

            id = R.id.txtcount4;
            TextView txtcount4 = ViewBindings.findChildViewById(rootView, id);
            if (txtcount4 == null) {
                break missingId;
            }

            id = R.id.txtcount5;
            TextView txtcount5 = ViewBindings.findChildViewById(rootView, id);
            if (txtcount5 == null) {
                break missingId;
            }

            id = R.id.txtmensaje;
            TextView txtmensaje = ViewBindings.findChildViewById(rootView, id);
            if (txtmensaje == null) {
                break missingId;
            }

            id = R.id.txtprinter1;
            TextView txtprinter1 = ViewBindings.findChildViewById(rootView, id);
            if (txtprinter1 == null) {
                break missingId;
            }

            id = R.id.txtprinter2;
            TextView txtprinter2 = ViewBindings.findChildViewById(rootView, id);
            if (txtprinter2 == null) {
                break missingId;
            }

            id = R.id.txtprinter3;
            TextView txtprinter3 = ViewBindings.findChildViewById(rootView, id);
            if (txtprinter3 == null) {
                break missingId;
            }

            id = R.id.txtprinter4;
            TextView txtprinter4 = ViewBindings.findChildViewById(rootView, id);
            if (txtprinter4 == null) {
                break missingId;
            }

            id = R.id.txtprinter5;
            TextView txtprinter5 = ViewBindings.findChildViewById(rootView, id);
            if (txtprinter5 == null) {
                break missingId;
            }

            // Last required lookup; reaching the return below proves every preceding variable in
            // the block is non-null.
            id = R.id.update;
            TextView update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) {
                break missingId;
            }

            // Only reached when all lookups succeeded; the argument order must stay identical to
            // the constructor's parameter list, because many parameters share a type and a swap
            // would still compile but put a view into the wrong field.
            return new ActivityActMesasBinding((ConstraintLayout) rootView, areaActivar,
                    areaBluetooth, areaPrincipal, blueConectado, blueDatos, blueEmpresa,
                    blueProductos, blueUsuario, btnActualizar, btnCancelar, corte, fabBluetooth,
                    fabClientes, fabCorte, fabCredito, fabGastos, fabHistorico, fabInventario,
                    fabMesa, fabVerProduccion, imgDocumentos, internet, lblBluetooth,
                    lblBluetoothHelp, lblpagar, lblvinculados, lineaImpresoras,
                    linearLayoutGridtableLayout, logomercado, lstHistorial, lstMesas, lvTipos,
                    panelBarras, panelBluetooth, panelBottom, panelClientes, panelConexion,
                    panelCorte, panelDispositivos, panelDocumentos, panelExtras, panelGastos,
                    panelHistorico, panelImpresora1, panelImpresora2, panelImpresora3,
                    panelImpresora4, panelImpresora5, panelImpresoras, panelInventario,
                    panelProduccion, panelmenu, panelpagar, printer1, printer2, printer3, printer4,
                    printer5, scrollH, sizeSql, swBluetooth, txtAyuda, txtCola, txtContador,
                    txtcount1, txtcount2, txtcount3, txtcount4, txtcount5, txtmensaje, txtprinter1,
                    txtprinter2, txtprinter3, txtprinter4, txtprinter5, update);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // of the form package:type/entry, for example ending in id/corte when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so a missing view fails at bind time with the resource
        // name, instead of as a later null dereference far from the layout that caused it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
