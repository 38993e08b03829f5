/*
 * Binds the activity_act_imagen layout. inflate builds the tree, and bind finds six required
 * children in a fixed order: cameraLayout, cancel, gallery, image, listImages and save. The first
 * id not found ends the search and becomes a NullPointerException naming that resource. Otherwise
 * the root is cast to ConstraintLayout and stored with the six views through the private
 * constructor.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

/**
 * Vista enlazada que simplifica el acceso a las vistas.
 */
public final class ActivityActImagenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind finds this view under the resource id camera_layout, so code that looks it up by id must
   * use that underscored name.
   */
  @NonNull
  public final LinearLayout cameraLayout;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final ImageView image;

  @NonNull
  public final GridView listImages;

  @NonNull
  public final ImageView save;

  private ActivityActImagenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cameraLayout, @NonNull ImageView cancel, @NonNull ImageView gallery,
      @NonNull ImageView image, @NonNull GridView listImages, @NonNull ImageView save) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.cancel = cancel;
    this.gallery = gallery;
    this.image = image;
    this.listImages = listImages;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActImagenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActImagenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_act_imagen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActImagenBinding bind(@NonNull View rootView) {
    // Se sale del bloque con el id de la primera vista que no se encuentra.
    int id;
    // id keeps the value last assigned when a break leaves the block. For example, if gallery is
    // absent, id is R.id.gallery, image, listImages and save are never searched, and the message
    // names the gallery id.
    missingId: {
      id = R.id.camera_layout;
      LinearLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listImages;
      // listImages is typed GridView, so a different view class under that id throws
      // ClassCastException on assignment rather than breaking.
      GridView listImages = ViewBindings.findChildViewById(rootView, id);
      if (listImages == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups have succeeded.
      return new ActivityActImagenBinding((ConstraintLayout) rootView, cameraLayout, cancel, gallery,
          image, listImages, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
