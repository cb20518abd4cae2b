/*
 * Holds typed references to the search input control's root ConstraintLayout and its cancel image,
 * text field and voice button. The inflate overloads inflate the layout, add the root to the
 * parent when asked, and pass the root to bind. bind finds each view by id and returns a binding
 * only when all three are present. The first absent view ends in an exception carrying its
 * resource name.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.alneria.sdk.R;

/**
 * View binding of layout dgis_search_input_control: its root and the views with an id.
 */
public final class DgisSearchInputControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButtonImageView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageButton voiceButtonImageButton;

  /**
   * Only bind calls this, after every lookup has succeeded, so every field is non-null.
   */
  private DgisSearchInputControlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelButtonImageView, @NonNull EditText searchEditText, @NonNull ImageButton voiceButtonImageButton) {
    this.rootView = rootView;
    this.cancelButtonImageView = cancelButtonImageView;
    this.searchEditText = searchEditText;
    this.voiceButtonImageButton = voiceButtonImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisSearchInputControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisSearchInputControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach stays false, so the explicit addView below is what attaches
    // the root.
    View root = inflater.inflate(R.layout.dgis_search_input_control, parent, false);
    // Passing true for attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisSearchInputControlBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block with id still holding the id just looked up, and the error path
    // reports that id.
    missingId: {
      id = R.id.cancelButtonImageView;
      ImageView cancelButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonImageView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The voice button is required like the others, so a layout without it fails to bind instead
      // of leaving the field null.
      id = R.id.voiceButtonImageButton;
      ImageButton voiceButtonImageButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButtonImageButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DgisSearchInputControlBinding((ConstraintLayout) rootView, cancelButtonImageView, searchEditText, voiceButtonImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Views are checked in the order cancel, text field, voice, so a layout missing several of
    // them reports only the first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
