/*
 * Binds the layout_participante layout, a RelativeLayout tree with twelve named descendants: text
 * views, a CircleImageView from the utils package, an ImageView, several nested RelativeLayouts
 * and a LinearLayout. inflate builds the tree from the layout and calls bind. bind fetches every
 * id in a fixed order and passes them all to the private constructor, or throws naming the first
 * id it could not find. The layout ids use underscores while the fields use camel case, so each
 * field maps to a differently spelled id.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.synovex.comandantepro.utils.CircleImageView;

public final class LayoutParticipanteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btExpulsar;

  @NonNull
  public final TextView btPromover;

  /**
   * Typed as the project's CircleImageView, so the view under R.id.cart_image must be that class
   * or a subclass; a plain ImageView there makes bind throw ClassCastException.
   */
  @NonNull
  public final CircleImageView cartImage;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final RelativeLayout layoutCard;

  @NonNull
  public final RelativeLayout linea;

  @NonNull
  public final RelativeLayout linearight;

  @NonNull
  public final RelativeLayout panelEx;

  @NonNull
  public final LinearLayout plOpcion;

  @NonNull
  public final TextView tvCorreo;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final RelativeLayout viewForeground;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is null; the
   * arguments are stored as given.
   */
  private LayoutParticipanteBinding(@NonNull RelativeLayout rootView, @NonNull TextView btExpulsar,
      @NonNull TextView btPromover, @NonNull CircleImageView cartImage, @NonNull ImageView crown,
      @NonNull RelativeLayout layoutCard, @NonNull RelativeLayout linea,
      @NonNull RelativeLayout linearight, @NonNull RelativeLayout panelEx,
      @NonNull LinearLayout plOpcion, @NonNull TextView tvCorreo, @NonNull TextView tvNombre,
      @NonNull RelativeLayout viewForeground) {
    this.rootView = rootView;
    this.btExpulsar = btExpulsar;
    this.btPromover = btPromover;
    this.cartImage = cartImage;
    this.crown = crown;
    this.layoutCard = layoutCard;
    this.linea = linea;
    this.linearight = linearight;
    this.panelEx = panelEx;
    this.plOpcion = plOpcion;
    this.tvCorreo = tvCorreo;
    this.tvNombre = tvNombre;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParticipanteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParticipanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the inflated root rather than parent;
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.layout_participante, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only rootView's descendants, so the root cannot satisfy any id. The order fixes
   * which id is reported: with cart_image and tv_nombre both absent, bind stops at cart_image, the
   * third lookup, and never reaches tv_nombre.
   */
  @NonNull
  public static LayoutParticipanteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_expulsar;
      TextView btExpulsar = ViewBindings.findChildViewById(rootView, id);
      if (btExpulsar == null) {
        break missingId;
      }

      id = R.id.bt_promover;
      TextView btPromover = ViewBindings.findChildViewById(rootView, id);
      if (btPromover == null) {
        break missingId;
      }

      id = R.id.cart_image;
      CircleImageView cartImage = ViewBindings.findChildViewById(rootView, id);
      if (cartImage == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.layout_card;
      RelativeLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.linea;
      RelativeLayout linea = ViewBindings.findChildViewById(rootView, id);
      if (linea == null) {
        break missingId;
      }

      id = R.id.linearight;
      RelativeLayout linearight = ViewBindings.findChildViewById(rootView, id);
      if (linearight == null) {
        break missingId;
      }

      id = R.id.panel_ex;
      RelativeLayout panelEx = ViewBindings.findChildViewById(rootView, id);
      if (panelEx == null) {
        break missingId;
      }

      id = R.id.pl_opcion;
      LinearLayout plOpcion = ViewBindings.findChildViewById(rootView, id);
      if (plOpcion == null) {
        break missingId;
      }

      id = R.id.tv_correo;
      TextView tvCorreo = ViewBindings.findChildViewById(rootView, id);
      if (tvCorreo == null) {
        break missingId;
      }

      id = R.id.tv_nombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.view_foreground;
      RelativeLayout viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after all children have been found.
      return new LayoutParticipanteBinding((RelativeLayout) rootView, btExpulsar, btPromover,
          cartImage, crown, layoutCard, linea, linearight, panelEx, plOpcion, tvCorreo, tvNombre,
          viewForeground);
    }
    // Only reached via break, so id names the missing view; getResourceName gives the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
