/*
 * Fetches this month's reminder entries from a web service and sorts them into six static lists.
 * The constructor fixes a date range running from the first to the last day of the current month.
 * doInBackground posts a client code, a distributor code and that range, then keeps the raw
 * response and its body in fields. onPostExecute runs on the UI thread. It clears the lists,
 * parses the body as a JSON array and routes each entry into a list by its "Book Type", keeping it
 * only if the login's product codes allow it. For User logins it then shows or hides the reminder
 * badge in UserMenuActivity with the count.
 */
package melnenix.myproject.FragmentCommon.Reminder.Api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Model.BirthDateModel;
import melnenix.myproject.FragmentCommon.Reminder.Model.FixedDepositModel;
import melnenix.myproject.FragmentCommon.Reminder.Model.Life_General_InsuranceModel;
import melnenix.myproject.FragmentCommon.Reminder.Model.SIPModel;
import melnenix.myproject.UserMenuActivity;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String result type is never used to carry data, because doInBackground always returns null.
 * Results pass to onPostExecute through the response and httpResponse fields instead.
 */
public class MaturityList extends AsyncTask<String, Void, String> {
    private Context context;
    /**
     * Counts the entries accepted across all book types in the latest parse. It is reset to 0
     * before each parse and becomes the number shown on the badge.
     */
    private int counter;
    private InputStream inputStream;
    private JSONArray jaray;
    private String response;
    /**
     * Stays null when the request throws. The body read then fails and is logged, and
     * onPostExecute's status check throws into its catch, so the lists keep their earlier
     * contents.
     */
    private HttpResponse httpResponse;
    private SharedPreferences pref;
    /**
     * Holds the product codes split on commas from preferences. The contains checks below compare
     * whole strings, so with a stored value of "1, 2" the code "2" is missed because the element
     * is " 2".
     */
    private String[] products;
    /**
     * These lists are static, so every instance writes into the same six lists. Each successful
     * onPostExecute clears and refills them on the UI thread.
     */
    public static ArrayList<FixedDepositModel> fixedDepositModel = new ArrayList<FixedDepositModel>();
    public static ArrayList<Life_General_InsuranceModel> lifeInsuranceModel = new ArrayList<Life_General_InsuranceModel>();
    public static ArrayList<SIPModel> sipModel = new ArrayList<SIPModel>();
    public static ArrayList<Life_General_InsuranceModel> generalInsuranceModel = new ArrayList<Life_General_InsuranceModel>();
    public static ArrayList<BirthDateModel> birthDateModel = new ArrayList<BirthDateModel>();
    public static ArrayList<SIPModel> stpModel = new ArrayList<SIPModel>();
    /**
     * The range bounds are kept as Date objects only to format them. The dd/MM/yyyy strings start
     * and end are what get sent.
     */
    private Date begining;
    private String start;
    private Date ending;
    private String end;

    /**
     * Returns a fresh calendar set to the current moment. It is called separately for each bound
     * so that setting one day does not move the other.
     */
    private Calendar getCalendarForNow() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        return calendar;
    }

    /**
     * The range is computed once, at construction. If the task runs later after the month has
     * changed, it still queries the month it was built in.
     */
    public MaturityList(Context context) {
        this.context = context;
        // Query range: first to last day of the current month
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = getCalendarForNow();
        // DATE and DAY_OF_MONTH are the same calendar field, so this sets day 1. The time of day
        // is left at the current time.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        begining = calendar.getTime();
        start = sdf.format(begining);
        Calendar calendar2 = getCalendarForNow();
        // getActualMaximum follows the month and leap year. On the 14th of a 30-day month, start
        // becomes day 01 and end becomes day 30 of that month.
        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
        ending = calendar2.getTime();
        end = sdf.format(ending);

        // The default preferences supply the login type and the product-code lists that
        // onPostExecute uses to filter entries.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // The endpoint is a fixed base address with the service method name from Config appended.
        String url = "https://www.app-backend.example/MobileApp/mobileapp.asmx/" + Config.MaturityList;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // params[0] is the client code and params[1] is the distributor code. Passing fewer
            // than two arguments throws inside this try, which is logged, and httpResponse stays
            // null.
            nameValuePairs.add(new BasicNameValuePair(Config.MaturityList_ClientCd, params[0]));
            nameValuePairs.add(new BasicNameValuePair(Config.MaturityList_DistributorCode, params[1]));
            nameValuePairs.add(new BasicNameValuePair(Config.MaturityList_fromdate, start));
            nameValuePairs.add(new BasicNameValuePair(Config.MaturityList_todate, end));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Writes the full URL and form fields to standard error on every request.
            System.err.println(url + "" + nameValuePairs);
            httpResponse = httpclient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "MaturityList " + e);
        }
        // Kept as a separate try so a failed read is logged apart from a failed request. It fails
        // at once when httpResponse is null.
        try {
            inputStream = httpResponse.getEntity().getContent();
            // The body is decoded with Config.charset through a reader with an 8-character buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            // Line breaks are dropped as the lines are joined. JSON tolerates this, but any text
            // value spanning lines loses its newline.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            inputStream.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "MaturityList " + e);
        }

        // Always returns null, so the result argument of onPostExecute is always null.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A non-200 status only raises Config.Alert with the code. The lists and the badge are
            // left as they were.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                Config.Alert(context, httpResponse.getStatusLine().getStatusCode());
            } else {
                // The lists are cleared before parsing begins. If parsing then throws, they stay
                // empty, or partly filled if the error comes midway through the array.
                fixedDepositModel.clear();
                lifeInsuranceModel.clear();
                sipModel.clear();
                generalInsuranceModel.clear();
                birthDateModel.clear();
                stpModel.clear();
                counter = 0;
                jaray = new JSONArray(response);

                // Admin logins read the admin product list and every other login type reads the
                // user list. The second test repeats the first with the outcome reversed, so one
                // branch always runs. If the preference is missing, the split gives [""], so no
                // product code matches.
                if(!pref.getString(Config.Login_Type,"").equalsIgnoreCase("Admin")) {
                    products = pref.getString(Config.pref_UserProduct, "").split(",");
                } else if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("Admin")) {
                    products = pref.getString(Config.pref_AdminProduct, "").split(",");
                }

                // Each element is routed by an exact, case-sensitive match on "Book Type". Entries
                // with any other type are skipped and not counted.
                for (int a = 0; a < jaray.length(); a++) {
                    // If an element is not a JSON object, Obj is null and the next call throws
                    // into the outer catch, which stops the loop.
                    JSONObject Obj = jaray.optJSONObject(a);
                    // FD maturities are kept only when the product list contains "2".
                    if (Obj.optString("Book Type").equals("FD Maturity")) {
                        if (Arrays.asList(products).contains("2")) {
                            counter++;
                            FixedDepositModel modal = new FixedDepositModel();
                            // Each field falls back to "" or 0 when its key is absent. A key that
                            // is present but holds JSON null is still passed to optString.
                            if (Obj.has("Holder Name"))
                                modal.setHolderName(Obj.optString("Holder Name"));
                            else
                                modal.setHolderName("");
                            if (Obj.has("Scheme Name"))
                                modal.setSchemeName(Obj.optString("Scheme Name"));
                            else
                                modal.setSchemeName("");
                            if (Obj.has("Folio/FD No"))
                                modal.setFDNo(Obj.optString("Folio/FD No"));
                            else
                                modal.setFDNo("");
                            if (Obj.has("Frequency"))
                                modal.setFDMode(Obj.optString("Frequency"));
                            else
                                modal.setFDMode("");
                            // optLong keeps only the whole part of a number, so an amount of
                            // 1500.75 is stored as 1500. A non-numeric value becomes 0.
                            if (Obj.has("Amount"))
                                modal.setFDRenewAmount(Obj.optLong("Amount"));
                            else
                                modal.setFDRenewAmount(0);
                            if (Obj.has("Tr.Date"))
                                modal.setStartDate(Obj.optString("Tr.Date"));
                            else
                                modal.setStartDate("");
                            if (Obj.has("Maturity Date"))
                                modal.setEndDate(Obj.optString("Maturity Date"));
                            else
                                modal.setEndDate("");
                            fixedDepositModel.add(modal);
                        }
                    } else if (Obj.optString("Book Type").equals("LI Premium")) {
                        if (Arrays.asList(products).contains("4")) {
                            counter++;
                            Life_General_InsuranceModel modal = new Life_General_InsuranceModel();
                            if (Obj.has("Holder Name"))
                                modal.setHolderName(Obj.optString("Holder Name"));
                            else
                                modal.setHolderName("");
                            if (Obj.has("Scheme Name"))
                                modal.setSchemeName(Obj.optString("Scheme Name"));
                            else
                                modal.setSchemeName("");
                            if (Obj.has("Folio/FD No"))
                                modal.setPolicyNo(Obj.optString("Folio/FD No"));
                            else
                                modal.setPolicyNo("");
                            if (Obj.has("Frequency"))
                                modal.setPremiumMode(Obj.optString("Frequency"));
                            else
                                modal.setPremiumMode("");
                            // The life premium amount is taken from "Curr.Nav", while the other
                            // book types read "Amount".
                            if (Obj.has("Curr.Nav"))
                                modal.setPremiumAmount(Obj.optLong("Curr.Nav"));
                            else
                                modal.setPremiumAmount(0);
                            if (Obj.has("Tr.Date"))
                                modal.setStartDate(Obj.optString("Tr.Date"));
                            else
                                modal.setStartDate("");
                            if (Obj.has("Maturity Date"))
                                modal.setEndDate(Obj.optString("Maturity Date"));
                            else
                                modal.setEndDate("");
                            // Only the life and general insurance entries carry a premium due
                            // date.
                            if (Obj.has("PremiumDueDate"))
                                modal.setPremiumDueDate(Obj.optString("PremiumDueDate"));
                            else
                                modal.setPremiumDueDate("");
                            lifeInsuranceModel.add(modal);
                        }
                    } else if (Obj.optString("Book Type").equals("SIP Expires")) {
                        if (Arrays.asList(products).contains("1")) {
                            counter++;
                            SIPModel modal = new SIPModel();
                            if (Obj.has("Holder Name"))
                                modal.setHolderName(Obj.optString("Holder Name"));
                            else
                                modal.setHolderName("");
                            if (Obj.has("Scheme Name"))
                                modal.setSchemeName(Obj.optString("Scheme Name"));
                            else
                                modal.setSchemeName("");
                            if (Obj.has("Folio/FD No"))
                                modal.setFolio(Obj.optString("Folio/FD No"));
                            else
                                modal.setFolio("");
                            if (Obj.has("Amount"))
                                modal.setAmount(Obj.optLong("Amount"));
                            else
                                modal.setAmount(0);
                            if (Obj.has("Maturity Date"))
                                modal.setEndDate(Obj.optString("Maturity Date"));
                            else
                                modal.setEndDate("");
                            sipModel.add(modal);
                        }
                    } else if (Obj.optString("Book Type").equals("GI Renewal")) {
                        if (Arrays.asList(products).contains("5")) {
                            counter++;
                            Life_General_InsuranceModel modal = new Life_General_InsuranceModel();
                            if (Obj.has("Holder Name"))
                                modal.setHolderName(Obj.optString("Holder Name"));
                            else
                                modal.setHolderName("");
                            if (Obj.has("Scheme Name"))
                                modal.setSchemeName(Obj.optString("Scheme Name"));
                            else
                                modal.setSchemeName("");
                            if (Obj.has("Folio/FD No"))
                                modal.setPolicyNo(Obj.optString("Folio/FD No"));
                            else
                                modal.setPolicyNo("");
                            if (Obj.has("Frequency"))
                                modal.setPremiumMode(Obj.optString("Frequency"));
                            else
                                modal.setPremiumMode("");
                            if (Obj.has("Amount"))
                                modal.setPremiumAmount(Obj.optLong("Amount"));
                            else
                                modal.setPremiumAmount(0);
                            if (Obj.has("Tr.Date"))
                                modal.setStartDate(Obj.optString("Tr.Date"));
                            else
                                modal.setStartDate("");
                            if (Obj.has("Maturity Date"))
                                modal.setEndDate(Obj.optString("Maturity Date"));
                            else
                                modal.setEndDate("");
                            if (Obj.has("PremiumDueDate"))
                                modal.setPremiumDueDate(Obj.optString("PremiumDueDate"));
                            else
                                modal.setPremiumDueDate("");
                            generalInsuranceModel.add(modal);
                        }
                    } else if (Obj.optString("Book Type").equals("BirthDay")) {
                        if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                            counter++;
                            BirthDateModel modal = new BirthDateModel();
                            if (Obj.has("Holder Name"))
                                modal.setHolderName(Obj.optString("Holder Name"));
                            else
                                modal.setHolderName("");
                            if (Obj.has("Tr.Date"))
                                modal.setTrDate(Obj.optString("Tr.Date"));
                            else
                                modal.setTrDate("");
                            if (Obj.has("Type"))
                                modal.setType(Obj.optString("Type"));
                            else
                                modal.setType("");
                            birthDateModel.add(modal);
                        }
                    } else if (Obj.optString("Book Type").equals("STP Expires")) {
                        if (Arrays.asList(products).contains("1")) {
                            counter++;
                            SIPModel modal = new SIPModel();
                            if (Obj.has("Holder Name"))
                                modal.setHolderName(Obj.optString("Holder Name"));
                            else
                                modal.setHolderName("");
                            if (Obj.has("Scheme Name"))
                                modal.setSchemeName(Obj.optString("Scheme Name"));
                            else
                                modal.setSchemeName("");
                            if (Obj.has("Folio/FD No"))
                                modal.setFolio(Obj.optString("Folio/FD No"));
                            else
                                modal.setFolio("");
                            if (Obj.has("Amount"))
                                modal.setAmount(Obj.optLong("Amount"));
                            else
                                modal.setAmount(0);
                            if (Obj.has("Maturity Date"))
                                modal.setEndDate(Obj.optString("Maturity Date"));
                            else
                                modal.setEndDate("");
                            stpModel.add(modal);
                        }
                    }
                }
                // The badge is updated only for User logins. For Admin logins the lists are filled
                // and counted, but the badge is not touched here.
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                    // This local array hides the field. Its items are trimmed before comparison,
                    // unlike the contains checks above.
                    String products[] = pref.getString(Config.pref_UserProduct, "").split(",");
                    int pro = 0;
                    for (String s : products) {
                        // Counts how many of the user's codes are among 1, 2, 4 and 5. For "3, 5"
                        // the count is 1, because "3" is ignored and " 5" trims to "5".
                        if (s.trim().equals("1") || s.trim().equals("2") || s.trim().equals("4") || s.trim().equals("5"))
                            pro++;
                    }
                    // The badge shows only when the user has at least one relevant product and at
                    // least one entry was accepted. With three accepted entries it shows "3". The
                    // else branch hides the badge but leaves ReminderFlag as it was.
                    if (pro > 0 && counter > 0) {
                        // These are static views on UserMenuActivity. If they are null, the
                        // resulting exception lands in the catch below.
                        UserMenuActivity.Reminder.setVisibility(View.VISIBLE);
                        UserMenuActivity.Remindercounter.setText(String.valueOf(counter));
                        UserMenuActivity.ReminderFlag = true;
                    } else
                        UserMenuActivity.Reminder.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any parse or view error ends up here and is only logged. Whatever was added to the
            // lists before the error stays in them.
            Log.e("Error parssing Result", "MaturityList " + e);
        }
    }
}
