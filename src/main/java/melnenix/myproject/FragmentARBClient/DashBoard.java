/*
 * Builds a client dashboard that shows asset totals, SIP figures and a three-slice pie chart of
 * equity, debt and balance. onCreateView binds the views into static fields and sizes and styles
 * the chart. It then either starts a GetAum_ARB fetch or fills the labels from static values held
 * by GetAum_ARB and GetSIPDashboard_ARB and draws the chart through setData. The "api_call"
 * preference switches between those two paths, and the filling path sets it true so the next
 * creation fetches. setData is static and reads the static chart and ac, so onCreateView must run
 * before it.
 */
package melnenix.myproject.FragmentARBClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetAum_ARB;
import melnenix.myproject.Webservice.GetSIPDashboard_ARB;

public class DashBoard extends Fragment {
  private LinearLayout MF;
  private LinearLayout  MF_title;
  private ScrollView scroll;
  View Views;
  private LinearLayout total_layout;
  private SharedPreferences pref;
  /**
   * Static, so the labels can be reached without a fragment reference; they point at the views of
   * the most recently created instance.
   */
  public static AppCompatTextView MF_Aum,Total, Equity, Debt, Balance, SIP, Amount_txt, Nos,nodata, ArnNo;

  public static int h, w;
  private AlertDialog alertDialog;
 /**
  * Static so that the static setData can draw into it.
  */
 public static  PieChart chart;
 @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.admin_dashboard, container, false);
    this.pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
    // Assigned before setData can run, because setData reads resources through it.
    ac=getActivity();

    MF = (LinearLayout) v.findViewById(R.id.MF);
    MF_title = (LinearLayout) v.findViewById(R.id.MF_title);
    total_layout = (LinearLayout) v.findViewById(R.id.total_layout);
    scroll = (ScrollView) v.findViewById(R.id.scroll);
    nodata = (AppCompatTextView) v.findViewById(R.id.nodata);
    ArnNo = (AppCompatTextView) v.findViewById(R.id.ArnNo);
    MF_Aum = (AppCompatTextView) v.findViewById(R.id.MF_Aum);
    Total = (AppCompatTextView) v.findViewById(R.id.Total);
    Equity = (AppCompatTextView) v.findViewById(R.id.Equity);
    Debt = (AppCompatTextView) v.findViewById(R.id.Debt);
    Balance = (AppCompatTextView) v.findViewById(R.id.Balance);
    SIP = (AppCompatTextView) v.findViewById(R.id.SIP);
    Amount_txt = (AppCompatTextView) v.findViewById(R.id.Amount_txt);
    Nos = (AppCompatTextView) v.findViewById(R.id.Nos);
    chart = (PieChart) v.findViewById(R.id.chart);
    Views = v.findViewById(R.id.Views);
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    h = displayMetrics.heightPixels;
    w = displayMetrics.widthPixels;

    // The chart is kept square. In landscape the side is w/2 - 20, so w=1920 gives 940 px, and the
    // 10 px margins make it fill half the width. In portrait the side is w - 20, so w=1080 gives
    // 1060 px, and the margins make it span the full width.
    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

      LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(w / 2 - 20,    /// width
          w / 2 - 20);
      mParams.gravity = Gravity.CENTER;
      mParams.setMargins(10, 10, 10, 10);
      chart.setLayoutParams(mParams);
    } else {
      LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
          w - 20,  /// width
          w - 20);
      mParams.gravity = Gravity.CENTER;
      mParams.setMargins(10, 10, 10, 10);
      chart.setLayoutParams(mParams);

    }
    // Slices show each value's share of the total rather than raw amounts; rotation and
    // tap-highlight are off, so the chart does not move or react to touch.
    chart.setUsePercentValues(true);
    chart.setExtraOffsets(5, 10, 5, 5);
    chart.setDragDecelerationFrictionCoef(0.95f);
    chart.setDrawHoleEnabled(false);
    chart.setHoleColor(Color.WHITE);
    chart.getDescription().setEnabled(false);
    chart.setTransparentCircleColor(Color.WHITE);
    chart.setTransparentCircleAlpha(110);
    chart.setHoleRadius(58f);
    chart.setTransparentCircleRadius(61f);
    chart.setDrawCenterText(false);
    chart.setRotationAngle(0);
    chart.setRotationEnabled(false);
    chart.setHighlightPerTapEnabled(false);


    Views = v.findViewById(R.id.Views);
    ArnNo.setVisibility(View.GONE);
    Views.setVisibility(View.GONE);
    // Every header strip uses the "LabelColor" preference, with white as the default;
    // Color.parseColor throws IllegalArgumentException if the stored string is not a valid colour.
    MF_title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
    SIP.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
    total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
    Views.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

    // The scroll content is shown only if some comma-separated entry of the user product
    // preference trims to "1"; an empty preference gives a single empty entry and leaves it
    // unchanged.
    String product[] = pref.getString(Config.pref_UserProduct, "").split(",");
    for (String aProduct : product) {
      if (aProduct.trim().equals("1")) {
        scroll.setVisibility(View.VISIBLE);
      }
    }
    // If no entry matched and the layout left scroll GONE, the no-data text appears in its place.
    if (scroll.getVisibility()==View.GONE){
      nodata.setVisibility(View.VISIBLE);
    }

    // When the flag is true, today's date in dd/MM/yyyy is saved as "AUMDate" and sent to
    // GetAum_ARB with the client id, type and code, tagged "DashBoard". With no connection a
    // dialog is shown and nothing is fetched.
    if (pref.getBoolean("api_call",false)){

      final Calendar calendar = Calendar.getInstance();
      final SimpleDateFormat cal = new SimpleDateFormat("dd/MM/yyyy");
      String Date = cal.format(calendar.getTime());
      pref.edit().putString("AUMDate",Date).apply();
      if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
        new GetAum_ARB(getActivity()).execute(pref.getString("Client_ID", "") , "" + Date,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""),"DashBoard");
      } else {
        Config.showAlertDialog(getActivity());
      }

    }else {
      // Marks the next creation to fetch, then fills the labels from values the web-service
      // classes already hold statically.
      pref.edit().putBoolean("api_call",true).apply();
      Total.setText(Config.convert(Long.valueOf(GetAum_ARB.Total_val)));
      Equity.setText(Config.convert(Long.valueOf(GetAum_ARB.EQUITY_val)));
      Debt.setText(Config.convert(Long.valueOf(GetAum_ARB.DEBT_val)));
      Balance.setText(Config.convert(Long.valueOf(GetAum_ARB.BALANCE_val)));

      Balance.setText(Config.convert(Long.valueOf(GetAum_ARB.BALANCE_val)));
      Amount_txt.setText(Config.convert(Long.valueOf(GetSIPDashboard_ARB.AMOUNT)));
      Nos.setText(""+ GetSIPDashboard_ARB.Column1);
      // Three matches the three slices that setData always writes.
      setData(3);
      chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
      chart.setVisibility(View.VISIBLE);
    }

    // Tapping the MF block asks the host activity to display view 1.
    MF.setOnClickListener(clickedView -> {
      ARBClientMenuActivity.displayView(1);
    });
    return v;
  }
  /**
   * Host activity kept statically for the resource lookup in setData; it is assigned in
   * onCreateView.
   */
  public static Activity ac;


  /**
   * Rebuilds the pie from the equity, debt and balance values of GetAum_ARB, each turned into a
   * string and parsed as a float. count sizes the label array and must be at least 3, because
   * indices 0 to 2 are always written. R.array.colorHax must also hold at least three colours.
   * With percent values on, amounts of 600, 300 and 100 show as 60, 30 and 10 percent.
   */
  public static void setData(int count) {

    String[] mParties = new String[count];
    int[] MY_COLORS = ac.getResources().getIntArray(R.array.colorHax);
    ArrayList<PieEntry> values = new ArrayList<PieEntry>();
    ArrayList<Integer> colors = new ArrayList<>();
    PieDataSet dataSet = new PieDataSet(values, "");

    dataSet.setSliceSpace(1f);
    dataSet.setSelectionShift(5f);
    System.err.println(count);
    mParties[0] = "Equity";
    float mult = (float) Float.parseFloat(""+GetAum_ARB.EQUITY_val);
    // With count 3, index % length is just the index.
    values.add(new PieEntry(mult, mParties[0 % mParties.length]));
    colors.add(MY_COLORS[0]);
    mParties[1] ="Debt";
    float mult1 = (float) Float.parseFloat(""+GetAum_ARB.DEBT_val);
    values.add(new PieEntry(mult1, mParties[1 % mParties.length]));
    colors.add(MY_COLORS[1]);

    mParties[2] ="Balance";
    float mult2 = (float) Float.parseFloat(""+GetAum_ARB.BALANCE_val);
    values.add(new PieEntry(mult2, mParties[2 % mParties.length]));
    colors.add(MY_COLORS[2]);
    dataSet.setColors(colors);
    PieData data = new PieData(dataSet);
    data.setValueFormatter(new PercentFormatter());
    data.setValueTextSize(11f);
    data.setValueTextColor(Color.WHITE);
    chart.setData(data);
    // Clears any highlight left from the earlier data, then forces a redraw with the new data.
    chart.highlightValues(null);
    chart.invalidate();
  }

}
