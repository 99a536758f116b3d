/*
 * Holds direct references to the views of the activity_vip_center layout, so callers can reach
 * them without repeated lookups. Callers get an instance in one of two ways. Either inflate
 * overload builds the layout and hands its root to bind, or bind is called directly when the view
 * tree already exists. bind looks up each of the twenty-nine child views by id and only then calls
 * the private constructor, so every instance has all fields set and non-null. If any view is
 * missing, no instance is built and a NullPointerException names the missing id.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

/**
 * Fulfils the ViewBinding contract by returning the layout's outermost RelativeLayout from
 * getRoot.
 */
public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * Private because callers reach it through getRoot; it is the same view object passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public and final, like every view field below: callers read the views directly, and none can
   * be reassigned after bind builds the instance.
   */
  @NonNull
  public final RelativeLayout aliLayout;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final ImageView imgAliSelected;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgWechatSelected;

  @NonNull
  public final LinearLayout lifelongLayout;

  @NonNull
  public final TextView lifelongRecommend;

  @NonNull
  public final LinearLayout quarterLayout;

  @NonNull
  public final TextView quarterRecommend;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAliRechargeMoney;

  @NonNull
  public final TextView tvExpiresTime;

  @NonNull
  public final TextView tvLifelongAliAmount;

  @NonNull
  public final TextView tvLifelongTitle;

  @NonNull
  public final TextView tvLifelongWechatAmount;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvQuarterAliAmount;

  @NonNull
  public final TextView tvQuarterTitle;

  @NonNull
  public final TextView tvQuarterWechatAmount;

  @NonNull
  public final TextView tvRechargeLevel;

  @NonNull
  public final TextView tvVipLevel;

  @NonNull
  public final TextView tvWechatRechargeMoney;

  @NonNull
  public final TextView tvYearAliAmount;

  @NonNull
  public final TextView tvYearTitle;

  @NonNull
  public final TextView tvYearWechatAmount;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final RelativeLayout wechatPay;

  @NonNull
  public final LinearLayout yearLayout;

  @NonNull
  public final TextView yearRecommend;

  /**
   * Private, so bind is the only path to an instance, and bind passes arguments only after
   * checking each one for null. Many parameters share a type, so their order must match the
   * argument order in bind: a swap still compiles but wires the wrong view to a field.
   */
  private ActivityVipCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aliLayout, @NonNull LinearLayout bannerLayout,
      @NonNull ImageView imgAliSelected, @NonNull ImageView imgBack,
      @NonNull ImageView imgWechatSelected, @NonNull LinearLayout lifelongLayout,
      @NonNull TextView lifelongRecommend, @NonNull LinearLayout quarterLayout,
      @NonNull TextView quarterRecommend, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvAliRechargeMoney, @NonNull TextView tvExpiresTime,
      @NonNull TextView tvLifelongAliAmount, @NonNull TextView tvLifelongTitle,
      @NonNull TextView tvLifelongWechatAmount, @NonNull TextView tvPay,
      @NonNull TextView tvQuarterAliAmount, @NonNull TextView tvQuarterTitle,
      @NonNull TextView tvQuarterWechatAmount, @NonNull TextView tvRechargeLevel,
      @NonNull TextView tvVipLevel, @NonNull TextView tvWechatRechargeMoney,
      @NonNull TextView tvYearAliAmount, @NonNull TextView tvYearTitle,
      @NonNull TextView tvYearWechatAmount, @NonNull LinearLayout vipLayout,
      @NonNull RelativeLayout wechatPay, @NonNull LinearLayout yearLayout,
      @NonNull TextView yearRecommend) {
    // Assignments only. No view is checked here, so the non-null guarantee rests entirely on the
    // caller, which is bind.
    this.rootView = rootView;
    this.aliLayout = aliLayout;
    this.bannerLayout = bannerLayout;
    this.imgAliSelected = imgAliSelected;
    this.imgBack = imgBack;
    this.imgWechatSelected = imgWechatSelected;
    this.lifelongLayout = lifelongLayout;
    this.lifelongRecommend = lifelongRecommend;
    this.quarterLayout = quarterLayout;
    this.quarterRecommend = quarterRecommend;
    this.toolbar = toolbar;
    this.tvAliRechargeMoney = tvAliRechargeMoney;
    this.tvExpiresTime = tvExpiresTime;
    this.tvLifelongAliAmount = tvLifelongAliAmount;
    this.tvLifelongTitle = tvLifelongTitle;
    this.tvLifelongWechatAmount = tvLifelongWechatAmount;
    this.tvPay = tvPay;
    this.tvQuarterAliAmount = tvQuarterAliAmount;
    this.tvQuarterTitle = tvQuarterTitle;
    this.tvQuarterWechatAmount = tvQuarterWechatAmount;
    this.tvRechargeLevel = tvRechargeLevel;
    this.tvVipLevel = tvVipLevel;
    this.tvWechatRechargeMoney = tvWechatRechargeMoney;
    this.tvYearAliAmount = tvYearAliAmount;
    this.tvYearTitle = tvYearTitle;
    this.tvYearWechatAmount = tvYearWechatAmount;
    this.vipLayout = vipLayout;
    this.wechatPay = wechatPay;
    this.yearLayout = yearLayout;
    this.yearRecommend = yearRecommend;
  }

  /**
   * Overrides the ViewBinding method with the narrower RelativeLayout return type, so callers get
   * the concrete root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attachment. LayoutInflater then has
   * no container to build layout params from, so the caller must add the returned root somewhere
   * itself.
   */
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // the parent's type, while the branch below does the attaching.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    // When true, parent must be non-null, or addView throws; the one-argument overload passes
    // false, so it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, because findViewById searches the view
   * itself and all its descendants. The root must also be a RelativeLayout, or the cast at
   * construction throws ClassCastException.
   */
  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed check jump past construction to the error path with a
    // single break; the return inside is the only normal exit.
    missingId: {
      // Checks run in alphabetical order of id name, from ali_layout to year_recommend. Adding a
      // view needs a lookup here, a field, a constructor parameter, an assignment and a matching
      // argument in the constructor call.
      id = R.id.ali_layout;
      RelativeLayout aliLayout = rootView.findViewById(id);
      if (aliLayout == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.img_ali_selected;
      ImageView imgAliSelected = rootView.findViewById(id);
      if (imgAliSelected == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_wechat_selected;
      ImageView imgWechatSelected = rootView.findViewById(id);
      if (imgWechatSelected == null) {
        break missingId;
      }

      id = R.id.lifelong_layout;
      LinearLayout lifelongLayout = rootView.findViewById(id);
      if (lifelongLayout == null) {
        break missingId;
      }

      id = R.id.lifelong_recommend;
      TextView lifelongRecommend = rootView.findViewById(id);
      if (lifelongRecommend == null) {
        break missingId;
      }

      id = R.id.quarter_layout;
      LinearLayout quarterLayout = rootView.findViewById(id);
      if (quarterLayout == null) {
        break missingId;
      }

      id = R.id.quarter_recommend;
      TextView quarterRecommend = rootView.findViewById(id);
      if (quarterRecommend == null) {
        break missingId;
      }

      // The toolbar is only looked up and stored; no listener is attached here, so behaviour such
      // as a back action is set by callers through the public fields.
      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ali_recharge_money;
      TextView tvAliRechargeMoney = rootView.findViewById(id);
      if (tvAliRechargeMoney == null) {
        break missingId;
      }

      id = R.id.tv_expires_time;
      TextView tvExpiresTime = rootView.findViewById(id);
      if (tvExpiresTime == null) {
        break missingId;
      }

      id = R.id.tv_lifelong_ali_amount;
      TextView tvLifelongAliAmount = rootView.findViewById(id);
      if (tvLifelongAliAmount == null) {
        break missingId;
      }

      id = R.id.tv_lifelong_title;
      TextView tvLifelongTitle = rootView.findViewById(id);
      if (tvLifelongTitle == null) {
        break missingId;
      }

      id = R.id.tv_lifelong_wechat_amount;
      TextView tvLifelongWechatAmount = rootView.findViewById(id);
      if (tvLifelongWechatAmount == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_quarter_ali_amount;
      TextView tvQuarterAliAmount = rootView.findViewById(id);
      if (tvQuarterAliAmount == null) {
        break missingId;
      }

      id = R.id.tv_quarter_title;
      TextView tvQuarterTitle = rootView.findViewById(id);
      if (tvQuarterTitle == null) {
        break missingId;
      }

      id = R.id.tv_quarter_wechat_amount;
      TextView tvQuarterWechatAmount = rootView.findViewById(id);
      if (tvQuarterWechatAmount == null) {
        break missingId;
      }

      id = R.id.tv_recharge_level;
      TextView tvRechargeLevel = rootView.findViewById(id);
      if (tvRechargeLevel == null) {
        break missingId;
      }

      id = R.id.tv_vip_level;
      TextView tvVipLevel = rootView.findViewById(id);
      if (tvVipLevel == null) {
        break missingId;
      }

      id = R.id.tv_wechat_recharge_money;
      TextView tvWechatRechargeMoney = rootView.findViewById(id);
      if (tvWechatRechargeMoney == null) {
        break missingId;
      }

      id = R.id.tv_year_ali_amount;
      TextView tvYearAliAmount = rootView.findViewById(id);
      if (tvYearAliAmount == null) {
        break missingId;
      }

      id = R.id.tv_year_title;
      TextView tvYearTitle = rootView.findViewById(id);
      if (tvYearTitle == null) {
        break missingId;
      }

      id = R.id.tv_year_wechat_amount;
      TextView tvYearWechatAmount = rootView.findViewById(id);
      if (tvYearWechatAmount == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      LinearLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.wechat_pay;
      RelativeLayout wechatPay = rootView.findViewById(id);
      if (wechatPay == null) {
        break missingId;
      }

      id = R.id.year_layout;
      LinearLayout yearLayout = rootView.findViewById(id);
      if (yearLayout == null) {
        break missingId;
      }

      id = R.id.year_recommend;
      TextView yearRecommend = rootView.findViewById(id);
      if (yearRecommend == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups found a view. The root cast is the one unchecked
      // step: a root of another type throws ClassCastException rather than the missing-view error.
      return new ActivityVipCenterBinding((RelativeLayout) rootView, aliLayout, bannerLayout,
          imgAliSelected, imgBack, imgWechatSelected, lifelongLayout, lifelongRecommend,
          quarterLayout, quarterRecommend, toolbar, tvAliRechargeMoney, tvExpiresTime,
          tvLifelongAliAmount, tvLifelongTitle, tvLifelongWechatAmount, tvPay, tvQuarterAliAmount,
          tvQuarterTitle, tvQuarterWechatAmount, tvRechargeLevel, tvVipLevel,
          tvWechatRechargeMoney, tvYearAliAmount, tvYearTitle, tvYearWechatAmount, vipLayout,
          wechatPay, yearLayout, yearRecommend);
    }
    // id still holds the value set just before the failed lookup. getResourceName gives the full
    // "package:type/entry" form, for example "com.rallalio.supervise:id/ali_layout" when
    // ali_layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the earliest absent view in lookup order is named; with both toolbar and tv_pay
    // missing, the message names toolbar. Because the exception type is NullPointerException,
    // callers that want to catch a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
