/*
 * Holds one shared Retrofit service for ApiInterface, pointed at a fixed base URL, decoding JSON
 * with Gson and using longer timeouts (40 s connect, 60 s read and write). The service is built
 * once, while the class is first loaded, and getInstance hands out that same object.
 */
package melnenix.myproject.API;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadApiClient {

    private  static String BASE_URL = "https://www.appvendor.example/MobileApp/";

    private static Retrofit retrofit=null;

    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS);

    private static Retrofit getAll(){
        if(retrofit==null){
             retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Static fields are set up in the order they are written, so this must stay below retrofit and
     * clientBuilder: placed above them, getAll would find a null builder, and retrofit's own "=
     * null" would then wipe the built client.
     */
    private static final ApiInterface apiService = getAll().create(ApiInterface.class);

    public static ApiInterface getInstance(){
        return apiService;
    }
}
