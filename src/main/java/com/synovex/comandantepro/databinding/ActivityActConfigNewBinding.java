/*
 * Gives typed, final access to the nineteen views of the activity_act_config_new layout. inflate
 * creates the tree from that resource and forwards its root to bind, and bind can also be called
 * alone on an existing tree. bind searches the tree for each required ID in a set order, and stops
 * at the first one it cannot find by throwing with that view's resource name. Only a tree in which
 * all nineteen views exist produces an instance, so the public fields are always non-null, and
 * getRoot gives back the root as a ConstraintLayout.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ActivityActConfigNewBinding implements ViewBinding {
    /**
     * The same view bind was given, cast to ConstraintLayout, and the only value getRoot returns.
     */
    private final ConstraintLayout rootView;

    /**
     * The public fields are assigned exactly once and never change afterwards. Their declared
     * types must match the widgets in the layout, because bind's typed locals enforce the match at
     * runtime.
     */
    public final TextView btnCancelar;

    public final TextView btnContinuar;

    public final TextView btnContinuarNombre;

    public final TextView btnFinalizar;

    public final TextView btnNueva;

    public final ImageView btnQR;

    public final TextView btnSeleccionar;

    public final TextView btnUnirme;

    public final TextView btnUnirmeQR;

    public final TextView lblgoogle;

    public final LinearLayout panel1;

    public final LinearLayout panel2;

    public final LinearLayout panel3;

    public final LinearLayout panel4;

    public final LinearLayout panel5;

    public final LinearLayout panel6;

    public final LinearLayout paneltop;

    public final EditText txtEmpresa;

    public final EditText txtNombre;

    /**
     * Reachable only through bind. Its arguments are copied into the fields with no validation,
     * which is fine only because bind rejects every null before calling it.
     */
    private ActivityActConfigNewBinding(ConstraintLayout rootView, TextView btnCancelar,
            TextView btnContinuar, TextView btnContinuarNombre, TextView btnFinalizar,
            TextView btnNueva, ImageView btnQR, TextView btnSeleccionar, TextView btnUnirme,
            TextView btnUnirmeQR, TextView lblgoogle, LinearLayout panel1, LinearLayout panel2,
            LinearLayout panel3, LinearLayout panel4, LinearLayout panel5, LinearLayout panel6,
            LinearLayout paneltop, EditText txtEmpresa, EditText txtNombre) {
        this.rootView = rootView;
        this.btnCancelar = btnCancelar;
        this.btnContinuar = btnContinuar;
        this.btnContinuarNombre = btnContinuarNombre;
        this.btnFinalizar = btnFinalizar;
        this.btnNueva = btnNueva;
        this.btnQR = btnQR;
        this.btnSeleccionar = btnSeleccionar;
        this.btnUnirme = btnUnirme;
        this.btnUnirmeQR = btnUnirmeQR;
        this.lblgoogle = lblgoogle;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.panel4 = panel4;
        this.panel5 = panel5;
        this.panel6 = panel6;
        this.paneltop = paneltop;
        this.txtEmpresa = txtEmpresa;
        this.txtNombre = txtNombre;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActConfigNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActConfigNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false to the inflater in every case, so the call returns the
        // layout's own root, which is what bind expects. Passing true would return the parent
        // instead. A non-null parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_act_config_new, parent, false);
        // Attaches by hand when requested; a true flag with a null parent throws on this addView
        // call.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is attached, so a missing-view failure leaves the root already
        // in the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityActConfigNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Breaking out of this label skips every later lookup and the constructor call, and leads
        // only to the exception below.
        missingId: {
            id = R.id.btnCancelar;
            TextView btnCancelar = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelar == null) {
                break missingId;
            }

            id = R.id.btnContinuar;
            TextView btnContinuar = ViewBindings.findChildViewById(rootView, id);
            if (btnContinuar == null) {
                break missingId;
            }

            id = R.id.btnContinuarNombre;
            TextView btnContinuarNombre = ViewBindings.findChildViewById(rootView, id);
            if (btnContinuarNombre == null) {
                break missingId;
            }

            id = R.id.btnFinalizar;
            TextView btnFinalizar = ViewBindings.findChildViewById(rootView, id);
            if (btnFinalizar == null) {
                break missingId;
            }

            id = R.id.btnNueva;
            TextView btnNueva = ViewBindings.findChildViewById(rootView, id);
            if (btnNueva == null) {
                break missingId;
            }

            id = R.id.btnQR;
            ImageView btnQR = ViewBindings.findChildViewById(rootView, id);
            if (btnQR == null) {
                break missingId;
            }

            id = R.id.btnSeleccionar;
            TextView btnSeleccionar = ViewBindings.findChildViewById(rootView, id);
            if (btnSeleccionar == null) {
                break missingId;
            }

            id = R.id.btnUnirme;
            TextView btnUnirme = ViewBindings.findChildViewById(rootView, id);
            if (btnUnirme == null) {
                break missingId;
            }

            id = R.id.btnUnirmeQR;
            TextView btnUnirmeQR = ViewBindings.findChildViewById(rootView, id);
            if (btnUnirmeQR == null) {
                break missingId;
            }

            id = R.id.lblgoogle;
            TextView lblgoogle = ViewBindings.findChildViewById(rootView, id);
            if (lblgoogle == null) {
                break missingId;
            }

            id = R.id.panel1;
            LinearLayout panel1 = ViewBindings.findChildViewById(rootView, id);
            if (panel1 == null) {
                break missingId;
            }

            id = R.id.panel2;
            LinearLayout panel2 = ViewBindings.findChildViewById(rootView, id);
            if (panel2 == null) {
                break missingId;
            }

            id = R.id.panel3;
            LinearLayout panel3 = ViewBindings.findChildViewById(rootView, id);
            if (panel3 == null) {
                break missingId;
            }

            id = R.id.panel4;
            LinearLayout panel4 = ViewBindings.findChildViewById(rootView, id);
            if (panel4 == null) {
                break missingId;
            }

            id = R.id.panel5;
            LinearLayout panel5 = ViewBindings.findChildViewById(rootView, id);
            if (panel5 == null) {
                break missingId;
            }

            id = R.id.panel6;
            LinearLayout panel6 = ViewBindings.findChildViewById(rootView, id);
            if (panel6 == null) {
                break missingId;
            }

            id = R.id.paneltop;
            LinearLayout paneltop = ViewBindings.findChildViewById(rootView, id);
            if (paneltop == null) {
                break missingId;
            }

            id = R.id.txtEmpresa;
            EditText txtEmpresa = ViewBindings.findChildViewById(rootView, id);
            if (txtEmpresa == null) {
                break missingId;
            }

            id = R.id.txtNombre;
            EditText txtNombre = ViewBindings.findChildViewById(rootView, id);
            if (txtNombre == null) {
                break missingId;
            }

            // Runs only when all nineteen lookups have found their views. The root is cast here,
            // so a root element other than ConstraintLayout fails at this point, after the
            // lookups.
            return new ActivityActConfigNewBinding((ConstraintLayout) rootView, btnCancelar,
                    btnContinuar, btnContinuarNombre, btnFinalizar, btnNueva, btnQR,
                    btnSeleccionar, btnUnirme, btnUnirmeQR, lblgoogle, panel1, panel2, panel3,
                    panel4, panel5, panel6, paneltop, txtEmpresa, txtNombre);
        }
        // Worked case: with btnCancelar and btnContinuar present but btnContinuarNombre absent, id
        // holds R.id.btnContinuarNombre, and the message ends with a name of the form
        // package:id/btnContinuarNombre.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is a NullPointerException rather than a checked exception, so no caller is
        // forced to handle it, and an incomplete layout fails as soon as it is bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
