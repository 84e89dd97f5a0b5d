/*
 * Sends a client-creation request, a multipart file upload and a file download through Retrofit,
 * and reports each outcome to the AddClientInterface given at construction. Every call is
 * enqueued, so its method returns at once and the result arrives later in onResponse or onFailure,
 * which route through the private helpers to callOnClientAddResponse, callOnUploadResponse,
 * callOnDownloadPDFResponse or onError. Create and upload share the jsonResponse field, which each
 * parsed reply overwrites. Client creation reads its input from static fields of
 * AddClientActivity, so those must be filled before it is called.
 */
package melnenix.myproject.Presenter;

import android.util.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import melnenix.myproject.API.ApiClient;
import melnenix.myproject.API.ApiInterface;
import melnenix.myproject.API.DownloadAPIClient;
import melnenix.myproject.API.UploadApiClient;
import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.Interface.AddClientInterface;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddClientPresenter {
    /**
     * Log tag used only in the onFailure handlers; set in the constructor.
     */
    private String TAG;
    private AddClientInterface addClientInterface;
    /**
     * Holds the last parsed reply; create and upload both write it, so with overlapping calls it
     * reflects whichever answered last.
     */
    private JSONObject jsonResponse;

    public AddClientPresenter(AddClientInterface addClientInterface) {
        this.addClientInterface = addClientInterface;
        this.TAG = "AddClientPresenter";
    }

    /**
     * Builds the request from ClientType plus the AddClientActivity statics read at the moment of
     * the call, so a value changed afterwards is not sent, and nothing here validates them. Each
     * default_bank_flag is joined with an empty string, which turns it into its string form
     * whatever its type.
     */
    public void callCreateBseClient(String ClientType) {
        // The literal arguments near the end are sent unchanged on every call, so only ClientType
        // and the static fields vary between requests.
        ApiClient.getInstance().createBseClient(
                        ClientType,
                AddClientActivity.memberid_of_bse,
                AddClientActivity.txt_ARNNUMBER,
                AddClientActivity.euin_number,
                AddClientActivity.applicant_name,
                AddClientActivity.client_id_bse,
                AddClientActivity.txt_UserId,
                AddClientActivity.txt_Password,
                AddClientActivity.txt_status_value,
                AddClientActivity.txt_holding_nature,
                AddClientActivity.holding_nature,
                AddClientActivity.dob,
                AddClientActivity.txt_occupation,
                AddClientActivity.occupation,
                AddClientActivity.txt_dividend_paymode,
                AddClientActivity.pan_1,
                AddClientActivity.Gender,
                AddClientActivity.address_1,
                AddClientActivity.address_2,
                AddClientActivity.address_3,
                AddClientActivity.city,
                AddClientActivity.pin_code,
                AddClientActivity.txt_state,
                AddClientActivity.state,
                AddClientActivity.country,
                AddClientActivity.residence_phone,
                AddClientActivity.residence_fax,
                AddClientActivity.office_phone,
                AddClientActivity.office_fax,
                AddClientActivity.txt_communication_mode,
                AddClientActivity.email,
                AddClientActivity.mobileno,
                AddClientActivity.foreign_address_1,
                AddClientActivity.foreign_address_2,
                AddClientActivity.foreign_address_3,
                AddClientActivity.foreign_city,
                AddClientActivity.foreign_pin_code,
                AddClientActivity.foreign_state,
                AddClientActivity.foreign_txt_country,
                AddClientActivity.foreign_country,
                AddClientActivity.foreign_residence_phone,
                AddClientActivity.foreign_residence_fax,
                AddClientActivity.foreign_office_phone,
                AddClientActivity.foreign_office_fax,
                AddClientActivity.txt_client_type,
                AddClientActivity.depository_name,
                AddClientActivity.cdsl_ben_ac_no,
                AddClientActivity.cdsl_dp_id,
                AddClientActivity.nsdl_dp_id,
                AddClientActivity.nsdl_ben_ac_no,
                AddClientActivity.txt_account_type_1,
                AddClientActivity.account_type_1,
                AddClientActivity.account_no_1,
                AddClientActivity.micr_no_1,
                AddClientActivity.neft_ifsc_code_1,
                AddClientActivity.bank_name_1,
                AddClientActivity.branch_name_1,
                AddClientActivity.default_bank_flag_1+"",
                AddClientActivity.txt_account_type_2,
                AddClientActivity.account_type_2,
                AddClientActivity.account_no_2,
                AddClientActivity.micr_no_2,
                AddClientActivity.neft_ifsc_code_2,
                AddClientActivity.bank_name_2,
                AddClientActivity.branch_name_2,
                AddClientActivity.default_bank_flag_2+"",
                AddClientActivity.txt_account_type_3,
                AddClientActivity.account_type_3,
                AddClientActivity.account_no_3,
                AddClientActivity.micr_no_3,
                AddClientActivity.neft_ifsc_code_3,
                AddClientActivity.bank_name_3,
                AddClientActivity.branch_name_3,
                AddClientActivity.default_bank_flag_3+"",
                AddClientActivity.txt_account_type_4,
                AddClientActivity.account_type_4,
                AddClientActivity.account_no_4,
                AddClientActivity.micr_no_4,
                AddClientActivity.neft_ifsc_code_4,
                AddClientActivity.bank_name_4,
                AddClientActivity.branch_name_4,
                AddClientActivity.default_bank_flag_4+"",
                AddClientActivity.txt_account_type_5,
                AddClientActivity.account_type_5,
                AddClientActivity.account_no_5,
                AddClientActivity.micr_no_5,
                AddClientActivity.neft_ifsc_code_5,
                AddClientActivity.bank_name_5,
                AddClientActivity.branch_name_5,
                AddClientActivity.default_bank_flag_5+"",
                AddClientActivity.cheque_name,
                AddClientActivity.pan_2,
                AddClientActivity.second_applicant,
                AddClientActivity.pan_3,
                AddClientActivity.third_applicant,
                AddClientActivity.guardian_pan,
                AddClientActivity.guardian_name,
                AddClientActivity.nominee_name,
                AddClientActivity.nominee_relation,
                AddClientActivity.nominee_guardian_if_nominee_is_minor,
                AddClientActivity.nominee_address,
                AddClientActivity.nominee_city,
                AddClientActivity.nominee_pincode,
                AddClientActivity.nominee_state,
                "Y", "N", "N",
                "",
                "",
                "",
                "", "0", "0", "0", "0",
                "02-01-1900",
                "02-01-1900",
                "02-01-1900",
                AddClientActivity.txt_SubBroker,
                "N", "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any response whose code is not 200, including another 2xx, ends in onError with
                // that status code and reason message; parsing failures and a missing body end in
                // onError with status 0.
                try {
                    // Prints the request line to standard error on every reply.
                    System.err.println(call.request());
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // string() consumes the body, so it can be read only once; a null body
                            // throws here and is reported through the catch.
                            String responseStr = response.body().string();
                            jsonResponse = new JSONObject(responseStr);
                            System.err.println(jsonResponse.optString("FileLocation"));
                            // optString returns an empty string when FileLocation is absent, so a
                            // 200 reply without it still counts as success and passes that empty
                            // value on.
                            onCreateBseClientSuccess(jsonResponse.optString("FileLocation"));
                        } else onError(response.code(), response.message());
                    } else if (response.errorBody() != null) {
                        if (response.code() == 200) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String errorMsg = "Something went wrong";
                            if (jObjError.has("message")) errorMsg = jObjError.getString("message");
                            onError(0, errorMsg);
                        } else onError(response.code(), response.message());
                    } else onError(response.code(), response.message());
                } catch (Exception e) {
                    // Status 0 marks failures that have no HTTP code, shared with onFailure, so
                    // the view cannot tell them apart by code alone.
                    onError(0, e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers transport errors such as no connection or a timeout, where no
                // response exists.
                System.err.println(call.request());
                Log.e(TAG, t.toString());
                onError(0, t.toString());
            }
        });
    }

    /**
     * filepath must not be null, since length() is called on it; an empty string skips the file
     * part and passes body as null to uploadFile alongside the three flag fields.
     */
    public void callUploadFile(String signatureVerified, String generatePdf,String panVerified, String filepath) {
        MultipartBody.Part body = null;
        if (filepath.length() > 0) {
            File file1 = new File(filepath);
            // The file goes under the form field name File with its own name; its content is read
            // only when the request is written, so it must still exist when the enqueued call
            // runs.
            RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            body = MultipartBody.Part.createFormData("File", file1.getName(), requestFile1);
        }
        // Each flag string travels as its own multipart text part with the same media type as the
        // file.
        RequestBody signature_verified = RequestBody.create(MediaType.parse("multipart/form-data"), signatureVerified);
        RequestBody generate_pdf = RequestBody.create(MediaType.parse("multipart/form-data"), generatePdf);
        RequestBody pan_verified = RequestBody.create(MediaType.parse("multipart/form-data"), panVerified);
        // uploadFile takes the parts in the order pan, pdf, signature, which differs from this
        // method's parameter order; keep them aligned with uploadFile when editing.
        UploadApiClient.getInstance().uploadFile(pan_verified,generate_pdf,signature_verified, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            String responseStr = response.body().string();
                            jsonResponse = new JSONObject(responseStr);
                            // Only a SuccessCode of 1, compared ignoring case, counts as success,
                            // and the Success field is then passed on; a 200 reply with any other
                            // code becomes a generic error with status 0.
                            if (jsonResponse.optString("SuccessCode").equalsIgnoreCase("1"))
                                onUploadSuccess(jsonResponse.optString("Success"));
                            else onError(0, "Something went wrong");
                        } else onError(response.code(), response.message());
                    } else if (response.errorBody() != null) {
                        if (response.code() == 200) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String errorMsg = "Something went wrong";
                            if (jObjError.has("message")) errorMsg = jObjError.getString("message");
                            onError(0, errorMsg);
                        } else onError(response.code(), response.message());
                    } else onError(response.code(), response.message());
                } catch (Exception e) {
                    onError(0, e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                onError(0, t.toString());
            }
        });
    }

    public void calDownloadPDF(String file) {
        URL url = null;
        try {
            url = new URL(file);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            onError(0, e.toString());
            return;
        }
        ApiInterface downloadService = DownloadAPIClient.getAll(url.getProtocol().concat("://").concat(url.getHost())).create(ApiInterface.class);
        Call<ResponseBody> call1 = downloadService.downloadFile(file.replace(url.getProtocol().concat("://").concat(url.getHost()), ""));
        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // The body is handed over unread; the receiver owns it and must read
                            // and close it, since this presenter never does.
                            onDownloadSuccess(response.body());
                        } else onError(response.code(), response.message());
                    } else if (response.errorBody() != null) {
                        if (response.code() == 200) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String errorMsg = "Something went wrong";
                            if (jObjError.has("message")) errorMsg = jObjError.getString("message");
                            onError(0, errorMsg);
                        } else onError(response.code(), response.message());
                    } else onError(response.code(), response.message());
                } catch (Exception e) {
                    onError(0, e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                onError(0, t.toString());
            }
        });
    }

    /**
     * The private helpers forward results to the interface unchanged, keeping every view call in
     * one place.
     */
    private void onCreateBseClientSuccess(String successMsg) {
        addClientInterface.callOnClientAddResponse(successMsg);
    }

    private void onUploadSuccess(String successMsg) {
        addClientInterface.callOnUploadResponse(successMsg);
    }

    private void onDownloadSuccess(ResponseBody responseBody) {
        addClientInterface.callOnDownloadPDFResponse(responseBody);
    }

    /**
     * status_code is the HTTP code for HTTP errors and 0 for exceptions, transport failures and
     * rejected uploads.
     */
    private void onError(int status_code, String message) {
        addClientInterface.onError(status_code, message);
    }
}
