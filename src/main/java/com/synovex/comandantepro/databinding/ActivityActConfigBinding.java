/*
 * Binds the views of the activity_act_config layout to typed final fields, so callers can reach
 * them without repeated lookups. A caller either calls inflate, which builds the view tree from
 * the layout resource and passes it to bind, or calls bind directly on a tree it already holds.
 * bind looks up all twenty-one child views in a fixed order and builds an instance only when every
 * lookup succeeds, so no public field of an instance is ever null. getRoot returns the
 * ConstraintLayout that bind received, and the caller usually passes it to the screen as its
 * content.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ActivityActConfigBinding implements ViewBinding {
    /**
     * Holds the top of the tree that bind received; the cast in bind makes it a ConstraintLayout,
     * and getRoot hands out this same object each time.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public view field is final and set once by the constructor. The type of the local it
     * comes from in bind is checked on assignment, so a layout widget of a different class fails
     * there with ClassCastException rather than later in the caller.
     */
    public final LinearLayout areaEmpresa;

    public final LinearLayout areaGoogle;

    public final LinearLayout areaNombre;

    public final TextView btningresar;

    public final TextView fabEditar;

    public final ImageView imgQR;

    public final TextView lblLicencia;

    public final TextView lblgoogle;

    public final TextView lblgrupo;

    public final TextView lblnombre;

    public final TextView lblpagar;

    public final TextView lblpagar2;

    public final TextView lbltipo2;

    public final ImageView logomercado;

    public final ListView ltsSucursales;

    public final LinearLayout panelconexiones;

    public final RelativeLayout panelpagar;

    public final TextView soporte;

    public final EditText txtEmpresa;

    public final EditText txtNombre;

    public final TextView txtversion;

    /**
     * The constructor is private, so instances come only from bind. It stores its arguments as
     * given without checking them, and relies on bind's null tests to keep every field non-null.
     */
    private ActivityActConfigBinding(ConstraintLayout rootView, LinearLayout areaEmpresa,
            LinearLayout areaGoogle, LinearLayout areaNombre, TextView btningresar,
            TextView fabEditar, ImageView imgQR, TextView lblLicencia, TextView lblgoogle,
            TextView lblgrupo, TextView lblnombre, TextView lblpagar, TextView lblpagar2,
            TextView lbltipo2, ImageView logomercado, ListView ltsSucursales,
            LinearLayout panelconexiones, RelativeLayout panelpagar, TextView soporte,
            EditText txtEmpresa, EditText txtNombre, TextView txtversion) {
        this.rootView = rootView;
        this.areaEmpresa = areaEmpresa;
        this.areaGoogle = areaGoogle;
        this.areaNombre = areaNombre;
        this.btningresar = btningresar;
        this.fabEditar = fabEditar;
        this.imgQR = imgQR;
        this.lblLicencia = lblLicencia;
        this.lblgoogle = lblgoogle;
        this.lblgrupo = lblgrupo;
        this.lblnombre = lblnombre;
        this.lblpagar = lblpagar;
        this.lblpagar2 = lblpagar2;
        this.lbltipo2 = lbltipo2;
        this.logomercado = logomercado;
        this.ltsSucursales = ltsSucursales;
        this.panelconexiones = panelconexiones;
        this.panelpagar = panelpagar;
        this.soporte = soporte;
        this.txtEmpresa = txtEmpresa;
        this.txtNombre = txtNombre;
        this.txtversion = txtversion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here even when the caller asks to attach. With true, inflate would return
        // the parent instead of the layout root, and bind would then search the wrong view and
        // cast it. The parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_act_config, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attachment, so a missing view throws after the root has already been
        // added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityActConfigBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it,
        // skipping the remaining lookups and the constructor.
        missingId: {
            id = R.id.areaEmpresa;
            LinearLayout areaEmpresa = ViewBindings.findChildViewById(rootView, id);
            if (areaEmpresa == null) {
                break missingId;
            }

            id = R.id.areaGoogle;
            LinearLayout areaGoogle = ViewBindings.findChildViewById(rootView, id);
            if (areaGoogle == null) {
                break missingId;
            }

            id = R.id.areaNombre;
            LinearLayout areaNombre = ViewBindings.findChildViewById(rootView, id);
            if (areaNombre == null) {
                break missingId;
            }

            id = R.id.btningresar;
            TextView btningresar = ViewBindings.findChildViewById(rootView, id);
            if (btningresar == null) {
                break missingId;
            }

            id = R.id.fabEditar;
            TextView fabEditar = ViewBindings.findChildViewById(rootView, id);
            if (fabEditar == null) {
                break missingId;
            }

            id = R.id.imgQR;
            ImageView imgQR = ViewBindings.findChildViewById(rootView, id);
            if (imgQR == null) {
                break missingId;
            }

            id = R.id.lblLicencia;
            TextView lblLicencia = ViewBindings.findChildViewById(rootView, id);
            if (lblLicencia == null) {
                break missingId;
            }

            id = R.id.lblgoogle;
            TextView lblgoogle = ViewBindings.findChildViewById(rootView, id);
            if (lblgoogle == null) {
                break missingId;
            }

            id = R.id.lblgrupo;
            TextView lblgrupo = ViewBindings.findChildViewById(rootView, id);
            if (lblgrupo == null) {
                break missingId;
            }

            id = R.id.lblnombre;
            TextView lblnombre = ViewBindings.findChildViewById(rootView, id);
            if (lblnombre == null) {
                break missingId;
            }

            id = R.id.lblpagar;
            TextView lblpagar = ViewBindings.findChildViewById(rootView, id);
            if (lblpagar == null) {
                break missingId;
            }

            id = R.id.lblpagar2;
            TextView lblpagar2 = ViewBindings.findChildViewById(rootView, id);
            if (lblpagar2 == null) {
                break missingId;
            }

            id = R.id.lbltipo2;
            TextView lbltipo2 = ViewBindings.findChildViewById(rootView, id);
            if (lbltipo2 == null) {
                break missingId;
            }

            id = R.id.logomercado;
            ImageView logomercado = ViewBindings.findChildViewById(rootView, id);
            if (logomercado == null) {
                break missingId;
            }

            id = R.id.ltsSucursales;
            ListView ltsSucursales = ViewBindings.findChildViewById(rootView, id);
            if (ltsSucursales == null) {
                break missingId;
            }

            id = R.id.panelconexiones;
            LinearLayout panelconexiones = ViewBindings.findChildViewById(rootView, id);
            if (panelconexiones == null) {
                break missingId;
            }

            id = R.id.panelpagar;
            RelativeLayout panelpagar = ViewBindings.findChildViewById(rootView, id);
            if (panelpagar == null) {
                break missingId;
            }

            id = R.id.soporte;
            TextView soporte = ViewBindings.findChildViewById(rootView, id);
            if (soporte == null) {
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

            id = R.id.txtversion;
            TextView txtversion = ViewBindings.findChildViewById(rootView, id);
            if (txtversion == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeed. The cast assumes the root element
            // of the layout is a ConstraintLayout; any other root throws ClassCastException here.
            return new ActivityActConfigBinding((ConstraintLayout) rootView, areaEmpresa,
                    areaGoogle, areaNombre, btningresar, fabEditar, imgQR, lblLicencia, lblgoogle,
                    lblgrupo, lblnombre, lblpagar, lblpagar2, lbltipo2, logomercado, ltsSucursales,
                    panelconexiones, panelpagar, soporte, txtEmpresa, txtNombre, txtversion);
        }
        // Worked case: if areaEmpresa is found but areaGoogle is not, the block exits with id
        // equal to R.id.areaGoogle, and getResourceName turns that into a name of the form
        // package:id/areaGoogle.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as an unchecked NullPointerException whose message carries
        // the resource name, so callers need no try block, but the failure stops the screen and
        // names the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
