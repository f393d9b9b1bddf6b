/*
 * Binds the view_idle layout, a LinearLayout root holding an ImageView and a TextView, to typed
 * fields. inflate builds the tree and bind looks up the two children by id. bind then returns a
 * binding holding them with the root, or throws with the first missing id's resource name.
 */
package com.velnotec.alphapricechecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnotec.alphapricechecker.R;

public final class ViewIdleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBarcodeIcon;

  @NonNull
  public final TextView tvScanPrompt;

  private ViewIdleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBarcodeIcon,
      @NonNull TextView tvScanPrompt) {
    this.rootView = rootView;
    this.ivBarcodeIcon = ivBarcodeIcon;
    this.tvScanPrompt = tvScanPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIdleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the parent only shapes the layout parameters
    // and addView attaches the root, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_idle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.iv_barcode_icon;
      ImageView ivBarcodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcodeIcon == null) {
        break missingId;
      }

      id = R.id.tv_scan_prompt;
      TextView tvScanPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvScanPrompt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with any other root type throws
      // ClassCastException after both lookups pass.
      return new ViewIdleBinding((LinearLayout) rootView, ivBarcodeIcon, tvScanPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
