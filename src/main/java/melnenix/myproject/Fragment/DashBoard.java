/*
 * Builds the portfolio dashboard screen. It inflates one layout, stores every summary view in
 * static fields and tints headers from colour preferences. It then either fills the views from
 * values already held as static strings on the Dashboard web-service class, or starts a Dashboard
 * request with the stored client code and client ID. The stored "api_call" flag chooses the path:
 * true goes to the network, while false renders the held values once and sets the flag to true,
 * with any exception during rendering falling back to the same network request. Each product
 * section is hidden when all its figures are zero, and tapping a section asks UserMenuActivity to
 * show another view.
 */
package melnenix.myproject.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;
import melnenix.myproject.Webservice.Dashboard;

import static melnenix.myproject.Custom.Config.pref_UserProduct;
import static melnenix.myproject.Webservice.Dashboard.*;

/**
 * Every view reference is a public static field, so it is shared by all instances and reachable
 * without one; each onCreateView overwrites them with the views of the newest inflated layout, and
 * references into an older view tree remain until then.
 */
public class DashBoard extends Fragment {

    //Mutual Fund
    public static AppCompatTextView SIP, Mutual_Fund, DIVIDENDPAYOUT, MarketValue_market, Cost_market, NetPL_market, XIRR_market, ABS_market;
    public static LinearLayout Mutual_Fund_layout;

    //Fixed_Deposit
    public static AppCompatTextView MarketValue_Fixed_Deposit, Cost_Fixed_Deposit, NetPL_Fixed_Deposit, XIRR_Fixed_Deposit, ABS_Fixed_Deposit, Fixed_Deposit;
    public static LinearLayout Fixed_Deposit_layout;

    //Bond
    public static AppCompatTextView Bond, MarketValue_Bond, Cost_Bond, NetPL_Bond, XIRR_Bond, ABS_Bond;
    public static LinearLayout Bond_layout;

    //Equity
    public static AppCompatTextView Equity, MarketValue_Equity, Cost_Equity, NetPL_Equity, XIRR_Equity, ABS_Equity;
    public static LinearLayout Equity_layout;

    //GI
    public static LinearLayout GI_layout;
    public static AppCompatTextView SumAssured_GI, PremiumAmt_GI, General_Insurance;

    //Life
    public static AppCompatTextView Life_Insurance, SumAssured_Life, PremiumAmt_Life;
    public static LinearLayout Life_layout;

    public static AppCompatTextView gain, cost, net_worth;
    public static AppCompatTextView GrandTotal;
    public static LinearLayout total_layout, TopPanel;

    /**
     * Replaced by a new non-cancelable dialog before each Dashboard request; because it is a
     * single static field, the previous dialog reference is lost when a new one is created.
     */
    public static ProgressDialog progress;
    private int rel_fir = 0, rel_sec = 0, tp = 0;
    /**
     * Default shared preferences of the host activity, read for the colours, the api_call flag,
     * the product list and the client identifiers.
     */
    private SharedPreferences pref;
    public static ScrollView scroll;
    /**
     * GrandTotalLayout and the scroll area are always switched together, and NoDataFound takes the
     * opposite visibility, so after rendering the screen shows either the figures or the no-data
     * text.
     */
    public static LinearLayout GrandTotalLayout;
    public static AppCompatTextView NoDataFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_user_home, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        TopPanel = rootView.findViewById(R.id.TopPanel);
        // Color.parseColor throws IllegalArgumentException on a stored value it cannot parse, and
        // these calls run before the try below, so such a value escapes onCreateView instead of
        // triggering a fetch; "#FFFFFF" applies only when the key is absent.
        TopPanel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        //Mutual Fund
        Mutual_Fund_layout = rootView.findViewById(R.id.Mutual_Fund_layout);
        SIP = rootView.findViewById(R.id.SIP);
        // SIP and Mutual_Fund get only the font colour; unlike the other section headers,
        // Mutual_Fund receives no label-colour background here.
        SIP.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        DIVIDENDPAYOUT = rootView.findViewById(R.id.DIVIDENDPAYOUT);
        Mutual_Fund = rootView.findViewById(R.id.Mutual_Fund);
        Mutual_Fund.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        MarketValue_market = rootView.findViewById(R.id.MarketValue_market);
        Cost_market = rootView.findViewById(R.id.Cost_market);
        NetPL_market = rootView.findViewById(R.id.NetPL_market);
        XIRR_market = rootView.findViewById(R.id.XIRR_market);
        ABS_market = rootView.findViewById(R.id.ABS_market);

        //Fixed Deposit
        Fixed_Deposit_layout = rootView.findViewById(R.id.Fixed_Deposit_layout);
        Fixed_Deposit = rootView.findViewById(R.id.Fixed_Deposit);
        // Each section header below takes the label colour as background and the font colour as
        // text, matching TopPanel.
        Fixed_Deposit.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Fixed_Deposit.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        MarketValue_Fixed_Deposit = rootView.findViewById(R.id.MarketValue_Fixed_Deposit);
        Cost_Fixed_Deposit = rootView.findViewById(R.id.Cost_Fixed_Deposit);
        NetPL_Fixed_Deposit = rootView.findViewById(R.id.NetPL_Fixed_Deposit);
        XIRR_Fixed_Deposit = rootView.findViewById(R.id.XIRR_Fixed_Deposit);
        ABS_Fixed_Deposit = rootView.findViewById(R.id.ABS_Fixed_Deposit);

        //Bond
        Bond_layout = rootView.findViewById(R.id.Bond_layout);
        Bond = rootView.findViewById(R.id.Bond);
        Bond.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Bond.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        MarketValue_Bond = rootView.findViewById(R.id.MarketValue_Bond);
        Cost_Bond = rootView.findViewById(R.id.Cost_Bond);
        NetPL_Bond = rootView.findViewById(R.id.NetPL_Bond);
        XIRR_Bond = rootView.findViewById(R.id.XIRR_Bond);
        ABS_Bond = rootView.findViewById(R.id.ABS_Bond);

        //Equity
        Equity_layout = rootView.findViewById(R.id.Equity_layout);
        Equity = rootView.findViewById(R.id.Equity);
        Equity.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Equity.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        MarketValue_Equity = rootView.findViewById(R.id.MarketValue_Equity);
        Cost_Equity = rootView.findViewById(R.id.Cost_Equity);
        NetPL_Equity = rootView.findViewById(R.id.NetPL_Equity);
        XIRR_Equity = rootView.findViewById(R.id.XIRR_Equity);
        ABS_Equity = rootView.findViewById(R.id.ABS_Equity);

        //General Insurance
        GI_layout = rootView.findViewById(R.id.GI_layout);
        General_Insurance = rootView.findViewById(R.id.General_Insurance);
        General_Insurance.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        General_Insurance.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        SumAssured_GI = rootView.findViewById(R.id.SumAssured_GI);
        PremiumAmt_GI = rootView.findViewById(R.id.PremiumAmt_GI);

        //Life Insurance
        Life_layout = rootView.findViewById(R.id.Life_layout);
        Life_Insurance = rootView.findViewById(R.id.Life_Insurance);
        Life_Insurance.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Life_Insurance.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        SumAssured_Life = rootView.findViewById(R.id.SumAssured_Life);
        PremiumAmt_Life = rootView.findViewById(R.id.PremiumAmt_Life);

        total_layout = rootView.findViewById(R.id.total_layout);
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        gain = rootView.findViewById(R.id.gain);
        cost = rootView.findViewById(R.id.cost);
        net_worth = rootView.findViewById(R.id.net_worth);
        GrandTotal = rootView.findViewById(R.id.GrandTotal);
        // GrandTotal gets only the label background; its text colour comes from the layout.
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        scroll = rootView.findViewById(R.id.scroll);
        GrandTotalLayout = rootView.findViewById(R.id.GrandTotalLayout);
        NoDataFound = rootView.findViewById(R.id.NoDataFound);

        // The flag defaults to false, so on a first creation with no stored flag the held values
        // are tried before any network request.
        if (pref.getBoolean("api_call", false)) {
            // When offline, no request is made and Config.showAlertDialog is shown instead,
            // leaving the views with their layout defaults.
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                // Keeps the display awake while the dialog is up, so the screen does not sleep
                // during the request.
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                // The request gets the client code and client ID, each an empty string when not
                // stored; what happens with the response is handled by Dashboard.
                new Dashboard(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            } else {
                Config.showAlertDialog(getActivity());
            }
        } else {

            // Written before rendering, so whether rendering succeeds or throws, the next
            // onCreateView that finds the flag true goes to the network. apply() writes to disk
            // asynchronously but updates the in-memory value at once.
            pref.edit().putBoolean("api_call", true).apply();

            try {

                // Counts listed products whose figures are all zero; the total is compared with 6
                // after the loop.
                int noDataFound = 0;

                // The product list is a comma-separated string of codes, each trimmed before
                // matching: 1 mutual fund, 2 fixed deposit, 3 bond, 4 life, 5 general insurance, 6
                // equity. With no stored list, splitting "" yields one empty entry that matches no
                // code, so the count stays 0 and the figures are shown. Sections whose code is
                // absent keep the visibility they have in the layout.
                for (String product : pref.getString(pref_UserProduct, "").split(",")) {

                    if (product.trim().equals("1")) {
                        // All five values must be zero to hide the section; one non-zero value,
                        // even a negative one, keeps it visible. Double.parseDouble throws on a
                        // null or non-numeric string, which jumps to the catch below.
                        if (Double.parseDouble(Mutual_InvAmount) == 0 && Double.parseDouble(Mutual_MarketValue) == 0 &&
                                Double.parseDouble(Mutual_NETPL) == 0 && Double.parseDouble(Mutual_ABS) == 0 && Double.parseDouble(Mutual_GrandXirr) == 0) {
                            Mutual_Fund_layout.setVisibility(View.GONE);
                            noDataFound = noDataFound + 1;
                        } else {
                            Mutual_Fund_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (product.trim().equals("2")) {
                        if (Double.parseDouble(Fixed_InvAmount) == 0 && Double.parseDouble(Fixed_MarketValue) == 0 &&
                                Double.parseDouble(Fixed_NETPL) == 0 && Double.parseDouble(Fixed_ABS) == 0 && Double.parseDouble(Fixed_GrandXirr) == 0) {
                            Fixed_Deposit_layout.setVisibility(View.GONE);
                            noDataFound = noDataFound + 1;
                        } else {
                            Fixed_Deposit_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (product.trim().equals("3")) {
                        if (Double.parseDouble(Bond_InvAmount) == 0 && Double.parseDouble(Bond_MarketValue) == 0 &&
                                Double.parseDouble(Bond_NETPL) == 0 && Double.parseDouble(Bond_ABS) == 0 && Double.parseDouble(Bond_GrandXirr) == 0) {
                            Bond_layout.setVisibility(View.GONE);
                            noDataFound = noDataFound + 1;
                        } else {
                            Bond_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (product.trim().equals("5")) {
                        // Insurance sections check only sum assured and premium, not the five
                        // market figures.
                        if (Double.parseDouble(GI_SumAssured) == 0 && Double.parseDouble(GI_PremiumAmt) == 0) {
                            GI_layout.setVisibility(View.GONE);
                            noDataFound = noDataFound + 1;
                        } else {
                            GI_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (product.trim().equals("4")) {
                        if (Double.parseDouble(Life_SumAssured) == 0 && Double.parseDouble(Life_PremiumAmt) == 0) {
                            Life_layout.setVisibility(View.GONE);
                            noDataFound = noDataFound + 1;
                        } else {
                            Life_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (product.trim().equals("6")) {
                        if (Double.parseDouble(Equity_InvAmount) == 0 && Double.parseDouble(Equity_MarketValue) == 0 &&
                                Double.parseDouble(Equity_NETPL) == 0 && Double.parseDouble(Equity_ABS) == 0 && Double.parseDouble(Equity_GrandXirr) == 0) {
                            Equity_layout.setVisibility(View.GONE);
                            noDataFound = noDataFound + 1;
                        } else {
                            Equity_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Requires exactly 6. Example: list "1,2,3,4,5,6" with everything zero gives 6,
                // and the no-data text replaces the figures; "1,2" with both zero gives 2, so both
                // sections are gone but the scroll area and totals still show. A repeated code
                // counts each time, so "1,1,1,2,2,2" all zero also reaches 6.
                if (noDataFound == 6) {
                    scroll.setVisibility(View.GONE);
                    GrandTotalLayout.setVisibility(View.GONE);
                    NoDataFound.setVisibility(View.VISIBLE);
                } else {
                    scroll.setVisibility(View.VISIBLE);
                    GrandTotalLayout.setVisibility(View.VISIBLE);
                    NoDataFound.setVisibility(View.GONE);
                }

                // Casting to long truncates toward zero, so 2500.75 is shown as
                // Config.convert(2500); a zero or negative SIP blanks the view, dropping the "SIP
                // : " prefix too.
                if (Double.parseDouble(Dashboard.SIP) > 0) {
                    SIP.setText("SIP : " + Config.convert((long) Double.parseDouble(Dashboard.SIP)));
                } else {
                    SIP.setText("");
                }

                // Text is set before the colour; zero counts as green because the test is >= 0.
                DIVIDENDPAYOUT.setText(Config.convert((long) Double.parseDouble(Dashboard.DIVIDENDPAYOUT)));
                if (Double.parseDouble(Dashboard.DIVIDENDPAYOUT) >= 0) {
                    DIVIDENDPAYOUT.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    DIVIDENDPAYOUT.setTextColor(getActivity().getResources().getColor(R.color.red));
                }

                // Each figure below follows the same pattern: the colour is decided from the
                // double value, green for zero or above and red for negative, then the text is
                // set.
                if (Double.parseDouble(Mutual_MarketValue) >= 0) {
                    MarketValue_market.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    MarketValue_market.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                // Long.parseLong, unlike the double cast used for the mutual fund NETPL, rejects
                // any decimal part. "1500" passes, but "1500.50" throws NumberFormatException and
                // jumps to the catch and a network request, while views set up to that point keep
                // their new text.
                MarketValue_market.setText("" + Config.convert(Long.parseLong(Mutual_MarketValue)));

                if (Double.parseDouble(Mutual_InvAmount) >= 0) {
                    Cost_market.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    Cost_market.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                Cost_market.setText("" + Config.convert(Long.parseLong(Mutual_InvAmount)));

                if (Double.parseDouble(Mutual_NETPL) >= 0) {
                    NetPL_market.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    NetPL_market.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                NetPL_market.setText("" + Config.convert((long) Double.parseDouble(Mutual_NETPL)));
                // For client ID "T2" (compared ignoring case) the mutual fund profit, XIRR and ABS
                // views are forced to black after the green/red choice, overriding it; the other
                // sections keep green and red.
                if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
                    NetPL_market.setTextColor(getActivity().getResources().getColor(R.color.black));
                }

                if (Double.parseDouble(Mutual_GrandXirr) >= 0) {
                    XIRR_market.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    XIRR_market.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                // XIRR and ABS keep their fractional part and go through Config.convertDouble
                // instead of Config.convert.
                XIRR_market.setText("" + Config.convertDouble(Double.parseDouble(Mutual_GrandXirr)));
                if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
                    XIRR_market.setTextColor(getActivity().getResources().getColor(R.color.black));
                }

                if (Double.parseDouble(Mutual_ABS) >= 0) {
                    ABS_market.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    ABS_market.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                ABS_market.setText("" + Config.convertDouble(Double.parseDouble(Mutual_ABS)));
                if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
                    ABS_market.setTextColor(getActivity().getResources().getColor(R.color.black));
                }

                if (Double.parseDouble(Fixed_MarketValue) >= 0) {
                    MarketValue_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    MarketValue_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                MarketValue_Fixed_Deposit.setText("" + Config.convert(Long.parseLong(Fixed_MarketValue)));

                if (Double.parseDouble(Fixed_InvAmount) >= 0) {
                    Cost_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    Cost_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                Cost_Fixed_Deposit.setText("" + Config.convert(Long.parseLong(Fixed_InvAmount)));

                if (Double.parseDouble(Fixed_NETPL) >= 0) {
                    NetPL_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    NetPL_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                // The fixed-deposit profit is parsed with Long.parseLong, so a value such as
                // "-12.4" throws here, while the same text in the mutual fund profit would pass
                // through the double cast.
                NetPL_Fixed_Deposit.setText("" + Config.convert(Long.parseLong(Fixed_NETPL)));

                if (Double.parseDouble(Fixed_GrandXirr) >= 0) {
                    XIRR_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    XIRR_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                XIRR_Fixed_Deposit.setText("" + Config.convertDouble(Double.parseDouble(Fixed_GrandXirr)));

                if (Double.parseDouble(Fixed_ABS) >= 0) {
                    ABS_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    ABS_Fixed_Deposit.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                ABS_Fixed_Deposit.setText("" + Config.convertDouble(Double.parseDouble(Fixed_ABS)));

                if (Double.parseDouble(Bond_MarketValue) >= 0) {
                    MarketValue_Bond.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    MarketValue_Bond.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                MarketValue_Bond.setText("" + Config.convert(Long.parseLong(Bond_MarketValue)));

                if (Double.parseDouble(Bond_InvAmount) >= 0) {
                    Cost_Bond.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    Cost_Bond.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                Cost_Bond.setText("" + Config.convert(Long.parseLong(Bond_InvAmount)));

                if (Double.parseDouble(Bond_NETPL) >= 0) {
                    NetPL_Bond.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    NetPL_Bond.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                NetPL_Bond.setText("" + Config.convert(Long.parseLong(Bond_NETPL)));

                if (Double.parseDouble(Bond_GrandXirr) >= 0) {
                    XIRR_Bond.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    XIRR_Bond.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                XIRR_Bond.setText("" + Config.convertDouble(Double.parseDouble(Bond_GrandXirr)));

                if (Double.parseDouble(Bond_ABS) >= 0) {
                    ABS_Bond.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    ABS_Bond.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                ABS_Bond.setText("" + Config.convertDouble(Double.parseDouble(Bond_ABS)));

                if (Double.parseDouble(Equity_MarketValue) >= 0) {
                    MarketValue_Equity.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    MarketValue_Equity.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                MarketValue_Equity.setText("" + Config.convert(Long.parseLong(Equity_MarketValue)));

                if (Double.parseDouble(Equity_InvAmount) >= 0) {
                    Cost_Equity.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    Cost_Equity.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                Cost_Equity.setText("" + Config.convert(Long.parseLong(Equity_InvAmount)));

                if (Double.parseDouble(Equity_NETPL) >= 0) {
                    NetPL_Equity.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    NetPL_Equity.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                NetPL_Equity.setText("" + Config.convert(Long.parseLong(Equity_NETPL)));

                if (Double.parseDouble(Equity_GrandXirr) >= 0) {
                    XIRR_Equity.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    XIRR_Equity.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                XIRR_Equity.setText("" + Config.convertDouble(Double.parseDouble(Equity_GrandXirr)));

                if (Double.parseDouble(Equity_ABS) >= 0) {
                    ABS_Equity.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    ABS_Equity.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                ABS_Equity.setText("" + Config.convertDouble(Double.parseDouble(Equity_ABS)));

                // Insurance premium and sum assured are also parsed with Long.parseLong, so
                // fractional amounts go to the catch like the market figures above.
                if (Double.parseDouble(GI_PremiumAmt) >= 0) {
                    PremiumAmt_GI.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    PremiumAmt_GI.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                PremiumAmt_GI.setText("" + Config.convert(Long.parseLong(GI_PremiumAmt)));

                if (Double.parseDouble(GI_SumAssured) >= 0) {
                    SumAssured_GI.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    SumAssured_GI.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                SumAssured_GI.setText("" + Config.convert(Long.parseLong(GI_SumAssured)));

                if (Double.parseDouble(Life_PremiumAmt) >= 0) {
                    PremiumAmt_Life.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    PremiumAmt_Life.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                PremiumAmt_Life.setText("" + Config.convert(Long.parseLong(Life_PremiumAmt)));

                if (Double.parseDouble(Life_SumAssured) >= 0) {
                    SumAssured_Life.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    SumAssured_Life.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                SumAssured_Life.setText("" + Config.convert(Long.parseLong(Life_SumAssured)));

                // Grand totals are passed to Config.convert after Long.valueOf and get no green or
                // red colouring.
                net_worth.setText(Config.convert(Long.valueOf(Dashboard.total)));
                cost.setText(Config.convert(Long.valueOf(Dashboard.cost_)));
                gain.setText(Config.convert(Long.valueOf(Dashboard.NETPL_)));

            } catch (Exception e) {
                // Reached by any exception in the block, such as a parse failure or a held value
                // that was never set. With a connection, the same request as the top branch is
                // made; otherwise the alert is shown. The flag is already true, so a later
                // creation also goes to the network.
                if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                    progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();
                    new Dashboard(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
                } else {
                    Config.showAlertDialog(getActivity());
                }
            }
        }

        // Listeners are attached on every path, including while a request is pending; each section
        // passes its own fixed number to the static UserMenuActivity.displayView.
        Mutual_Fund_layout.setOnClickListener(arg0 -> UserMenuActivity.displayView(6));

        Fixed_Deposit_layout.setOnClickListener(arg0 -> UserMenuActivity.displayView(11));

        Bond_layout.setOnClickListener(arg0 -> UserMenuActivity.displayView(13));

        Equity_layout.setOnClickListener(arg0 -> UserMenuActivity.displayView(15));

        GI_layout.setOnClickListener(arg0 -> UserMenuActivity.displayView(21));

        Life_layout.setOnClickListener(arg0 -> UserMenuActivity.displayView(47));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applied once the host activity exists, keeping the soft keyboard hidden whenever this
        // screen's window is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
