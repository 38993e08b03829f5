/*
 * Binds the inflated activity_act_ordenar_fast layout to 54 typed, non-null child view references
 * plus its ConstraintLayout root, so callers reach each widget through a field rather than looking
 * it up by id themselves. Control runs one way: either inflate overload builds the view tree with
 * a LayoutInflater and hands its root to bind. bind then looks up every child by its R.id in a
 * fixed order, casts it, and throws on the first one that is absent. Only when all 54 are found
 * does it call the private constructor. The object keeps nothing but these final references, and
 * getRoot returns the root so the tree can be shown or attached.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View Binding para la actividad activity_act_ordenar_fast.xml.
 */
public final class ActivityActOrdenarFastBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot; it is the same view object that was passed
     * to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is final and assigned once in the constructor, and bind only builds
     * an instance after checking that every one was found, so a caller never sees null in any of
     * them.
     */
    @NonNull
    public final ImageView atras;

    @NonNull
    public final ImageView borrar;

    /**
     * The only EditText in the binding; it is the one field of the 54 that can take typed input.
     */
    @NonNull
    public final EditText etBuscar;

    /**
     * First of four FloatingActionButton fields (fabAddPlatos, fabDomicilio, fabMaximize,
     * fabSolicitar), all from the Material Components library and bound under their own ids.
     */
    @NonNull
    public final FloatingActionButton fabAddPlatos;

    @NonNull
    public final FloatingActionButton fabDomicilio;

    @NonNull
    public final FloatingActionButton fabMaximize;

    @NonNull
    public final FloatingActionButton fabSolicitar;

    /**
     * One of five RelativeLayout containers bound here, along with lineatop, panelBuscar,
     * panelPedido and panelPlatos.
     */
    @NonNull
    public final RelativeLayout framemenu;

    /**
     * Typed as ListView, not GridView, whatever the name suggests, so only ListView and
     * AbsListView methods are available on it without a cast; bind casts to ListView and would
     * throw ClassCastException if the layout placed another widget type under this id.
     */
    @NonNull
    public final ListView gridPedido;

    /**
     * One of two GridView fields; listaMenu is the other. Keep the two distinct when wiring
     * adapters, since both share the same type and the compiler will not catch a swap.
     */
    @NonNull
    public final GridView gvPlatos;

    @NonNull
    public final ImageView imgTimer;

    /**
     * Declared as a LinearLayout container rather than a TextView, so any text it shows lives in
     * its children, which this binding does not expose.
     */
    @NonNull
    public final LinearLayout lblCliente;

    @NonNull
    public final TextView lblDomicilio;

    /**
     * letra1 through letra9 are nine separate TextView fields rather than an array, so code that
     * walks all of them must name each field; adding a tenth means a new field, constructor
     * parameter, assignment and lookup in bind.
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
    public final LinearLayout linearLayoutGridtableLayout;

    @NonNull
    public final RelativeLayout lineatop;

    @NonNull
    public final TextView linebottom;

    @NonNull
    public final TextView linetop;

    /**
     * Second GridView in the binding; it is looked up by its own id and is unrelated to gvPlatos
     * at the type level.
     */
    @NonNull
    public final GridView listaMenu;

    /**
     * menu1 through menu8 are eight TextView fields, each looked up and checked on its own in
     * bind.
     */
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

    /**
     * menuBottom and menuTop are two of the seven LinearLayout fields; the others are lblCliente,
     * linearLayoutGridtableLayout, panelLetras, panelSubtipos and panelSubtipos2.
     */
    @NonNull
    public final LinearLayout menuBottom;

    @NonNull
    public final LinearLayout menuTop;

    @NonNull
    public final RelativeLayout panelBuscar;

    @NonNull
    public final LinearLayout panelLetras;

    @NonNull
    public final RelativeLayout panelPedido;

    @NonNull
    public final RelativeLayout panelPlatos;

    @NonNull
    public final LinearLayout panelSubtipos;

    @NonNull
    public final LinearLayout panelSubtipos2;

    /**
     * The only HorizontalScrollView field; it is bound as the scroll container itself, so calls
     * such as smoothScrollTo act on this field and not on the rows inside it.
     */
    @NonNull
    public final HorizontalScrollView scrollH;

    /**
     * submenu1 through submenu8 mirror the menu1 to menu8 set: eight more TextViews, each a
     * separate field and lookup.
     */
    @NonNull
    public final TextView submenu1;

    @NonNull
    public final TextView submenu2;

    @NonNull
    public final TextView submenu3;

    @NonNull
    public final TextView submenu4;

    @NonNull
    public final TextView submenu5;

    @NonNull
    public final TextView submenu6;

    @NonNull
    public final TextView submenu7;

    @NonNull
    public final TextView submenu8;

    /**
     * The last two fields, txtIngredientes and txtTotal, are plain TextViews and are also the last
     * two lookups in bind.
     */
    @NonNull
    public final TextView txtIngredientes;

    @NonNull
    public final TextView txtTotal;

    /**
     * Private, so the only way to get an instance is through bind or the inflate overloads that
     * call it. It takes the root plus 54 children, 55 parameters in all, in the same order as the
     * fields.
     */
    private ActivityActOrdenarFastBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView atras,
            @NonNull ImageView borrar,
            @NonNull EditText etBuscar,
            @NonNull FloatingActionButton fabAddPlatos,
            @NonNull FloatingActionButton fabDomicilio,
            @NonNull FloatingActionButton fabMaximize,
            @NonNull FloatingActionButton fabSolicitar,
            @NonNull RelativeLayout framemenu,
            @NonNull ListView gridPedido,
            @NonNull GridView gvPlatos,
            @NonNull ImageView imgTimer,
            @NonNull LinearLayout lblCliente,
            @NonNull TextView lblDomicilio,
            @NonNull TextView letra1,
            @NonNull TextView letra2,
            @NonNull TextView letra3,
            @NonNull TextView letra4,
            @NonNull TextView letra5,
            @NonNull TextView letra6,
            @NonNull TextView letra7,
            @NonNull TextView letra8,
            @NonNull TextView letra9,
            @NonNull LinearLayout linearLayoutGridtableLayout,
            @NonNull RelativeLayout lineatop,
            @NonNull TextView linebottom,
            @NonNull TextView linetop,
            @NonNull GridView listaMenu,
            @NonNull TextView menu1,
            @NonNull TextView menu2,
            @NonNull TextView menu3,
            @NonNull TextView menu4,
            @NonNull TextView menu5,
            @NonNull TextView menu6,
            @NonNull TextView menu7,
            @NonNull TextView menu8,
            @NonNull LinearLayout menuBottom,
            @NonNull LinearLayout menuTop,
            @NonNull RelativeLayout panelBuscar,
            @NonNull LinearLayout panelLetras,
            @NonNull RelativeLayout panelPedido,
            @NonNull RelativeLayout panelPlatos,
            @NonNull LinearLayout panelSubtipos,
            @NonNull LinearLayout panelSubtipos2,
            @NonNull HorizontalScrollView scrollH,
            @NonNull TextView submenu1,
            @NonNull TextView submenu2,
            @NonNull TextView submenu3,
            @NonNull TextView submenu4,
            @NonNull TextView submenu5,
            @NonNull TextView submenu6,
            @NonNull TextView submenu7,
            @NonNull TextView submenu8,
            @NonNull TextView txtIngredientes,
            @NonNull TextView txtTotal) {
        // Plain assignments with no checks; non-null values are guaranteed only because bind
        // throws before reaching the constructor when any lookup fails.
        this.rootView = rootView;
        this.atras = atras;
        this.borrar = borrar;
        this.etBuscar = etBuscar;
        this.fabAddPlatos = fabAddPlatos;
        this.fabDomicilio = fabDomicilio;
        this.fabMaximize = fabMaximize;
        this.fabSolicitar = fabSolicitar;
        this.framemenu = framemenu;
        this.gridPedido = gridPedido;
        this.gvPlatos = gvPlatos;
        this.imgTimer = imgTimer;
        this.lblCliente = lblCliente;
        this.lblDomicilio = lblDomicilio;
        this.letra1 = letra1;
        this.letra2 = letra2;
        this.letra3 = letra3;
        this.letra4 = letra4;
        this.letra5 = letra5;
        this.letra6 = letra6;
        this.letra7 = letra7;
        this.letra8 = letra8;
        this.letra9 = letra9;
        this.linearLayoutGridtableLayout = linearLayoutGridtableLayout;
        this.lineatop = lineatop;
        this.linebottom = linebottom;
        this.linetop = linetop;
        this.listaMenu = listaMenu;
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
        this.panelBuscar = panelBuscar;
        this.panelLetras = panelLetras;
        this.panelPedido = panelPedido;
        this.panelPlatos = panelPlatos;
        this.panelSubtipos = panelSubtipos;
        this.panelSubtipos2 = panelSubtipos2;
        this.scrollH = scrollH;
        this.submenu1 = submenu1;
        this.submenu2 = submenu2;
        this.submenu3 = submenu3;
        this.submenu4 = submenu4;
        this.submenu5 = submenu5;
        this.submenu6 = submenu6;
        this.submenu7 = submenu7;
        this.submenu8 = submenu8;
        this.txtIngredientes = txtIngredientes;
        this.txtTotal = txtTotal;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
     * layout-specific methods on the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload for a tree with no parent, such as the content of an activity.
     */
    @NonNull
    public static ActivityActOrdenarFastBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means no parent layout params are applied to the root
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * The parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call below is made on null and throws NullPointerException.
     */
    @NonNull
    public static ActivityActOrdenarFastBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Always inflates with attach set to false even when the caller asked to attach; the
        // parent is still passed, so the inflater can build layout params for the root from it.
        View root = inflater.inflate(R.layout.activity_act_ordenar_fast, parent, false);
        // Attaching is done here by hand, after inflation, so the root that gets added is the
        // ConstraintLayout itself rather than the parent returned by an attaching inflate.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView, so if a required view is missing and bind
        // throws, the root has already been added to the parent and stays there.
        return bind(root);
    }

    /**
     * Accepts any view but expects the root of activity_act_ordenar_fast: all 54 ids are looked up
     * beneath it, and at the end the root itself is cast to ConstraintLayout.
     */
    @NonNull
    public static ActivityActOrdenarFastBinding bind(@NonNull View rootView) {
        // A single id variable is reused for every lookup so each throw statement can build its
        // message from whichever id has just failed.
        int id;
        
        // atras -> ImageView
        id = R.id.atras;
        // findChildViewById searches below rootView for the given id; the result is cast straight
        // to the field type, so a view of the wrong type under this id fails here with
        // ClassCastException rather than with the null check below.
        ImageView atras = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (atras == null) {
            // The message is built from getResourceName, which gives the qualified name of the id
            // rather than its number, so the log shows which entry is absent. Because this is the
            // first check, a root with none of the views reports atras.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // borrar -> ImageView
        id = R.id.borrar;
        // Lookups run in the same order as the fields and stop at the first failure. For example,
        // if the layout lacked both letra5 and txtTotal, the exception would name letra5; only
        // after letra5 is restored would a second run report txtTotal.
        ImageView borrar = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (borrar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // etBuscar -> EditText
        id = R.id.etBuscar;
        // The cast to EditText also accepts any EditText subclass placed under this id, since Java
        // casts allow subtypes.
        EditText etBuscar = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etBuscar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // fabAddPlatos -> FloatingActionButton
        id = R.id.fabAddPlatos;
        // The four floating button lookups run one after another; each casts to
        // FloatingActionButton, so a plain ImageButton under any of these ids would fail the cast.
        FloatingActionButton fabAddPlatos = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (fabAddPlatos == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // fabDomicilio -> FloatingActionButton
        id = R.id.fabDomicilio;
        FloatingActionButton fabDomicilio = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (fabDomicilio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // fabMaximize -> FloatingActionButton
        id = R.id.fabMaximize;
        FloatingActionButton fabMaximize = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (fabMaximize == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // fabSolicitar -> FloatingActionButton
        id = R.id.fabSolicitar;
        FloatingActionButton fabSolicitar = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (fabSolicitar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // framemenu -> RelativeLayout
        id = R.id.framemenu;
        RelativeLayout framemenu = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (framemenu == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // gridPedido -> ListView
        id = R.id.gridPedido;
        // Cast to ListView to match the field type; a GridView under this id would not pass, since
        // both extend AbsListView but neither is a subtype of the other.
        ListView gridPedido = (ListView) ViewBindings.findChildViewById(rootView, id);
        if (gridPedido == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // gvPlatos -> GridView
        id = R.id.gvPlatos;
        // GridView cast for gvPlatos; the same cast is repeated for listaMenu further down under
        // its own id.
        GridView gvPlatos = (GridView) ViewBindings.findChildViewById(rootView, id);
        if (gvPlatos == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // imgTimer -> ImageView
        id = R.id.imgTimer;
        ImageView imgTimer = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgTimer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // lblCliente -> LinearLayout
        id = R.id.lblCliente;
        // The cast is to LinearLayout, so the layout must keep a LinearLayout or a subclass of it
        // under this id.
        LinearLayout lblCliente = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (lblCliente == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // lblDomicilio -> TextView
        id = R.id.lblDomicilio;
        TextView lblDomicilio = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (lblDomicilio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra1 -> TextView
        id = R.id.letra1;
        // The nine letra lookups are identical apart from the id; changing how many exist means
        // editing the field list, the constructor and this sequence together.
        TextView letra1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra2 -> TextView
        id = R.id.letra2;
        TextView letra2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra3 -> TextView
        id = R.id.letra3;
        TextView letra3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra4 -> TextView
        id = R.id.letra4;
        TextView letra4 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra5 -> TextView
        id = R.id.letra5;
        TextView letra5 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra6 -> TextView
        id = R.id.letra6;
        TextView letra6 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra7 -> TextView
        id = R.id.letra7;
        TextView letra7 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra8 -> TextView
        id = R.id.letra8;
        TextView letra8 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // letra9 -> TextView
        id = R.id.letra9;
        TextView letra9 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (letra9 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // linearLayoutGridtableLayout -> LinearLayout
        id = R.id.linearLayoutGridtableLayout;
        // A LinearLayout lookup; like every other lookup it is required, and this binding has no
        // optional fields.
        LinearLayout linearLayoutGridtableLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayoutGridtableLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // lineatop -> RelativeLayout
        id = R.id.lineatop;
        RelativeLayout lineatop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (lineatop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // linebottom -> TextView
        id = R.id.linebottom;
        TextView linebottom = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (linebottom == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // linetop -> TextView
        id = R.id.linetop;
        TextView linetop = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (linetop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // listaMenu -> GridView
        id = R.id.listaMenu;
        GridView listaMenu = (GridView) ViewBindings.findChildViewById(rootView, id);
        if (listaMenu == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menu1 -> TextView
        id = R.id.menu1;
        // The eight menu lookups follow the nine letra lookups and precede menuBottom and menuTop;
        // the order affects only which missing id is reported first.
        TextView menu1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (menu1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menu2 -> TextView
        id = R.id.menu2;
        TextView menu2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (menu2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menu3 -> TextView
        id = R.id.menu3;
        TextView menu3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (menu3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menu4 -> TextView
        id = R.id.menu4;
        TextView menu4 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (menu4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menu5 -> TextView
        id = R.id.menu5;
        TextView menu5 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (menu5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menu6 -> TextView
        id = R.id.menu6;
        TextView menu6 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (menu6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menu7 -> TextView
        id = R.id.menu7;
        TextView menu7 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (menu7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menu8 -> TextView
        id = R.id.menu8;
        TextView menu8 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (menu8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menuBottom -> LinearLayout
        id = R.id.menuBottom;
        LinearLayout menuBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (menuBottom == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // menuTop -> LinearLayout
        id = R.id.menuTop;
        LinearLayout menuTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (menuTop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // panelBuscar -> RelativeLayout
        id = R.id.panelBuscar;
        RelativeLayout panelBuscar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (panelBuscar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // panelLetras -> LinearLayout
        id = R.id.panelLetras;
        LinearLayout panelLetras = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (panelLetras == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // panelPedido -> RelativeLayout
        id = R.id.panelPedido;
        RelativeLayout panelPedido = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (panelPedido == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // panelPlatos -> RelativeLayout
        id = R.id.panelPlatos;
        RelativeLayout panelPlatos = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (panelPlatos == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // panelSubtipos -> LinearLayout
        id = R.id.panelSubtipos;
        LinearLayout panelSubtipos = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (panelSubtipos == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // panelSubtipos2 -> LinearLayout
        id = R.id.panelSubtipos2;
        LinearLayout panelSubtipos2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (panelSubtipos2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // scrollH -> HorizontalScrollView
        id = R.id.scrollH;
        // HorizontalScrollView cast; a plain ScrollView under this id would fail, since the two
        // classes are siblings, not subtypes of each other.
        HorizontalScrollView scrollH = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollH == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // submenu1 -> TextView
        id = R.id.submenu1;
        // The eight submenu lookups come after scrollH and before the last two text fields.
        TextView submenu1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submenu1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // submenu2 -> TextView
        id = R.id.submenu2;
        TextView submenu2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submenu2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // submenu3 -> TextView
        id = R.id.submenu3;
        TextView submenu3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submenu3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // submenu4 -> TextView
        id = R.id.submenu4;
        TextView submenu4 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submenu4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // submenu5 -> TextView
        id = R.id.submenu5;
        TextView submenu5 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submenu5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // submenu6 -> TextView
        id = R.id.submenu6;
        TextView submenu6 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submenu6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // submenu7 -> TextView
        id = R.id.submenu7;
        TextView submenu7 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submenu7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // submenu8 -> TextView
        id = R.id.submenu8;
        TextView submenu8 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (submenu8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // txtIngredientes -> TextView
        id = R.id.txtIngredientes;
        TextView txtIngredientes = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtIngredientes == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // txtTotal -> TextView
        id = R.id.txtTotal;
        // The last of the 54 lookups; reaching the return below means every child was found with a
        // matching type.
        TextView txtTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtTotal == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The root is cast to ConstraintLayout only after all children are found, so a root of
        // another type fails here with ClassCastException after the lookups succeed. Arguments are
        // positional and many share the TextView type, so swapping two of them, for example menu1
        // and menu2, would still compile but bind each field to the other's view; this list must
        // match the constructor's order.
        return new ActivityActOrdenarFastBinding((ConstraintLayout) rootView, atras, borrar,
                etBuscar, fabAddPlatos, fabDomicilio, fabMaximize, fabSolicitar, framemenu,
                gridPedido, gvPlatos, imgTimer, lblCliente, lblDomicilio, letra1, letra2,
                letra3, letra4, letra5, letra6, letra7, letra8, letra9, linearLayoutGridtableLayout,
                lineatop, linebottom, linetop, listaMenu, menu1, menu2, menu3, menu4, menu5, menu6,
                menu7, menu8, menuBottom, menuTop, panelBuscar, panelLetras, panelPedido,
                panelPlatos, panelSubtipos, panelSubtipos2, scrollH, submenu1, submenu2, submenu3,
                submenu4, submenu5, submenu6, submenu7, submenu8, txtIngredientes, txtTotal);
    }
}
