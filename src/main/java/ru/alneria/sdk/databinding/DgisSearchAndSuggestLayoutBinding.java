/*
 * Holds typed references to the search-and-suggest layout's root LinearLayout and its four views
 * with ids. Both inflate overloads inflate without the inflater attaching, add the root to the
 * parent themselves when asked, and pass the root to bind. bind looks up each view by id and
 * builds the binding only when all four are found. Otherwise it throws, naming the first id it
 * could not find.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import ru.alneria.sdk.directory.SearchInputView;

import ru.alneria.sdk.R;

/**
 * View binding of layout dgis_search_and_suggest_layout: its root and the views with an id.
 */
public final class DgisSearchAndSuggestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dgisSearchCloseButton;

  @NonNull
  public final SearchInputView dgisSearchInputView;

  @NonNull
  public final ProgressBar dgisSearchLoadingIndicator;

  @NonNull
  public final RecyclerView dgisSearchResultsView;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private DgisSearchAndSuggestLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton dgisSearchCloseButton, @NonNull SearchInputView dgisSearchInputView, @NonNull ProgressBar dgisSearchLoadingIndicator, @NonNull RecyclerView dgisSearchResultsView) {
    this.rootView = rootView;
    this.dgisSearchCloseButton = dgisSearchCloseButton;
    this.dgisSearchInputView = dgisSearchInputView;
    this.dgisSearchLoadingIndicator = dgisSearchLoadingIndicator;
    this.dgisSearchResultsView = dgisSearchResultsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisSearchAndSuggestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisSearchAndSuggestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attach stays false, so it does not add the view; the
    // explicit addView below does the adding.
    View root = inflater.inflate(R.layout.dgis_search_and_suggest_layout, parent, false);
    // Passing true for attachToParent requires a non-null parent, because the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisSearchAndSuggestLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that was not found.
    int id;
    // The labelled block lets any failed lookup jump past the constructor to the shared error
    // path.
    missingId: {
      id = R.id.dgisSearchCloseButton;
      ImageButton dgisSearchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dgisSearchCloseButton == null) {
        break missingId;
      }

      id = R.id.dgisSearchInputView;
      SearchInputView dgisSearchInputView = ViewBindings.findChildViewById(rootView, id);
      if (dgisSearchInputView == null) {
        break missingId;
      }

      id = R.id.dgisSearchLoadingIndicator;
      ProgressBar dgisSearchLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dgisSearchLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.dgisSearchResultsView;
      RecyclerView dgisSearchResultsView = ViewBindings.findChildViewById(rootView, id);
      if (dgisSearchResultsView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new DgisSearchAndSuggestLayoutBinding((LinearLayout) rootView, dgisSearchCloseButton, dgisSearchInputView, dgisSearchLoadingIndicator, dgisSearchResultsView);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order (close button, input, indicator, results), so a layout missing
    // several views reports only the first one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
