/*
 * Connects MyFragment to its inflated layout. The constructor looks up each required view by id,
 * stores ten of them into the fragment's fields, and routes clicks on seventeen views to
 * fragment.clickView through debouncing listeners. The clickable views are also kept in this
 * object's fields so unbind can detach their listeners. unbind reverses the constructor by nulling
 * the fragment fields and listeners, and it succeeds only once per binding because it clears
 * target first.
 */
package com.solritec.quanmin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solritec.quanmin.R;

/**
 * ButterKnife.bind in MyFragment.onCreateView creates this and returns it as the fragment's
 * Unbinder.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  public MyFragment target;
  /**
   * Each View field holds a clickable view only so unbind can remove its listener; rl_becomeVip's
   * view is kept here as well as in the fragment field.
   */
  public View becomeVipView;
  public View settingView;
  public View collectCountView;
  public View downloadCountView;
  public View ringListCheckView;
  public View loginView;
  public View collectAllView;
  /**
   * Holds the ll_download view; the field name differs from the id.
   */
  public View downloadAllView;
  public View mineRingListView;
  public View suggestionView;
  public View userAgreementView;
  public View secretSettingView;
  public View privacyView;
  public View contactUsView;
  public View versionView;
  public View aboutUsView;
  public View pushSwitchView;

  @UiThread
  public MyFragment_ViewBinding(MyFragment fragment, View source) {
    this.target = fragment;
    // rl_becomeVip is both a bound field and a click target, so it is looked up once, cast to
    // ImageView for the field and given a listener.
    View view = Utils.findRequiredView(source, R.id.rl_becomeVip, "field 'rl_becomeVip' and method 'clickView'");
    fragment.rl_becomeVip = Utils.castView(view, R.id.rl_becomeVip, "field 'rl_becomeVip'", ImageView.class);
    this.becomeVipView = view;
    // DebouncingOnClickListener's enabled flag is shared across all its instances, so a burst of
    // taps on any of these views reaches clickView only once until the flag is reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    // Views without click handlers are found and type-checked in a single call each.
    fragment.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    fragment.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    fragment.img_maker = Utils.findRequiredViewAsType(source, R.id.img_maker, "field 'img_maker'", ImageView.class);
    fragment.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    fragment.rvRingList = Utils.findRequiredViewAsType(source, R.id.rvRingList, "field 'rvRingList'", RecyclerView.class);
    fragment.tv_collectCount = Utils.findRequiredViewAsType(source, R.id.tv_collectCount, "field 'tv_collectCount'", TextView.class);
    fragment.tv_downloadCount = Utils.findRequiredViewAsType(source, R.id.tv_downloadCount, "field 'tv_downloadCount'", TextView.class);
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    fragment.vpDatas = Utils.findRequiredViewAsType(source, R.id.vpDatas, "field 'vpDatas'", ViewPager2.class);
    // The remaining views are only click targets, each stored in its own field for unbind.
    View view2 = Utils.findRequiredView(source, R.id.settingView, "method 'clickView'");
    this.settingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.collectCountView, "method 'clickView'");
    this.collectCountView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.downloadCountView, "method 'clickView'");
    this.downloadCountView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.ringListCheckView, "method 'clickView'");
    this.ringListCheckView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.loginView, "method 'clickView'");
    this.loginView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.collectAllView, "method 'clickView'");
    this.collectAllView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    // The clickable view's id is ll_download, but it is stored in downloadAllView.
    view2 = Utils.findRequiredView(source, R.id.ll_download, "method 'clickView'");
    this.downloadAllView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.mineRingListView, "method 'clickView'");
    this.mineRingListView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.suggestionView, "method 'clickView'");
    this.suggestionView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.userAgreementView, "method 'clickView'");
    this.userAgreementView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.secretSettingView, "method 'clickView'");
    this.secretSettingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.privacyView, "method 'clickView'");
    this.privacyView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.contactUsView, "method 'clickView'");
    this.contactUsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.versionView, "method 'clickView'");
    this.versionView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.aboutUsView, "method 'clickView'");
    this.aboutUsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
    view2 = Utils.findRequiredView(source, R.id.pushSwitchView, "method 'clickView'");
    this.pushSwitchView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            fragment.clickView(v);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    MyFragment myFragment = this.target;
    if (myFragment == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    // Fragment fields are nulled so the fragment keeps no views after unbind; any later use of
    // them meets null.
    myFragment.rl_becomeVip = null;
    myFragment.img_head = null;
    myFragment.tv_nickName = null;
    myFragment.img_maker = null;
    myFragment.tv_id = null;
    myFragment.rvRingList = null;
    myFragment.tv_collectCount = null;
    myFragment.tv_downloadCount = null;
    myFragment.tabLayout = null;
    myFragment.vpDatas = null;
    // Each stored view loses its listener before its field is cleared, dropping the listener's
    // reference to the fragment.
    this.becomeVipView.setOnClickListener(null);
    this.becomeVipView = null;
    this.settingView.setOnClickListener(null);
    this.settingView = null;
    this.collectCountView.setOnClickListener(null);
    this.collectCountView = null;
    this.downloadCountView.setOnClickListener(null);
    this.downloadCountView = null;
    this.ringListCheckView.setOnClickListener(null);
    this.ringListCheckView = null;
    this.loginView.setOnClickListener(null);
    this.loginView = null;
    this.collectAllView.setOnClickListener(null);
    this.collectAllView = null;
    this.downloadAllView.setOnClickListener(null);
    this.downloadAllView = null;
    this.mineRingListView.setOnClickListener(null);
    this.mineRingListView = null;
    this.suggestionView.setOnClickListener(null);
    this.suggestionView = null;
    this.userAgreementView.setOnClickListener(null);
    this.userAgreementView = null;
    this.secretSettingView.setOnClickListener(null);
    this.secretSettingView = null;
    this.privacyView.setOnClickListener(null);
    this.privacyView = null;
    this.contactUsView.setOnClickListener(null);
    this.contactUsView = null;
    this.versionView.setOnClickListener(null);
    this.versionView = null;
    this.aboutUsView.setOnClickListener(null);
    this.aboutUsView = null;
    this.pushSwitchView.setOnClickListener(null);
    this.pushSwitchView = null;
  }
}
