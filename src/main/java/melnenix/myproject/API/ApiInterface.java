/*
 * Declares the HTTP endpoints that Retrofit turns into a working client: ApiClient calls create()
 * on this interface once, and each method then returns a Call that sends nothing until the caller
 * executes or enqueues it. Every method answers with an unparsed ResponseBody, so the Gson
 * converter registered in ApiClient is not used for these answers, and the caller must read and
 * close each body itself. Relative paths such as "sipNEW" are appended to the base URL's path.
 * Form-encoded methods send each @Field as a name=value pair, and Retrofit leaves out any field
 * whose argument is null. The part names in uploadFile come from Config constants, which must be
 * compile-time constants to sit inside an annotation.
 */
package melnenix.myproject.API;

import melnenix.myproject.Custom.Config;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The web service's Retrofit calls. Each path is the server method, posted under ApiClient's base
 * (Config.url); uploadFile goes to UploadApiClient's host and downloadFile to the file's own host
 * (DownloadAPIClient). Every answer is read as raw text or bytes by the presenters.
 */
public interface ApiInterface {

    /**
     * Registers a BSE client. The last seventeen fields are the fixed values and the sub-broker
     * that AddClientPresenter fills in for every client.
     */
    @FormUrlEncoded
    @POST("CreateBseClient_BSE")
    Call<ResponseBody> createBseClient(
            @Field("ClientType") String ClientType,
            @Field("memberid_of_bse") String memberid_of_bse,
            @Field("txt_ARNNUMBER") String txt_ARNNUMBER,
            @Field("euin_number") String euin_number,
            @Field("applicant_name") String applicant_name,
            @Field("client_id_bse") String client_id_bse,
            @Field("txt_UserId") String txt_UserId,
            @Field("txt_Password") String txt_Password,
            @Field("txt_status_value") String txt_status_value,
            @Field("txt_holding_nature") String txt_holding_nature,
            @Field("holding_nature") String holding_nature,
            @Field("dob") String dob,
            @Field("txt_occupation") String txt_occupation,
            @Field("occupation") String occupation,
            @Field("txt_dividend_paymode") String txt_dividend_paymode,
            @Field("pan_1") String pan_1,
            @Field("Gender") String Gender,
            @Field("address_1") String address_1,
            @Field("address_2") String address_2,
            @Field("address_3") String address_3,
            @Field("city") String city,
            @Field("pin_code") String pin_code,
            @Field("txt_state") String txt_state,
            @Field("state") String state,
            @Field("country") String country,
            @Field("residence_phone") String residence_phone,
            @Field("residence_fax") String residence_fax,
            @Field("office_phone") String office_phone,
            @Field("office_fax") String office_fax,
            @Field("txt_communication_mode") String txt_communication_mode,
            @Field("email") String email,
            @Field("mobileno") String mobileno,
            @Field("foreign_address_1") String foreign_address_1,
            @Field("foreign_address_2") String foreign_address_2,
            @Field("foreign_address_3") String foreign_address_3,
            @Field("foreign_city") String foreign_city,
            @Field("foreign_pin_code") String foreign_pin_code,
            @Field("foreign_state") String foreign_state,
            @Field("foreign_txt_country") String foreign_txt_country,
            @Field("foreign_country") String foreign_country,
            @Field("foreign_residence_phone") String foreign_residence_phone,
            @Field("foreign_residence_fax") String foreign_residence_fax,
            @Field("foreign_office_phone") String foreign_office_phone,
            @Field("foreign_office_fax") String foreign_office_fax,
            @Field("txt_client_type") String txt_client_type,
            @Field("depository_name") String depository_name,
            @Field("cdsl_ben_ac_no") String cdsl_ben_ac_no,
            @Field("cdsl_dp_id") String cdsl_dp_id,
            @Field("nsdl_dp_id") String nsdl_dp_id,
            @Field("nsdl_ben_ac_no") String nsdl_ben_ac_no,
            @Field("txt_account_type_1") String txt_account_type_1,
            @Field("account_type_1") String account_type_1,
            @Field("account_no_1") String account_no_1,
            @Field("micr_no_1") String micr_no_1,
            @Field("neft_ifsc_code_1") String neft_ifsc_code_1,
            @Field("bank_name_1") String bank_name_1,
            @Field("branch_name_1") String branch_name_1,
            @Field("default_bank_flag_1") String default_bank_flag_1,
            @Field("txt_account_type_2") String txt_account_type_2,
            @Field("account_type_2") String account_type_2,
            @Field("account_no_2") String account_no_2,
            @Field("micr_no_2") String micr_no_2,
            @Field("neft_ifsc_code_2") String neft_ifsc_code_2,
            @Field("bank_name_2") String bank_name_2,
            @Field("branch_name_2") String branch_name_2,
            @Field("default_bank_flag_2") String default_bank_flag_2,
            @Field("txt_account_type_3") String txt_account_type_3,
            @Field("account_type_3") String account_type_3,
            @Field("account_no_3") String account_no_3,
            @Field("micr_no_3") String micr_no_3,
            @Field("neft_ifsc_code_3") String neft_ifsc_code_3,
            @Field("bank_name_3") String bank_name_3,
            @Field("branch_name_3") String branch_name_3,
            @Field("default_bank_flag_3") String default_bank_flag_3,
            @Field("txt_account_type_4") String txt_account_type_4,
            @Field("account_type_4") String account_type_4,
            @Field("account_no_4") String account_no_4,
            @Field("micr_no_4") String micr_no_4,
            @Field("neft_ifsc_code_4") String neft_ifsc_code_4,
            @Field("bank_name_4") String bank_name_4,
            @Field("branch_name_4") String branch_name_4,
            @Field("default_bank_flag_4") String default_bank_flag_4,
            @Field("txt_account_type_5") String txt_account_type_5,
            @Field("account_type_5") String account_type_5,
            @Field("account_no_5") String account_no_5,
            @Field("micr_no_5") String micr_no_5,
            @Field("neft_ifsc_code_5") String neft_ifsc_code_5,
            @Field("bank_name_5") String bank_name_5,
            @Field("branch_name_5") String branch_name_5,
            @Field("default_bank_flag_5") String default_bank_flag_5,
            @Field("cheque_name") String cheque_name,
            @Field("pan_2") String pan_2,
            @Field("second_applicant") String second_applicant,
            @Field("pan_3") String pan_3,
            @Field("third_applicant") String third_applicant,
            @Field("guardian_pan") String guardian_pan,
            @Field("guardian_name") String guardian_name,
            @Field("nominee_name") String nominee_name,
            @Field("nominee_relation") String nominee_relation,
            @Field("nominee_guardian_if_nominee_is_minor") String nominee_guardian_if_nominee_is_minor,
            @Field("nominee_address") String nominee_address,
            @Field("nominee_city") String nominee_city,
            @Field("nominee_pincode") String nominee_pincode,
            @Field("nominee_state") String nominee_state,
            @Field("flag_1") String flag_1,
            @Field("flag_2") String flag_2,
            @Field("flag_3") String flag_3,
            @Field("text_1") String text_1,
            @Field("text_2") String text_2,
            @Field("text_3") String text_3,
            @Field("text_4") String text_4,
            @Field("amount_1") String amount_1,
            @Field("amount_2") String amount_2,
            @Field("amount_3") String amount_3,
            @Field("amount_4") String amount_4,
            @Field("date_1") String date_1,
            @Field("date_2") String date_2,
            @Field("date_3") String date_3,
            @Field("txt_SubBroker") String txt_SubBroker,
            @Field("flag_4") String flag_4,
            @Field("text_5") String text_5);

    /**
     * Uploads a client's image (cheque, signature) with its file name, the client and the
     * distributor; AddClientPresenter hands them over in that order, the file itself as the
     * "File" part.
     */
    @Multipart
    @POST("UploadPostFileApi")
    Call<ResponseBody> uploadFile(@Part(Config.UploadPostFileApi_FileName) RequestBody fileName,
                                  @Part(Config.UploadPostFileApi_ClientCode) RequestBody clientCode,
                                  @Part(Config.UploadPostFileApi_DistributorCode) RequestBody distributorCode,
                                  @Part MultipartBody.Part file);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Requests the new SIP report for one distributor and date range, narrowed by ARN, client type
     * and client code. The wire names are the annotation values, such as lower-case "fromdate"
     * next to mixed-case "ClientCd", so renaming a Java parameter changes nothing sent, while
     * editing an annotation value does. Dates travel exactly as the caller's strings, with no
     * formatting applied here.
     */
    @FormUrlEncoded
    @POST("sipNEW")
    Call<ResponseBody> sipNEW(@Field("DistributorCode") String distributorCode,
                              @Field("fromdate") String fromDate,
                              @Field("todate") String toDate,
                              @Field("ARN") String arn,
                              @Field("ClientType") String clientType,
                              @Field("ClientCd") String clientCd);

    /**
     * Differs from sipNEW only in its path, with the same six fields in the same order, so one set
     * of values can build either call. Because every parameter is a String, swapping two arguments
     * still compiles and sends each value under the wrong field name.
     */
    @FormUrlEncoded
    @POST("sipExpiry")
    Call<ResponseBody> sipExpiry(@Field("DistributorCode") String distributorCode,
                                 @Field("fromdate") String fromDate,
                                 @Field("todate") String toDate,
                                 @Field("ARN") String arn,
                                 @Field("ClientType") String clientType,
                                 @Field("ClientCd") String clientCd);

    /**
     * Keyed by distributor, date range and ARN only; unlike dateWiseReverseARB it sends no client
     * type or client code, so this call gives the server no client filter.
     */
    @FormUrlEncoded
    @POST("dateWiseReverse")
    Call<ResponseBody> dateWiseReverse(@Field("DistributorCode") String distributorCode,
                                       @Field("fromdate") String fromDate,
                                       @Field("todate") String toDate,
                                       @Field("ARN") String arn);

    /**
     * Replaces dateWiseReverse's ARN field with ClientType and ClientCd. Arguments must follow the
     * declared order: distributor, from date, to date, client type, client code.
     */
    @FormUrlEncoded
    @POST("dateWiseReverseARB")
    Call<ResponseBody> dateWiseReverseARB(@Field("DistributorCode") String distributorCode,
                                          @Field("fromdate") String fromDate,
                                          @Field("todate") String toDate,
                                          @Field("ClientType") String clientType,
                                          @Field("ClientCd") String clientCd);

    @POST("getImageCategory")
    Call<ResponseBody> getImageCategory();

    /**
     * Names the category in the single form field "Category"; Retrofit URL-encodes the value by
     * default, so a category containing spaces or "&" reaches the server intact.
     */
    @FormUrlEncoded
    @POST("getImageList")
    Call<ResponseBody> getImageList(@Field("Category") String category);
}
