/*
 * Wraps the inflated item layout and its three text views so callers reach them as fields without
 * further lookups. Both inflate overloads go through bind, which finds every view before the
 * constructor runs, so a built binding never holds a null view.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.alneria.sdk.R;

/**
 * View binding of layout dgis_suggest_or_search_item_ltr: its root and the views with an id.
 */
public final class DgisSuggestOrSearchItemLtrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAddressView;

  @NonNull
  public final TextView itemDistanceView;

  @NonNull
  public final TextView itemTitleView;

  private DgisSuggestOrSearchItemLtrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemAddressView, @NonNull TextView itemDistanceView, @NonNull TextView itemTitleView) {
    this.rootView = rootView;
    this.itemAddressView = itemAddressView;
    this.itemDistanceView = itemDistanceView;
    this.itemTitleView = itemTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisSuggestOrSearchItemLtrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisSuggestOrSearchItemLtrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params; the view is added separately below when asked.
    View root = inflater.inflate(R.layout.dgis_suggest_or_search_item_ltr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisSuggestOrSearchItemLtrBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the id of the first view not found, and
    // the message below names it.
    int id;
    missingId: {
      // Views are checked in this order, so when several are missing only the first of them is
      // reported.
      id = R.id.itemAddressView;
      TextView itemAddressView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressView == null) {
        break missingId;
      }

      id = R.id.itemDistanceView;
      TextView itemDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceView == null) {
        break missingId;
      }

      id = R.id.itemTitleView;
      TextView itemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleView == null) {
        break missingId;
      }

      // The root itself is cast, so bind throws ClassCastException for a root view that is not a
      // ConstraintLayout.
      return new DgisSuggestOrSearchItemLtrBinding((ConstraintLayout) rootView, itemAddressView, itemDistanceView, itemTitleView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
