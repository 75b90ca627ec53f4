/*
 * Binds the login layout, whose root is a LinearLayout, to its skip, sign-in, terms, status and
 * title views. inflate builds the tree and passes the root to bind. bind resolves nine views by id
 * in order, takes loginContainer from the root itself, and builds the holder only when none is
 * missing. The first id whose lookup returns null is reported through a NullPointerException
 * carrying its resource name.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.ui.GoogleSignInButton;

public final class GoogleSigninActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final GoogleSignInButton signInButton;

  @NonNull
  public final LinearLayout signInContainer;

  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final AppCompatTextView signupTerms;

  @NonNull
  public final TextView statusLogin;

  @NonNull
  public final TextView titleText;

  /**
   * Receives loginContainer separately, but bind passes the same root object for it and for
   * rootView, so getRoot() and loginContainer are one view.
   */
  private GoogleSigninActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSkip, @NonNull TextView detail, @NonNull ImageView googleIcon,
      @NonNull LinearLayout loginContainer, @NonNull GoogleSignInButton signInButton,
      @NonNull LinearLayout signInContainer, @NonNull LinearLayout signInLayout,
      @NonNull AppCompatTextView signupTerms, @NonNull TextView statusLogin,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.detail = detail;
    this.googleIcon = googleIcon;
    this.loginContainer = loginContainer;
    this.signInButton = signInButton;
    this.signInContainer = signInContainer;
    this.signInLayout = signInLayout;
    this.signupTerms = signupTerms;
    this.statusLogin = statusLogin;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleSigninActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleSigninActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent afterwards, so bind receives this layout's root.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.google_signin_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleSigninActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before looking it up, so after a break id names the view that was
    // missing. For instance, if google_icon were absent, btnSkip and detail are found, id becomes
    // the google_icon id, the lookup returns null, and the message names that id.
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnSkip;
      TextView btnSkip = (TextView) rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = (TextView) rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.google_icon;
      ImageView googleIcon = (ImageView) rootView.findViewById(id);
      if (googleIcon == null) {
        break missingId;
      }

      // No lookup is done for loginContainer: it is the root view cast to LinearLayout, so it can
      // never be the missing id. A root of another type throws ClassCastException here.
      LinearLayout loginContainer = (LinearLayout) rootView;

      id = ru.brinora.drivesafely.R.id.sign_in_button;
      // The view is cast to the app's GoogleSignInButton, so the layout element with this id must
      // be that custom view or a subclass of it.
      GoogleSignInButton signInButton = (GoogleSignInButton) rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.signInContainer;
      LinearLayout signInContainer = (LinearLayout) rootView.findViewById(id);
      if (signInContainer == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.sign_in_layout;
      LinearLayout signInLayout = (LinearLayout) rootView.findViewById(id);
      if (signInLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.signup_terms;
      AppCompatTextView signupTerms = (AppCompatTextView) rootView.findViewById(id);
      if (signupTerms == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.statusLogin;
      TextView statusLogin = (TextView) rootView.findViewById(id);
      if (statusLogin == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new GoogleSigninActivityLoginBinding((LinearLayout) rootView, btnSkip, detail,
          googleIcon, loginContainer, signInButton, signInContainer, signInLayout, signupTerms,
          statusLogin, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
