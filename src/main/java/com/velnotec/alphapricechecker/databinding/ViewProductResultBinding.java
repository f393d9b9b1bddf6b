/*
 * Binds the view_product_result layout, a LinearLayout root with three ImageViews and three
 * TextViews, to typed fields. inflate builds the tree and hands the root to bind, which looks up
 * the six children in declaration order and keeps them in a new instance. If any id is absent,
 * bind throws a NullPointerException naming the first absent one, so callers never receive a
 * binding with a null field.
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

public final class ViewProductResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlphaLogo;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvPriceBs;

  @NonNull
  public final TextView tvPriceUsd;

  @NonNull
  public final TextView tvProductDescription;

  private ViewProductResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlphaLogo, @NonNull ImageView ivCompanyLogo,
      @NonNull ImageView ivProductImage, @NonNull TextView tvPriceBs, @NonNull TextView tvPriceUsd,
      @NonNull TextView tvProductDescription) {
    this.rootView = rootView;
    this.ivAlphaLogo = ivAlphaLogo;
    this.ivCompanyLogo = ivCompanyLogo;
    this.ivProductImage = ivProductImage;
    this.tvPriceBs = tvPriceBs;
    this.tvPriceUsd = tvPriceUsd;
    this.tvProductDescription = tvProductDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater in every case; the parent lends its layout parameter type and the
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductResultBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, reported below.
    int id;
    // The six lookups run in field order, so with tv_price_usd and tv_product_description both
    // absent, only tv_price_usd is reported.
    missingId: {
      id = R.id.iv_alpha_logo;
      ImageView ivAlphaLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAlphaLogo == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.iv_product_image;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tv_price_bs;
      TextView tvPriceBs = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBs == null) {
        break missingId;
      }

      id = R.id.tv_price_usd;
      TextView tvPriceUsd = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUsd == null) {
        break missingId;
      }

      id = R.id.tv_product_description;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the six children may sit at any depth beneath it,
      // since findChildViewById searches the descendants of the root's children.
      return new ViewProductResultBinding((LinearLayout) rootView, ivAlphaLogo, ivCompanyLogo,
          ivProductImage, tvPriceBs, tvPriceUsd, tvProductDescription);
    }
    // Example message: "Missing required view with ID:
    // com.velnotec.alphapricechecker:id/tv_price_usd".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull return of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
