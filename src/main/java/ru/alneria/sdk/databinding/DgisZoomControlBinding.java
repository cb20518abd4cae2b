/*
 * View binding for the zoom control layout, keeping typed references to its zoom-in and zoom-out
 * ImageButtons alongside the root LinearLayout. Both inflate overloads inflate the layout and pass
 * it to bind. bind looks up each button by id and throws NullPointerException naming the first one
 * not found.
 */
package ru.alneria.sdk.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.alneria.sdk.R;

public final class DgisZoomControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dgisZoomIn;

  @NonNull
  public final ImageButton dgisZoomOut;

  private DgisZoomControlBinding(@NonNull LinearLayout rootView, @NonNull ImageButton dgisZoomIn,
      @NonNull ImageButton dgisZoomOut) {
    this.rootView = rootView;
    this.dgisZoomIn = dgisZoomIn;
    this.dgisZoomOut = dgisZoomOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisZoomControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // id tracks the current lookup, so a break leaves it set to the missing view's id.
      id = R.id.dgis_zoom_in;
      ImageButton dgisZoomIn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dgisZoomIn == null) {
        break missingId;
      }

      id = R.id.dgis_zoom_out;
      ImageButton dgisZoomOut = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dgisZoomOut == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both buttons are found, and a root of another
      // type throws ClassCastException.
      return new DgisZoomControlBinding((LinearLayout) rootView, dgisZoomIn, dgisZoomOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DgisZoomControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisZoomControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dgis_zoom_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
