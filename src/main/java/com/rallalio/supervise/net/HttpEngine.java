/*
 * Wraps every ApiService call in a static method that takes the request arguments plus a
 * BaseObserver and starts the request at once. api() lazily builds one Retrofit service, caches it
 * in static fields and rebuilds it whenever the configured host differs from the one it was built
 * for. Each client it builds adds the stored access token to every outgoing request. run() moves
 * the network work to the io scheduler and delivery to the main thread, so callers get results
 * only through the observer's callbacks.
 */
package com.rallalio.supervise.net;

import android.text.TextUtils;

import com.rallalio.supervise.App;
import com.rallalio.supervise.BuildConfig;
import com.rallalio.supervise.bean.AdvertingResponse;
import com.rallalio.supervise.bean.AgreeMentResponse;
import com.rallalio.supervise.bean.AliPayResponse;
import com.rallalio.supervise.bean.BaseResponse;
import com.rallalio.supervise.bean.LoginResponse;
import com.rallalio.supervise.bean.PayConfigResponse;
import com.rallalio.supervise.bean.UserInfoResponse;
import com.rallalio.supervise.bean.WeChartPayResponse;
import com.rallalio.supervise.net.observer.BaseObserver;
import com.rallalio.supervise.utils.SPUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All server calls. Requests run on the io scheduler, results arrive on the main thread.
 * The server address is the system property "supervise.api.host" (default BuildConfig.API_HOST).
 */
public class HttpEngine {
    /**
     * The cached service and the host it targets are only written together inside the synchronized
     * api(), so a service is never paired with a different host.
     */
    private static ApiService api;
    private static String apiHost;

    private static synchronized ApiService api() {
        // The property is read on every call, so changing it sends the next request to the new
        // host without restarting the app.
        String host = System.getProperty("supervise.api.host", BuildConfig.API_HOST);
        // A build happens on the first call or after the host string changes; otherwise the cached
        // service is reused.
        if (api == null || !host.equals(apiHost)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // The token is read per request rather than once per client, so a login or
                        // logout affects the next call without rebuilding the service.
                        String token = SPUtils.getAccessToken(App.getInstance());
                        Request.Builder builder = chain.request().newBuilder();
                        // With no stored token, or an empty one, the request goes out without an
                        // Authorization header.
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("Authorization", "Bearer " + token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            // Retrofit rejects a base URL whose path doesn't end in a slash, so one is appended
            // when missing; ApiService's relative paths such as api/user/info then resolve beneath
            // the host's path.
            api = new Retrofit.Builder()
                    .baseUrl(host.endsWith("/") ? host : host + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // The host is stored only after the build succeeds; if the build throws, both fields
            // keep their old values and the next call tries again.
            apiHost = host;
        }
        return api;
    }

    /**
     * Subscribing starts the request. onNext, onError and onComplete arrive on the main thread,
     * while onSubscribe runs synchronously on the calling thread before the request is scheduled.
     */
    private static <T> void run(Observable<BaseResponse<T>> call, BaseObserver<T> observer) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Each public method from here on forwards its arguments unchanged to the ApiService method of
     * the same name and hands the result to run().
     */
    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        run(api().getAgreementInfo(), observer);
    }

    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        run(api().getAdverting(), observer);
    }

    public static void statistical(int type, String model, String brand, int sdkInt, String release, BaseObserver<List<Object>> observer) {
        run(api().statistical(type, model, brand, sdkInt, release), observer);
    }

    public static void getSmsCode(String phone, BaseObserver<Object> observer) {
        run(api().getSmsCode(phone), observer);
    }

    public static void phoneLogin(String phone, String code, BaseObserver<LoginResponse> observer) {
        run(api().phoneLogin(phone, code), observer);
    }

    /**
     * headerUrl is sent as the avatar form field.
     */
    public static void qqLogin(String nickname, String headerUrl, String openId, BaseObserver<LoginResponse> observer) {
        run(api().qqLogin(nickname, headerUrl, openId), observer);
    }

    public static void wxLogin(String code, BaseObserver<LoginResponse> observer) {
        run(api().wxLogin(code), observer);
    }

    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        run(api().getUserInfo(), observer);
    }

    public static void getPayConfig(BaseObserver<PayConfigResponse> observer) {
        run(api().getPayConfig(), observer);
    }

    public static void aliPay(String amount, int planId, BaseObserver<AliPayResponse> observer) {
        run(api().aliPay(amount, planId), observer);
    }

    public static void pay(String amount, int planId, BaseObserver<WeChartPayResponse> observer) {
        run(api().pay(amount, planId), observer);
    }

    public static void payAmount(String amount, BaseObserver<WeChartPayResponse> observer) {
        run(api().payAmount(amount), observer);
    }

    public static void aliPayAmount(String amount, BaseObserver<AliPayResponse> observer) {
        run(api().aliPayAmount(amount), observer);
    }
}
