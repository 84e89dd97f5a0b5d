/*
 * Fetches contact details for a distributor code from the mobile-app web service and fills the
 * static contact views on LoginActivity. doInBackground posts the code and stores the HTTP
 * response in res and the body text in response. onPostExecute then reads both fields on the UI
 * thread. Only the first object of the returned JSON array is used. Each contact group (company,
 * email, address, phones, mobiles, website) is shown when it has a non-empty value and hidden
 * otherwise. LoginActivity.progress is dismissed here on both the normal and the error path, so
 * that dialog must already exist when the task runs.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.LoginActivity;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContactUsForLogin extends AsyncTask<String, Void, String>{

    private Activity activity;
    private InputStream in;
    private JSONArray jaray;
    /**
     * Set by doInBackground and read by onPostExecute; it stays null if the request itself throws.
     */
    private HttpResponse res;
    /**
     * Whole response body with its line breaks removed, because readLine drops them and the lines
     * are appended directly.
     */
    private String response;

    public ContactUsForLogin(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // The endpoint name comes from Config and is appended to the service base path; params[0]
        // must be the distributor code.
        String URL = "https://www.mobileapp-service.example/MobileApp/mobileapp.asmx/"+Config.GetContactDetails;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(URL);
        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<>(1);
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // If execute throws, res keeps its previous value (null for a fresh task), and the
            // read block below fails and is only logged.
            res = client.execute(post);
        }
        catch (Exception e)
        {
            Log.e("Fail", "ContactUsForLogin "+ e.toString());
        }

        try
        {
            in = res.getEntity().getContent();
            // Decodes the body with Config.charset; the reader buffers only 8 characters at a
            // time.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        }

        catch (Exception e)
        {
            Log.e("Error Converting Result", "ContactUsForLogin "+ e.toString());
        }
        // The result is always null; onPostExecute gets the data through the res and response
        // fields, not through this return value.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Any status other than 200 is passed to Config.Alert with the numeric code, and no
            // contact views are changed.
            if(res.getStatusLine().getStatusCode() != 200)
                Config.Alert(activity, res.getStatusLine().getStatusCode());
            else
            {
                jaray = new JSONArray(response);
                // Only the first element is read. optJSONObject returns null for an empty array,
                // and the exception raised by the following has call lands in the catch below.
                JSONObject json = jaray.optJSONObject(0);

                // Company and email follow the same rule: if the key is missing or the value is
                // empty, both the label and the value view are hidden; otherwise the value is set
                // and both are shown.
                if(json.has("Companyname"))
                {
                    if(json.optString("Companyname").length()>0)
                    {
                        LoginActivity.company_name.setText(json.optString("Companyname"));
                        LoginActivity.firm_name.setVisibility(View.VISIBLE);
                        LoginActivity.company_name.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        LoginActivity.firm_name.setVisibility(View.GONE);
                        LoginActivity.company_name.setVisibility(View.GONE);
                    }
                }
                else
                {
                    LoginActivity.firm_name.setVisibility(View.GONE);
                    LoginActivity.company_name.setVisibility(View.GONE);
                }

                if(json.has("ContactEmailID"))
                {
                    if(json.optString("ContactEmailID").length()>0)
                    {
                        LoginActivity.txtemail.setText(json.optString("ContactEmailID"));
                        LoginActivity.Email.setVisibility(View.VISIBLE);
                        LoginActivity.txtemail.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        LoginActivity.Email.setVisibility(View.GONE);
                        LoginActivity.txtemail.setVisibility(View.GONE);
                    }
                }
                else
                {
                    LoginActivity.Email.setVisibility(View.GONE);
                    LoginActivity.txtemail.setVisibility(View.GONE);
                }

                // The address joins up to five parts with single spaces and skips empty ones.
                // Address1 alone gets a leading space: Address1 "12 Main Rd" with City "Pune"
                // gives " 12 Main Rd Pune". With Address1 empty and Address2 "Block B", the text
                // starts with "Block B" and has no leading space.
                String address = "";

                if(json.has("Address1"))
                    if(json.optString("Address1").length()>0)
                        address = " "+json.optString("Address1");

                if(json.has("Address2"))
                {
                    // When nothing has been collected yet, the part is taken as it is, so no space
                    // is put before it.
                    if(address.length() == 0)
                    {
                        if(json.optString("Address2").length()>0)
                            address = json.optString("Address2");
                    }
                    else if(json.optString("Address2").length()>0)
                        address += " "+json.optString("Address2");
                }

                if(json.has("City"))
                {
                    if(address.length() == 0)
                    {
                        if(json.optString("City").length()>0)
                            address = json.optString("City");
                    }
                    else if(json.optString("City").length()>0)
                        address += " "+json.optString("City");
                }

                if(json.has("State"))
                {
                    if(address.length() == 0)
                    {
                        if(json.optString("State").length()>0)
                            address = json.optString("State");
                    }
                    else if(json.optString("State").length()>0)
                        address += " "+json.optString("State");
                }

                if(json.has("Country"))
                {
                    if(address.length() == 0)
                    {
                        if(json.optString("Country").length()>0)
                            address = json.optString("Country");
                    }
                    else if(json.optString("Country").length()>0)
                        address += " "+json.optString("Country");
                }

                // An address made only of empty or missing parts leaves the string empty, which
                // hides both address views.
                if(address.length()>0)
                {
                    LoginActivity.txtaddress.setText(address);
                    LoginActivity.address.setVisibility(View.VISIBLE);
                    LoginActivity.txtaddress.setVisibility(View.VISIBLE);
                }
                else
                {
                    LoginActivity.address.setVisibility(View.GONE);
                    LoginActivity.txtaddress.setVisibility(View.GONE);
                }

                // The group shows when either number is present and non-empty, and each empty
                // number hides only its own text view. For example, PhoneNo1 "" with PhoneNo2
                // "2345" hides txtcono but still shows cono and conoLayout.
                if(json.has("PhoneNo1") || json.has("PhoneNo2"))
                {
                    if (json.optString("PhoneNo1").length() > 0 || json.optString("PhoneNo2").length() > 0) {
                        if (json.optString("PhoneNo1").length() > 0)
                            LoginActivity.txtcono.setText(json.optString("PhoneNo1"));
                        else
                            LoginActivity.txtcono.setVisibility(View.GONE);

                        if (json.optString("PhoneNo2").length() > 0)
                            LoginActivity.txtcono1.setText(json.optString("PhoneNo2"));
                        else
                            LoginActivity.txtcono1.setVisibility(View.GONE);

                        LoginActivity.cono.setVisibility(View.VISIBLE);
                        LoginActivity.conoLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        LoginActivity.cono.setVisibility(View.GONE);
                        LoginActivity.conoLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    LoginActivity.cono.setVisibility(View.GONE);
                    LoginActivity.conoLayout.setVisibility(View.GONE);
                }

                if(json.has("MobileNo1") || json.has("MobileNo2"))
                {
                    if (json.optString("MobileNo1").length() > 0 || json.optString("MobileNo2").length() > 0) {

                        // Each mobile number is written to both the mobile view and the WhatsApp
                        // view, so the two groups always share visibility.
                        if (json.optString("MobileNo1").length() > 0) {
                            LoginActivity.txtmobile.setText(json.optString("MobileNo1"));
                            LoginActivity.txtwhatsapp.setText(json.optString("MobileNo1"));
                        } else {
                            LoginActivity.txtmobile.setVisibility(View.GONE);
                            LoginActivity.txtwhatsapp.setVisibility(View.GONE);
                        }

                        if (json.optString("MobileNo2").length() > 0) {
                            LoginActivity.txtmobile1.setText(json.optString("MobileNo2"));
                            LoginActivity.txtwhatsapp1.setText(json.optString("MobileNo2"));
                        } else {
                            LoginActivity.txtmobile1.setVisibility(View.GONE);
                            LoginActivity.txtwhatsapp1.setVisibility(View.GONE);
                        }

                        LoginActivity.mobile.setVisibility(View.VISIBLE);
                        LoginActivity.mobileLayout.setVisibility(View.VISIBLE);
                        LoginActivity.whatsapp.setVisibility(View.VISIBLE);
                        LoginActivity.whatsappLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        LoginActivity.mobile.setVisibility(View.GONE);
                        LoginActivity.mobileLayout.setVisibility(View.GONE);
                        LoginActivity.whatsapp.setVisibility(View.GONE);
                        LoginActivity.whatsappLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    LoginActivity.mobile.setVisibility(View.GONE);
                    LoginActivity.mobileLayout.setVisibility(View.GONE);
                    LoginActivity.whatsapp.setVisibility(View.GONE);
                    LoginActivity.whatsappLayout.setVisibility(View.GONE);
                }

                // Unlike the other groups, a non-empty website only sets the text and leaves
                // visibility as it was. An empty value hides txtWebSite and web, and a missing key
                // clears the text and hides only web.
                if(json.has("Website"))
                    if(json.optString("Website").length()>0)
                        LoginActivity.txtWebSite.setText(json.optString("Website"));
                    else
                    {
                        LoginActivity.txtWebSite.setVisibility(View.GONE);
                        LoginActivity.web.setVisibility(View.GONE);
                    }
                else
                {
                    LoginActivity.txtWebSite.setText("");
                    LoginActivity.web.setVisibility(View.GONE);
                }
            }
            // Reached only when nothing above threw, which includes the non-200 branch.
            LoginActivity.progress.dismiss();
        } catch (Exception e) {
            // Dismissing here as well keeps the dialog from staying open when parsing or a view
            // update throws.
            LoginActivity.progress.dismiss();
            Log.e("Error parssing Result", "ContactUsForLogin "+ e.toString());
        }
    }
}
