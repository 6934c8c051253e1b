/*
 * Gives the renewal screen's code typed, final references to six views instead of id lookups.
 * inflate builds activity_become_vip_by_service with no parent and returns
 * ActivityBecomeVipByServiceBindingImpl, whose constructor locates the views and passes them, in
 * parameter order, to the constructor here.
 */
package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solritec.quanmin.R;

/**
 * The VIP renewal screen: the package's price, the pay and close buttons, the agreement tick and its two links.
 */
public abstract class ActivityBecomeVipByServiceBinding extends ViewDataBinding {
  /**
   * btnPay and btnRenewal are typed as plain View, so the layout may use any view class for them;
   * a button-only method needs a cast.
   */
  @NonNull
  public final View btnPay;

  @NonNull
  public final View btnRenewal;

  @NonNull
  public final ImageView imgAgree;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRenewalAgreement;

  public ActivityBecomeVipByServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnPay, View btnRenewal, ImageView imgAgree, TextView tvOriginalPrice, TextView tvPrivacyPolicy,
      TextView tvRenewalAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.btnRenewal = btnRenewal;
    this.imgAgree = imgAgree;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRenewalAgreement = tvRenewalAgreement;
  }

  @NonNull
  public static ActivityBecomeVipByServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the returned root is detached.
    return new ActivityBecomeVipByServiceBindingImpl(null,
        inflater.inflate(R.layout.activity_become_vip_by_service, null, false));
  }
}
