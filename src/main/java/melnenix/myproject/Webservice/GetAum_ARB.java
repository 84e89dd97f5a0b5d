/*
 * Fetches per-AMC, per-scheme and per-client EQUITY, BALANCE, DEBT and Total figures for a
 * distributor by HTTP POST, then updates either the dashboard or the AUM screen. onPreExecute
 * shows a blocking progress dialog, and doInBackground sends the form and keeps the raw reply in
 * fields. onPostExecute then parses the three JSON tables into model lists on the UI thread.
 * Results and four running totals live in static fields that the screens read, so the constructor
 * resets the totals and a 200 reply clears the lists before refilling them. The post step also
 * starts GetSIPDashboard_ARB for the same distributor.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.github.mikephil.charting.animation.Easing;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.AUM_ARB_Adapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.AUM;
import melnenix.myproject.FragmentARBClient.DashBoard;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.Model.GetAumClientWiseModel;
import melnenix.myproject.Model.GetAumSchemeWiseModel;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAum_ARB extends AsyncTask<String, Void, String> {

private Activity c;
/**
 * Replaced on each reply that keeps at least one AMC-wise row; otherwise it keeps the previous
 * adapter.
 */
public static AUM_ARB_Adapter adp;
/**
 * from holds params[4] and picks the screen to update, and DistributorCode is reused to start the
 * SIP task. Both stay empty if doInBackground fails before reading them, so an empty from routes
 * to the AUM branch.
 */
private String responseText, from="", DistributorCode ="";
private HttpResponse httpResponse;
private InputStream inputStream;
private ProgressDialog progress;
private JSONArray jsonArray;
/**
 * The three AMC-wise lists get the same model objects in the same order, so a change to one row
 * object shows through all three.
 */
public static ArrayList<GetAumBusinessWiseModel> sgetAumAmcWiseModelsTable = new ArrayList<>();
public static ArrayList<GetAumBusinessWiseModel> getAumAmcWiseModelsTable = new ArrayList<>();
public static ArrayList<GetAumBusinessWiseModel> Copy_getAumAmcWiseModelsTable = new ArrayList<>();
public static ArrayList<GetAumSchemeWiseModel> gGetAumSchemeWiseModelTable1 = new ArrayList<>();
public static ArrayList<GetAumClientWiseModel> getGetAumClientWiseModelTable2 = new ArrayList<>();
/**
 * These are running sums over kept Table rows only. They are reset in the constructor and not when
 * the lists are cleared, so they start at zero only for a new instance.
 */
public static long Total_val = 0, EQUITY_val = 0, BALANCE_val = 0, DEBT_val = 0;
private JSONObject rootObject,currentObject;

public GetAum_ARB(Activity context) {
    c = context;
    DEBT_val = 0;
    BALANCE_val = 0;
    EQUITY_val = 0;
    Total_val = 0;
}

@Override
protected void onPreExecute() {
    super.onPreExecute();
    // The dialog is not cancelable and keeps the screen on; it is dismissed at the end of
    // onPostExecute on every path, including the exception path.
    progress = new ProgressDialog(c, R.style.MyTheme);
    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    progress.setCancelable(false);
    progress.show();
}

@Override
protected String doInBackground(String... params) {

    // Expects five params: distributor code, from date, type, code, and a screen tag that is sent
    // nowhere and only kept in from.
    String url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetAum_ARB;
    HttpClient httpClient = new DefaultHttpClient();
    HttpPost post = new HttpPost(url);

    try
    {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
        nameValuePairs.add(new BasicNameValuePair("fromdate", params[1]));
        nameValuePairs.add(new BasicNameValuePair("type", params[2]));
        nameValuePairs.add(new BasicNameValuePair("code", params[3]));
        System.err.println(url + " " + nameValuePairs);
        DistributorCode = params[0];
        // params[4] is read after the form pairs are built; if it is missing, the exception skips
        // the request and httpResponse stays null.
        from = params[4];
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        // On any failure in this block httpResponse stays null, so the read below throws and is
        // logged, and onPostExecute sends the null to its catch block.
        httpResponse = httpClient.execute(post);
    }
    catch (Exception e) {
        Log.e("Fail", "GetAum_ARB " + e);
    }

//read the response with the configured charset
    try {
        inputStream = httpResponse.getEntity().getContent();
        // readLine strips line breaks, so a multi-line body is joined into one string with no
        // separators.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Config.charset), 8);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        inputStream.close();
        responseText = sb.toString();
    } catch (Exception e) {
        Log.e("Error Converting Result", "GetAum_ARB " + e);
    }
    // The return value is always null; onPostExecute works from httpResponse and responseText
    // instead.
    return null;
}

@Override
protected void onPostExecute(String result) {
    super.onPostExecute(result);


    // Started before the status is checked, so the SIP request runs whether this reply succeeds,
    // fails or cannot be parsed.
    GetSIPDashboard_ARB p = new GetSIPDashboard_ARB(c);
    p.execute(DistributorCode);

    try {

        // A null httpResponse throws here and lands in the catch block, which shows the fallback
        // view.
        if (httpResponse.getStatusLine().getStatusCode() != 200) {
            Config.Alert(c, httpResponse.getStatusLine().getStatusCode());
        }
        else {
            // Lists are cleared only on a 200 reply; on a non-200 status they keep the previous
            // reply's rows.
            sgetAumAmcWiseModelsTable.clear();
            getAumAmcWiseModelsTable.clear();
            Copy_getAumAmcWiseModelsTable.clear();
            gGetAumSchemeWiseModelTable1.clear();
            getGetAumClientWiseModelTable2.clear();

            // Expects an object with arrays Table, Table1 and Table2. If an array is missing,
            // optJSONArray gives null and the length call throws. Later tables are then skipped,
            // and the catch path runs with whatever was already filled.
            rootObject = new JSONObject(responseText);

//AmcWise
            jsonArray = rootObject.optJSONArray("Table");
                for (int i = 0; i < jsonArray.length(); i++) {
                    currentObject = jsonArray.optJSONObject(i);

                    // A row is kept only if at least one of the four values is positive, and
                    // missing keys read as 0. For example, EQUITY 0, BALANCE 0, DEBT -5, Total -5
                    // is dropped.
                    if (currentObject.optLong("EQUITY") > 0 || currentObject.optLong("BALANCE") > 0
                            || currentObject.optLong("DEBT") > 0 || currentObject.optLong("Total") > 0)
                    {
                        GetAumBusinessWiseModel gAumBusinessWisemodel = new GetAumBusinessWiseModel();


                        // Each missing key falls back to an empty string or 0.
                        if (currentObject.has("COMPANYCODE")) {
                            gAumBusinessWisemodel.setCOMPANYCODE(currentObject.optString("COMPANYCODE"));
                        } else {
                            gAumBusinessWisemodel.setCOMPANYCODE("");
                        }
                        if (currentObject.has("AMCName")) {
                            gAumBusinessWisemodel.setAMCName(currentObject.optString("AMCName"));
                        } else {
                            gAumBusinessWisemodel.setAMCName("");
                        }
                        if (currentObject.has("EQUITY")) {
                            gAumBusinessWisemodel.setEQUITY(currentObject.optLong("EQUITY"));
                        } else {
                            gAumBusinessWisemodel.setEQUITY(0);
                        }
                        if (currentObject.has("BALANCE")) {
                            gAumBusinessWisemodel.setBALANCE(currentObject.optLong("BALANCE"));
                        } else {
                            gAumBusinessWisemodel.setBALANCE(0);
                        }
                        if (currentObject.has("DEBT")) {
                            gAumBusinessWisemodel.setDEBT(currentObject.optLong("DEBT"));
                        } else {
                            gAumBusinessWisemodel.setDEBT(0);
                        }
                        if (currentObject.has("Total")) {
                            gAumBusinessWisemodel.setTotal(currentObject.optLong("Total"));
                        } else {
                            gAumBusinessWisemodel.setTotal(0);
                        }

                        sgetAumAmcWiseModelsTable.add(gAumBusinessWisemodel);
                        getAumAmcWiseModelsTable.add(gAumBusinessWisemodel);
                        Copy_getAumAmcWiseModelsTable.add(gAumBusinessWisemodel);


                        // The totals are read with optDouble, not optLong. A kept row that lacks
                        // one of these keys, or holds null for it, adds 0. Each step truncates
                        // toward zero, so 10 + 2.7 gives 12.
                        Total_val = (long) (Total_val + currentObject.optDouble("Total", 0));
                        EQUITY_val = (long) (EQUITY_val + currentObject.optDouble("EQUITY", 0));
                        BALANCE_val = (long) (BALANCE_val + currentObject.optDouble("BALANCE", 0));
                        DEBT_val = (long) (DEBT_val + currentObject.optDouble("DEBT", 0));
                    }
                }


//SchemeWise
            jsonArray = rootObject.optJSONArray("Table1");
                for (int i = 0; i < jsonArray.length(); i++) {
                    currentObject = jsonArray.optJSONObject(i);
                    if (currentObject.optLong("EQUITY") > 0 || currentObject.optLong("BALANCE") > 0
                            || currentObject.optLong("DEBT") > 0 || currentObject.optLong("Total") > 0)
                    {
                        GetAumSchemeWiseModel gAumSchemeWiseModel = new GetAumSchemeWiseModel();

                        if (currentObject.has("COMPANYCODE")) {
                            gAumSchemeWiseModel.setCOMPANYCODE(currentObject.optString("COMPANYCODE"));
                        } else {
                            gAumSchemeWiseModel.setCOMPANYCODE("");
                        }
                        if (currentObject.has("ScripName")) {
                            gAumSchemeWiseModel.setScripName(currentObject.optString("ScripName"));
                        } else {
                            gAumSchemeWiseModel.setScripName("");
                        }
                        if (currentObject.has("CompanyNm")) {
                            gAumSchemeWiseModel.setCompanyNm(currentObject.optString("CompanyNm"));
                        } else {
                            gAumSchemeWiseModel.setCompanyNm("");
                        }
                        if (currentObject.has("EQUITY")) {
                            gAumSchemeWiseModel.setEQUITY(currentObject.optLong("EQUITY"));
                        } else {
                            gAumSchemeWiseModel.setEQUITY(0);
                        }
                        if (currentObject.has("BALANCE")) {
                            gAumSchemeWiseModel.setBALANCE(currentObject.optLong("BALANCE"));
                        } else {
                            gAumSchemeWiseModel.setBALANCE(0);
                        }
                        if (currentObject.has("DEBT")) {
                            gAumSchemeWiseModel.setDEBT(currentObject.optLong("DEBT"));
                        } else {
                            gAumSchemeWiseModel.setDEBT(0);
                        }
                        if (currentObject.has("Total")) {
                            gAumSchemeWiseModel.setTotal(currentObject.optLong("Total"));
                        } else {
                            gAumSchemeWiseModel.setTotal(0);
                        }
                        gGetAumSchemeWiseModelTable1.add(gAumSchemeWiseModel);
                    }
                }

//ClientWise
                jsonArray = rootObject.optJSONArray("Table2");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentObject = jsonArray.optJSONObject(i);
                        if (currentObject.optLong("EQUITY") > 0 || currentObject.optLong("BALANCE") > 0
                                || currentObject.optLong("DEBT") > 0 || currentObject.optLong("Total") > 0) {
                            GetAumClientWiseModel gAumClientWiseModel = new GetAumClientWiseModel();
                            if (currentObject.has("SCRIPNM")) {
                                gAumClientWiseModel.setSCRIPNM(currentObject.optString("SCRIPNM"));
                            } else {
                                gAumClientWiseModel.setSCRIPNM("");
                            }
                            if (currentObject.has("DepositorName")) {
                                gAumClientWiseModel.setDepositorName(currentObject.optString("DepositorName"));
                            } else {
                                gAumClientWiseModel.setDepositorName("");
                            }
                            if (currentObject.has("EQUITY")) {
                                gAumClientWiseModel.setEQUITY(currentObject.optLong("EQUITY"));
                            } else {
                                gAumClientWiseModel.setEQUITY(0);
                            }
                            if (currentObject.has("BALANCE")) {
                                gAumClientWiseModel.setBALANCE(currentObject.optLong("BALANCE"));
                            } else {
                                gAumClientWiseModel.setBALANCE(0);
                            }
                            if (currentObject.has("DEBT")) {
                                gAumClientWiseModel.setDEBT(currentObject.optLong("DEBT"));
                            } else {
                                gAumClientWiseModel.setDEBT(0);
                            }
                            if (currentObject.has("Total")) {
                                gAumClientWiseModel.setTotal(currentObject.optLong("Total"));
                            } else {
                                gAumClientWiseModel.setTotal(0);
                            }
                            getGetAumClientWiseModelTable2.add(gAumClientWiseModel);
                        }
                    }
//AdapterData
                System.err.println(Copy_getAumAmcWiseModelsTable.size() + " " +from);
                // Only the AMC-wise list decides what is shown; scheme and client rows are stored
                // in their static lists but not displayed here.
                if (Copy_getAumAmcWiseModelsTable.size() > 0) {
                    adp = new AUM_ARB_Adapter(c, Copy_getAumAmcWiseModelsTable);
                    // Any other value, in any letter case and including an empty one, goes to the
                    // AUM screen.
                    if (from.equalsIgnoreCase("DashBoard")) {
                        DashBoard.Total.setText(Config.convert(Total_val));
                        DashBoard.Equity.setText(Config.convert(EQUITY_val));
                        DashBoard.Debt.setText(Config.convert(DEBT_val));
                        DashBoard.Balance.setText(Config.convert(BALANCE_val));
                        DashBoard.setData(3);
                        DashBoard.chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        DashBoard.chart.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        AUM.Total.setText(Config.convert(Total_val));
                        AUM.list.setAdapter(adp);
                        AUM.list.setVisibility(View.VISIBLE);
                        AUM.norecord.setVisibility(View.GONE);
                    }
                }
                else if (from.equalsIgnoreCase("DashBoard")) {
                    DashBoard.Total.setText(Config.convert(Total_val));
                    DashBoard.Equity.setText(Config.convert(EQUITY_val));
                    DashBoard.Debt.setText(Config.convert(DEBT_val));
                    DashBoard.Balance.setText(Config.convert(BALANCE_val));
                } else {
                    AUM.list.setVisibility(View.GONE);
                    AUM.norecord.setVisibility(View.VISIBLE);
                }
        }
        progress.dismiss();
    }
    catch (Exception e) {
        if(from.equalsIgnoreCase("DashBoard")){
            DashBoard.Total.setText(Config.convert(Total_val));
            DashBoard.Equity.setText(Config.convert(EQUITY_val));
            DashBoard.Debt.setText(Config.convert(DEBT_val));
            DashBoard.Balance.setText(Config.convert(BALANCE_val));
        }
        else {
            AUM.list.setVisibility(View.GONE);
            AUM.norecord.setVisibility(View.VISIBLE);
        }
        progress.dismiss();
        Log.e("Error parssing Result", "GetAum_ARB " + e);
    }
}
}
