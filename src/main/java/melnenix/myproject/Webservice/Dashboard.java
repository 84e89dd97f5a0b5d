/*
 * Fetches a user's portfolio summary from a web service on a background thread, then fills the
 * dashboard fragment's views with it on the UI thread. doInBackground posts the user id and
 * distributor code as a form and reads the whole reply into a string. onPostExecute, only for a
 * 200 status, parses that string as a JSON array of per-book rows. It copies each book's fields
 * into public static strings, defaulting blank values to "0", and sums cost, market value and
 * profit across the four investment books. It then hides product sections the user holds whose
 * values are all zero, colours each figure green or red by sign, and writes the grand totals. The
 * static fields and the fragment's static views are the shared state, so the fragment's views and
 * progress dialog must exist before the result arrives.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.DashBoard;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance carries one request, and AsyncTask runs an instance only once, so a refresh needs
 * a new Dashboard. The String result is always null; results travel through the static fields and
 * straight into the fragment's views instead.
 */
public class Dashboard extends AsyncTask<String, Void, String> {
    /**
     * Used only on the UI thread, in onPostExecute, for the default shared preferences, the colour
     * resources and the error toast.
     */
    private Context context;
    /**
     * Whole reply body with its line breaks dropped, because readLine strips them. That is
     * harmless for JSON. It stays null if reading failed, and the JSON parse then throws.
     */
    private String response;
    private InputStream inputStream;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns. It is null when execute threw, so the status check then throws into
     * the outer catch.
     */
    private HttpResponse httpResponse;
    private JSONArray jsonArray;
    /**
     * Per-book values kept as strings: the server's text, or "0" when a key is missing, empty or
     * null. Being static, they outlive the instance, so a book absent from a later response keeps
     * the previous run's value, or null if it was never set.
     */
    public static String Mutual_InvAmount, Mutual_MarketValue, Mutual_NETPL, Mutual_ABS, Mutual_GrandXirr;
    public static String Fixed_InvAmount, Fixed_MarketValue, Fixed_NETPL, Fixed_ABS, Fixed_GrandXirr;
    public static String Bond_InvAmount, Bond_MarketValue, Bond_NETPL, Bond_ABS, Bond_GrandXirr;
    public static String Equity_InvAmount, Equity_MarketValue, Equity_NETPL, Equity_ABS, Equity_GrandXirr;
    public static String GI_PremiumAmt,GI_SumAssured;
    public static String Life_PremiumAmt,Life_SumAssured;
    /**
     * Running sums across the Mutual Fund, Fixed Deposit, Bond and Equity rows only. Each addition
     * is cast to long, which truncates. For example, 0 + 100.7 gives 100, then 100 + 200.6 gives
     * 300, not 301.
     */
    public static long NETPL_,cost_,total;
    /**
     * Set only in the Mutual Fund branch. If no such row has ever arrived they are null, and the
     * parseDouble calls near the end then throw into the outer catch.
     */
    public static String SIP,DIVIDENDPAYOUT;
    /**
     * Zeroes the shared totals. onPostExecute zeroes them again right before summing, so each
     * parse starts from zero whatever ran in between.
     */
    public Dashboard(Context context) {
        this.context = context;
        NETPL_ = 0;
        cost_ = 0;
        total = 0;
    }

    /**
     * Runs on a worker thread and touches no views. params[0] is sent as userid and params[1] as
     * DistributorCode, so at least two params are needed. With fewer, the indexing throws inside
     * the first try and is only logged.
     */
    @Override
    protected String doInBackground(String... params) {
        // The endpoint is the fixed service base with the method name from Config.Dashboard
        // appended.
        String URL = "https://www.portfolio-service.example/MobileApp/mobileapp.asmx/" + Config.Dashboard;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[1]));
            // UrlEncodedFormEntity sends the two pairs as an application/x-www-form-urlencoded
            // body.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            System.err.println(URL + nameValuePairs);
            // Blocks until the server answers. Any failure here is only logged, so control still
            // reaches the read step below with httpResponse unset.
            httpResponse = httpClient.execute(httpPost);

        } catch (Exception e) {
            Log.e("Fail", "Dashboard " + e.toString());
        }
        // This is a separate try so a failed request is handled apart from a failed read. With no
        // response, getEntity throws, the catch logs it, and response stays null for
        // onPostExecute.
        try {
            inputStream = httpResponse.getEntity().getContent();
            // Decodes with Config.charset. The 8 is the reader's buffer size in chars, not a limit
            // on line length.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Config.charset), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String lines;
            while ((lines = reader.readLine()) != null) {
                stringBuilder.append(lines);
            }
            inputStream.close();
            response = stringBuilder.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "Dashboard " + e.toString());
        }
        // Always null. onPostExecute ignores its argument and reads the instance fields set above.
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground. Any exception in parsing, number conversion or
     * view updates, including a null httpResponse, drops to the catch that dismisses the progress
     * dialog and shows the toast. Views updated before the throw keep their new values.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Only a 200 reply is parsed. Any other status goes to Config.Alert and leaves the
            // fields and views as an earlier run left them.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                // The body must be a top-level JSON array. An object or an empty body throws here,
                // before any field or view changes.
                jsonArray = new JSONArray(response);

                // Zeroed again because the totals are static and may hold sums from an earlier
                // run.
                NETPL_ = 0;
                cost_ = 0;
                total= 0;
                // Each element is one book row, chosen by its Book text, case-insensitive. A row
                // with an unknown or absent Book matches no branch and is skipped. If two rows
                // share a Book, the later one overwrites that book's fields, but both add to the
                // totals.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject Object = jsonArray.getJSONObject(i);
                    // Mutual Fund reads its profit from the key PL, while the other three
                    // investment books read NETPL.
                    if (Object.optString("Book").equalsIgnoreCase("Mutual Fund")) {
                        // The same defaulting rule applies to every field: a missing key, empty
                        // text or the text "null" (what optString returns for a JSON null) becomes
                        // "0". This keeps the later parseDouble calls on numeric text.
                        if(Object.has("sip")) {
                            if (!Object.optString("sip").equalsIgnoreCase("") && !Object.optString("sip").equalsIgnoreCase("null")) {
                                SIP = Object.optString("sip");
                            } else {
                                SIP = "0";
                            }
                        } else {
                            SIP = "0";
                        }
                        if(Object.has("DividendPayout")) {
                            if (!Object.optString("DividendPayout").equalsIgnoreCase("") && !Object.optString("DividendPayout").equalsIgnoreCase("null")) {
                                DIVIDENDPAYOUT = Object.optString("DividendPayout");
                            } else {
                                DIVIDENDPAYOUT = "0";
                            }
                        } else {
                            DIVIDENDPAYOUT = "0";
                        }
                        if(Object.has("InvAmount")) {
                            if (!Object.optString("InvAmount").equalsIgnoreCase("") && !Object.optString("InvAmount").equalsIgnoreCase("null")) {
                                Mutual_InvAmount = "" + Object.optString("InvAmount");
                            } else {
                                Mutual_InvAmount = "0";
                            }
                        } else {
                            Mutual_InvAmount = "0";
                        }
                        // Adds to the shared cost as soon as the value is settled. Text that
                        // parseDouble cannot read, such as "1,200", throws here and aborts the
                        // rest of the update.
                        cost_ = (long) (cost_ + Double.parseDouble(Mutual_InvAmount));
                        if(Object.has("MarketValue")) {
                            if (!Object.optString("MarketValue").equalsIgnoreCase("") && !Object.optString("MarketValue").equalsIgnoreCase("null")) {
                                Mutual_MarketValue = "" + Object.optString("MarketValue");
                            } else {
                                Mutual_MarketValue = "0";
                            }
                        } else {
                            Mutual_MarketValue = "0";
                        }
                        // Market value accumulates into total, which later feeds the net worth
                        // view.
                        total = (long) (total + Double.parseDouble(Mutual_MarketValue));
                        if(Object.has("PL")) {
                            if (!Object.optString("PL").equalsIgnoreCase("") && !Object.optString("PL").equalsIgnoreCase("null")) {
                                Mutual_NETPL = Object.optString("PL");
                            } else {
                                Mutual_NETPL = "0";
                            }
                        } else {
                            Mutual_NETPL = "0";
                        }
                        // The profit sum can go negative. The cast truncates toward zero, so
                        // adding -10.9 subtracts 10.
                        NETPL_ = (long) (NETPL_ + Double.parseDouble(Mutual_NETPL));
                        if(Object.has("ABS")) {
                            if (!Object.optString("ABS").equalsIgnoreCase("") && !Object.optString("ABS").equalsIgnoreCase("null")) {
                                // ABS and GrandXirr go through optDouble, so "12.50" is stored as
                                // "12.5". Non-numeric text becomes "NaN", which parseDouble later
                                // accepts and which never equals zero, so that section stays
                                // visible.
                                Mutual_ABS = "" + Object.optDouble("ABS");
                            } else {
                                Mutual_ABS = "0";
                            }
                        } else {
                            Mutual_ABS = "0";
                        }
                        if(Object.has("GrandXirr")) {
                            if (!Object.optString("GrandXirr").equalsIgnoreCase("") && !Object.optString("GrandXirr").equalsIgnoreCase("null")) {
                                Mutual_GrandXirr = "" + Object.optDouble("GrandXirr");
                            } else {
                                Mutual_GrandXirr = "0";
                            }
                        } else {
                            Mutual_GrandXirr = "0";
                        }
                    } else if (Object.optString("Book").equalsIgnoreCase("Fixed Deposit")) {
                        if(Object.has("InvAmount")) {
                            if (!Object.optString("InvAmount").equalsIgnoreCase("") && !Object.optString("InvAmount").equalsIgnoreCase("null")) {
                                Fixed_InvAmount = "" + Object.optString("InvAmount");
                            } else {
                                Fixed_InvAmount = "0";
                            }
                        }else {
                            Fixed_InvAmount = "0";
                        }
                        // Fixed Deposit cost joins the same cost_ sum as the other investment
                        // books.
                        cost_ = (long) (cost_ + Double.parseDouble(Fixed_InvAmount));
                        if(Object.has("MarketValue")) {
                            if (!Object.optString("MarketValue").equalsIgnoreCase("") && !Object.optString("MarketValue").equalsIgnoreCase("null")) {
                                Fixed_MarketValue = "" + Object.optString("MarketValue");
                            } else {
                                Fixed_MarketValue = "0";
                            }
                        } else {
                            Fixed_MarketValue = "0";
                        }
                        total = (long) (total + Double.parseDouble(Fixed_MarketValue));
                        if(Object.has("NETPL")) {
                            if (!Object.optString("NETPL").equalsIgnoreCase("") && !Object.optString("NETPL").equalsIgnoreCase("null")) {
                                Fixed_NETPL = "" + Object.optString("NETPL");
                            } else {
                                Fixed_NETPL = "0";
                            }
                        } else {
                            Fixed_NETPL = "0";
                        }
                        NETPL_ = (long) (NETPL_ + Double.parseDouble(Fixed_NETPL));
                        if(Object.has("ABS")) {
                            if (!Object.optString("ABS").equalsIgnoreCase("") && !Object.optString("ABS").equalsIgnoreCase("null")) {
                                Fixed_ABS = "" + Object.optDouble("ABS");
                            } else {
                                Fixed_ABS = "0";
                            }
                        } else {
                            Fixed_ABS = "0";
                        }
                        if(Object.has("GrandXirr")) {
                            if (!Object.optString("GrandXirr").equalsIgnoreCase("") && !Object.optString("GrandXirr").equalsIgnoreCase("null")) {
                                Fixed_GrandXirr = "" + Object.optDouble("GrandXirr");
                            } else {
                                Fixed_GrandXirr = "0";
                            }
                        } else {
                            Fixed_GrandXirr = "0";
                        }
                    } else if (Object.optString("Book").equalsIgnoreCase("Bond")) {
                        if(Object.has("InvAmount")) {
                            if (!Object.optString("InvAmount").equalsIgnoreCase("") && !Object.optString("InvAmount").equalsIgnoreCase("null")) {
                                // No "" prefix here; the stored string is the same either way.
                                Bond_InvAmount = Object.optString("InvAmount");
                            } else {
                                Bond_InvAmount = "0";
                            }
                        } else {
                            Bond_InvAmount = "0";
                        }
                        cost_ = (long) (cost_ + Double.parseDouble(Bond_InvAmount));
                        if(Object.has("MarketValue")) {
                            if (!Object.optString("MarketValue").equalsIgnoreCase("") && !Object.optString("MarketValue").equalsIgnoreCase("null")) {
                                Bond_MarketValue = "" + Object.optString("MarketValue");
                            } else {
                                Bond_MarketValue = "0";
                            }
                        } else {
                            Bond_MarketValue = "0";
                        }
                        total = (long) (total + Double.parseDouble(Bond_MarketValue));
                        if(Object.has("NETPL")) {
                            if (!Object.optString("NETPL").equalsIgnoreCase("") && !Object.optString("NETPL").equalsIgnoreCase("null")) {
                                Bond_NETPL = "" + Object.optString("NETPL");
                            } else {
                                Bond_NETPL = "0";
                            }
                        } else {
                            Bond_NETPL = "0";
                        }
                        NETPL_ = (long) (NETPL_ + Double.parseDouble(Bond_NETPL));
                        if(Object.has("ABS")) {
                            if (!Object.optString("ABS").equalsIgnoreCase("") && !Object.optString("ABS").equalsIgnoreCase("null")) {
                                Bond_ABS = "" + Object.optDouble("ABS");
                            } else {
                                Bond_ABS = "0";
                            }
                        } else {
                            Bond_ABS = "0";
                        }
                        if(Object.has("GrandXirr")) {
                            if (!Object.optString("GrandXirr").equalsIgnoreCase("") && !Object.optString("GrandXirr").equalsIgnoreCase("null")) {
                                Bond_GrandXirr = "" + Object.optDouble("GrandXirr");
                            } else {
                                Bond_GrandXirr = "0";
                            }
                        } else {
                            Bond_GrandXirr = "0";
                        }
                    } else if (Object.optString("Book").equalsIgnoreCase("Equity")) {
                        if(Object.has("InvAmount")) {
                            if (!Object.optString("InvAmount").equalsIgnoreCase("") && !Object.optString("InvAmount").equalsIgnoreCase("null")) {
                                Equity_InvAmount = "" + Object.optString("InvAmount");
                            } else {
                                Equity_InvAmount = "0";
                            }
                        } else {
                            Equity_InvAmount = "0";
                        }
                        cost_ = (long) (cost_ + Double.parseDouble(Equity_InvAmount));
                        if(Object.has("MarketValue")) {
                            if (!Object.optString("MarketValue").equalsIgnoreCase("") && !Object.optString("MarketValue").equalsIgnoreCase("null")) {
                                Equity_MarketValue = "" + Object.optString("MarketValue");
                            } else {
                                Equity_MarketValue = "0";
                            }
                        } else {
                            Equity_MarketValue = "0";
                        }
                        total = (long) (total + Double.parseDouble(Equity_MarketValue));
                        if(Object.has("NETPL")) {
                            if (!Object.optString("NETPL").equalsIgnoreCase("") && !Object.optString("NETPL").equalsIgnoreCase("null")) {
                                Equity_NETPL = "" + Object.optString("NETPL");
                            } else {
                                Equity_NETPL = "0";
                            }
                        } else {
                            Equity_NETPL = "0";
                        }
                        NETPL_ = (long) (NETPL_ + Double.parseDouble(Equity_NETPL));
                        if(Object.has("ABS")) {
                            if (!Object.optString("ABS").equalsIgnoreCase("") && !Object.optString("ABS").equalsIgnoreCase("null")) {
                                Equity_ABS = "" + Object.optDouble("ABS");
                            } else {
                                Equity_ABS = "0";
                            }
                        } else {
                            Equity_ABS = "0";
                        }
                        if(Object.has("GrandXirr")) {
                            if (!Object.optString("GrandXirr").equalsIgnoreCase("") && !Object.optString("GrandXirr").equalsIgnoreCase("null")) {
                                Equity_GrandXirr = "" + Object.optDouble("GrandXirr");
                            } else {
                                Equity_GrandXirr = "0";
                            }
                        } else {
                            Equity_GrandXirr = "0";
                        }
                    } else if(Object.optString("Book").equalsIgnoreCase("General Insurance")) {
                        if(Object.has("InvAmount")) {
                            if (!Object.optString("InvAmount").equalsIgnoreCase("") && !Object.optString("InvAmount").equalsIgnoreCase("null")) {
                                GI_SumAssured = "" + Object.optString("InvAmount");
                            } else {
                                GI_SumAssured = "0";
                            }
                        } else {
                            GI_SumAssured = "0";
                        }
                        if(Object.has("MarketValue")) {
                            if (!Object.optString("MarketValue").equalsIgnoreCase("") && !Object.optString("MarketValue").equalsIgnoreCase("null")) {
                                GI_PremiumAmt = "" + Object.optString("MarketValue");
                            } else {
                                GI_PremiumAmt = "0";
                            }
                        } else {
                            GI_PremiumAmt = "0";
                        }
                    } else if(Object.optString("Book").equalsIgnoreCase("Life Insurance")) {
                        if(Object.has("InvAmount")) {
                            if (!Object.optString("InvAmount").equalsIgnoreCase("") && !Object.optString("InvAmount").equalsIgnoreCase("null")) {
                                Life_SumAssured = "" + Object.optString("InvAmount");
                            } else {
                                Life_SumAssured = "0";
                            }
                        } else {
                            Life_SumAssured = "0";
                        }
                        if(Object.has("MarketValue")) {
                            if (!Object.optString("MarketValue").equalsIgnoreCase("") && !Object.optString("MarketValue").equalsIgnoreCase("null")) {
                                Life_PremiumAmt = "" + Object.optString("MarketValue");
                            } else {
                                Life_PremiumAmt = "0";
                            }
                        } else {
                            Life_PremiumAmt = "0";
                        }
                    }
                }

                // Counts the product sections hidden below. The count is compared with 6 to decide
                // whether to show the no-data view.
                int val= 0;
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                // Comma-separated product ids from preferences, for example "1,3,6". Ids are
                // compared after trimming, so " 3" also matches.
                String productId = settings.getString(Config.pref_UserProduct, "");
                String[] prod = productId.split(",");
                // Hide every product section the user has but with no values; count the hidden ones
                if (settings.getString(Config.pref_UserProduct, "").trim().length() > 0) {
                    // The code maps ids to sections as 1 Mutual Fund, 2 Fixed Deposit, 3 Bond, 4
                    // Life, 5 General Insurance and 6 Equity. Ids outside that set are ignored,
                    // and an id repeated in the list is checked and counted again.
                    for (String s1 : prod) {
                        if (s1.trim().equals("1"))
                        {
                            // A section is hidden only when every one of its values parses to
                            // exactly zero. One non-zero or NaN field keeps it visible. A field
                            // never set, still null, throws here.
                            if (Double.parseDouble(Mutual_InvAmount) == 0 && Double.parseDouble(Mutual_MarketValue) == 0 && Double.parseDouble(Mutual_NETPL) == 0 && Double.parseDouble(Mutual_ABS) == 0 && Double.parseDouble(Mutual_GrandXirr) == 0) {
                                DashBoard.Mutual_Fund_layout.setVisibility(View.GONE);
                                val++;
                            }else{
                                DashBoard.Mutual_Fund_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (s1.trim().equals("2")) {
                            if (Double.parseDouble(Fixed_InvAmount) == 0 && Double.parseDouble(Fixed_MarketValue) == 0 && Double.parseDouble(Fixed_NETPL) == 0 && Double.parseDouble(Fixed_ABS) == 0 && Double.parseDouble(Fixed_GrandXirr) == 0) {
                                DashBoard.Fixed_Deposit_layout.setVisibility(View.GONE);
                                val++;
                            }else{
                                DashBoard.Fixed_Deposit_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (s1.trim().equals("3")) {
                            if (Double.parseDouble(Bond_InvAmount) == 0 && Double.parseDouble(Bond_MarketValue) == 0 && Double.parseDouble(Bond_NETPL) == 0 && Double.parseDouble(Bond_ABS) == 0 && Double.parseDouble(Bond_GrandXirr) == 0) {
                                DashBoard.Bond_layout.setVisibility(View.GONE);
                                val++;
                            }else{
                                DashBoard.Bond_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (s1.trim().equals("5")) {
                            // Insurance sections are judged on their two values only.
                            if (Double.parseDouble(GI_SumAssured) == 0 && Double.parseDouble(GI_PremiumAmt) == 0) {
                                DashBoard.GI_layout.setVisibility(View.GONE);
                                val++;
                            }else{
                                DashBoard.GI_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (s1.trim().equals("4")) {
                            if (Double.parseDouble(Life_SumAssured) == 0 && Double.parseDouble(Life_PremiumAmt) == 0) {
                                DashBoard.Life_layout.setVisibility(View.GONE);
                                val++;
                            }else{
                                DashBoard.Life_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (s1.trim().equals("6")) {
                            if (Double.parseDouble(Equity_InvAmount) == 0 && Double.parseDouble(Equity_MarketValue) == 0 && Double.parseDouble(Equity_NETPL) == 0 && Double.parseDouble(Equity_ABS) == 0 && Double.parseDouble(Equity_GrandXirr) == 0) {
                                DashBoard.Equity_layout.setVisibility(View.GONE);
                                val++;                                }else{
                                DashBoard.Equity_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // All sections hidden: for example, ids "1,2,3,4,5,6" with every value zero gives
                // val 6. With fewer distinct ids, val reaches 6 only through repeats such as
                // "1,1,1,2,2,2". This branch only shows the no-data view; nothing here hides it
                // again on a later run.
                if(val == 6){
                    DashBoard.scroll.setVisibility(View.GONE);
                    DashBoard.GrandTotalLayout.setVisibility(View.GONE);
                    DashBoard.NoDataFound.setVisibility(View.VISIBLE);
                }

                // The SIP line appears only for a positive amount. Zero or a negative amount
                // clears the text.
                if (Double.parseDouble(SIP) > 0) {
                    DashBoard.SIP.setText("SIP : " + Config.convert(Long.valueOf((long) Double.parseDouble(SIP))));
                } else {
                    DashBoard.SIP.setText("");
                }

                // The fraction is dropped before formatting, so "1520.8" is passed to
                // Config.convert as 1520.
                DashBoard.DIVIDENDPAYOUT.setText("" + Config.convert(Long.valueOf((long) Double.parseDouble(DIVIDENDPAYOUT))));
                // Zero counts as non-negative: values of zero and above are green, values below
                // zero red. Every coloured figure below uses this same rule.
                if (Double.parseDouble(DIVIDENDPAYOUT) >= 0) {
                    DashBoard.DIVIDENDPAYOUT.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.DIVIDENDPAYOUT.setTextColor(context.getResources().getColor(R.color.red));

                if (Double.parseDouble(Mutual_MarketValue) >= 0) {
                    DashBoard.MarketValue_market.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.MarketValue_market.setTextColor(context.getResources().getColor(R.color.red));
                // Long.parseLong accepts only whole-number text, so this value must look like
                // "1500", not "1500.75". Otherwise it throws into the outer catch, and the views
                // already set stay updated. The same holds for each Long.parseLong display below.
                DashBoard.MarketValue_market.setText("" + Config.convert(Long.valueOf(Long.parseLong(Mutual_MarketValue))));

                if (Double.parseDouble(Mutual_InvAmount) >= 0) {
                    DashBoard.Cost_market.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.Cost_market.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.Cost_market.setText("" + Config.convert(Long.valueOf(Long.parseLong(Mutual_InvAmount))));

                if (Double.parseDouble(Mutual_NETPL) >= 0) {
                    DashBoard.NetPL_market.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.NetPL_market.setTextColor(context.getResources().getColor(R.color.red));
                // Mutual NETPL goes through parseDouble and a cast instead, so decimal text is
                // accepted and truncated; for example, "-35.6" is shown as -35.
                DashBoard.NetPL_market.setText("" + Config.convert(Long.valueOf((long) Double.parseDouble(Mutual_NETPL))));

                // When the stored Client_ID equals T2, ignoring case, the colour just chosen is
                // replaced with black. Only the Mutual Fund NETPL, XIRR and ABS views get this
                // override.
                if (settings.getString("Client_ID", "").equalsIgnoreCase("T2")) {
                    DashBoard.NetPL_market.setTextColor(context.getResources().getColor(R.color.black));
                }

                if (Double.parseDouble(Mutual_GrandXirr) >= 0) {
                    DashBoard.XIRR_market.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.XIRR_market.setTextColor(context.getResources().getColor(R.color.red));
                // Ratio fields go through Config.convertDouble and keep their fractional part,
                // unlike the money fields.
                DashBoard.XIRR_market.setText("" + Config.convertDouble(Double.valueOf(Double.parseDouble(Mutual_GrandXirr))));

                if (settings.getString("Client_ID", "").equalsIgnoreCase("T2")) {
                    DashBoard.XIRR_market.setTextColor(context.getResources().getColor(R.color.black));
                }

                if (Double.parseDouble(Mutual_ABS) >= 0) {
                    DashBoard.ABS_market.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.ABS_market.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.ABS_market.setText("" + Config.convertDouble(Double.valueOf(Double.parseDouble(Mutual_ABS))));

                if (settings.getString("Client_ID", "").equalsIgnoreCase("T2")) {
                    DashBoard.ABS_market.setTextColor(context.getResources().getColor(R.color.black));
                }

                // Fixed Deposit, Bond and Equity repeat the Mutual Fund display pattern for market
                // value, cost, NETPL, XIRR and ABS, without the Client_ID override.
                if (Double.parseDouble(Fixed_MarketValue) >= 0) {
                    DashBoard.MarketValue_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.MarketValue_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.MarketValue_Fixed_Deposit.setText("" + Config.convert(Long.valueOf(Long.parseLong(Fixed_MarketValue))));

                if (Double.parseDouble(Fixed_InvAmount) >= 0) {
                    DashBoard.Cost_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.Cost_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.Cost_Fixed_Deposit.setText("" + Config.convert(Long.valueOf(Long.parseLong(Fixed_InvAmount))));

                if (Double.parseDouble(Fixed_NETPL) >= 0) {
                    DashBoard.NetPL_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.NetPL_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.red));
                // Fixed NETPL is parsed with Long.parseLong, not through a double, so it must be
                // whole-number text.
                DashBoard.NetPL_Fixed_Deposit.setText("" + Config.convert(Long.valueOf(Long.parseLong(Fixed_NETPL))));

                if (Double.parseDouble(Fixed_GrandXirr) >= 0) {
                    DashBoard.XIRR_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.XIRR_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.XIRR_Fixed_Deposit.setText("" + Config.convertDouble(Double.valueOf(Double.parseDouble(Fixed_GrandXirr))));

                if (Double.parseDouble(Fixed_ABS) >= 0) {
                    DashBoard.ABS_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.ABS_Fixed_Deposit.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.ABS_Fixed_Deposit.setText("" + Config.convertDouble(Double.valueOf(Double.parseDouble(Fixed_ABS))));

                if (Double.parseDouble(Bond_MarketValue) >= 0) {
                    DashBoard.MarketValue_Bond.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.MarketValue_Bond.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.MarketValue_Bond.setText("" + Config.convert(Long.valueOf(Long.parseLong(Bond_MarketValue))));

                if (Double.parseDouble(Bond_InvAmount) >= 0) {
                    DashBoard.Cost_Bond.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.Cost_Bond.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.Cost_Bond.setText("" + Config.convert(Long.valueOf(Long.parseLong(Bond_InvAmount))));

                if (Double.parseDouble(Bond_NETPL) >= 0) {
                    DashBoard.NetPL_Bond.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.NetPL_Bond.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.NetPL_Bond.setText("" + Config.convert(Long.valueOf(Long.parseLong(Bond_NETPL))));

                if (Double.parseDouble(Bond_GrandXirr) >= 0) {
                    DashBoard.XIRR_Bond.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.XIRR_Bond.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.XIRR_Bond.setText("" + Config.convertDouble(Double.valueOf(Double.parseDouble(Bond_GrandXirr))));

                if (Double.parseDouble(Bond_ABS) >= 0) {
                    DashBoard.ABS_Bond.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.ABS_Bond.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.ABS_Bond.setText("" + Config.convertDouble(Double.valueOf(Double.parseDouble(Bond_ABS))));

                if (Double.parseDouble(Equity_MarketValue) >= 0) {
                    DashBoard.MarketValue_Equity.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.MarketValue_Equity.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.MarketValue_Equity.setText("" + Config.convert(Long.valueOf(Long.parseLong(Equity_MarketValue))));

                if (Double.parseDouble(Equity_InvAmount) >= 0) {
                    DashBoard.Cost_Equity.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.Cost_Equity.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.Cost_Equity.setText("" + Config.convert(Long.valueOf(Long.parseLong(Equity_InvAmount))));

                if (Double.parseDouble(Equity_NETPL) >= 0) {
                    DashBoard.NetPL_Equity.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.NetPL_Equity.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.NetPL_Equity.setText("" + Config.convert(Long.valueOf(Long.parseLong(Equity_NETPL))));

                if (Double.parseDouble(Equity_GrandXirr) >= 0) {
                    DashBoard.XIRR_Equity.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.XIRR_Equity.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.XIRR_Equity.setText("" + Config.convertDouble(Double.valueOf(Double.parseDouble(Equity_GrandXirr))));

                if (Double.parseDouble(Equity_ABS) >= 0) {
                    DashBoard.ABS_Equity.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.ABS_Equity.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.ABS_Equity.setText("" + Config.convertDouble(Double.valueOf(Double.parseDouble(Equity_ABS))));

                // GI_PremiumAmt came from the row's MarketValue and GI_SumAssured from its
                // InvAmount.
                if (Double.parseDouble(GI_PremiumAmt) >= 0) {
                    DashBoard.PremiumAmt_GI.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.PremiumAmt_GI.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.PremiumAmt_GI.setText("" + Config.convert(Long.valueOf(Long.parseLong(GI_PremiumAmt))));

                if (Double.parseDouble(GI_SumAssured) >= 0) {
                    DashBoard.SumAssured_GI.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.SumAssured_GI.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.SumAssured_GI.setText("" + Config.convert(Long.valueOf(Long.parseLong(GI_SumAssured))));

                // Life figures are coloured and formatted the same way as General Insurance.
                if (Double.parseDouble(Life_PremiumAmt) >= 0) {
                    DashBoard.PremiumAmt_Life.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.PremiumAmt_Life.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.PremiumAmt_Life.setText("" + Config.convert(Long.valueOf(Long.parseLong(Life_PremiumAmt))));

                if (Double.parseDouble(Life_SumAssured) >= 0) {
                    DashBoard.SumAssured_Life.setTextColor(context.getResources().getColor(R.color.green));
                } else
                    DashBoard.SumAssured_Life.setTextColor(context.getResources().getColor(R.color.red));
                DashBoard.SumAssured_Life.setText("" + Config.convert(Long.valueOf(Long.parseLong(Life_SumAssured))));

                // The grand totals come from the truncated long sums, so they cover only the four
                // investment books. They can differ by a few units from the sum of the shown
                // decimals.
                DashBoard.net_worth.setText(Config.convert(Long.valueOf(total)));
                DashBoard.cost.setText(Config.convert(Long.valueOf(cost_)));
                DashBoard.gain.setText(Config.convert(Long.valueOf(NETPL_)));

            } else {
                // Non-200 path: the status code goes to Config.Alert. The static values and views
                // keep whatever an earlier run left.
                Config.Alert(context, httpResponse.getStatusLine().getStatusCode());
            }

            // Dismissed on both the 200 and the non-200 path, after all view updates have run.
            if (DashBoard.progress.isShowing())
                DashBoard.progress.dismiss();
        } catch (Exception e) {
            // Wrapped on its own so that a failure while dismissing is only printed, and the toast
            // below still shows.
            try {
                if (DashBoard.progress.isShowing())
                    DashBoard.progress.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The same message appears for every failure, whether network, JSON, a null field or
            // number format. The actual cause appears only in the log line that follows.
            Toast.makeText(context, "No record found", Toast.LENGTH_SHORT).show();
            Log.e("Error parssing Result", "Dashboard " + e.toString());
        }
    }
}
