/*
 * Sends the three channel server calls through one lazily built Retrofit client. The first
 * getInstance reads the base URL from an assets properties file, and builds a Gson that can
 * produce org.json.JSONObject bodies and the RxJava2 call adapter. Each public method then runs
 * its call on the IO scheduler. It delivers the ResultContent reply, or the error, to the caller's
 * Observer on the main thread.
 */
package com.belvenor.jqgamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 渠道服务器请求：地址取 assets/y2_config.properties 的 JQ_SERVER_HOST；
 * 请求在IO线程执行，结果回到主线程
 */
public class RetrofitUtils {
    /**
     * Set by the first successful getInstance call and reused after that.
     */
    private static RetrofitUtils instance;

    private final Api api;
    /**
     * Wraps the main looper's post as an Executor, so observeOn runs observer callbacks on the UI
     * thread; one Handler serves every call.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * Each method posts the body map as JSON and returns a cold Observable, so the request is sent
     * only when subscribed.
     */
    interface Api {
        @POST("fusion/login")
        Observable<ResultContent<ResultFusionLoginBody>> fusionLogin(@Body Map<String, String> body);

        @POST("order/add")
        Observable<ResultContent<ResultAddOrderBody>> addOrder(@Body Map<String, String> body);

        @POST("role/upload")
        Observable<ResultContent<JSONObject>> uploadRole(@Body Map<String, String> body);
    }

    private RetrofitUtils() {
        // org.json.JSONObject has no Gson mapping of its own: parse the element's JSON text.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, typeOfT, context) -> {
                    try {
                        // json.toString() yields the element's JSON text, so a body such as
                        // {"a":1} becomes a JSONObject with key a.
                        return new JSONObject(json.toString());
                    } catch (JSONException e) {
                        // Rethrown as JsonParseException so the failure reaches the Observer's
                        // onError instead of escaping.
                        throw new JsonParseException(e);
                    }
                })
                .create();
        // Retrofit rejects a base URL whose path does not end in "/", and a null host makes
        // baseUrl throw, so construction fails.
        api = new Retrofit.Builder()
                .baseUrl(readServerHost())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * synchronized so that concurrent first calls build only one client. The first call must come
     * after AppContextUtils.init, because the constructor reads assets.
     */
    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    private static String readServerHost() {
        Properties properties = new Properties();
        try (InputStream in = AppContextUtils.getContext().getAssets().open("y2_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file aborts construction, so getInstance throws and instance
            // stays null; the next call tries again.
            throw new IllegalStateException("y2_config.properties unreadable", e);
        }
        // Returns null if the key is absent.
        return properties.getProperty("JQ_SERVER_HOST");
    }

    /**
     * 上报角色（role/upload）
     */
    public void sendServer(Map<String, String> body, Observer<ResultContent<JSONObject>> observer) {
        // subscribeOn moves the network call off the caller's thread, and observeOn brings onNext
        // and onError back to the main thread; the resulting subscription is not kept.
        api.uploadRole(body).subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(observer);
    }

    public void fusionLogin(Map<String, String> body, Observer<ResultContent<ResultFusionLoginBody>> observer) {
        api.fusionLogin(body).subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(observer);
    }

    public void addOrder(Map<String, String> body, Observer<ResultContent<ResultAddOrderBody>> observer) {
        api.addOrder(body).subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(observer);
    }
}
