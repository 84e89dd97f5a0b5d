package melnenix.myproject.Interface;

import okhttp3.ResponseBody;

/**
 * What AddClientPresenter reports back to the registration screen: the created client's form
 * location, the upload's answer, the downloaded form, or an error (status 0 when there is no HTTP
 * status).
 */
public interface AddClientInterface {

    void callOnClientAddResponse(String response);

    void callOnUploadResponse(String response);

    /**
     * The receiver gets the open body and has to read and close it. OkHttp holds the connection
     * until then.
     */
    void callOnDownloadPDFResponse(ResponseBody responseBody);

    void onError(int code, String message);
}
