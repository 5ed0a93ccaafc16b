/*
 * A started Service, marked deprecated, that requests the same remote JSON configuration and only
 * logs the parsed result. Each onStartCommand fires one request on an io thread and delivers the
 * result to the main thread. The service stops itself after the response or the error. Its
 * database constants and its query helper read package names from a local SQLite table.
 */
package com.dorvalia.habitcheckin.service.fetch_ad_service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvalia.habitcheckin.service.fetch_ad_service.bo.FetchADBO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

@Deprecated
public class FetchAdService extends Service {
    public FetchAdService() {
    }
    private static final String TAG = "FetchAdService";

    /**
     * These constants name the database, its table and its columns, as used by the query in
     * test().
     */
    public static final String DB_NAME = "game_db";
    public static final String GAME_TABLE_NAME = "games";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PKG = "pkg";
    public static final String COLUMN_GAME_INFO = "game_info";
    /**
     * Single-letter column names as stored in the table; the selection in test() refers to this
     * column by its literal name "d".
     */
    public static final String COLUMN_USER_DELETED = "d";
    public static final String COLUMN_USER_SET = "u";
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade when an existing database file has a lower
     * version.
     */
    public static final int DB_VERSION = 2;

    /**
     * Every call goes through startService, so each one triggers a new request in onStartCommand,
     * even while the service is already running.
     */
    public static void actionStart(Context context) {
        context.startService(new Intent(context, FetchAdService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestApi();
        // Returns the base Service's default start mode, because this class changes none of it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    private void test() {
        // Both callbacks only log, so the helper never creates or changes any table itself.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(this, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                Log.d(TAG, "onCreate: ");
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                Log.d(TAG, "onUpgrade: ");
            }
        };
        List<String> pkgList = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Selects the package and info columns of rows whose "d" value is "0", with no
            // grouping, filter or ordering.
            cursor = db.query(GAME_TABLE_NAME,
                    new String[]{COLUMN_PKG, COLUMN_GAME_INFO},
                    "d = ?",
                    new String[]{"0"}, null, null, null);
            if (cursor != null) {
                // Walks every matching row; an empty result leaves pkgList empty, and that empty
                // list is logged.
                while (cursor.moveToNext()) {
                    String pkg = cursor.getString(cursor.getColumnIndex(COLUMN_PKG));
                    cursor.getString(cursor.getColumnIndex(COLUMN_GAME_INFO));
                    pkgList.add(pkg);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            Log.d(TAG, "test: " + pkgList);
        }
    }

    private interface FetchADConfigService {
        @GET("json/conf.json")
        Observable<FetchADBO> getADConfig();
    }

    private void requestApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://adconfig.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        FetchADConfigService fetchADService = retrofit.create(FetchADConfigService.class);
        Observable<FetchADBO> observable = fetchADService.getADConfig();
        // The network call runs on an io thread while the callbacks switch to the main thread, so
        // stopSelf runs there.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FetchADBO>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull FetchADBO fetchADBO) {
                        // The parsed configuration is only logged here and never stored.
                        Log.d(TAG, "onNext: " + fetchADBO);
                        stopSelf();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        // Failure also stops the service, so a failed request is not retried until
                        // the next start.
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
