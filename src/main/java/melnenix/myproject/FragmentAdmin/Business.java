/*
 * Shows business figures per AMC for a chosen date range and ARN, fetched by GetBusinessAmcWise,
 * and lets the user search and sort them. onCreateView either starts a fetch for the current month
 * or reuses the lists already held in GetBusinessAmcWise's static fields, then wires the date
 * fields, search box, sort dialog and ARN picker. Every handler works on those shared lists.
 * sgetAumBusinessWiseModel is the full set, getAumBusinessWiseModel holds the rows passing the
 * search, and Copy_getAumBusinessWiseModel holds those rows in the chosen order, after which adp
 * is told to redraw. The sort choice lives in type and is saved under TypeOfFilterB.
 */
package melnenix.myproject.FragmentAdmin;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.HidingScrollListener;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetARN;
import melnenix.myproject.Webservice.GetBusinessAmcWise;

/**
 * Its behaviour is built as listeners inside onCreateView, plus helpers for the sort highlights,
 * the two date pickers and the filter button animation.
 */
public class Business extends Fragment {
    private AppCompatEditText Search;
    /**
     * Taken when the view is created. The date pickers write the picked day into it, while year
     * and month keep the creation-time values used for the default start date.
     */
    private Calendar calendar;
    private int year;
    private int month;
    /**
     * Date fields in dd/MM/yyyy form. Being static, they can be reached through the class without
     * an instance. Both date pickers split their text back into day, month and year.
     */
    public static AppCompatEditText to_date, from_date;
    /**
     * Shared progress dialog. The date-picker dismiss handlers check it so a second fetch is not
     * started while one is showing.
     */
    public static ProgressDialog progress;
    /**
     * type is the active sort and old_type is the value before the last filter dialog tap.
     */
    private int type = 1, old_type = Type_Asc;
    /**
     * Sort codes held in type and in the TypeOfFilterB preference. 1 and 2 order rows by AMC name,
     * 3 and 4 by total, each ascending then descending.
     */
    private static final int Type_Asc = 1, Type_Dsc = 2, Total_Asc = 3, Total_Dsc = 4;
    /**
     * Header labels. ArnNo shows the chosen ARN and opens the ARN picker, Total shows the summed
     * total, and norecord replaces the list when no row is left.
     */
    public static AppCompatTextView To, Total, ArnNo, norecord;
    private View Views;
    private LinearLayout TotalLayout;
    public static FloatingActionButton filter;
    private SharedPreferences pref;
    /**
     * Views of the sort dialog. They are rebound each time the dialog opens, so Reset and the
     * option handlers always act on the latest dialog.
     */
    private AppCompatTextView select_AmcName, AMC_Ascending, AMC_Descending, select_Total, Total_Ascending, Total_Descending, Applay, Cancel;
    public static RecyclerView list;
    /**
     * Kept as a field so that a row click inside ARNListAdapter can dismiss the ARN picker.
     */
    private AlertDialog alertDialog;
    /**
     * Scratch lists of AMC names and totals. Each sort pass clears them, fills one from
     * getAumBusinessWiseModel, sorts it, then matches its values back to rows.
     */
    private ArrayList<String>sort_val=new ArrayList<String>();
    private ArrayList<Long>sort_d=new ArrayList<Long>();
    /**
     * Running sum of totals for the rows that pass the search, rebuilt from zero on each text
     * change.
     */
    private long total_=0;
    /**
     * Comma-wrapped list of row indexes already placed, used by the sorts in onCreateView and
     * Apply.
     */
    private String str;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bmc, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Restores the last sort choice, or 1 (AMC ascending) when none is saved.
        type=pref.getInt("TypeOfFilterB", 1);
        ArnNo = (AppCompatTextView) rootView.findViewById(R.id.ArnNo);
        norecord = (AppCompatTextView) rootView.findViewById(R.id.norecord);
        To = (AppCompatTextView) rootView.findViewById(R.id.To);
        Total = (AppCompatTextView) rootView.findViewById(R.id.Total);
        Views = (View) rootView.findViewById(R.id.Views);
        TotalLayout = (LinearLayout) rootView.findViewById(R.id.TotalLayout);
        from_date = (AppCompatEditText) rootView.findViewById(R.id.from_date);
        to_date = (AppCompatEditText) rootView.findViewById(R.id.to_date);
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton) rootView.findViewById(R.id.filter);
        Search = (AppCompatEditText) rootView.findViewById(R.id.Search);
        // Colours come from the LabelColor and FontColor preferences. Color.parseColor throws
        // IllegalArgumentException on text it cannot read, so stored values must be valid colour
        // strings.
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        Views.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // An empty ARN preference is shown as ALL ARN. ARNListAdapter stores the empty value back
        // when ALL ARN is picked, so label and preference stay in step.
        if (pref.getString("ARN", "").length() > 0) {
            ArnNo.setText(pref.getString("ARN", ""));
        } else {
            ArnNo.setText("ALL ARN");
        }
        // Calendar.MONTH is zero-based, so the start date below adds one.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        // When api_call is true the screen starts with a fresh fetch. When false it sets the flag
        // back to true and rebuilds from the data already held, so the next creation fetches again
        // unless the flag is cleared elsewhere.
        if (pref.getBoolean("api_call", false)) {
            // Pads the one-based month to two digits. Month index 0 gives "1", then "01", so the
            // start date reads 01/01/ followed by the year. Index 10 gives "11" and needs no
            // padding.
            String _month = (month + 1) + "";

            if (_month.length() == 1) {
                _month = "0" + _month;
                from_date.setText("01/" + _month + "/" + year);
            } else {
                from_date.setText("01/" + _month + "/" + year);
            }

            Calendar cal = Calendar.getInstance();
            // Today's date in the same dd/MM/yyyy form that the date pickers split on slashes.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            to_date.setText(format.format(cal.getTime()));

            // Without a connection only an alert is shown and no fetch starts.
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                // The progress dialog cannot be cancelled and keeps the screen on while the fetch
                // runs.
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                // Fetch arguments are client id, start date, end date and ARN, read from
                // preferences and the date fields at this moment.
                new GetBusinessAmcWise(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), to_date.getText().toString(), pref.getString("ARN", ""));
            } else {
                Config.showAlertDialog(getActivity());
            }
        } else {
            pref.edit().putBoolean("api_call", true).apply();
            // On the reuse path the dates come from BusinessFromDate and BusinessToDate instead of
            // being recomputed.
            from_date.setText(pref.getString("BusinessFromDate", ""));
            to_date.setText(pref.getString("BusinessToDate", ""));
            // A non-empty ordered list is taken as the sign that cached rows exist. It is then
            // cleared and rebuilt from getAumBusinessWiseModel in the saved sort order.
            if(GetBusinessAmcWise.Copy_getAumBusinessWiseModel.size()>0){
                list.setAdapter(GetBusinessAmcWise.adp);
                list.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
                GetBusinessAmcWise.Copy_getAumBusinessWiseModel.clear();
                sort_val.clear();
                sort_d.clear();
                // indexes already copied, kept as ",i,j,"
                str = ",";
                // Sorts the names, walks the sorted names, and for each one copies the first row
                // with that name not yet taken. Example: names B, A, B in ascending order sort to
                // A, B, B. A takes row 1 (str ",1,"), the first B takes row 0 (",1,0,"), and the
                // second B skips row 0 and takes row 2. The result is rows 1, 0, 2.
                if (type == Type_Asc || type == Type_Dsc) {
                    for (int i = 0; i < GetBusinessAmcWise.getAumBusinessWiseModel.size(); i++) {
                        sort_val.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(i).getAMCName());
                    }
                    if (type == Type_Asc) {
                        Collections.sort(sort_val);
                    } else {
                        Collections.sort(sort_val, Collections.reverseOrder());
                    }
                    for (int i = 0; i < sort_val.size(); i++) {
                        for (int j = 0; j < GetBusinessAmcWise.getAumBusinessWiseModel.size(); j++) {
                            if (sort_val.get(i).equals(GetBusinessAmcWise.getAumBusinessWiseModel.get(j).getAMCName())) {
                                // The commas on both sides keep index 1 from matching inside
                                // ",11,", so each row index is placed at most once even when names
                                // repeat.
                                if (!str.contains("," + j + ",")) {
                                    GetBusinessAmcWise.Copy_getAumBusinessWiseModel.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(j));
                                    str = str + j + ",";
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Same match-back for totals. Rows with equal totals keep their original
                    // relative order, because each scan starts again from index 0 and skips rows
                    // already placed.
                    for (int i = 0; i < GetBusinessAmcWise.getAumBusinessWiseModel.size(); i++) {
                        sort_d.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(i).getTotal());
                    }
                    if (type == Total_Asc) {
                        Collections.sort(sort_d);
                    } else {
                        Collections.sort(sort_d, Collections.reverseOrder());
                    }
                    for (int i = 0; i < sort_d.size(); i++) {
                        for (int j = 0; j < GetBusinessAmcWise.getAumBusinessWiseModel.size(); j++) {
                            if (sort_d.get(i) == GetBusinessAmcWise.getAumBusinessWiseModel.get(j).getTotal()) {
                                if (!str.contains("," + j + ",")) {
                                    GetBusinessAmcWise.Copy_getAumBusinessWiseModel.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(j));
                                    str = str + j + ",";
                                    break;
                                }
                            }
                        }
                    }
                }
                // The notifications follow the rebuild so adp redraws in the new order.
                GetBusinessAmcWise.adp.notifyItemRangeChanged(0,GetBusinessAmcWise.Copy_getAumBusinessWiseModel.size());
                GetBusinessAmcWise.adp.notifyDataSetChanged();
            }else{
                // With no cached rows, the list is hidden and the empty-state label shown.
                list.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
            // The total comes from Total_ held in GetBusinessAmcWise, formatted by Config.convert.
            Total.setText(Config.convert(GetBusinessAmcWise.Total_));
        }

        // Each date field opens its own picker, and closing either picker triggers a fresh fetch.
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker1();
            }
        });

        // HidingScrollListener reports scroll direction. The filter button slides away on one
        // direction and back on the other.
        list.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideViews();
            }

            @Override
            public void onShow() {
                showViews();
            }
        });

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Runs after each edit. It rebuilds the filtered rows from the full set, recomputes
            // the total, then reorders the rows by the current sort.
            @Override
            public void afterTextChanged(Editable s) {
                // Both derived lists are emptied first, so each keystroke filters from the full
                // set rather than narrowing the previous result. Deleting text therefore brings
                // rows back.
                GetBusinessAmcWise.Copy_getAumBusinessWiseModel.clear();
                GetBusinessAmcWise.getAumBusinessWiseModel.clear();
                total_=0;
                // Lower-cased once, so company code and AMC name match without regard to case.
                // Equity, balance, debt and total are matched on their string forms: typing "12"
                // keeps a row whose total prints as 51200.
                String searchString = Search.getText().toString().toLowerCase();
                for (int i = 0; i < GetBusinessAmcWise.sgetAumBusinessWiseModel.size(); i++) {
                    GetAumBusinessWiseModel sList = GetBusinessAmcWise.sgetAumBusinessWiseModel.get(i);
                    if (Search.getText().length() > 0) {
                        if (sList.getCOMPANYCODE().toLowerCase().contains(searchString) || sList.getAMCName().toLowerCase().contains(searchString) ||
                                (sList.getEQUITY() + "").contains(searchString) || (sList.getBALANCE() + "").contains(searchString) || (sList.getDEBT() + "").contains(searchString)
                                || (sList.getTotal() + "").contains(searchString)) {
                            GetBusinessAmcWise.getAumBusinessWiseModel.add(sList);
                            total_ = total_ + sList.getTotal();
                        }
                    } else {
                        // An empty search keeps every row, so the total again covers the full set.
                        GetBusinessAmcWise.getAumBusinessWiseModel.add(sList);
                        total_ = total_ + sList.getTotal();
                    }
                }
                // The shown total is the sum over matching rows only.
                Total.setText(Config.convert(total_));
                if(GetBusinessAmcWise.getAumBusinessWiseModel.size()>0){
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    sort_val.clear();
                    sort_d.clear();
                    // Same sort-and-match as in onCreateView, using a local index list named added
                    // instead of str.
                    if (type == Type_Asc||type==Type_Dsc){
                        for (int i = 0; i < GetBusinessAmcWise.getAumBusinessWiseModel.size(); i++) {
                            sort_val.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(i).getAMCName());
                        }
                        if(type==Type_Asc){
                            Collections.sort(sort_val);
                        }else{
                            Collections.sort(sort_val,Collections.reverseOrder());
                        }
                        String added=",";
                        for (int i=0;i<sort_val.size();i++){
                            for (int j=0;j<GetBusinessAmcWise.getAumBusinessWiseModel.size();j++){
                                if(sort_val.get(i).equals(GetBusinessAmcWise.getAumBusinessWiseModel.get(j).getAMCName())){
                                    if (!added.contains("," + j + ",")) {
                                        GetBusinessAmcWise.Copy_getAumBusinessWiseModel.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(j));
                                        added = added + j + ",";
                                        break;
                                    }
                                }
                            }
                        }
                    }else{
                        for (int i=0;i<GetBusinessAmcWise.getAumBusinessWiseModel.size();i++){
                            sort_d.add(Long.valueOf(GetBusinessAmcWise.getAumBusinessWiseModel.get(i).getTotal()));
                        }
                        if(type==Total_Asc){
                            Collections.sort(sort_d);
                        }else{
                            Collections.sort(sort_d,Collections.reverseOrder());
                        }
                        String added=",";
                        for (int i=0;i<sort_d.size();i++){
                            for (int j=0;j<GetBusinessAmcWise.getAumBusinessWiseModel.size();j++){
                                if(sort_d.get(i).longValue()==GetBusinessAmcWise.getAumBusinessWiseModel.get(j).getTotal()){
                                    if (!added.contains("," + j + ",")) {
                                        GetBusinessAmcWise.Copy_getAumBusinessWiseModel.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(j));
                                        added = added + j + ",";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The sort choice is saved after each search that leaves rows, as it is after
                    // Apply.
                    pref.edit().putInt("TypeOfFilterB", type).apply();

                    GetBusinessAmcWise.adp.notifyItemRangeChanged(0,GetBusinessAmcWise.Copy_getAumBusinessWiseModel.size());
                    GetBusinessAmcWise.adp.notifyDataSetChanged();
                }else{
                    // With no matches the list is hidden. Copy_getAumBusinessWiseModel stays empty
                    // from the clear at the top.
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });

        // Each tap opens a new sort dialog. Its four options only set type and move the highlight;
        // nothing is reordered until Apply.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is captured by the Apply and Cancel handlers so either can dismiss
                // it.
                AlertDialog dilaog = new AlertDialog.Builder(getActivity()).create();
                View rowView = View.inflate(getActivity(), R.layout.filter_aum, null);
                select_AmcName = (AppCompatTextView) rowView.findViewById(R.id.select_AmcName);
                AMC_Ascending = (AppCompatTextView) rowView.findViewById(R.id.AMC_Ascending);
                AMC_Descending = (AppCompatTextView) rowView.findViewById(R.id.AMC_Descending);
                select_Total = (AppCompatTextView) rowView.findViewById(R.id.select_Total);
                Total_Ascending = (AppCompatTextView) rowView.findViewById(R.id.Total_Ascending);
                Total_Descending = (AppCompatTextView) rowView.findViewById(R.id.Total_Descending);
                Applay = (AppCompatTextView) rowView.findViewById(R.id.Applay);
                Cancel = (AppCompatTextView) rowView.findViewById(R.id.Cancel);
                // Section titles and the Apply button take the TitleBarColor preference.
                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));

                // Each option first clears all four highlights through Reset, then records the
                // choice and highlights itself, so one option at a time looks selected.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        // old_type remembers the choice from before this tap. Each tap overwrites
                        // it.
                        old_type = type;
                        type = Type_Asc;
                        AMC_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                AMC_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = Type_Dsc;
                        AMC_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                Total_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = Total_Asc;
                        Total_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                Total_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = Total_Dsc;
                        Total_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                // Opening the dialog clicks the saved choice, which highlights it. opened_type
                // keeps that choice for Cancel.
                if (type == Type_Asc) {
                    AMC_Ascending.performClick();
                } else if (type == Type_Dsc) {
                    AMC_Descending.performClick();
                } else if (type == Total_Asc) {
                    Total_Ascending.performClick();
                } else if (type == Total_Dsc) {
                    Total_Descending.performClick();
                }
                // Read after the clicks above, which set type to the value it already held, so
                // this is the choice in force when the dialog opened.
                final int opened_type = type;

                // Apply reorders getAumBusinessWiseModel, which after a search holds only matching
                // rows. The search filter is kept and only the order changes.
                Applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the ordered list, both scratch lists and str before rebuilding,
                        // so nothing from the previous order remains.
                        GetBusinessAmcWise.Copy_getAumBusinessWiseModel.clear();
                        sort_val.clear();
                        sort_d.clear();
                        str = ",";
                        if (type == Type_Asc || type == Type_Dsc) {
                            for (int i = 0; i < GetBusinessAmcWise.getAumBusinessWiseModel.size(); i++) {
                                sort_val.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(i).getAMCName());
                            }
                            if (type == Type_Asc) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int j = 0; j < GetBusinessAmcWise.getAumBusinessWiseModel.size(); j++) {
                                    if (sort_val.get(i).equals(GetBusinessAmcWise.getAumBusinessWiseModel.get(j).getAMCName())) {
                                        if (!str.contains("," + j + ",")) {
                                            GetBusinessAmcWise.Copy_getAumBusinessWiseModel.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(j));
                                            str = str + j + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < GetBusinessAmcWise.getAumBusinessWiseModel.size(); i++) {
                                sort_d.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(i).getTotal());
                            }
                            if (type == Total_Asc) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int j = 0; j < GetBusinessAmcWise.getAumBusinessWiseModel.size(); j++) {
                                    if (sort_d.get(i) == GetBusinessAmcWise.getAumBusinessWiseModel.get(j).getTotal()) {
                                        if (!str.contains("," + j + ",")) {
                                            GetBusinessAmcWise.Copy_getAumBusinessWiseModel.add(GetBusinessAmcWise.getAumBusinessWiseModel.get(j));
                                            str = str + j + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        GetBusinessAmcWise.adp.notifyItemRangeChanged(0,GetBusinessAmcWise.Copy_getAumBusinessWiseModel.size());
                        GetBusinessAmcWise.adp.notifyDataSetChanged();
                        // Saved only after the list is rebuilt. Cancel never writes the
                        // preference.
                        pref.edit().putInt("TypeOfFilterB", type).apply();
                        dilaog.dismiss();
                    }
                });

                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel puts back the sort type from when the dialog opened. The highlight
                        // colours are rebuilt the next time the dialog opens.
                        type = opened_type;
                        dilaog.dismiss();
                    }
                });

                dilaog.setView(rowView, 0, 0, 0, 0);
                // Back presses and outside taps do not close the dialog, so it closes through
                // Apply or Cancel and type is either applied or restored.
                dilaog.setCancelable(false);
                // Uses the PauseDialogAnimation style for opening and closing.
                dilaog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                dilaog.show();
            }
        });

        // Opens a list of the ARNs in GetARN.ARNNO. Choosing one stores it and refetches the data
        // for that ARN.
        ArnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog = new AlertDialog.Builder(getActivity()).create();
                View rowView = View.inflate(getActivity(), R.layout.dialog_recyclerview, null);
                // This local list shadows the fragment's static list, so the main list is
                // untouched.
                RecyclerView list = (RecyclerView) rowView.findViewById(R.id.RView);
                list.setLayoutManager(new LinearLayoutManager(getActivity()));
                list.setAdapter(new ARNListAdapter());
                alertDialog.setView(rowView, 0, 0, 0, 0);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });

        return rootView;
    }

    /**
     * Paints all four sort options back to PopupFontColor on white, ready for the caller to
     * highlight one. The dialog views must be bound first, which the filter handler does before
     * any option is clicked.
     */
    private void Reset() {
        AMC_Ascending.setTextColor(getActivity().getResources().getColor(R.color.PopupFontColor));
        AMC_Ascending.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        AMC_Descending.setTextColor(getActivity().getResources().getColor(R.color.PopupFontColor));
        AMC_Descending.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        Total_Ascending.setTextColor(getActivity().getResources().getColor(R.color.PopupFontColor));
        Total_Ascending.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        Total_Descending.setTextColor(getActivity().getResources().getColor(R.color.PopupFontColor));
        Total_Descending.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
    }

    /**
     * Opens a picker for the start date, seeded from the text in from_date. Closing the picker
     * refetches.
     */
    @SuppressWarnings("deprecation")
    private void showDatePicker() {
        // Splits "dd/MM/yyyy" into day, month and year. The text must hold three numeric parts, or
        // the indexing or Integer.parseInt below throws. For 05/03 of some year the picker opens
        // at day 5 and month index 2, since the picker counts months from zero.
        String[] Start_Date = from_date.getText().toString().split("/");
        DatePickerDialog datePick = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Writes the picked day into calendar and into the field. Day and month are padded
                // and the year is printed as given: day 7 with month index 8 becomes 07/09/
                // followed by the year.
                try {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    String Day = day + "", Mont = (month + 1) + "";
                    if (Day.length() == 1) {
                        Day = "0" + Day;
                    }
                    if (Mont.length() == 1) {
                        Mont = "0" + Mont;
                    }
                    String formatted = Day + "/" + Mont + "/" + year;
                    from_date.setText(formatted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Integer.parseInt(Start_Date[2]), Integer.parseInt(Start_Date[1]) - 1, Integer.parseInt(Start_Date[0]));
        // Days after today cannot be picked.
        datePick.getDatePicker().setMaxDate(new Date().getTime());
        // Dismiss fires both when a date was set and when the picker was cancelled. Either way it
        // fetches with whatever dates the fields hold.
        datePick.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Skips the fetch while a progress dialog is showing. Otherwise it resets the sort
                // to AMC ascending in memory, without saving it, and fetches.
                if (progress == null || !progress.isShowing()) {
                    type = Type_Asc;
                    progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();
                    new GetBusinessAmcWise(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), to_date.getText().toString(), pref.getString("ARN", ""));
                }
            }
        });
        datePick.show();
    }

    /**
     * Mirror of showDatePicker for the end date in to_date, with the same parsing, padding, upper
     * limit and refetch on dismiss.
     */
    @SuppressWarnings("deprecation")
    private void showDatePicker1() {
        String[] Start_Date = to_date.getText().toString().split("/");
        DatePickerDialog datePick = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                try {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    String Day = day + "", Mont = (month + 1) + "";
                    if (Day.length() == 1) {
                        Day = "0" + Day;
                    }
                    if (Mont.length() == 1) {
                        Mont = "0" + Mont;
                    }
                    String formatted = Day + "/" + Mont + "/" + year;
                    to_date.setText(formatted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Integer.parseInt(Start_Date[2]), Integer.parseInt(Start_Date[1]) - 1, Integer.parseInt(Start_Date[0]));
        datePick.getDatePicker().setMaxDate(new Date().getTime());
        datePick.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (progress == null || !progress.isShowing()) {
                    // As with the start date, only the in-memory sort is reset. TypeOfFilterB
                    // keeps its value until a search or Apply writes it.
                    type=Type_Asc;
                    progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();
                    new GetBusinessAmcWise(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), to_date.getText().toString(), pref.getString("ARN", ""));
                }
            }
        });
        datePick.show();
    }

    /**
     * Slides the filter button down by its height plus its bottom margin, so it moves fully past
     * its resting place: a 56 px button with a 16 px margin moves 72 px. The cast requires the
     * button to sit in a RelativeLayout.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) filter.getLayoutParams();
        int fabMargin = lp.bottomMargin;
        filter.animate().translationY(filter.getHeight() + fabMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Returns the button to its laid-out position.
     */
    private void showViews() {
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /**
     * Adapter for the ARN picker. Its rows and count come from GetARN.ARNNO.
     */
    class ARNListAdapter extends RecyclerView.Adapter<ARNListAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_label, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Binds one ARN label. The click handler captures position and reads the entry at that
         * index when tapped.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.ArnNo.setId(position);
            holder.ArnNo.setText(GetARN.ARNNO.get(position));
            holder.ArnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the picker, then updates the fragment's header label. The adapter
                    // declares no ArnNo of its own, so the unqualified name reaches the outer
                    // static field.
                    alertDialog.dismiss();
                    ArnNo.setText(GetARN.ARNNO.get(position));
                    // ALL ARN is stored as an empty ARN preference, matching how onCreateView
                    // shows an empty one.
                    if (GetARN.ARNNO.get(position).equalsIgnoreCase("ALL ARN")) {
                        pref.edit().putString("ARN", "").apply();
                    } else {
                        pref.edit().putString("ARN", GetARN.ARNNO.get(position)).apply();
                    }
                    // Refetches for the chosen ARN with the current date range. Unlike the date
                    // pickers, this path does not check for a showing progress dialog and does not
                    // reset type.
                    progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();
                    new GetBusinessAmcWise(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), to_date.getText().toString(), pref.getString("ARN", ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return GetARN.ARNNO.size();
        }

        /**
         * Holds one row's label. Its ArnNo is separate from the fragment's static ArnNo.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView ArnNo;

            public MyViewHolder(View view) {
                super(view);
                ArnNo = (AppCompatTextView) view.findViewById(R.id.ArnNo);
            }
        }
    }

}
