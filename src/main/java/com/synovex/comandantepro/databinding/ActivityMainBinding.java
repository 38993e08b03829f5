/*
 * Gives typed access to the views of the activity_main layout: a ConstraintLayout root with eight
 * child views. Both inflate overloads end in bind, and bind builds the object only after finding
 * every child by id, so each public field is non-null. The first missing child, in lookup order,
 * ends binding with a NullPointerException naming its id.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bluetoothStatus;

  @NonNull
  public final CheckBox checkboxLed1;

  @NonNull
  public final ListView devicesListView;

  @NonNull
  public final Button discover;

  @NonNull
  public final Button off;

  @NonNull
  public final Button pairedBtn;

  @NonNull
  public final TextView readBuffer;

  @NonNull
  public final Button scan;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bluetoothStatus, @NonNull CheckBox checkboxLed1,
      @NonNull ListView devicesListView, @NonNull Button discover, @NonNull Button off,
      @NonNull Button pairedBtn, @NonNull TextView readBuffer, @NonNull Button scan) {
    this.rootView = rootView;
    this.bluetoothStatus = bluetoothStatus;
    this.checkboxLed1 = checkboxLed1;
    this.devicesListView = devicesListView;
    this.discover = discover;
    this.off = off;
    this.pairedBtn = pairedBtn;
    this.readBuffer = readBuffer;
    this.scan = scan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the inflated root rather than parent; parent
    // still supplies layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, on a break, it still holds the id that failed,
    // and the exception message is built from it.
    int id;
    missingId: {
      id = R.id.bluetooth_status;
      TextView bluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothStatus == null) {
        break missingId;
      }

      id = R.id.checkbox_led_1;
      CheckBox checkboxLed1 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLed1 == null) {
        break missingId;
      }

      id = R.id.devices_list_view;
      ListView devicesListView = ViewBindings.findChildViewById(rootView, id);
      if (devicesListView == null) {
        break missingId;
      }

      id = R.id.discover;
      Button discover = ViewBindings.findChildViewById(rootView, id);
      if (discover == null) {
        break missingId;
      }

      id = R.id.off;
      Button off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.paired_btn;
      Button pairedBtn = ViewBindings.findChildViewById(rootView, id);
      if (pairedBtn == null) {
        break missingId;
      }

      id = R.id.read_buffer;
      TextView readBuffer = ViewBindings.findChildViewById(rootView, id);
      if (readBuffer == null) {
        break missingId;
      }

      id = R.id.scan;
      Button scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bluetoothStatus, checkboxLed1,
          devicesListView, discover, off, pairedBtn, readBuffer, scan);
    }
    // getResourceName turns the numeric id into its qualified resource name, for example
    // package:id/scan if the scan button were the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
