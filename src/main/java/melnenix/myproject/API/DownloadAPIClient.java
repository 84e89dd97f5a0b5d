package melnenix.myproject.API;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class DownloadAPIClient {

    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS);

    /**
     * A Retrofit for the host that serves a file, given as protocol and host; the file's path is
     * handed to ApiInterface.downloadFile.
     */
    public static Retrofit getAll(String baseUrl) {
        // Builds a new Retrofit on every call. baseUrl() throws IllegalArgumentException unless
        // the address ends in "/". With no converter, methods may only return ResponseBody.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .build();
    }
}
