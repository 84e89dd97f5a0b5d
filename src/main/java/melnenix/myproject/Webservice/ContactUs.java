/*
 * Fetches a distributor's contact details from a web service and shows them on the contact screen.
 * doInBackground posts the distributor code as a form field and keeps the raw HTTP response and
 * its body text in fields. onPostExecute then reads those fields on the UI thread, parses the
 * first JSON object and fills or hides the static views imported from Contact_us. Each section
 * (company, email, address, phones, mobiles, website) is shown only when its values are non-empty,
 * and the progress dialog is dismissed once parsing ends, whether or not it succeeded.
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

import melnenix.myproject.Custom.Config;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import static melnenix.myproject.Fragment.Contact_us.*;

/**
 * The String result type is unused; the data travels from the background step to the UI step
 * through the res and response fields.
 */
public class ContactUs extends AsyncTask<String, Void, String> {

    /**
     * Set by doInBackground and read by onPostExecute, so these fields are only meaningful after
     * the background step has run.
     */
    private HttpResponse res;
    private InputStream in;
    private String response;
    private JSONArray jaray;
    private Activity ac;

    /**
     * The activity is used only to show the alert when the service answers with a status other
     * than 200.
     */
    public ContactUs(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected String doInBackground(String... param) {
        // The endpoint name comes from Config and is appended to the fixed service path.
        String url = "https://api.service.example/MobileApp/mobileapp.asmx/" + Config.GetContactDetails;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
            // execute must be called with the distributor code as its first argument; it is sent
            // as the DistributorCode form field.
            nameValuePair.add(new BasicNameValuePair("DistributorCode", param[0]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "ContactUs " + e.toString());
        }
        // Reading is a separate try so a request failure and a read failure are logged under
        // different tags.
        try {
            in = res.getEntity().getContent();
            // The body is decoded with the charset from Config, using an 8-character read buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder str1 = new StringBuilder();
            String line;
            // readLine drops line breaks, so the lines are joined with no separator; this does not
            // change the meaning of a JSON body.
            while ((line = reader.readLine()) != null) {
                str1.append(line);
            }
            in.close();
            response = str1.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "ContactUs " + e.toString());
        }
        // Nothing is returned; onPostExecute reads response and res directly.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (txtemail == null) {
            // The screen was closed before the reply came.
            return;
        }
        try {
            // Only a 200 reply is parsed; any other code goes to the alert in the else branch.
            if (res.getStatusLine().getStatusCode() == 200) {
                jaray = new JSONArray(response);
                // Only the first element is used; an empty array gives null here, so the next call
                // throws and the catch below dismisses the dialog and logs the error.
                JSONObject jobj = jaray.optJSONObject(0);

                // Each section follows the same rule: the key must exist and its string must be
                // non-empty for the label and value views to be shown, otherwise both are hidden.
                if (jobj.has("Companyname")) {
                    if (jobj.optString("Companyname").length() > 0) {
                        company_name.setText(jobj.optString("Companyname"));
                        firm_name.setVisibility(View.VISIBLE);
                        company_name.setVisibility(View.VISIBLE);
                    } else {
                        firm_name.setVisibility(View.GONE);
                        company_name.setVisibility(View.GONE);
                    }
                } else {
                    firm_name.setVisibility(View.GONE);
                    company_name.setVisibility(View.GONE);
                }

                if (jobj.has("ContactEmailID")) {
                    if (jobj.optString("ContactEmailID").length() > 0) {
                        txtemail.setText(jobj.optString("ContactEmailID"));
                        Email.setVisibility(View.VISIBLE);
                        txtemail.setVisibility(View.VISIBLE);
                    } else {
                        Email.setVisibility(View.GONE);
                        txtemail.setVisibility(View.GONE);
                    }
                } else {
                    Email.setVisibility(View.GONE);
                    txtemail.setVisibility(View.GONE);
                }

                // The address joins Address1, Address2, City, State and Country with single
                // spaces, skipping empty parts; for example Address1 "A Road", Address2 "", City
                // "Town" gives "A Road Town".
                String addr = "";
                if (jobj.has("Address1")) {
                    if (jobj.optString("Address1").length() > 0) {
                        addr = jobj.optString("Address1");
                    }
                }

                if (jobj.has("Address2")) {
                    // Checking for an empty addr first means the first non-empty part is taken as
                    // is, so the text never begins with a space.
                    if (addr.length() == 0) {
                        if (jobj.optString("Address2").length() > 0) {
                            addr = jobj.optString("Address2");
                        }
                    } else {
                        if (jobj.optString("Address2").length() > 0) {
                            addr = addr + " " + jobj.optString("Address2");
                        }
                    }
                }

                if (jobj.has("City")) {
                    if (addr.length() == 0) {
                        if (jobj.optString("City").length() > 0) {
                            addr = jobj.optString("City");
                        }
                    } else {
                        if (jobj.optString("City").length() > 0) {
                            addr = addr + " " + jobj.optString("City");
                        }
                    }
                }

                if (jobj.has("State")) {
                    if (addr.length() == 0) {
                        if (jobj.optString("State").length() > 0) {
                            addr = jobj.optString("State");
                        }
                    } else {
                        if (jobj.optString("State").length() > 0) {
                            addr = addr + " " + jobj.optString("State");
                        }
                    }
                }

                if (jobj.has("Country")) {
                    if (addr.length() == 0) {
                        if (jobj.optString("Country").length() > 0) {
                            addr = jobj.optString("Country");
                        }
                    } else {
                        if (jobj.optString("Country").length() > 0) {
                            addr = addr + " " + jobj.optString("Country");
                        }
                    }
                }

                // If all five parts are missing or empty, the address label and text are hidden
                // together.
                if (addr.length() > 0) {
                    txtaddress.setText(addr);
                    address.setVisibility(View.VISIBLE);
                    txtaddress.setVisibility(View.VISIBLE);
                } else {
                    address.setVisibility(View.GONE);
                    txtaddress.setVisibility(View.GONE);
                }

                // The phone section is shown when either number is non-empty, and only the empty
                // one is hidden; for example PhoneNo1 "" and PhoneNo2 "123" hides txtcono, sets
                // txtcono1 to "123" and shows cono and conoLayout.
                if (jobj.has("PhoneNo1") || jobj.has("PhoneNo2")) {
                    if (jobj.optString("PhoneNo1").length() > 0 || jobj.optString("PhoneNo2").length() > 0) {
                        if (jobj.optString("PhoneNo1").length() > 0) {
                            txtcono.setText(jobj.optString("PhoneNo1"));
                        } else {
                            txtcono.setVisibility(View.GONE);
                        }

                        if (jobj.optString("PhoneNo2").length() > 0) {
                            txtcono1.setText(jobj.optString("PhoneNo2"));
                        } else {
                            txtcono1.setVisibility(View.GONE);
                        }

                        cono.setVisibility(View.VISIBLE);
                        conoLayout.setVisibility(View.VISIBLE);

                    } else {
                        cono.setVisibility(View.GONE);
                        conoLayout.setVisibility(View.GONE);
                    }
                } else {
                    cono.setVisibility(View.GONE);
                    conoLayout.setVisibility(View.GONE);
                }

                // Mobile numbers follow the same rule as the phone numbers, and each one is also
                // written into the matching WhatsApp view, so the mobile and WhatsApp sections are
                // always shown or hidden together.
                if (jobj.has("MobileNo1") || jobj.has("MobileNo2")) {
                    if (jobj.optString("MobileNo1").length() > 0 || jobj.optString("MobileNo2").length() > 0) {
                        if (jobj.optString("MobileNo1").length() > 0) {
                            txtmobile.setText(jobj.optString("MobileNo1"));
                            txtwhatsapp.setText(jobj.optString("MobileNo1"));
                        } else {
                            txtmobile.setVisibility(View.GONE);
                            txtwhatsapp.setVisibility(View.GONE);
                        }

                        if (jobj.optString("MobileNo2").length() > 0) {
                            txtmobile1.setText(jobj.optString("MobileNo2"));
                            txtwhatsapp1.setText(jobj.optString("MobileNo2"));
                        } else {
                            txtmobile1.setVisibility(View.GONE);
                            txtwhatsapp1.setVisibility(View.GONE);
                        }

                        mobile.setVisibility(View.VISIBLE);
                        mobileLayout.setVisibility(View.VISIBLE);
                        whatsapp.setVisibility(View.VISIBLE);
                        whatsappLayout.setVisibility(View.VISIBLE);

                    } else {
                        mobile.setVisibility(View.GONE);
                        mobileLayout.setVisibility(View.GONE);
                        whatsapp.setVisibility(View.GONE);
                        whatsappLayout.setVisibility(View.GONE);
                    }
                } else {
                    mobile.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                    whatsapp.setVisibility(View.GONE);
                    whatsappLayout.setVisibility(View.GONE);
                }

                // A non-empty Website fills txtWebSite and leaves the web views as they are; the
                // two other branches hide web.
                if (jobj.has("Website")) {
                    if (jobj.optString("Website").length() > 0) {
                        txtWebSite.setText(jobj.optString("Website"));
                    } else {
                        txtWebSite.setVisibility(View.GONE);
                        web.setVisibility(View.GONE);
                    }
                } else {
                    txtWebSite.setText("");
                    web.setVisibility(View.GONE);
                }
            } else {
                // Config.Alert gets the activity and the HTTP status code to report the failed
                // call.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }
            // The dialog is dismissed on the normal path and again in the catch, so a parse error
            // does not leave it on screen.
            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error parssing Result", "ContactUs " + e.toString());
        }
    }
}
