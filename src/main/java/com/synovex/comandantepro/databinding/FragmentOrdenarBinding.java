/*
 * Wraps the views of the fragment_ordenar layout in one holder, so callers reach each child
 * through a typed final field instead of repeated lookups. Callers either inflate the layout
 * through one of the two inflate overloads, both of which lead into bind, or pass an already
 * inflated tree to bind directly. bind resolves every required child under the root in a fixed
 * order. The private constructor only stores what bind found, so an instance never exists with a
 * missing view. The root is kept twice: as the private rootView returned by getRoot, and as the
 * public rlContainer field.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewpager.widget.ViewPager;

import com.synovex.comandantepro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * 此类将 'fragment_ordenar.xml' 中的所有视图封装在 field 中
 * 命名规则是：由 id 命名，每一个以下划线 (_) 为分隔。
 * 例如id为 'user_profile_name'的视图
 * 将被命名为'userProfileName' for the view instance.
 */
@SuppressWarnings("unused")
public final class FragmentOrdenarBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FloatingActionButton fabAddPlatos;
    @NonNull
    public final FloatingActionButton fabDomicilio;
    @NonNull
    public final FloatingActionButton fabMaximize;
    @NonNull
    public final FloatingActionButton fabSolicitar;
    /**
     * Declared as a ListView even though its name says grid. Assigning the found view to this type
     * makes bind throw ClassCastException if the layout puts another widget under this id, so
     * changing the widget means changing this type too.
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
    public final RelativeLayout panelPedido;
    @NonNull
    public final RelativeLayout panelPlatos;
    /**
     * Same object as rlContainer. It is kept private and reached only through getRoot, which gives
     * the ViewBinding contract a typed root.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Not looked up by id: bind fills it with the root itself, so it is always identical to
     * getRoot().
     */
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final HorizontalScrollView scrollH;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView txtIngredientes;
    @NonNull
    public final TextView txtTotal;
    @NonNull
    public final ViewPager viewpager;

    private FragmentOrdenarBinding(@NonNull RelativeLayout rootView,
                                   @NonNull AppBarLayout appBarLayout,
                                   @NonNull FloatingActionButton fabAddPlatos,
                                   @NonNull FloatingActionButton fabDomicilio,
                                   @NonNull FloatingActionButton fabMaximize,
                                   @NonNull FloatingActionButton fabSolicitar,
                                   @NonNull ListView gridPedido, @NonNull GridView gvPlatos,
                                   @NonNull TextView lblCliente,
                                   @NonNull LinearLayout linearLayoutGridtableLayout,
                                   @NonNull TextView linebottom, @NonNull TextView linetop,
                                   @NonNull RelativeLayout panelPedido,
                                   @NonNull RelativeLayout panelPlatos,
                                   @NonNull RelativeLayout rlContainer,
                                   @NonNull HorizontalScrollView scrollH,
                                   @NonNull TabLayout tabs, @NonNull TextView txtIngredientes,
                                   @NonNull TextView txtTotal, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.fabAddPlatos = fabAddPlatos;
        this.fabDomicilio = fabDomicilio;
        this.fabMaximize = fabMaximize;
        this.fabSolicitar = fabSolicitar;
        this.gridPedido = gridPedido;
        this.gvPlatos = gvPlatos;
        this.lblCliente = lblCliente;
        this.linearLayoutGridtableLayout = linearLayoutGridtableLayout;
        this.linebottom = linebottom;
        this.linetop = linetop;
        this.panelPedido = panelPedido;
        this.panelPlatos = panelPlatos;
        this.rlContainer = rlContainer;
        this.scrollH = scrollH;
        this.tabs = tabs;
        this.txtIngredientes = txtIngredientes;
        this.txtTotal = txtTotal;
        this.viewpager = viewpager;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout. This holds because bind casts the
     * root to that type before building the instance.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add it.
     */
    @NonNull
    public static FragmentOrdenarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentOrdenarBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without attaching. Attaching is done separately below, so that this call returns
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_ordenar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing it throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a RelativeLayout holding every required id. A missing
     * id throws NullPointerException with the resource name, and a root of another type fails with
     * ClassCastException when the binding is built.
     */
    @NonNull
    public static FragmentOrdenarBinding bind(@NonNull View rootView) {
        // 此方法上的警告可以被安全地忽略。
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, with id
        // still holding the id being searched, so the message names the first missing view. For
        // example, if fabDomicilio is absent, the lookups stop there and the later ids are never
        // searched.
        missingId:
        {
            id = R.id.appBarLayout;
            // findChildViewById searches the children of the root rather than the root itself, and
            // returns null when no child carries the id.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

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

            // The root is taken as the container directly, with no lookup and no null check,
            // because the lookup helper only searches below the root.
            RelativeLayout rlContainer = (RelativeLayout) rootView;

            id = R.id.scrollH;
            HorizontalScrollView scrollH = ViewBindings.findChildViewById(rootView, id);
            if (scrollH == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.txtIngredientes;
            TextView txtIngredientes = ViewBindings.findChildViewById(rootView, id);
            if (txtIngredientes == null) {
                break missingId;
            }

            id = R.id.txtTotal;
            TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtTotal == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast again for the private
            // field.
            return new FragmentOrdenarBinding((RelativeLayout) rootView, appBarLayout,
                    fabAddPlatos, fabDomicilio, fabMaximize, fabSolicitar, gridPedido, gvPlatos,
                    lblCliente, linearLayoutGridtableLayout, linebottom, linetop, panelPedido,
                    panelPlatos, rlContainer, scrollH, tabs, txtIngredientes, txtTotal,
                    viewpager);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException rather than a null return, so callers
        // never get a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
