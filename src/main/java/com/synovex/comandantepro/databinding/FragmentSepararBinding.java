/*
 * Gives typed access to the views of the fragment_separar layout, including two list views, a
 * grid, three floating action buttons and the root RelativeLayout. inflate builds the tree and
 * hands it to bind. bind walks the required ids in a fixed order, stops at the first one that no
 * child carries and throws with that id's name, so a returned instance always holds every view.
 * The private constructor just stores the references, and getRoot and rlContainer give back the
 * same root object.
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

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 此类将 'fragment_separar.xml' 中的所有视图封装在 field 中
 * 命名规则是：由 id 命名，每一个以下划线 (_) 为分隔。
 * 例如id为 'user_profile_name'的视图
 * 将被命名为'userProfileName' for the view instance.
 */
@SuppressWarnings("unused")
public final class FragmentSepararBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton fabAddPlatos;
    @NonNull
    public final FloatingActionButton fabMaximize;
    @NonNull
    public final FloatingActionButton fabSolicitar;
    /**
     * Both gridPedido and listaPedido are ListView instances; the grid-typed view here is
     * gvPlatos, a GridView.
     */
    @NonNull
    public final ListView gridPedido;
    @NonNull
    public final GridView gvPlatos;
    @NonNull
    public final LinearLayout linearLayoutGridtableLayout;
    @NonNull
    public final TextView linebottom;
    @NonNull
    public final TextView linetop;
    @NonNull
    public final ListView listaPedido;
    @NonNull
    public final RelativeLayout panelPedido;
    @NonNull
    public final RelativeLayout panelPlatos;
    /**
     * Returned by getRoot, and identical to rlContainer.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final HorizontalScrollView scrollH;
    @NonNull
    public final TextView txtTotal;

    private FragmentSepararBinding(@NonNull RelativeLayout rootView,
                                   @NonNull FloatingActionButton fabAddPlatos,
                                   @NonNull FloatingActionButton fabMaximize,
                                   @NonNull FloatingActionButton fabSolicitar,
                                   @NonNull ListView gridPedido, @NonNull GridView gvPlatos,
                                   @NonNull LinearLayout linearLayoutGridtableLayout,
                                   @NonNull TextView linebottom, @NonNull TextView linetop,
                                   @NonNull ListView listaPedido,
                                   @NonNull RelativeLayout panelPedido,
                                   @NonNull RelativeLayout panelPlatos,
                                   @NonNull RelativeLayout rlContainer,
                                   @NonNull HorizontalScrollView scrollH,
                                   @NonNull TextView txtTotal) {
        this.rootView = rootView;
        this.fabAddPlatos = fabAddPlatos;
        this.fabMaximize = fabMaximize;
        this.fabSolicitar = fabSolicitar;
        this.gridPedido = gridPedido;
        this.gvPlatos = gvPlatos;
        this.linearLayoutGridtableLayout = linearLayoutGridtableLayout;
        this.linebottom = linebottom;
        this.linetop = linetop;
        this.listaPedido = listaPedido;
        this.panelPedido = panelPedido;
        this.panelPlatos = panelPlatos;
        this.rlContainer = rlContainer;
        this.scrollH = scrollH;
        this.txtTotal = txtTotal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root is detached and has no container layout params until the
     * caller adds it somewhere.
     */
    @NonNull
    public static FragmentSepararBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSepararBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates without attaching, so the call returns the layout root. Attaching happens
        // through addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_separar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so if a lookup fails, the root is already inside
        // parent.
        return bind(root);
    }

    /**
     * Expects a RelativeLayout root containing all thirteen required child ids; failing either
     * condition throws instead of returning.
     */
    @NonNull
    public static FragmentSepararBinding bind(@NonNull View rootView) {
        // 此方法上的警告可以被安全地忽略。
        int id;
        // Any break jumps past the return to the error path, with id left at the id being
        // searched. For example, if linetop is missing, the lookups stop after linebottom succeeds
        // and the message names linetop, while listaPedido onward are never checked.
        missingId:
        {
            id = R.id.fabAddPlatos;
            // The lookup searches below the root, not the root itself, and returns null for an id
            // that no child carries. Assigning to a typed variable throws ClassCastException if
            // the view has another type.
            FloatingActionButton fabAddPlatos = ViewBindings.findChildViewById(rootView, id);
            if (fabAddPlatos == null) {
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

            id = R.id.listaPedido;
            ListView listaPedido = ViewBindings.findChildViewById(rootView, id);
            if (listaPedido == null) {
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

            // The container is the root itself, so it needs no lookup; a root that is not a
            // RelativeLayout fails here.
            RelativeLayout rlContainer = (RelativeLayout) rootView;

            id = R.id.scrollH;
            HorizontalScrollView scrollH = ViewBindings.findChildViewById(rootView, id);
            if (scrollH == null) {
                break missingId;
            }

            id = R.id.txtTotal;
            TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtTotal == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups returned views.
            return new FragmentSepararBinding((RelativeLayout) rootView, fabAddPlatos, fabMaximize,
                    fabSolicitar, gridPedido, gvPlatos, linearLayoutGridtableLayout, linebottom,
                    linetop, listaPedido, panelPedido, panelPlatos, rlContainer, scrollH,
                    txtTotal);
        }
        // Turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Signalled as NullPointerException, so callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
