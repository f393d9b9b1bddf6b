/*
 * Binds the activity_config layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind finds two buttons, twelve text fields and two linear layouts by
 * id, then stores them with the ScrollView root in a new instance whose fields cannot change
 * afterwards. bind can also be called on a tree inflated elsewhere. A tree lacking any of the
 * sixteen ids makes bind throw instead of returning a partly filled binding.
 */
package com.velnotec.alphapricechecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnotec.alphapricechecker.R;

public final class ActivityConfigBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot so callers attach or show
   * the whole layout through one view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAcceder;

  @NonNull
  public final Button btnGuardar;

  @NonNull
  public final EditText etBalanzaCodpLen;

  @NonNull
  public final EditText etBalanzaDecimals;

  @NonNull
  public final EditText etBalanzaInt;

  @NonNull
  public final EditText etBalanzaPrefix;

  @NonNull
  public final EditText etBalanzaQuantityLen;

  @NonNull
  public final EditText etEmpresa;

  @NonNull
  public final EditText etEndpoint;

  @NonNull
  public final EditText etIdleColor;

  @NonNull
  public final EditText etLogoUrl;

  @NonNull
  public final EditText etMediaServer;

  @NonNull
  public final EditText etNewPin;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final LinearLayout pinLayout;

  /**
   * Both pinLayout and settingsLayout are required children; bind fails if either is absent,
   * whatever visibility the layout gives them.
   */
  @NonNull
  public final LinearLayout settingsLayout;

  /**
   * Private, so an instance can only come from bind, which checks every argument for null before
   * calling here.
   */
  private ActivityConfigBinding(@NonNull ScrollView rootView, @NonNull Button btnAcceder,
      @NonNull Button btnGuardar, @NonNull EditText etBalanzaCodpLen,
      @NonNull EditText etBalanzaDecimals, @NonNull EditText etBalanzaInt,
      @NonNull EditText etBalanzaPrefix, @NonNull EditText etBalanzaQuantityLen,
      @NonNull EditText etEmpresa, @NonNull EditText etEndpoint, @NonNull EditText etIdleColor,
      @NonNull EditText etLogoUrl, @NonNull EditText etMediaServer, @NonNull EditText etNewPin,
      @NonNull EditText etPin, @NonNull LinearLayout pinLayout,
      @NonNull LinearLayout settingsLayout) {
    this.rootView = rootView;
    this.btnAcceder = btnAcceder;
    this.btnGuardar = btnGuardar;
    this.etBalanzaCodpLen = etBalanzaCodpLen;
    this.etBalanzaDecimals = etBalanzaDecimals;
    this.etBalanzaInt = etBalanzaInt;
    this.etBalanzaPrefix = etBalanzaPrefix;
    this.etBalanzaQuantityLen = etBalanzaQuantityLen;
    this.etEmpresa = etEmpresa;
    this.etEndpoint = etEndpoint;
    this.etIdleColor = etIdleColor;
    this.etLogoUrl = etLogoUrl;
    this.etMediaServer = etMediaServer;
    this.etNewPin = etNewPin;
    this.etPin = etPin;
    this.pinLayout = pinLayout;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching. The parent is given only so the layout
    // parameters match its type, and the explicit addView below does the attaching, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, reported below.
    int id;
    // Views are looked up in the order they are declared, so if several ids are absent only the
    // first of them is named in the exception.
    missingId: {
      id = R.id.btn_acceder;
      // findChildViewById searches the children of rootView and their descendants, returning null
      // when no view carries the id.
      Button btnAcceder = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceder == null) {
        break missingId;
      }

      id = R.id.btn_guardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.et_balanza_codp_len;
      EditText etBalanzaCodpLen = ViewBindings.findChildViewById(rootView, id);
      if (etBalanzaCodpLen == null) {
        break missingId;
      }

      id = R.id.et_balanza_decimals;
      EditText etBalanzaDecimals = ViewBindings.findChildViewById(rootView, id);
      if (etBalanzaDecimals == null) {
        break missingId;
      }

      id = R.id.et_balanza_int;
      EditText etBalanzaInt = ViewBindings.findChildViewById(rootView, id);
      if (etBalanzaInt == null) {
        break missingId;
      }

      id = R.id.et_balanza_prefix;
      EditText etBalanzaPrefix = ViewBindings.findChildViewById(rootView, id);
      if (etBalanzaPrefix == null) {
        break missingId;
      }

      id = R.id.et_balanza_quantity_len;
      EditText etBalanzaQuantityLen = ViewBindings.findChildViewById(rootView, id);
      if (etBalanzaQuantityLen == null) {
        break missingId;
      }

      id = R.id.et_empresa;
      EditText etEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (etEmpresa == null) {
        break missingId;
      }

      id = R.id.et_endpoint;
      EditText etEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (etEndpoint == null) {
        break missingId;
      }

      id = R.id.et_idle_color;
      EditText etIdleColor = ViewBindings.findChildViewById(rootView, id);
      if (etIdleColor == null) {
        break missingId;
      }

      id = R.id.et_logo_url;
      EditText etLogoUrl = ViewBindings.findChildViewById(rootView, id);
      if (etLogoUrl == null) {
        break missingId;
      }

      id = R.id.et_media_server;
      EditText etMediaServer = ViewBindings.findChildViewById(rootView, id);
      if (etMediaServer == null) {
        break missingId;
      }

      id = R.id.et_new_pin;
      EditText etNewPin = ViewBindings.findChildViewById(rootView, id);
      if (etNewPin == null) {
        break missingId;
      }

      id = R.id.et_pin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.pin_layout;
      LinearLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView; any other root type raises
      // ClassCastException here even after all sixteen lookups succeed.
      return new ActivityConfigBinding((ScrollView) rootView, btnAcceder, btnGuardar,
          etBalanzaCodpLen, etBalanzaDecimals, etBalanzaInt, etBalanzaPrefix, etBalanzaQuantityLen,
          etEmpresa, etEndpoint, etIdleColor, etLogoUrl, etMediaServer, etNewPin, etPin, pinLayout,
          settingsLayout);
    }
    // id still holds the last id tried, which is the one not found. The message reads like
    // "Missing required view with ID: com.velnotec.alphapricechecker:id/et_pin".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, which keeps the @NonNull
    // contract of bind and of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
