/*
 * Binds the activity_main layout, a RelativeLayout root holding a settings ImageButton and two
 * ViewStubs, to typed fields. inflate creates the tree and passes the root to bind, which looks up
 * the three child ids in order and throws naming the first one missing. The ViewStubs are stored
 * unexpanded, so whatever they later inflate into is not reached through this binding.
 */
package com.velnotec.alphapricechecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnotec.alphapricechecker.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ViewStub viewStubIdle;

  @NonNull
  public final ViewStub viewStubResult;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnSettings,
      @NonNull RelativeLayout mainContainer, @NonNull ViewStub viewStubIdle,
      @NonNull ViewStub viewStubResult) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.mainContainer = mainContainer;
    this.viewStubIdle = viewStubIdle;
    this.viewStubResult = viewStubResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      // mainContainer is the root itself, not a child lookup, so it and getRoot return the same
      // object and it can never be reported missing; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.view_stub_idle;
      ViewStub viewStubIdle = ViewBindings.findChildViewById(rootView, id);
      if (viewStubIdle == null) {
        break missingId;
      }

      id = R.id.view_stub_result;
      ViewStub viewStubResult = ViewBindings.findChildViewById(rootView, id);
      if (viewStubResult == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, btnSettings, mainContainer,
          viewStubIdle, viewStubResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
