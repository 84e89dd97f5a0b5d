/*
 * Fetches report and greetings data from the remote API through `ApiClient`, parses the JSON array
 * in each reply, and shows the result in one `RecyclerView`, or in its place a "no record" text
 * view. Each public `call...` method checks connectivity, builds a Retrofit call from its
 * arguments plus values in the default `SharedPreferences`, and queues it. Its callback either
 * hands a freshly built adapter to `list` or calls `onErrorHide`. The three SIP and date-wise
 * flows fold flat rows into a two-level tree: name, then scheme, then detail rows. The progress
 * dialog is opened by the constructor and dismissed at the end of every callback path. The
 * greetings flow runs in order: the category call stores the first category in preferences, then
 * starts the image call, which reads it back.
 */
package melnenix.myproject.Presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.API.ApiClient;
import melnenix.myproject.API.Model.DateWiseReverseModel;
import melnenix.myproject.API.Model.DateWiseReverseSchemeDetailModel;
import melnenix.myproject.API.Model.DateWiseReverseSchemeModel;
import melnenix.myproject.API.Model.GreetingsModel;
import melnenix.myproject.API.Model.SIPExpireModel;
import melnenix.myproject.API.Model.SIPExpireSchemeDetailModel;
import melnenix.myproject.API.Model.SIPExpireSchemeModel;
import melnenix.myproject.API.Model.SIPNewModel;
import melnenix.myproject.API.Model.SIPNewSchemeDetailModel;
import melnenix.myproject.API.Model.SIPNewSchemeModel;
import melnenix.myproject.Adapter.DateWiseReverseHolderNameAdapter;
import melnenix.myproject.Adapter.GreetingsAdapter;
import melnenix.myproject.Adapter.SIPExpireHolderNameAdapter;
import melnenix.myproject.Adapter.SIPNewHolderNameAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.Helper;
import melnenix.myproject.R;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Presenter {
    /**
     * Context used for dialogs, toasts, preference lookup, string resources and every adapter
     * built here.
     */
    private Activity activity;
    private String TAG;
    /**
     * One dialog per instance. Every `onResponse`, `onFailure` and offline path ends with
     * `dismiss`, so it is hidden once any request finishes.
     */
    private ProgressDialog progress;
    /**
     * Scratch holders overwritten by every response. Retrofit on Android runs callbacks on the
     * main thread, so one parse loop is not interleaved with another, but their values mean
     * nothing outside the loop that set them.
     */
    private JSONObject currentObject;
    private JSONArray jaray;
    /**
     * Supplies request parameters (`Client_ID`, `ARNSIP`, the ARB keys from `Config`) and carries
     * the selected greetings category from `callGreetingsCategory` to `callGreetingsIamge`.
     */
    private SharedPreferences pref;
    /**
     * After each handled response exactly one of `list` and `noRecordFound` is left visible: the
     * list on success, the text view on empty data or any error.
     */
    private RecyclerView list;
    private AppCompatTextView noRecordFound;

    /**
     * The dialog is shown straight away, so the caller is expected to follow with one of the
     * `call...` methods; only those dismiss it.
     */
    public Presenter(Activity mContext, RecyclerView list, AppCompatTextView noRecordFound) {
        this.activity = mContext;
        this.list = list;
        this.noRecordFound = noRecordFound;
        TAG = "Presenter";
        progress = new ProgressDialog(activity, R.style.MyTheme);
        // Keeps the display awake while the dialog waits for a reply.
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Not cancelable, so a back press cannot close it; only the `dismiss` calls in this class
        // remove it.
        progress.setCancelable(false);
        progress.show();
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * `value` must hold at least four entries: indices 0 and 1 go before the `ARNSIP` preference
     * and indices 2 and 3 after it. A shorter array throws here, before any request is made, and
     * the dialog stays open.
     */
    public void callSIPNew(final String value[]) {
        // Offline, no request is built at all; see the toast branch at the end of this method.
        if (Helper.isNetworkConnected(activity)) {
            // `Client_ID` and `ARNSIP` are read fresh on every call; a missing key is sent as an
            // empty string.
            Call<ResponseBody> call = ApiClient.getInstance().sipNEW(pref.getString("Client_ID", ""),value[0],value[1],
                    pref.getString("ARNSIP", ""),value[2],value[3]);
            // `enqueue` returns immediately; all UI changes happen later in `onResponse` or
            // `onFailure`.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any status other than exactly 200 is reported through `Config.Alert`
                        // with the numeric code, including other 2xx codes such as 204.
                        if (response.code() != 200) {
                            Config.Alert(activity, response.code());
                            onErrorHide(list, noRecordFound);
                        } else if (response.isSuccessful()) {
                            // The body stream can be read only once, so it is captured as a string
                            // here and parsed from that.
                            String result = response.body().string();
                            ArrayList<SIPNewModel> sipNewModelArrayList = new ArrayList<>();
                            sipNewModelArrayList.clear();
                            // The reply must be a top-level JSON array; an object or malformed
                            // text throws `JSONException`, which the catch below turns into an
                            // alert and the no-record view.
                            jaray = new JSONArray(result);
                            // An empty array is shown as no records; the list keeps whatever
                            // adapter it had, hidden.
                            if (jaray.length() == 0) {
                                onErrorHide(list, noRecordFound);
                            } else {
                                // Group rows by holder name, then by scheme name.
                                for (int i = 0, count = jaray.length(); i < count; i++) {
                                    // `optJSONObject` gives null for an element that is not an
                                    // object. The `has` call then throws, and the catch discards
                                    // the whole response, so no partial list is shown.
                                    currentObject = jaray.optJSONObject(i);
                                    // Rows with no `Holder Name` key all fall into a single group
                                    // named by the empty string.
                                    String holderName = "";
                                    if (currentObject.has("Holder Name")) {
                                        holderName = currentObject.optString("Holder Name");
                                    }
                                    // Linear search over the holders collected so far; -1 means
                                    // this holder has not been seen yet in this response.
                                    int getHolderNameIndex = -1;
                                    for (SIPNewModel sipNewModel : sipNewModelArrayList) {
                                        if (sipNewModel.holderName.equals(holderName)) {
                                            getHolderNameIndex = sipNewModelArrayList.indexOf(sipNewModel);
                                            break;
                                        }
                                    }
                                    // Example: rows (A,X), (A,Y), (B,X), (A,X) yield holder A with
                                    // schemes X [rows 1, 4] and Y [row 2], then holder B with X
                                    // [row 3]. Groups keep the order in which they first appear.
                                    if (getHolderNameIndex == -1) {
                                        SIPNewModel sipNewModel = new SIPNewModel();
                                        SIPNewSchemeModel sipNewSchemeModel = new SIPNewSchemeModel();
                                        // A missing `Scheme Name` becomes the empty string, so
                                        // such rows share one scheme group under their holder.
                                        if (currentObject.has("Scheme Name")) {
                                            sipNewSchemeModel.schemeName = currentObject.optString("Scheme Name");
                                        } else {
                                            sipNewSchemeModel.schemeName = "";
                                        }
                                        // The first detail row of a new holder always goes into
                                        // its first scheme.
                                        sipNewSchemeModel.sipNewSchemeDetailModel.add(readSIPNewSchemeDetailModel(currentObject));
                                        sipNewModel.holderName = holderName;
                                        sipNewModel.sipNewSchemeModel.add(sipNewSchemeModel);
                                        sipNewModelArrayList.add(sipNewModel);
                                    } else {
                                        // Existing holder: only this holder's schemes are searched
                                        // next, so the same scheme name under two holders stays in
                                        // two separate groups.
                                        SIPNewModel sipNewModel = sipNewModelArrayList.get(getHolderNameIndex);
                                        String schemeName = "";
                                        if (currentObject.has("Scheme Name")) {
                                            schemeName = currentObject.optString("Scheme Name");
                                        }
                                        int getSchemeNameIndex = -1;
                                        for (SIPNewSchemeModel sipNewSchemeModel : sipNewModel.sipNewSchemeModel) {
                                            if (sipNewSchemeModel.schemeName.equals(schemeName)) {
                                                getSchemeNameIndex = sipNewModel.sipNewSchemeModel.indexOf(sipNewSchemeModel);
                                                break;
                                            }
                                        }
                                        // An unseen scheme is appended after the holder's existing
                                        // ones, keeping first-appearance order.
                                        if (getSchemeNameIndex == -1) {
                                            SIPNewSchemeModel sipNewSchemeModel = new SIPNewSchemeModel();
                                            sipNewSchemeModel.schemeName = schemeName;
                                            sipNewSchemeModel.sipNewSchemeDetailModel.add(readSIPNewSchemeDetailModel(currentObject));
                                            sipNewModel.sipNewSchemeModel.add(sipNewSchemeModel);
                                        } else {
                                            // A repeated holder and scheme pair adds one more
                                            // detail row to that scheme, in response order.
                                            SIPNewSchemeModel sipNewSchemeModel = sipNewModel.sipNewSchemeModel.get(getSchemeNameIndex);
                                            sipNewSchemeModel.sipNewSchemeDetailModel.add(readSIPNewSchemeDetailModel(currentObject));
                                        }
                                        // Stores back the same object it read; the changes above
                                        // already live in it.
                                        sipNewModelArrayList.set(getHolderNameIndex, sipNewModel);
                                    }
                                }
                                // A new adapter replaces the previous content entirely rather than
                                // appending to it.
                                list.setAdapter(new SIPNewHolderNameAdapter(activity, sipNewModelArrayList));
                                list.setVisibility(View.VISIBLE);
                                noRecordFound.setVisibility(View.GONE);
                            }
                        } else {
                            // An error body is parsed as a JSON object and its `message` value is
                            // shown if present, otherwise a generic text. A non-JSON body throws
                            // into the catch.
                            if (response.errorBody() != null) {
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                String msg = "Something went wrong";
                                if (jsonObj.has("message"))
                                    msg = jsonObj.getString("message");

                                Config.AlertMessage(activity, msg);
                                onErrorHide(list, noRecordFound);
                            } else {
                                // With no error body, the HTTP reason phrase from the status line
                                // is shown.
                                Config.AlertMessage(activity, response.message());
                                onErrorHide(list, noRecordFound);
                            }
                        }
                    } catch (Exception e) {
                        // Any parsing or runtime failure in this callback shows the exception text
                        // to the user and switches to the no-record view.
                        e.printStackTrace();
                        Config.AlertMessage(activity, e.toString());
                        onErrorHide(list, noRecordFound);
                    }
                    // Placed after the try/catch so the dialog closes on every `onResponse`
                    // outcome.
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures such as timeouts are only logged, with no alert; the user
                    // sees the no-record view.
                    Log.e(TAG, t.toString());
                    onErrorHide(list, noRecordFound);
                    progress.dismiss();
                }
            });
        } else {
            // Offline: a toast is shown, no request is sent, and the visibility of `list` and
            // `noRecordFound` is left as it was.
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
    }

    /**
     * Builds one leaf row from a response element. A missing key becomes "" or 0. `optLong` also
     * accepts numeric strings and truncates fractions, so 1500.9 or "1500.9" gives 1500, and
     * unparseable text gives 0.
     */
    private SIPNewSchemeDetailModel readSIPNewSchemeDetailModel(JSONObject obj) {
        SIPNewSchemeDetailModel sipNewSchemeDetailModel = new SIPNewSchemeDetailModel();
        if (obj.has("Folio No")) {
            sipNewSchemeDetailModel.folioNo = obj.optString("Folio No");
        } else {
            sipNewSchemeDetailModel.folioNo = "";
        }
        if (obj.has("SIP Amount")) {
            sipNewSchemeDetailModel.sIPAmount = obj.optLong("SIP Amount");
        } else {
            sipNewSchemeDetailModel.sIPAmount = 0;
        }
        // The registration date is stored as the raw text from the reply, with no parsing or
        // reformatting.
        if (obj.has("Registration Date")) {
            sipNewSchemeDetailModel.registrationDate = obj.optString("Registration Date");
        } else {
            sipNewSchemeDetailModel.registrationDate = "";
        }
        return sipNewSchemeDetailModel;
    }

    /**
     * Same flow as `callSIPNew` against the `sipExpiry` endpoint, with the same four-entry `value`
     * layout. Rows are grouped by `DEPNAME` and then by `SCRIPNAME`.
     */
    public void callSIPExpire(final String value[]) {
        if (Helper.isNetworkConnected(activity)) {
            Call<ResponseBody> call = ApiClient.getInstance().sipExpiry(pref.getString("Client_ID", ""),value[0],value[1],
                    pref.getString("ARNSIP", ""),value[2],value[3]);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Prints the request line to standard error on every response, before the
                        // status check.
                        System.err.println(call.request());
                        if (response.code() != 200) {
                            Config.Alert(activity, response.code());
                            onErrorHide(list, noRecordFound);
                        } else if (response.isSuccessful()) {
                            String result = response.body().string();
                            ArrayList<SIPExpireModel> sipExpireModelArrayList = new ArrayList<>();
                            sipExpireModelArrayList.clear();
                            jaray = new JSONArray(result);
                            // An empty array shows the no-record view without touching the
                            // adapter.
                            if (jaray.length() == 0) {
                                onErrorHide(list, noRecordFound);
                            } else {
                                // Group rows by depositor name, then by scheme name.
                                for (int i = 0, count = jaray.length(); i < count; i++) {
                                    // A non-object element makes the `has` call below throw,
                                    // sending the whole response to the catch.
                                    currentObject = jaray.optJSONObject(i);
                                    String depName = "";
                                    // Rows without `DEPNAME` are grouped together under the empty
                                    // string.
                                    if (currentObject.has("DEPNAME")) {
                                        depName = currentObject.optString("DEPNAME");
                                    }
                                    int getHolderNameIndex = -1;
                                    for (SIPExpireModel sipExpireModel : sipExpireModelArrayList) {
                                        if (sipExpireModel.depName.equals(depName)) {
                                            getHolderNameIndex = sipExpireModelArrayList.indexOf(sipExpireModel);
                                            break;
                                        }
                                    }
                                    // First row for a depositor creates the depositor, its first
                                    // scheme and that scheme's first detail row together.
                                    if (getHolderNameIndex == -1) {
                                        SIPExpireModel sipExpireModel = new SIPExpireModel();
                                        SIPExpireSchemeModel sipExpireSchemeModel = new SIPExpireSchemeModel();
                                        // `SCRIPNAME` is stored in `schemeName`; a missing key
                                        // gives the empty string.
                                        if (currentObject.has("SCRIPNAME")) {
                                            sipExpireSchemeModel.schemeName = currentObject.optString("SCRIPNAME");
                                        } else {
                                            sipExpireSchemeModel.schemeName = "";
                                        }
                                        sipExpireSchemeModel.sipExpireSchemeDetailModel.add(readSIPExpireSchemeDetailModel(currentObject));
                                        sipExpireModel.depName = depName;
                                        sipExpireModel.sipExpireSchemeModel.add(sipExpireSchemeModel);
                                        sipExpireModelArrayList.add(sipExpireModel);
                                    } else {
                                        // Known depositor: the scheme search below is limited to
                                        // this depositor's schemes.
                                        SIPExpireModel sipExpireModel = sipExpireModelArrayList.get(getHolderNameIndex);
                                        String schemeName = "";
                                        if (currentObject.has("SCRIPNAME")) {
                                            schemeName = currentObject.optString("SCRIPNAME");
                                        }
                                        int getSchemeNameIndex = -1;
                                        for (final SIPExpireSchemeModel sipExpireSchemeModel : sipExpireModel.sipExpireSchemeModel) {
                                            if (sipExpireSchemeModel.schemeName.equals(schemeName)) {
                                                getSchemeNameIndex = sipExpireModel.sipExpireSchemeModel.indexOf(sipExpireSchemeModel);
                                                break;
                                            }
                                        }
                                        // A new scheme name is appended; a known one just gains a
                                        // detail row.
                                        if (getSchemeNameIndex == -1) {
                                            SIPExpireSchemeModel sipExpireSchemeModel = new SIPExpireSchemeModel();
                                            sipExpireSchemeModel.schemeName = schemeName;
                                            sipExpireSchemeModel.sipExpireSchemeDetailModel.add(readSIPExpireSchemeDetailModel(currentObject));
                                            sipExpireModel.sipExpireSchemeModel.add(sipExpireSchemeModel);
                                        } else {
                                            SIPExpireSchemeModel sipExpireSchemeModel = sipExpireModel.sipExpireSchemeModel.get(getSchemeNameIndex);
                                            sipExpireSchemeModel.sipExpireSchemeDetailModel.add(readSIPExpireSchemeDetailModel(currentObject));
                                        }
                                        // Writes back the same object that was fetched and changed
                                        // in place.
                                        sipExpireModelArrayList.set(getHolderNameIndex, sipExpireModel);
                                    }
                                }
                                // The grouped list replaces any earlier adapter; the list is then
                                // shown and the text view hidden.
                                list.setAdapter(new SIPExpireHolderNameAdapter(activity, sipExpireModelArrayList));
                                list.setVisibility(View.VISIBLE);
                                noRecordFound.setVisibility(View.GONE);
                            }
                        } else {
                            // Error bodies are expected to be JSON with an optional `message`;
                            // anything else lands in the catch.
                            if (response.errorBody() != null) {
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                String msg = "Something went wrong";
                                if (jsonObj.has("message"))
                                    msg = jsonObj.getString("message");
                                Config.AlertMessage(activity, msg);
                                onErrorHide(list, noRecordFound);
                            } else {
                                Config.AlertMessage(activity, response.message());
                                onErrorHide(list, noRecordFound);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Config.AlertMessage(activity, e.toString());
                        onErrorHide(list, noRecordFound);
                    }
                    // Reached after both the success and the handled-error branches, so the dialog
                    // always closes here.
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network-level failure: logged only, and the list is replaced by the
                    // no-record view.
                    Log.e(TAG, t.toString());
                    onErrorHide(list, noRecordFound);
                    progress.dismiss();
                }
            });
        } else {
            // No request is made offline; only the toast and the dialog dismissal happen.
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
    }

    /**
     * `FOLIO`, `AMOUNT` and `ENDDATE` map to the detail fields, with "" or 0 when absent. `AMOUNT`
     * goes through `optLong`, so a fractional value is truncated and non-numeric text becomes 0.
     */
    private SIPExpireSchemeDetailModel readSIPExpireSchemeDetailModel(JSONObject obj) {
        SIPExpireSchemeDetailModel sipExpireSchemeDetailModel = new SIPExpireSchemeDetailModel();
        if (obj.has("FOLIO")) {
            sipExpireSchemeDetailModel.fOLIO = obj.optString("FOLIO");
        } else {
            sipExpireSchemeDetailModel.fOLIO = "";
        }
        if (obj.has("AMOUNT")) {
            sipExpireSchemeDetailModel.amount = obj.optLong("AMOUNT");
        } else {
            sipExpireSchemeDetailModel.amount = 0;
        }
        if (obj.has("ENDDATE")) {
            // The end date is kept as the text from the reply, in a field named `date`.
            sipExpireSchemeDetailModel.date = obj.optString("ENDDATE");
        } else {
            sipExpireSchemeDetailModel.date = "";
        }
        return sipExpireSchemeDetailModel;
    }

    /**
     * Uses only `value[0]` and `value[1]`; two further parameters come from preferences under the
     * keys `Config.ARB_ClientType` and `Config.ARB_ClientCd`. Because it re-shows the dialog, the
     * same instance can run this call repeatedly.
     */
    public void callDateWiseReverseARB(final String value[]) {
        if (Helper.isNetworkConnected(activity)) {
            // A previous call on this instance will have dismissed the dialog, so it is shown
            // again before the new request.
            if (!progress.isShowing()){
                progress.show();
            }
            Call<ResponseBody> call = ApiClient.getInstance().dateWiseReverseARB(pref.getString("Client_ID", ""),
                    value[0],value[1],pref.getString(Config.ARB_ClientType, ""),pref.getString(Config.ARB_ClientCd, ""));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Non-200 status: the code is alerted and the no-record view is shown.
                        if (response.code() != 200) {
                            Config.Alert(activity, response.code());
                            onErrorHide(list, noRecordFound);
                        } else if (response.isSuccessful()) {
                            String result = response.body().string();
                            ArrayList<DateWiseReverseModel> dateWiseReverseModelArrayList = new ArrayList<>();
                            dateWiseReverseModelArrayList.clear();
                            // The body must be a JSON array; otherwise the catch handles it.
                            jaray = new JSONArray(result);
                            if (jaray.length() == 0) {
                                onErrorHide(list, noRecordFound);
                            } else {
                                // Group rows by depositor name, then by scheme name.
                                for (int i = 0, count = jaray.length(); i < count; i++) {
                                    // Each element must be a JSON object, or the following `has`
                                    // call throws and the catch takes over.
                                    currentObject = jaray.optJSONObject(i);
                                    String depName = "";
                                    // Key lookup is case-sensitive: this endpoint uses `DepName`,
                                    // while `callSIPExpire` reads `DEPNAME`.
                                    if (currentObject.has("DepName")) {
                                        depName = currentObject.optString("DepName");
                                    }
                                    // Index of this depositor among groups built so far, or -1 if
                                    // new.
                                    int getHolderNameIndex = -1;
                                    for (DateWiseReverseModel dateWiseReverseModel : dateWiseReverseModelArrayList) {
                                        if (dateWiseReverseModel.depName.equals(depName)) {
                                            getHolderNameIndex = dateWiseReverseModelArrayList.indexOf(dateWiseReverseModel);
                                            break;
                                        }
                                    }
                                    // New depositor: one scheme and one detail row are created
                                    // from this single row.
                                    if (getHolderNameIndex == -1) {
                                        DateWiseReverseModel dateWiseReverseModel = new DateWiseReverseModel();
                                        DateWiseReverseSchemeModel dateWiseReverseSchemeModel = new DateWiseReverseSchemeModel();
                                        if (currentObject.has("SCRIPNAME")) {
                                            dateWiseReverseSchemeModel.schemeName = currentObject.optString("SCRIPNAME");
                                        } else {
                                            dateWiseReverseSchemeModel.schemeName = "";
                                        }
                                        // The leaf is filled by
                                        // `readDateWiseReverseSchemeDetailModel`, shared with
                                        // `callDateWiseReverse`.
                                        dateWiseReverseSchemeModel.dateWiseReverseSchemeDetailModel.add(
                                                readDateWiseReverseSchemeDetailModel(currentObject));
                                        dateWiseReverseModel.depName = depName;
                                        dateWiseReverseModel.dateWiseReverseSchemeModel.add(dateWiseReverseSchemeModel);
                                        dateWiseReverseModelArrayList.add(dateWiseReverseModel);
                                    } else {
                                        DateWiseReverseModel dateWiseReverseModel = dateWiseReverseModelArrayList.get(getHolderNameIndex);
                                        String schemeName = "";
                                        if (currentObject.has("SCRIPNAME")) {
                                            schemeName = currentObject.optString("SCRIPNAME");
                                        }
                                        // Searches only this depositor's schemes for an equal
                                        // `SCRIPNAME` (missing means "").
                                        int getSchemeNameIndex = -1;
                                        for (final DateWiseReverseSchemeModel dateWiseReverseSchemeModel : dateWiseReverseModel.dateWiseReverseSchemeModel) {
                                            if (dateWiseReverseSchemeModel.schemeName.equals(schemeName)) {
                                                getSchemeNameIndex = dateWiseReverseModel.dateWiseReverseSchemeModel.indexOf(dateWiseReverseSchemeModel);
                                                break;
                                            }
                                        }
                                        // Unseen scheme under a known depositor: appended with
                                        // this row as its first detail.
                                        if (getSchemeNameIndex == -1) {
                                            DateWiseReverseSchemeModel dateWiseReverseSchemeModel = new DateWiseReverseSchemeModel();
                                            dateWiseReverseSchemeModel.schemeName = schemeName;
                                            dateWiseReverseSchemeModel.dateWiseReverseSchemeDetailModel.add(
                                                    readDateWiseReverseSchemeDetailModel(currentObject));
                                            dateWiseReverseModel.dateWiseReverseSchemeModel.add(dateWiseReverseSchemeModel);
                                        } else {
                                            // Known scheme: the row is appended to its details in
                                            // response order.
                                            DateWiseReverseSchemeModel dateWiseReverseSchemeModel = dateWiseReverseModel
                                                    .dateWiseReverseSchemeModel.get(getSchemeNameIndex);
                                            dateWiseReverseSchemeModel.dateWiseReverseSchemeDetailModel.add(
                                                    readDateWiseReverseSchemeDetailModel(currentObject));
                                        }
                                        dateWiseReverseModelArrayList.set(getHolderNameIndex, dateWiseReverseModel);
                                    }
                                }
                                // The same adapter type renders both date-wise variants.
                                list.setAdapter(new DateWiseReverseHolderNameAdapter(activity, dateWiseReverseModelArrayList));
                                list.setVisibility(View.VISIBLE);
                                noRecordFound.setVisibility(View.GONE);
                            }
                        } else {
                            // Error body with a `message` key: that text is shown; without it, a
                            // generic message.
                            if (response.errorBody() != null) {
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                String msg = "Something went wrong";
                                if (jsonObj.has("message"))
                                    msg = jsonObj.getString("message");
                                Config.AlertMessage(activity, msg);
                                onErrorHide(list, noRecordFound);
                            } else {
                                Config.AlertMessage(activity, response.message());
                                onErrorHide(list, noRecordFound);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Config.AlertMessage(activity, e.toString());
                        onErrorHide(list, noRecordFound);
                    }
                    // Closes the dialog after any `onResponse` outcome.
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only logged; the user gets the no-record view without an alert.
                    Log.e(TAG, t.toString());
                    onErrorHide(list, noRecordFound);
                    progress.dismiss();
                }
            });
        } else {
            // Offline path: toast, dialog closed, no request.
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
    }

    /**
     * Same parsing as `callDateWiseReverseARB`. It differs only in the endpoint and in sending the
     * `ARNSIP` preference instead of the two ARB values; `value` needs at least two entries.
     */
    public void callDateWiseReverse(final String value[]) {
        if (Helper.isNetworkConnected(activity)) {
            // Re-shows the dialog in case an earlier call on this instance dismissed it.
            if (!progress.isShowing()){
                progress.show();
            }
            Call<ResponseBody> call = ApiClient.getInstance().dateWiseReverse(pref.getString("Client_ID", ""),
            value[0],value[1],pref.getString("ARNSIP", ""));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Exactly 200 is the only status that reaches the parsing branch.
                        if (response.code() != 200) {
                            Config.Alert(activity, response.code());
                            onErrorHide(list, noRecordFound);
                        } else if (response.isSuccessful()) {
                            String result = response.body().string();
                            ArrayList<DateWiseReverseModel> dateWiseReverseModelArrayList = new ArrayList<>();
                            dateWiseReverseModelArrayList.clear();
                            // The top-level value must be an array, or the catch shows the
                            // exception.
                            jaray = new JSONArray(result);
                            if (jaray.length() == 0) {
                                onErrorHide(list, noRecordFound);
                            } else {
                                // Group rows by depositor name, then by scheme name.
                                for (int i = 0, count = jaray.length(); i < count; i++) {
                                    // A non-object element leads to the catch and discards the
                                    // whole response.
                                    currentObject = jaray.optJSONObject(i);
                                    String depName = "";
                                    // Uses the mixed-case `DepName` key like the ARB variant.
                                    if (currentObject.has("DepName")) {
                                        depName = currentObject.optString("DepName");
                                    }
                                    int getHolderNameIndex = -1;
                                    for (DateWiseReverseModel dateWiseReverseModel : dateWiseReverseModelArrayList) {
                                        if (dateWiseReverseModel.depName.equals(depName)) {
                                            getHolderNameIndex = dateWiseReverseModelArrayList.indexOf(dateWiseReverseModel);
                                            break;
                                        }
                                    }
                                    // First occurrence of a depositor starts a new group
                                    // containing one scheme and one detail row.
                                    if (getHolderNameIndex == -1) {
                                        DateWiseReverseModel dateWiseReverseModel = new DateWiseReverseModel();
                                        DateWiseReverseSchemeModel dateWiseReverseSchemeModel = new DateWiseReverseSchemeModel();
                                        if (currentObject.has("SCRIPNAME")) {
                                            dateWiseReverseSchemeModel.schemeName = currentObject.optString("SCRIPNAME");
                                        } else {
                                            dateWiseReverseSchemeModel.schemeName = "";
                                        }
                                        dateWiseReverseSchemeModel.dateWiseReverseSchemeDetailModel.add(
                                                readDateWiseReverseSchemeDetailModel(currentObject));
                                        dateWiseReverseModel.depName = depName;
                                        dateWiseReverseModel.dateWiseReverseSchemeModel.add(dateWiseReverseSchemeModel);
                                        dateWiseReverseModelArrayList.add(dateWiseReverseModel);
                                    } else {
                                        // Known depositor: looks up this row's scheme within its
                                        // own scheme list.
                                        DateWiseReverseModel dateWiseReverseModel = dateWiseReverseModelArrayList.get(getHolderNameIndex);
                                        String schemeName = "";
                                        if (currentObject.has("SCRIPNAME")) {
                                            schemeName = currentObject.optString("SCRIPNAME");
                                        }
                                        int getSchemeNameIndex = -1;
                                        for (final DateWiseReverseSchemeModel dateWiseReverseSchemeModel : dateWiseReverseModel.dateWiseReverseSchemeModel) {
                                            if (dateWiseReverseSchemeModel.schemeName.equals(schemeName)) {
                                                getSchemeNameIndex = dateWiseReverseModel.dateWiseReverseSchemeModel.indexOf(dateWiseReverseSchemeModel);
                                                break;
                                            }
                                        }
                                        // New scheme appended at the end; an existing one receives
                                        // another detail row.
                                        if (getSchemeNameIndex == -1) {
                                            DateWiseReverseSchemeModel dateWiseReverseSchemeModel = new DateWiseReverseSchemeModel();
                                            dateWiseReverseSchemeModel.schemeName = schemeName;
                                            dateWiseReverseSchemeModel.dateWiseReverseSchemeDetailModel.add(
                                                    readDateWiseReverseSchemeDetailModel(currentObject));
                                            dateWiseReverseModel.dateWiseReverseSchemeModel.add(dateWiseReverseSchemeModel);
                                        } else {
                                            DateWiseReverseSchemeModel dateWiseReverseSchemeModel = dateWiseReverseModel
                                                    .dateWiseReverseSchemeModel.get(getSchemeNameIndex);
                                            dateWiseReverseSchemeModel.dateWiseReverseSchemeDetailModel.add(
                                                    readDateWiseReverseSchemeDetailModel(currentObject));
                                        }
                                        // The same object is stored back; it was already changed
                                        // in place.
                                        dateWiseReverseModelArrayList.set(getHolderNameIndex, dateWiseReverseModel);
                                    }
                                }
                                // Replaces the list contents with the grouped result and makes the
                                // list visible.
                                list.setAdapter(new DateWiseReverseHolderNameAdapter(activity, dateWiseReverseModelArrayList));
                                list.setVisibility(View.VISIBLE);
                                noRecordFound.setVisibility(View.GONE);
                            }
                        } else {
                            // Shows the server's `message` if the error body is JSON containing
                            // it.
                            if (response.errorBody() != null) {
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                String msg = "Something went wrong";
                                if (jsonObj.has("message"))
                                    msg = jsonObj.getString("message");
                                Config.AlertMessage(activity, msg);
                                onErrorHide(list, noRecordFound);
                            } else {
                                Config.AlertMessage(activity, response.message());
                                onErrorHide(list, noRecordFound);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Config.AlertMessage(activity, e.toString());
                        onErrorHide(list, noRecordFound);
                    }
                    // Always closes the dialog after handling the response.
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failure to reach the server: logged, list hidden, no alert.
                    Log.e(TAG, t.toString());
                    onErrorHide(list, noRecordFound);
                    progress.dismiss();
                }
            });
        } else {
            // No connectivity: toast only, and the dialog is closed.
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
    }

    /**
     * Fills five detail fields, each defaulting to "" or 0 when its key is absent.
     */
    private DateWiseReverseSchemeDetailModel readDateWiseReverseSchemeDetailModel(JSONObject obj) {
        DateWiseReverseSchemeDetailModel dateWiseReverseSchemeDetailModel = new DateWiseReverseSchemeDetailModel();
        if (obj.has("INVDATE")) {
            dateWiseReverseSchemeDetailModel.iNVDATE = obj.optString("INVDATE");
        } else {
            dateWiseReverseSchemeDetailModel.iNVDATE = "";
        }
        if (obj.has("FOLIO")) {
            dateWiseReverseSchemeDetailModel.fOLIO = obj.optString("FOLIO");
        } else {
            dateWiseReverseSchemeDetailModel.fOLIO = "";
        }
        if (obj.has("MODE")) {
            dateWiseReverseSchemeDetailModel.mODE = obj.optString("MODE");
        } else {
            dateWiseReverseSchemeDetailModel.mODE = "";
        }
        // A present but non-numeric `NAVRATE` gives NaN from `optDouble`, not 0; only a missing
        // key gives 0.
        if (obj.has("NAVRATE")) {
            dateWiseReverseSchemeDetailModel.nAVRATE = obj.optDouble("NAVRATE");
        } else {
            dateWiseReverseSchemeDetailModel.nAVRATE = 0;
        }
        // `optLong` truncates fractional amounts (2500.75 becomes 2500) and turns unparseable text
        // into 0.
        if (obj.has("AMOUNT")) {
            dateWiseReverseSchemeDetailModel.amount = obj.optLong("AMOUNT");
        } else {
            dateWiseReverseSchemeDetailModel.amount = 0;
        }
        return dateWiseReverseSchemeDetailModel;
    }

    /**
     * Fills the caller's `categoryArray` with category names, shows the first one in `type`, saves
     * it as the current category, then chains into `callGreetingsIamge`. No empty-array branch
     * exists here, so an empty reply still triggers the image call.
     */
    public void callGreetingsCategory(final AppCompatTextView type, final ArrayList<String>categoryArray) {
        if (Helper.isNetworkConnected(activity)) {
            // Takes no parameters from preferences; it only fetches the category list.
            Call<ResponseBody> call = ApiClient.getInstance().getImageCategory();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() != 200) {
                            Config.Alert(activity, response.code());
                            onErrorHide(list, noRecordFound);
                        } else if (response.isSuccessful()) {
                            String result = response.body().string();
                            // The caller's list is emptied before parsing, so a later exception in
                            // the loop leaves it holding only the names read so far.
                            categoryArray.clear();
                            jaray = new JSONArray(result);
                            for (int i = 0, count = jaray.length(); i < count; i++) {
                                currentObject = jaray.optJSONObject(i);
                                // Elements without `categoryname` are skipped, so positions in
                                // `categoryArray` can differ from positions in the reply.
                                if (currentObject.has("categoryname")) {
                                    categoryArray.add(currentObject.optString("categoryname"));
                                }
                                // Only the first element sets the current category. If it lacks
                                // `categoryname`, `optString` yields "" and that empty value is
                                // stored and shown.
                                if (i == 0) {
                                    // `apply` updates the in-memory preferences at once, so the
                                    // `getString` in `callGreetingsIamge` already sees this value.
                                    pref.edit().putString("GreetingsCategory", currentObject.optString("categoryname")).apply();
                                    type.setText(currentObject.optString("categoryname"));
                                }
                            }
                            // Started only on a 200 reply. If the array was empty, no category was
                            // written, and the image call uses whatever value was stored earlier,
                            // or "".
                            callGreetingsIamge();
                        } else {
                            if (response.errorBody() != null) {
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                String msg = "Something went wrong";
                                if (jsonObj.has("message"))
                                    msg = jsonObj.getString("message");
                                Config.AlertMessage(activity, msg);
                                onErrorHide(list, noRecordFound);
                            } else {
                                Config.AlertMessage(activity, response.message());
                                onErrorHide(list, noRecordFound);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Config.AlertMessage(activity, e.toString());
                        onErrorHide(list, noRecordFound);
                    }
                    // Runs while the chained image request may still be pending. The image
                    // callback calls `dismiss` again, which has no effect on an already hidden
                    // dialog.
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure the image call is never started and the list is hidden.
                    Log.e(TAG, t.toString());
                    onErrorHide(list, noRecordFound);
                    progress.dismiss();
                }
            });
        } else {
            // Offline: neither the categories nor the images are requested.
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
    }

    /**
     * Can be called on its own. It loads images for whatever category is stored under
     * `GreetingsCategory`, sending "" if none was ever stored.
     */
    public void callGreetingsIamge() {
        if (Helper.isNetworkConnected(activity)) {
            // The category is read at call time, so it reflects the last value written by
            // `callGreetingsCategory` or any other writer of that key.
            Call<ResponseBody> call = ApiClient.getInstance().getImageList(pref.getString("GreetingsCategory", ""));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any status other than 200 is alerted and the list is hidden.
                        if (response.code() != 200) {
                            Config.Alert(activity, response.code());
                            onErrorHide(list, noRecordFound);
                        } else if (response.isSuccessful()) {
                            String result = response.body().string();
                            ArrayList<GreetingsModel> modelArrayList = new ArrayList<>();
                            modelArrayList.clear();
                            // The body must be a JSON array; anything else goes to the catch.
                            jaray = new JSONArray(result);
                            // No images for this category: the no-record view is shown.
                            if (jaray.length() == 0) {
                                onErrorHide(list, noRecordFound);
                            } else {
                                for (int i = 0, count = jaray.length(); i < count; i++) {
                                    currentObject = jaray.optJSONObject(i);
                                    GreetingsModel model = new GreetingsModel();
                                    // `iD` is the element's position in the reply, so the third
                                    // image gets 2. No grouping happens in this flow; one model
                                    // per element.
                                    model.iD = i;
                                    if (currentObject.has("name")) {
                                        model.name = currentObject.optString("name");
                                    } else {
                                        model.name = "";
                                    }
                                    // A missing `downloadpath` becomes "" rather than null.
                                    if (currentObject.has("downloadpath")) {
                                        model.downloadpath = currentObject.optString("downloadpath");
                                    } else {
                                        model.downloadpath = "";
                                    }
                                    modelArrayList.add(model);
                                }
                                // The flat list replaces the list's adapter; the list is shown and
                                // the text view hidden.
                                list.setAdapter(new GreetingsAdapter(activity, modelArrayList));
                                list.setVisibility(View.VISIBLE);
                                noRecordFound.setVisibility(View.GONE);
                            }
                        } else {
                            // Error body text is parsed as JSON, and its `message` is shown if
                            // present.
                            if (response.errorBody() != null) {
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                String msg = "Something went wrong";
                                if (jsonObj.has("message"))
                                    msg = jsonObj.getString("message");
                                Config.AlertMessage(activity, msg);
                                onErrorHide(list, noRecordFound);
                            } else {
                                Config.AlertMessage(activity, response.message());
                                onErrorHide(list, noRecordFound);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Config.AlertMessage(activity, e.toString());
                        onErrorHide(list, noRecordFound);
                    }
                    // Closes the dialog, which may already have been dismissed by the category
                    // callback.
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Logged only; the user sees the no-record view.
                    Log.e(TAG, t.toString());
                    onErrorHide(list, noRecordFound);
                    progress.dismiss();
                }
            });
        } else {
            // Offline: toast, and the dialog is closed.
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
    }

    /**
     * Shared error and empty-data view switch. Its parameters shadow the fields of the same names,
     * and every caller passes those fields.
     */
    private void onErrorHide(RecyclerView list, AppCompatTextView noRecordFound) {
        list.setVisibility(View.GONE);
        noRecordFound.setVisibility(View.VISIBLE);
    }
}
