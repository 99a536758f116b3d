/*
 * Declares the server's HTTP endpoints as Retrofit methods, each returning an RxJava Observable
 * that sends its request only when subscribed and emits one parsed BaseResponse envelope. The GET
 * methods take no arguments. Each POST is form-encoded, so every @Field argument becomes one
 * name=value pair in the request body. HttpEngine builds the implementation and subscribes to
 * these calls, so methods here only describe requests.
 */
package com.rallalio.supervise.net;

import com.rallalio.supervise.bean.AdvertingResponse;
import com.rallalio.supervise.bean.AgreeMentResponse;
import com.rallalio.supervise.bean.AliPayResponse;
import com.rallalio.supervise.bean.BaseResponse;
import com.rallalio.supervise.bean.LoginResponse;
import com.rallalio.supervise.bean.PayConfigResponse;
import com.rallalio.supervise.bean.UserInfoResponse;
import com.rallalio.supervise.bean.WeChartPayResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Server endpoints (Retrofit). Every answer is a {code, msg, data} envelope.
 */
public interface ApiService {
    @GET("api/agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    @GET("api/advert")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    /**
     * The response data is a list whose element type is left as Object, so Gson fills it with its
     * default types for untyped JSON.
     */
    @FormUrlEncoded
    @POST("api/statistics")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type, @Field("model") String model,
                                                      @Field("brand") String brand, @Field("sdk_int") int sdkInt,
                                                      @Field("release") String release);

    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseResponse<Object>> getSmsCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/login/phone")
    Observable<BaseResponse<LoginResponse>> phoneLogin(@Field("phone") String phone, @Field("code") String code);

    /**
     * The QQ login sends the profile fields and openid the caller already holds, whereas the
     * WeChat login below sends only a code.
     */
    @FormUrlEncoded
    @POST("api/login/qq")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("nickname") String nickname, @Field("avatar") String avatar,
                                                    @Field("openid") String openId);

    @FormUrlEncoded
    @POST("api/login/wechat")
    Observable<BaseResponse<LoginResponse>> wxLogin(@Field("code") String code);

    @GET("api/user/info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    @GET("api/pay/config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();

    /**
     * Both plan purchases send the amount as a string together with the numeric plan id; the
     * penalty endpoints further down send the amount alone.
     */
    @FormUrlEncoded
    @POST("api/pay/alipay")
    Observable<BaseResponse<AliPayResponse>> aliPay(@Field("amount") String amount, @Field("plan_id") int planId);

    @FormUrlEncoded
    @POST("api/pay/wechat")
    Observable<BaseResponse<WeChartPayResponse>> pay(@Field("amount") String amount, @Field("plan_id") int planId);

    /**
     * The WeChat variants, plan or penalty, share WeChartPayResponse, and the Alipay variants
     * share AliPayResponse.
     */
    @FormUrlEncoded
    @POST("api/pay/wechat/penalty")
    Observable<BaseResponse<WeChartPayResponse>> payAmount(@Field("amount") String amount);

    @FormUrlEncoded
    @POST("api/pay/alipay/penalty")
    Observable<BaseResponse<AliPayResponse>> aliPayAmount(@Field("amount") String amount);
}
