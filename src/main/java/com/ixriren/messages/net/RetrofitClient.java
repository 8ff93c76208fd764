/*
 * Builds the app's single Retrofit RestClient lazily, using double-checked locking. It runs on an
 * OkHttp client whose connect and read timeouts both come from Constant.CONNECTION_TIMEOUT, in
 * milliseconds. Callers use getInstance().getRestOkClient() and call the service methods on the
 * result.
 */
package com.ixriren.messages.net;

import com.ixriren.messages.utils.Constant;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * One RestClient for the app, made on first use.
 */
public class RetrofitClient {

    private static FinalWrapper<RetrofitClient> wrapper;

    private final RestClient restClient;

    private RetrofitClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(Constant.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(Constant.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        // RestAdapter turns the RestClient interface into a working implementation that sends its
        // requests to BASE_URL.
        restClient = new RestAdapter.Builder()
                .setEndpoint(Constant.BASE_URL)
                .setClient(new OkClient(okHttpClient))
                .build()
                .create(RestClient.class);
    }

    public static RetrofitClient getInstance() {
        // The field is read once into a local: a FinalWrapper seen by this thread is complete.
        FinalWrapper<RetrofitClient> local = wrapper;
        if (local == null) {
            synchronized (RetrofitClient.class) {
                // Checked again under the lock, so two threads that both pass the first check
                // build only one client.
                if (wrapper == null) {
                    wrapper = new FinalWrapper<>(new RetrofitClient());
                }
                local = wrapper;
            }
        }
        return local.value;
    }

    public RestClient getRestOkClient() {
        return restClient;
    }
}
