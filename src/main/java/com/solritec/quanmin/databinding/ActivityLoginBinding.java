/*
 * Holds the login layout's three views as typed final fields. inflate builds activity_login with
 * no parent and returns ActivityLoginBindingImpl, which locates the views and passes them to the
 * constructor here in phone, code, button order.
 */
package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solritec.quanmin.R;

/**
 * The phone login page: the number, the code and the login button, in slots 1, 2, 3.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final Button btnLogin;

  /**
   * The two EditText parameters share a type, so swapping them still compiles.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone, EditText etCode, Button btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.btnLogin = btnLogin;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityLoginBindingImpl(null, inflater.inflate(R.layout.activity_login, null, false));
  }
}
