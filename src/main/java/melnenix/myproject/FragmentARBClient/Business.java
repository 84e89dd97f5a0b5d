/*
 * Shows a client's business figures per AMC name in a list, with a date range, a search box, a
 * sort dialog and a grand total. The rows live in static lists on GetBusiness_ARB: searches read
 * sgetBusiness_arbModel, keep the matches in getBusiness_arbModel, and place them in sort order in
 * Copy_getBusiness_arbModel, after which the shared adapter adp is notified. onCreateView either
 * starts a fetch for the current month or, when the "api_call" preference is false, reuses the
 * lists already held and re-sorts them. Searching, the sort dialog and the date pickers all
 * rewrite those lists, and the chosen sort mode is stored under "TypeOfFilterB".
 */
package melnenix.myproject.FragmentARBClient;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import melnenix.myproject.Custom.HidingScrollListener;
import melnenix.myproject.Model.GetBusiness_ARBModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetBusiness_ARB;

import static melnenix.myproject.Custom.Config.ARB_ClientCd;
import static melnenix.myproject.Custom.Config.ARB_ClientType;
import static melnenix.myproject.Custom.Config.convert;
import static melnenix.myproject.Custom.Config.showAlertDialog;

/**
 * Fragment whose whole setup, including every listener, happens in onCreateView; the remaining
 * methods serve the date fields, the sort dialog and the hiding filter button.
 */
public class Business extends Fragment {

    /**
     * Extra view that onCreateView hides straight after inflating and never shows again.
     */
    private View Views;

    /**
     * Static so the widgets can be reached without an instance of this fragment; each onCreateView
     * call overwrites them with the widgets of the newly inflated layout.
     */
    public static AppCompatTextView norecord;
    public static AppCompatTextView Total;
    public static AppCompatTextView To;
    public static AppCompatEditText from_date;
    public static AppCompatEditText to_date;
    public static AppCompatTextView ArnNo;
    private Calendar calendar;
    /**
     * Current year and zero-based month, read once in onCreateView to build the first-of-month
     * start date.
     */
    private int year, month;
    public static AppCompatEditText Search;
    public static FloatingActionButton filter;
    public static RecyclerView list;

    /**
     * Sort mode: 1 is AMC name ascending, 2 AMC name descending, 3 total ascending, 4 total
     * descending. The sort code treats 1 and 2 as name sorts and 3 as ascending total, so any
     * other value sorts by total descending.
     */
    private int type = 1;
    // comma-separated indexes already placed in the sorted copy
    private String seenIndexes;
    /**
     * Holds the mode from before the last tap in the filter dialog.
     */
    private int old_type = 1;
    /**
     * Scratch lists of sort keys, AMC names and totals, refilled on every sort and then matched
     * back to rows.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    private ArrayList<Long> sort_d = new ArrayList<>();
    public static ProgressDialog progress;
    private SharedPreferences pref;
    /**
     * Running sum of getTotal() over the rows that match the current search text.
     */
    private long total_;
    /**
     * Widgets of the sort dialog, looked up again each time the dialog is opened.
     */
    private LinearLayout TotalLayout;
    private AppCompatTextView select_AmcName;
    private AppCompatTextView AMC_Ascending;
    private AppCompatTextView AMC_Descending;
    private AppCompatTextView select_Total;
    private AppCompatTextView Total_Ascending;
    private AppCompatTextView Total_Descending;
    private AppCompatTextView Applay;
    private AppCompatTextView Cancel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bmc, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Brings back the mode saved by the last search or Apply, so the list reopens in the same
        // order; defaults to 1.
        type = pref.getInt("TypeOfFilterB", 1);

        norecord = view.findViewById(R.id.norecord);
        Total = view.findViewById(R.id.Total);
        To = view.findViewById(R.id.To);
        ArnNo = view.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.GONE);
        Views = view.findViewById(R.id.Views);
        Views.setVisibility(View.GONE);
        TotalLayout = view.findViewById(R.id.TotalLayout);
        from_date = view.findViewById(R.id.from_date);
        to_date = view.findViewById(R.id.to_date);

        Search = view.findViewById(R.id.Search);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = view.findViewById(R.id.filter);

        // Color.parseColor throws on a string that is not a colour, so the stored colour
        // preferences must hold values such as "#RRGGBB".
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));

        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        // A true "api_call" flag means fresh data is fetched for the current month; false means
        // the rows already held on GetBusiness_ARB are shown again.
        if (pref.getBoolean("api_call", false)) {
            // Calendar months are zero-based, so one is added and single digits are padded: month
            // 2 gives "3", which becomes "01/03/" followed by the year.
            String mon = (month + 1) + "";
            if (mon.length() == 1)
                mon = "01/0" + mon + "/" + year;
            else
                mon = "01/" + mon + "/" + year;

            from_date.setText(mon);

            Date date = Calendar.getInstance().getTime();
            // Uses the same dd/MM/yyyy form that the date pickers later split on "/".
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = dateFormat.format(date);

            to_date.setText(formattedDate);
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                // Kept static and non-cancelable; the date picker dismiss handlers check whether
                // it is still showing before they start another fetch.
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                // Arguments are passed in this order: client id, start date, end date, client
                // type, client code, all read from preferences or the date fields.
                new GetBusiness_ARB(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), to_date.getText().toString()
                        , pref.getString(ARB_ClientType, ""), pref.getString(ARB_ClientCd, ""));
            } else {
                showAlertDialog(getActivity());
            }
        } else {
            // Sets the flag back to true so the next onCreateView fetches again instead of reusing
            // the held rows.
            pref.edit().putBoolean("api_call", true).apply();
            from_date.setText(pref.getString("BusinessFromDate", ""));
            to_date.setText(pref.getString("BusinessToDate", ""));
            // Reuse happens only if an earlier sorted copy holds rows; otherwise the list is
            // hidden and the no-record text shown.
            if (GetBusiness_ARB.Copy_getBusiness_arbModel.size() > 0) {
                list.setAdapter(GetBusiness_ARB.adp);
                list.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
                // The sorted copy is emptied and rebuilt from getBusiness_arbModel in the saved
                // mode.
                GetBusiness_ARB.Copy_getBusiness_arbModel.clear();

                sort_val.clear();
                sort_d.clear();

                // Starting with "," lets every placed index be stored as ",x," so a lookup for
                // ",1," cannot match inside ",11,".
                seenIndexes = ",";
                if (type == 1 || type == 2) {
                    for (int i = 0; i < GetBusiness_ARB.getBusiness_arbModel.size(); i++) {
                        sort_val.add(GetBusiness_ARB.getBusiness_arbModel.get(i).getAMCName());
                    }

                    if (type == 1) {
                        Collections.sort(sort_val);
                    } else {
                        Collections.sort(sort_val, Collections.reverseOrder());
                    }
                    // Sorting only the keys loses the link to the rows, so each sorted key takes
                    // the first row with that key whose index is not yet used. Names B, A, B sort
                    // to A, B, B; A takes row 1, the first B takes row 0, and the second B skips
                    // row 0 and takes row 2.
                    for (int i = 0; i < sort_val.size(); i++) {
                        for (int x = 0; x < GetBusiness_ARB.getBusiness_arbModel.size(); x++) {
                            if (sort_val.get(i).equals(GetBusiness_ARB.getBusiness_arbModel.get(x).getAMCName())) {
                                if (!seenIndexes.contains("," + x + ",")) {
                                    GetBusiness_ARB.Copy_getBusiness_arbModel.add(GetBusiness_ARB.getBusiness_arbModel.get(x));
                                    seenIndexes += x + ",";
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < GetBusiness_ARB.getBusiness_arbModel.size(); i++) {
                        sort_d.add(GetBusiness_ARB.getBusiness_arbModel.get(i).getTotal());
                    }

                    if (type == 3) {
                        Collections.sort(sort_d);
                    } else {
                        Collections.sort(sort_d, Collections.reverseOrder());
                    }
                    // Totals are matched back the same way, so rows with equal totals keep their
                    // original relative order.
                    for (int i = 0; i < sort_d.size(); i++) {
                        for (int x = 0; x < GetBusiness_ARB.getBusiness_arbModel.size(); x++) {
                            if (sort_d.get(i) == GetBusiness_ARB.getBusiness_arbModel.get(x).getTotal()) {
                                if (!seenIndexes.contains("," + x + ",")) {
                                    GetBusiness_ARB.Copy_getBusiness_arbModel.add(GetBusiness_ARB.getBusiness_arbModel.get(x));
                                    seenIndexes += x + ",";
                                    break;
                                }
                            }
                        }
                    }
                }
                // Both notifications are sent after the rebuild; notifyDataSetChanged covers any
                // change in row count that the range call does not.
                GetBusiness_ARB.adp.notifyItemRangeChanged(0, GetBusiness_ARB.Copy_getBusiness_arbModel.size());
                GetBusiness_ARB.adp.notifyDataSetChanged();
            } else {
                list.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
            // Shows the total held on GetBusiness_ARB, not a sum worked out here.
            Total.setText(convert(GetBusiness_ARB.Total_));
        }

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

        // Scrolling slides the filter button off screen and back through hideViews and showViews.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both derived lists are cleared so each keystroke rebuilds them from
                // sgetBusiness_arbModel instead of narrowing an earlier result.
                GetBusiness_ARB.Copy_getBusiness_arbModel.clear();
                GetBusiness_ARB.getBusiness_arbModel.clear();
                total_ = 0;
                // Only the AMC name is lowercased; the numbers are compared as their decimal text,
                // so the query "12" matches a total of 1250.
                String query = Search.getText().toString().toLowerCase();
                for (int i = 0; i < GetBusiness_ARB.sgetBusiness_arbModel.size(); i++) {

                    GetBusiness_ARBModel sList = GetBusiness_ARB.sgetBusiness_arbModel.get(i);
                    // An empty box keeps every row, which restores the full list and its total.
                    if (Search.getText().length() > 0) {
                        if (sList.getAMCName().toLowerCase().contains(query)
                                || (sList.getEQUITY() + "").contains(query)
                                || (sList.getBALANCE() + "").contains(query)
                                || (sList.getDEBT() + "").contains(query)
                                || (sList.getTotal() + "").contains(query)
                        ) {
                            GetBusiness_ARB.getBusiness_arbModel.add(sList);
                            total_ = total_ + sList.getTotal();
                        }
                    } else {
                        GetBusiness_ARB.getBusiness_arbModel.add(sList);
                        total_ = total_ + sList.getTotal();
                    }
                }

                // The total reflects only the rows that matched, not the value fetched from the
                // service.
                Total.setText(convert(total_));

                if (GetBusiness_ARB.getBusiness_arbModel.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    sort_val.clear();
                    sort_d.clear();
                    // Same key sort and index matching as in onCreateView, applied to the rows
                    // that matched the search.
                    if (type == 1 || type == 2) {
                        for (int i = 0; i < GetBusiness_ARB.getBusiness_arbModel.size(); i++) {
                            sort_val.add(GetBusiness_ARB.getBusiness_arbModel.get(i).getAMCName());
                        }

                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }
                        // This local string shadows the seenIndexes field, so the field is left as
                        // it was.
                        String seenIndexes = ",";
                        for (int i = 0; i < sort_val.size(); i++) {
                            for (int x = 0; x < GetBusiness_ARB.getBusiness_arbModel.size(); x++) {
                                if (sort_val.get(i).equals(GetBusiness_ARB.getBusiness_arbModel.get(x).getAMCName())) {
                                    if (!seenIndexes.contains("," + x + ",")) {
                                        GetBusiness_ARB.Copy_getBusiness_arbModel.add(GetBusiness_ARB.getBusiness_arbModel.get(x));
                                        seenIndexes += x + ",";
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < GetBusiness_ARB.getBusiness_arbModel.size(); i++) {
                            sort_d.add(GetBusiness_ARB.getBusiness_arbModel.get(i).getTotal());
                        }

                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d, Collections.reverseOrder());
                        }

                        String seenIndexes = ",";
                        for (int i = 0; i < sort_d.size(); i++) {
                            for (int x = 0; x < GetBusiness_ARB.getBusiness_arbModel.size(); x++) {
                                if (sort_d.get(i) == GetBusiness_ARB.getBusiness_arbModel.get(x).getTotal()) {
                                    if (!seenIndexes.contains("," + x + ",")) {
                                        GetBusiness_ARB.Copy_getBusiness_arbModel.add(GetBusiness_ARB.getBusiness_arbModel.get(x));
                                        seenIndexes += x + ",";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The mode is stored whenever a search leaves at least one row.
                    pref.edit().putInt("TypeOfFilterB", type).apply();
                    GetBusiness_ARB.adp.notifyItemRangeChanged(0, GetBusiness_ARB.Copy_getBusiness_arbModel.size());
                    GetBusiness_ARB.adp.notifyDataSetChanged();
                } else {
                    // With no matches the sorted copy stays empty and only the no-record text is
                    // visible.
                    list.setVisibility(View.GONE);
                    norecord.setVisibility(View.VISIBLE);
                }

            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog and layout are made on each tap, so the dialog widget fields always
                // refer to the dialog currently open.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                View dialog = View.inflate(getActivity(), R.layout.filter_aum, null);

                select_AmcName = dialog.findViewById(R.id.select_AmcName);
                AMC_Ascending = dialog.findViewById(R.id.AMC_Ascending);
                AMC_Descending = dialog.findViewById(R.id.AMC_Descending);
                select_Total = dialog.findViewById(R.id.select_Total);
                Total_Ascending = dialog.findViewById(R.id.Total_Ascending);
                Total_Descending = dialog.findViewById(R.id.Total_Descending);

                Applay = dialog.findViewById(R.id.Applay);
                Cancel = dialog.findViewById(R.id.Cancel);

                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));

                // Each option clears every highlight through Reset, records the mode it stands for
                // and highlights itself; nothing is sorted until Apply.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        // Remembers the earlier mode.
                        old_type = type;
                        type = 1;
                        AMC_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                AMC_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = 2;
                        AMC_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                Total_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = 3;
                        Total_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                Total_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = 4;
                        Total_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                // Highlights the current mode when the dialog opens. opened_type keeps that
                // mode, so Cancel leaves the mode unchanged.
                if (type == 1) {
                    AMC_Ascending.performClick();
                } else if (type == 2) {
                    AMC_Descending.performClick();
                } else if (type == 3) {
                    Total_Ascending.performClick();
                } else if (type == 4) {
                    Total_Descending.performClick();
                }
                final int opened_type = type;

                Applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Apply re-sorts getBusiness_arbModel as the last search left it; it does
                        // not search again, so a filtered list stays filtered.
                        GetBusiness_ARB.Copy_getBusiness_arbModel.clear();
                        sort_val.clear();
                        sort_d.clear();

                        seenIndexes = ",";
                        if (type == 1 || type == 2) {
                            for (int i = 0; i < GetBusiness_ARB.getBusiness_arbModel.size(); i++) {
                                sort_val.add(GetBusiness_ARB.getBusiness_arbModel.get(i).getAMCName());
                            }

                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }

                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int x = 0; x < GetBusiness_ARB.getBusiness_arbModel.size(); x++) {
                                    if (sort_val.get(i).equals(GetBusiness_ARB.getBusiness_arbModel.get(x).getAMCName())) {
                                        if (!seenIndexes.contains("," + x + ",")) {
                                            GetBusiness_ARB.Copy_getBusiness_arbModel.add(GetBusiness_ARB.getBusiness_arbModel.get(x));
                                            seenIndexes += x + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < GetBusiness_ARB.getBusiness_arbModel.size(); i++) {
                                sort_d.add(GetBusiness_ARB.getBusiness_arbModel.get(i).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }

                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int x = 0; x < GetBusiness_ARB.getBusiness_arbModel.size(); x++) {
                                    if (sort_d.get(i) == GetBusiness_ARB.getBusiness_arbModel.get(x).getTotal()) {
                                        if (!seenIndexes.contains("," + x + ",")) {
                                            GetBusiness_ARB.Copy_getBusiness_arbModel.add(GetBusiness_ARB.getBusiness_arbModel.get(x));
                                            seenIndexes += x + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        GetBusiness_ARB.adp.notifyItemRangeChanged(0, GetBusiness_ARB.Copy_getBusiness_arbModel.size());
                        GetBusiness_ARB.adp.notifyDataSetChanged();
                        // The mode is stored only after the list has been rebuilt, so Cancel
                        // leaves the stored value untouched.
                        pref.edit().putInt("TypeOfFilterB", type).apply();
                        alertDialog.dismiss();
                    }
                });

                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restores the mode that was in effect when the dialog opened.
                        type = opened_type;
                        alertDialog.dismiss();
                    }
                });

                alertDialog.setView(dialog, 0, 0, 0, 0);
                // With the dialog not cancelable, only Apply or Cancel can close it, and both
                // settle the value of type.
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });

        return view;
    }

    /**
     * Puts all four sort options back to a white background and the popup font colour, so that
     * only the option tapped next stays highlighted.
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
     * Opens a picker for the start date; whenever it closes, the data is fetched again for the
     * current range.
     */
    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                try {
                    // Also moves the shared calendar field to the chosen day; the field text is
                    // built from the picker values directly.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // Day and month are padded to two digits and the month made one-based: day 5
                    // of zero-based month 0 becomes "05/01/" followed by the year.
                    String d = dayOfMonth + "";
                    if (d.length() == 1)
                        d = "0" + d;

                    String mon = (monthOfYear + 1) + "";
                    if (mon.length() == 1)
                        mon = "0" + mon;

                    from_date.setText(d + "/" + mon + "/" + year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        // The field must hold dd/MM/yyyy; any other text makes the index into the split array or
        // parseInt throw before the picker opens. The month is lowered by one because the picker
        // counts months from zero.
        String fromDate = from_date.getText().toString();
        String[] from = fromDate.split("/");
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), date, Integer.parseInt(from[2]), Integer.parseInt(from[1]) - 1, Integer.parseInt(from[0]));
        // Days after today cannot be chosen.
        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether a date was set or the picker was cancelled. The
                // isShowing check keeps a second fetch from starting while an earlier progress
                // dialog is still up.
                if (progress == null || !progress.isShowing()) {
                    // The new fetch starts in mode 1, name ascending; this is not written to
                    // preferences, so the stored mode is unchanged until the next search or Apply.
                    type = 1;
                    progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();
                    new GetBusiness_ARB(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), to_date.getText().toString()
                            , pref.getString(ARB_ClientType, ""), pref.getString(ARB_ClientCd, ""));
                }
            }
        });
        pickerDialog.show();

    }

    /**
     * Same as showDatePicker but for the end date: it opens at the date in to_date and writes the
     * picked date back there.
     */
    private void showDatePicker1() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                try {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String d = dayOfMonth + "";
                    if (d.length() == 1)
                        d = "0" + d;

                    String mon = (monthOfYear + 1) + "";
                    if (mon.length() == 1)
                        mon = "0" + mon;

                    to_date.setText(d + "/" + mon + "/" + year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        String fromDate = to_date.getText().toString();
        String[] from = fromDate.split("/");
        // Parses to_date as dd/MM/yyyy just like the start picker, so the same text rules apply.
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), date, Integer.parseInt(from[2]), Integer.parseInt(from[1]) - 1, Integer.parseInt(from[0]));

        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        // Refetches with both current dates on every dismissal, guarded by the same progress check
        // as the start picker.
        pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (progress == null || !progress.isShowing()) {
                    type = 1;
                    progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();
                    new GetBusiness_ARB(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), to_date.getText().toString()
                            , pref.getString(ARB_ClientType, ""), pref.getString(ARB_ClientCd, ""));
                }
            }
        });
        pickerDialog.show();


    }

    /**
     * Moves the filter button down by its height plus its bottom margin, which puts it fully below
     * its resting place.
     */
    private void hideViews() {
        // The cast requires the button's parent to be a RelativeLayout; other layout params would
        // throw ClassCastException.
        int fabBottomMargin = ((RelativeLayout.LayoutParams) filter.getLayoutParams()).bottomMargin;
        filter.animate().translationY(filter.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Returns the button to its resting place, decelerating where the hide animation accelerates.
     */
    private void showViews() {
        filter.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator(2)).start();
    }

}
