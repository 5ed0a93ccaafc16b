/*
 * Fetches a remote JSON configuration as a queued background job and stores one of its values in
 * shared preferences. enqueueWork adds an intent to the JobIntentService queue, and onHandleWork
 * then builds a Retrofit client with a Gson converter and an RxJava3 adapter. It issues a single
 * GET and blocks until the response or error has been handled.
 */
package com.dorvalia.habitcheckin.service.fetch_ad_service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dorvalia.habitcheckin.service.fetch_ad_service.bo.FetchADBO;
import com.dorvalia.habitcheckin.sp.SPManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class FetchADJobService extends JobIntentService {

    private static final String TAG = "FetchADJobService";
    /**
     * JobIntentService expects the same job id for every enqueue of one service class, so both
     * this constant and the enqueueWork call below reuse it.
     */
    public static final int JOB_ID = 1;

    private interface FetchADConfigService {
        /**
         * A relative path, resolved against the base URL set on the Retrofit builder in
         * requestApi.
         */
        @GET("json/conf.json")
        Observable<FetchADBO> getADConfig();
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, FetchADJobService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(TAG, "onHandleWork: ");
        // onHandleWork returns once the response or the failure has been handled.
        requestApi();
    }

    /**
     * A new Retrofit instance and proxy are built on each call, and nothing is cached between
     * jobs.
     */
    private void requestApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://adconfig.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        FetchADConfigService fetchADService = retrofit.create(FetchADConfigService.class);
        Observable<FetchADBO> observable = fetchADService.getADConfig();
        // The request runs on an io thread, and the work's thread waits for its result.
        observable.subscribeOn(Schedulers.io())
                .blockingSubscribe(new Observer<FetchADBO>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull FetchADBO fetchADBO) {
                        Log.d(TAG, "onNext: " + fetchADBO);
                        // A response without a data section leaves the stored preference
                        // untouched.
                        if (fetchADBO.getData() != null) {
                            SPManager.INSTANCE.setFetchADTime(fetchADBO.getData().getScreenRecording());
                        }
                        stopSelf();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
