/*
 * Builds the admin dashboard, showing the selected ARN, mutual fund AUM totals split into equity,
 * debt and balance, SIP amount and count, and a three-slice pie chart. The "api_call" preference
 * decides the path. When it is true, the fragment starts GetARN. When it is false, it sets the
 * flag and fills the views and chart from static values already held by GetAumAmcWise and
 * GetSIPDashboard. Tapping the ARN label opens a dialog listing GetARN.ARNNO. Picking one stores
 * it and today's date and starts GetAumAmcWise for that ARN. The static views, the chart and the
 * activity reference let setData and other code update the screen without a fragment instance.
 */
package melnenix.myproject.FragmentAdmin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetARN;
import melnenix.myproject.Webservice.GetAumAmcWise;
import melnenix.myproject.Webservice.GetSIPDashboard;

public class DashBoard extends Fragment {

    public static AppCompatTextView ArnNo, MF_Aum, Total, Equity, Debt, Balance, SIP,
            Amount_txt, Nos, nodata;
    private SharedPreferences pref;
    private LinearLayout MF, MF_title, total_layout;
    private ScrollView scroll;
    public static PieChart chart;
    private AlertDialog alertDialog;
    public static int h, w;
    View Views;
    /**
     * Activity kept statically so the static setData can read the colour array resource.
     */
    public static Activity ac;
    public DashBoard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.admin_dashboard, container, false);
        ac=getActivity();
        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());
        MF=(LinearLayout)view.findViewById(R.id.MF);
        MF_title=(LinearLayout)view.findViewById(R.id.MF_title);
        total_layout=(LinearLayout)view.findViewById(R.id.total_layout);
        scroll=(ScrollView)view.findViewById(R.id.scroll);
        nodata=(AppCompatTextView)view.findViewById(R.id.nodata);
        ArnNo=(AppCompatTextView)view.findViewById(R.id.ArnNo);
        MF_Aum=(AppCompatTextView)view.findViewById(R.id.MF_Aum);
        Total=(AppCompatTextView)view.findViewById(R.id.Total);
        Equity=(AppCompatTextView)view.findViewById(R.id.Equity);
        Debt=(AppCompatTextView)view.findViewById(R.id.Debt);
        Balance=(AppCompatTextView)view.findViewById(R.id.Balance);
        SIP=(AppCompatTextView)view.findViewById(R.id.SIP);
        Amount_txt=(AppCompatTextView)view.findViewById(R.id.Amount_txt);
        Nos=(AppCompatTextView)view.findViewById(R.id.Nos);
        chart=(PieChart) view.findViewById(R.id.chart);
        Views=(View)view.findViewById(R.id.Views);

        // Screen size in pixels, used below to size the square chart.
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        h = display.heightPixels;
        w = display.widthPixels;

        // A value of 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the chart gets half
        // the screen width minus 20, e.g. 1920 wide gives 940 by 940. In portrait it gets the full
        // width minus 20, e.g. 1080 gives 1060 by 1060. The 10-pixel margins on both sides use up
        // the 20 pixels taken off.
        if(getActivity().getResources().getConfiguration().orientation ==2)
        {
            int size=(w/2)-20;
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size,size);
            params.gravity= Gravity.CENTER;
            params.setMargins(10,10,10,10);
            chart.setLayoutParams(params);
        }
        else
        {
            int size=(w)-20;
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size,size);
            params.gravity= Gravity.CENTER;
            params.setMargins(10,10,10,10);
            chart.setLayoutParams(params);
        }
        // With percent values on, each slice is drawn as its share of the total rather than its
        // raw amount.
        chart.setUsePercentValues(true);
        chart.setExtraOffsets(5,10,5,5);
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

        // Colours are parsed from stored colour strings, falling back to white.
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        MF_title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        SIP.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Views.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));

        // An empty stored ARN means no single ARN is selected, so the label reads "ALL ARN"; the
        // adapter below stores an empty string when that entry is picked.
        if(pref.getString("ARN","").length() > 0)
        {
            ArnNo.setText(pref.getString("ARN",""));
        }
        else
        {
            ArnNo.setText("ALL ARN");
        }

        // The admin product list is comma separated; the dashboard content is shown if any entry,
        // once trimmed, equals "1", e.g. "2, 1" shows it and "2,3" does not.
        String[] Module=pref.getString(Config.pref_AdminProduct,"").split(",");
        for (String module : Module) {
            if (module.trim().equals("1")) {
                scroll.setVisibility(View.VISIBLE);
            }
        }
        // If no entry enabled the scroll view, the no-data message is shown in its place.
        if(scroll.getVisibility()==View.GONE)
        {
            nodata.setVisibility(View.VISIBLE);
        }

        if(pref.getBoolean("api_call",false))
        {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity()))
            {
                new GetARN(getActivity()).execute(pref.getString("Client_ID",""));
            }
            else
            {
                Config.showAlertDialog(getActivity());
            }
        }
        else
        {
            // Setting the flag here means the next creation of this fragment takes the network
            // branch above.
            pref.edit().putBoolean("api_call", true).apply();

            // Values are taken directly from the static fields of the web service classes, so they
            // reflect whatever those classes last loaded.
            Total.setText(Config.convert(GetAumAmcWise.Total_val));
            Equity.setText(Config.convert(GetAumAmcWise.EQUITY_val));
            Debt.setText(Config.convert(GetAumAmcWise.DEBT_val));
            Balance.setText(Config.convert(GetAumAmcWise.BALANCE_val));
            Amount_txt.setText(Config.convert(GetSIPDashboard.AMOUNT));
            Nos.setText(GetSIPDashboard.Column1 + "");

            // Three is the number of slices setData fills: equity, debt and balance.
            setData(3);
            chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            chart.setVisibility(View.VISIBLE);
        }

        // Tapping the mutual fund block asks AdminMenuActivity to switch to its view with index 1.
        MF.setOnClickListener(v -> AdminMenuActivity.displayView(1));

        ArnNo.setOnClickListener(v -> {

            // Each tap builds a new dialog holding a RecyclerView of ARNs; the adapter needs this
            // field so it can dismiss the dialog when an item is picked.
            alertDialog=new AlertDialog.Builder(getActivity()).create();
            View v1 = View.inflate(getActivity(), R.layout.dialog_recyclerview, null);
            RecyclerView RView=(RecyclerView) v1.findViewById(R.id.RView);
            RView.setLayoutManager(new LinearLayoutManager(getActivity()));
            RView.setAdapter(new ARNListAdapter());
            alertDialog.setView(v1,0,0,0,0);
            WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.PauseDialogAnimation;
            alertDialog.show();
        });

        return view;
    }

    /**
     * Builds the pie chart from GetAumAmcWise's equity, debt and balance values, each turned into
     * text and then parsed as a float. Slices take the first three colours of R.array.colorHax in
     * that order. Because percent values are on, amounts of 60, 30 and 10 would read 60%, 30% and
     * 10%. count sizes the label array, which is indexed 0 to 2. Clearing the highlight and
     * invalidating redraw the chart with the new data.
     */
    public static void setData(int count) {
        String[] Set_name= new String[count];
        int[] colors=ac.getResources().getIntArray(R.array.colorHax);

        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        ArrayList<Integer> pieChartColours = new ArrayList<>();
        PieDataSet dataSet = new PieDataSet(yVals1,"");

        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);

        Set_name[0] = "Equity";
        float Equ=Float.parseFloat(GetAumAmcWise.EQUITY_val + "");
        yVals1.add(new PieEntry(Equ, Set_name[0 % Set_name.length]));
        pieChartColours.add(colors[0]);

        Set_name[1] = "Debt";
        float value2=Float.parseFloat(GetAumAmcWise.DEBT_val + "");
        yVals1.add(new PieEntry(value2, Set_name[1 % Set_name.length]));
        pieChartColours.add(colors[1]);

        Set_name[2] = "Balance";
        float value3=Float.parseFloat(GetAumAmcWise.BALANCE_val + "");
        yVals1.add(new PieEntry(value3, Set_name[2 % Set_name.length]));
        pieChartColours.add(colors[2]);

        dataSet.setColors(pieChartColours);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Inner, not static, so item taps can use the fragment's dialog, preferences and activity.
     */
    class ARNListAdapter extends RecyclerView.Adapter<ARNListAdapter.MyViewHolder>
    {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_label,parent,false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Tapping an item shows that ARN on the dashboard and stores it, storing an empty
            // string for "ALL ARN". It then saves today's date as dd/MM/yyyy under "AUMDate" and
            // starts GetAumAmcWise with the client ID, that date, the "DashBoard" tag and the ARN.
            holder.ArnNo.setId(position);
            holder.ArnNo.setText(GetARN.ARNNO.get(position));
            holder.ArnNo.setOnClickListener(v->{
                alertDialog.dismiss();
                ArnNo.setText(GetARN.ARNNO.get(position));
                if(GetARN.ARNNO.get(position).equalsIgnoreCase("ALL ARN"))
                {
                    pref.edit().putString("ARN","").apply();
                }
                else
                {
                    pref.edit().putString("ARN",GetARN.ARNNO.get(position)).apply();
                }
                Calendar cal=Calendar.getInstance();
                SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy");
                String currDate = df.format(cal.getTime());
                pref.edit().putString("AUMDate",currDate).apply();
                // The ARN read here is the one just written, because apply updates the in-memory
                // preferences at once even though the disk write happens later.
                new GetAumAmcWise(getActivity()).execute(pref.getString("Client_ID",""), currDate,"DashBoard", pref.getString("ARN",""));
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows GetARN.ARNNO, so the list reflects whatever GetARN last
            // loaded.
            return GetARN.ARNNO.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView ArnNo;
            public MyViewHolder(View itemView) {
                super(itemView);
                ArnNo=(AppCompatTextView)itemView.findViewById(R.id.ArnNo);
            }
        }
    }
}
