/*
 * Gives typed access to the activity_act_bluetooth layout. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up ten required child views by id in a fixed order
 * and wraps them, with the root, in a holder whose fields are all final. Code that already has an
 * inflated root can call bind directly. If any of the views is absent, bind throws a
 * NullPointerException that names that view's resource, and no binding is returned.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ActivityActBluetoothBinding implements ViewBinding {
    public final RelativeLayout areaBluetooth;
    public final TextView lblBluetooth;
    public final TextView lbldisponibles;
    public final TextView lblvinculados;
    public final ListView lvDisponibles;
    public final ListView lvTipos;
    public final RelativeLayout panelDispositivos;
    public final RelativeLayout panelrefresh;
    /**
     * Private and exposed only through getRoot; bind's cast ensures it is a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final Switch swBluetooth;
    public final TextView txtAyuda;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded, which means
     * none of these fields is ever null.
     */
    private ActivityActBluetoothBinding(ConstraintLayout rootView, RelativeLayout areaBluetooth, TextView lblBluetooth, TextView lbldisponibles, TextView lblvinculados, ListView lvDisponibles, ListView lvTipos, RelativeLayout panelDispositivos, RelativeLayout panelrefresh, Switch swBluetooth, TextView txtAyuda) {
        this.rootView = rootView;
        this.areaBluetooth = areaBluetooth;
        this.lblBluetooth = lblBluetooth;
        this.lbldisponibles = lbldisponibles;
        this.lblvinculados = lblvinculados;
        this.lvDisponibles = lvDisponibles;
        this.lvTipos = lvTipos;
        this.panelDispositivos = panelDispositivos;
        this.panelrefresh = panelrefresh;
        this.swBluetooth = swBluetooth;
        this.txtAyuda = txtAyuda;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityActBluetoothBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a parent and is never
        // attached; attachToParent must stay false here.
        return inflate(inflater, null, false);
    }

    public static ActivityActBluetoothBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, while a non-null parent still supplies layout params; the root is then added by
        // hand, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.activity_act_bluetooth, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityActBluetoothBinding bind(View rootView) {
        // id is reassigned before each lookup, so when the chain breaks it still holds the id of
        // the first view that was not found.
        int id = R.id.areaBluetooth;
        RelativeLayout areaBluetooth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (areaBluetooth != null) {
            id = R.id.lblBluetooth;
            TextView lblBluetooth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lblBluetooth != null) {
                id = R.id.lbldisponibles;
                TextView lbldisponibles = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (lbldisponibles != null) {
                    id = R.id.lblvinculados;
                    TextView lblvinculados = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (lblvinculados != null) {
                        id = R.id.lvDisponibles;
                        ListView lvDisponibles = (ListView) ViewBindings.findChildViewById(rootView, id);
                        if (lvDisponibles != null) {
                            id = R.id.lvTipos;
                            ListView lvTipos = (ListView) ViewBindings.findChildViewById(rootView, id);
                            if (lvTipos != null) {
                                id = R.id.panelDispositivos;
                                RelativeLayout panelDispositivos = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (panelDispositivos != null) {
                                    id = R.id.panelrefresh;
                                    RelativeLayout panelrefresh = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (panelrefresh != null) {
                                        id = R.id.swBluetooth;
                                        Switch swBluetooth = (Switch) ViewBindings.findChildViewById(rootView, id);
                                        if (swBluetooth != null) {
                                            id = R.id.txtAyuda;
                                            TextView txtAyuda = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (txtAyuda != null) {
                                                // Reached only when all ten lookups are non-null.
                                                // The cast requires the layout root to be a
                                                // ConstraintLayout; any other root type fails with a
                                                // ClassCastException instead.
                                                return new ActivityActBluetoothBinding((ConstraintLayout) rootView, areaBluetooth, lblBluetooth, lbldisponibles, lblvinculados, lvDisponibles, lvTipos, panelDispositivos, panelrefresh, swBluetooth, txtAyuda);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup. For example, if areaBluetooth through lvDisponibles
        // are found but lvTipos is not, id is R.id.lvTipos and the message ends with
        // "com.synovex.comandantepro:id/lvTipos".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
