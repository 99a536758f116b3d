/*
 * Shows a downloaded ad image with a close button and stays hidden until an ad arrives. Every new
 * view requests an ad through HttpEngine.getAdverting during init. On success it loads the image
 * with Glide, becomes visible and keeps the ad's type and url in entity. A tap on the image opens
 * either the url or a store page, depending on entity.type, and then reports the tap through
 * HttpEngine.statistical; the close button only hides the view. loadDialogAd builds one of these
 * views and adds it to a given container.
 */
package com.rallalio.supervise.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rallalio.supervise.App;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.AdEntity;
import com.rallalio.supervise.bean.AdvertingResponse;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.BaseObserver;

import java.util.List;

public class AdView extends FrameLayout {
    private ImageView icon;
    private ImageView close;
    private int type = 2;
    /**
     * Null until the ad request succeeds, so taps before then do nothing.
     */
    private AdEntity entity;

    public AdView(@NonNull Context context) {
        this(context,null);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs!=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            // Reads the adType attribute, falling back to 2 when it is absent.
            type = typedArray.getInt(R.styleable.AdView_adType, 2);
            typedArray.recycle();
        }
        init();

        // Stays hidden until onSuccess makes it visible, so a failed request leaves no empty box
        // on screen.
        setVisibility(GONE);
    }
    private void init(){
        icon = new ImageView(getContext());
        // The ad image fills the whole view, and the close button added after it is drawn on top.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(layoutParams);
        addView(icon);

        close = new ImageView(getContext());
        LayoutParams closeLayoutParams = new LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        // Pins the small square close button to the top end corner.
        closeLayoutParams.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(closeLayoutParams);
        addView(close);

        icon.setOnClickListener((v)->{
            if(entity==null){
                return;
            }
            // Type 1 treats url as a web address. NEW_TASK is set because the view's context need
            // not be an activity.
            if(entity.type == 1) {
                Uri uri = Uri.parse(entity.url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }else if(entity.type == 2){
                Uri uri = Uri.parse("market://details?id="+entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without an app that handles store links nothing opens.
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Sent for every tap once an ad is loaded, including types other than 1 and 2. It
            // carries the ad type and the device model, brand and Android version, and the result
            // is ignored.
            HttpEngine.statistical(entity.type, Build.MODEL, Build.BRAND, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
                @Override
                public void onSuccess(List<Object> response) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        });

        close.setOnClickListener((v)->{
            setVisibility(GONE);
        });

        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse response) {
                // A fresh entity for each successful response replaces any earlier one.
                entity = new AdEntity();
                // The displayed image is always getImage(), whichever image is stored in
                // entity.image below.
                Glide.with(App.getInstance()).load(response.getInfo().getImage()).into(icon);
                setVisibility(VISIBLE);

                // Type 1 keeps getImage, type 3 keeps getImage_banner, and any other type keeps
                // getImage_home.
                if(response.getInfo().getType() == 1){
                    entity.image = response.getInfo().getImage();
                }else{
                    if(response.getInfo().getType() == 3){
                        entity.image = response.getInfo().getImage_banner();
                    }else{
                        entity.image = response.getInfo().getImage_home();
                    }
                }
                entity.type =response.getInfo().getType();
                entity.url = response.getInfo().getUrl();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    public void setType(int type){
        this.type = type;
    }

    public static void loadDialogAd(Context context,ViewGroup rootView){
        // Defaults to an 80 by 80 ad with a bottom margin of 180, both passed through
        // DeviceUtils.dip2px.
        loadDialogAd(context,rootView,80,180);
    }

    public static void loadDialogAd(Context context, ViewGroup rootView, int size, int bottomMargin){
        // Each call builds a new view, and that view starts its own ad request, so calling twice
        // adds two ads.
        AdView adView = new AdView(context);
        LayoutParams layoutParams = new LayoutParams(DeviceUtils.dip2px(size), DeviceUtils.dip2px(size));
        layoutParams.bottomMargin = DeviceUtils.dip2px(bottomMargin);
        // FrameLayout gravity places the ad in the bottom end corner of rootView.
        layoutParams.gravity = Gravity.END|Gravity.BOTTOM;
        adView.setLayoutParams(layoutParams);

        rootView.addView(adView);
    }
}
