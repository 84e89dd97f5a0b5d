/*
 * Shows rows that carry a company code, AMC name, equity, debt, balance and total, with a search
 * box, a sort dialog and a date picker that reloads the data. Rows flow from the source list
 * sgetAumAmcWiseModelsTable through a text filter into getAumAmcWiseModelsTable. They are then
 * ordered by the current sort type into Copy_getAumAmcWiseModelsTable, and whether that list is
 * empty decides if the list or the no-record text shows. The sort type lives in the type field, is
 * read from and saved to preferences under TypeOfFilter, and is shared by the search handler and
 * the dialog's Apply button. Closing the date picker saves the date and starts a new GetAum_ARB
 * request, and the floating filter button slides away and back as the list scrolls.
 */
package melnenix.myproject.FragmentARBClient;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.HidingScrollListener;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetAum_ARB;

public class AUM extends Fragment {
    /**
     * The view fields marked static belong to the class, not an instance, and each onCreateView
     * run reassigns them, so they point at the most recently created layout.
     */
    @SuppressLint("StaticFieldLeak")
    public static FloatingActionButton filter;
    public static RecyclerView list;
    @SuppressLint("StaticFieldLeak")
    public static TextView from_date;
    @SuppressLint("StaticFieldLeak")
    public static TextView Total;
    @SuppressLint("StaticFieldLeak")
    public static TextView ArnNo;
    /**
     * Captured once in onCreateView from the current date. The date listener updates calendar but
     * not these three, so the picker always reopens from the values taken at view creation.
     */
    private int day;
    private int month;
    private int year;
    private Calendar calendar;
    @SuppressLint("StaticFieldLeak")
    public static TextView norecord;
    private SharedPreferences pref;
    private TextView select_AmcName, Total_Ascending, Total_Descending, AMC_Ascending, AMC_Descending,
            select_Total, Applay, Cancel;
    private AppCompatEditText Search;
    /**
     * old_type holds the order in effect before the last dialog click.
     */
    private int old_type = 1;
    /**
     * Sort order: 1 AMC name ascending, 2 AMC name descending, 3 total ascending, 4 total
     * descending. Any value other than 1 or 2 takes the total branches, where anything other than
     * 3 sorts descending. It is loaded from TypeOfFilter, default 1, and saved only by Apply.
     */
    private int type = 1;
    /**
     * Comma-bounded list of row indexes already placed by Apply, such as ",2,0,". The surrounding
     * commas make the ",q," test match whole indexes, so 1 is not found inside 11.
     */
    private String sortedIndexes;
    /**
     * Sort keys rebuilt by the search handler and by Apply: AMC names here for types 1 and 2,
     * totals in sort_d for the others. Both are cleared before each rebuild so keys from an
     * earlier pass never carry over.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    private ArrayList<Long> sort_d = new ArrayList<>();
    /**
     * Sum of getTotal over the rows kept by the latest search, shown in Total; with an empty query
     * it is the sum of every source row.
     */
    private long total_;
    private LinearLayout TotalLayout;

    public AUM()
    {
        // Required empty public constructor
    }

    /**
     * Binds the views, applies colors from preferences, shows the rows already held by GetAum_ARB,
     * then wires the date picker, scroll hiding, search and sort dialog. The handlers rely on type
     * having been read here first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_aum, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        TotalLayout=v.findViewById(R.id.TotalLayout);
        // Restores the saved sort order so both the search handler and the dialog start from it.
        type = pref.getInt("TypeOfFilter", 1);

        norecord = v.findViewById(R.id.norecord);
        ArnNo = v.findViewById(R.id.ArnNo);
        Total = v.findViewById(R.id.Total);
        ArnNo.setVisibility(View.GONE);
        from_date = v.findViewById(R.id.from_date);
        list = v.findViewById(R.id.list);
        // The RecyclerView needs a layout manager before it can lay out any adapter rows.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        filter = v.findViewById(R.id.filter);
        Search = v.findViewById(R.id.Search);

        // LabelColor and FontColor are read as color text and default to white; Color.parseColor
        // throws on text it cannot parse, so these preferences must hold valid color strings.
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        // Shows the last date saved by the picker's dismiss handler.
        from_date.setText(pref.getString("AUMDate", ""));
        pref.edit().putBoolean("api_call", true).apply();
        // Starts from the total held by GetAum_ARB, formatted by Config.convert; the search
        // handler later replaces it with the filtered sum.
        Total.setText(Config.convert(GetAum_ARB.Total_val));

        // The list is shown only when the displayed copy has rows; otherwise the no-record text
        // takes its place.
        if (GetAum_ARB.Copy_getAumAmcWiseModelsTable.size() > 0) {
            list.setAdapter(GetAum_ARB.adp);
            list.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });


        // HidingScrollListener decides when to call onHide and onShow; these slide the filter
        // button out of view and back.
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

            // Runs after every edit and rebuilds the filtered list from the full source list, so
            // deleting characters brings rows back. The displayed copy is then refilled in the
            // current sort order.
            @Override
            public void afterTextChanged(Editable s) {

                // Both derived lists are emptied first; if nothing matches, the copy stays empty
                // and the no-record text is shown.
                GetAum_ARB.Copy_getAumAmcWiseModelsTable.clear();
                GetAum_ARB.getAumAmcWiseModelsTable.clear();
                total_ = 0;
                // The query is lowercased once and each field's text before the substring test, so
                // matching ignores case. Numbers match on their decimal text, so a query of 12
                // finds a total of 51200.
                String idx = Search.getText().toString().toLowerCase();
                // The source list is only read here; the other two lists are rebuilt from it on
                // each edit.
                for (int i = 0; i < GetAum_ARB.sgetAumAmcWiseModelsTable.size(); i++) {
                    GetAumBusinessWiseModel model = GetAum_ARB.sgetAumAmcWiseModelsTable.get(i);

                    // An empty query keeps every row.
                    if (Search.getText().length() > 0) {
                        if (model.getCOMPANYCODE().toLowerCase().contains(idx) ||
                                model.getAMCName().toLowerCase().contains(idx) ||
                                ("" + model.getEQUITY()).contains(idx)
                                || ("" + model.getBALANCE()).toLowerCase().contains(idx)
                                || ("" + model.getDEBT()).toLowerCase().contains(idx)
                                || ("" + model.getTotal()).toLowerCase().contains(idx)) {
                            GetAum_ARB.getAumAmcWiseModelsTable.add(model);
                            total_ = total_ + model.getTotal();
                        }
                    } else {
                        GetAum_ARB.getAumAmcWiseModelsTable.add(model);
                        total_ = total_ + model.getTotal();
                    }
                }
                Total.setText(Config.convert(total_));
                if (GetAum_ARB.getAumAmcWiseModelsTable.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);

                    sort_val.clear();
                    sort_d.clear();
                    // Sorting works on a separate key list, then maps each sorted key back to a
                    // row, taking the first row not yet used for duplicate keys. Example with
                    // names B, A, B and type 1: keys sort to A, B, B. A takes row 1, giving ",1,".
                    // The first B takes row 0, giving ",1,0,". The second B skips row 0 and takes
                    // row 2, so rows show as 1, 0, 2.
                    if (type == 1 || type == 2) {
                        for (int q = 0; q < GetAum_ARB.getAumAmcWiseModelsTable.size(); q++) {
                            sort_val.add(GetAum_ARB.getAumAmcWiseModelsTable.get(q).getAMCName());
                        }
                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.<String>reverseOrder());
                        }
                        String sortIndexes = ",";
                        for (int j = 0; j < sort_val.size(); j++) {
                            for (int q = 0; q < GetAum_ARB.getAumAmcWiseModelsTable.size(); q++) {
                                if (sort_val.get(j).equals(GetAum_ARB.getAumAmcWiseModelsTable.get(q).getAMCName()) && !sortIndexes.contains("," + q + ",")) {
                                    GetAum_ARB.Copy_getAumAmcWiseModelsTable.add(GetAum_ARB.getAumAmcWiseModelsTable.get(q));
                                    sortIndexes = sortIndexes + q + ",";
                                    break;
                                }
                            }
                        }
                    } else {
                        // Same mapping for totals. Rows with equal keys, in either branch, keep
                        // their original relative order because the scan always starts at row 0.
                        for (int q = 0; q < GetAum_ARB.getAumAmcWiseModelsTable.size(); q++) {
                            sort_d.add(GetAum_ARB.getAumAmcWiseModelsTable.get(q).getTotal());
                        }
                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d, Collections.<Long>reverseOrder());
                        }
                        String sortIndexes = ",";
                        for (int j = 0; j < sort_d.size(); j++) {
                            for (int q = 0; q < GetAum_ARB.getAumAmcWiseModelsTable.size(); q++) {
                                if (sort_d.get(j) == GetAum_ARB.getAumAmcWiseModelsTable.get(q).getTotal() && !sortIndexes.contains("," + q + ",")) {
                                    GetAum_ARB.Copy_getAumAmcWiseModelsTable.add(GetAum_ARB.getAumAmcWiseModelsTable.get(q));
                                    sortIndexes = sortIndexes + q + ",";
                                    break;
                                }
                            }
                        }
                    }
                    // The adapter is told about the refilled copy so the RecyclerView redraws it.
                    GetAum_ARB.adp.notifyItemRangeChanged(0, GetAum_ARB.Copy_getAumAmcWiseModelsTable.size());
                    GetAum_ARB.adp.notifyDataSetChanged();
                } else {
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });


        // Builds a fresh dialog on each click; the option views go into fields so Reset can reach
        // them. Choosing an option only changes type and the highlighting, and the list is
        // reordered on Apply.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                View mView = View.inflate(getActivity(), R.layout.filter_aum, null);


                select_AmcName = mView.findViewById(R.id.select_AmcName);
                AMC_Ascending = mView.findViewById(R.id.AMC_Ascending);
                AMC_Descending = mView.findViewById(R.id.AMC_Descending);

                select_Total = mView.findViewById(R.id.select_Total);
                Total_Ascending = mView.findViewById(R.id.Total_Ascending);
                Total_Descending = mView.findViewById(R.id.Total_Descending);

                Applay = mView.findViewById(R.id.Applay);
                Cancel = mView.findViewById(R.id.Cancel);

                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));

                // Each option clears all four highlights through Reset, records the previous order
                // in old_type, sets its own order and highlights itself, so exactly one option
                // looks selected.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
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

                // Clicking the saved choice highlights it when the dialog opens. opened_type
                // keeps that order, which is the value Cancel restores.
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

                // Re-sorts the currently filtered rows rather than the full source, so an active
                // search stays in force. The total is not recomputed because the set of rows does
                // not change.
                Applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetAum_ARB.Copy_getAumAmcWiseModelsTable.clear();
                        sort_val.clear();
                        sort_d.clear();
                        // Must restart as a lone comma before each pass; otherwise indexes from an
                        // earlier Apply would block rows, and the first ",q," test needs the
                        // leading comma.
                        sortedIndexes = ",";
                        if (type == 1 || type == 2) {
                            for (int q = 0; q < GetAum_ARB.getAumAmcWiseModelsTable.size(); q++) {
                                sort_val.add(GetAum_ARB.getAumAmcWiseModelsTable.get(q).getAMCName());
                            }
                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.<String>reverseOrder());
                            }

                            for (int j = 0; j < sort_val.size(); j++) {
                                for (int q = 0; q < GetAum_ARB.getAumAmcWiseModelsTable.size(); q++) {
                                    if (sort_val.get(j).equals(GetAum_ARB.getAumAmcWiseModelsTable.get(q).getAMCName()) && !sortedIndexes.contains("," + q + ",")) {
                                        GetAum_ARB.Copy_getAumAmcWiseModelsTable.add(GetAum_ARB.getAumAmcWiseModelsTable.get(q));
                                        sortedIndexes = sortedIndexes + q + ",";
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int q = 0; q < GetAum_ARB.getAumAmcWiseModelsTable.size(); q++) {
                                sort_d.add(GetAum_ARB.getAumAmcWiseModelsTable.get(q).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.<Long>reverseOrder());
                            }

                            for (int j = 0; j < sort_d.size(); j++) {
                                for (int q = 0; q < GetAum_ARB.getAumAmcWiseModelsTable.size(); q++) {
                                    if (sort_d.get(j) == GetAum_ARB.getAumAmcWiseModelsTable.get(q).getTotal() && !sortedIndexes.contains("," + q + ",")) {
                                        GetAum_ARB.Copy_getAumAmcWiseModelsTable.add(GetAum_ARB.getAumAmcWiseModelsTable.get(q));
                                        sortedIndexes = sortedIndexes + q + ",";
                                        break;
                                    }
                                }
                            }
                        }
                        GetAum_ARB.adp.notifyItemRangeChanged(0, GetAum_ARB.Copy_getAumAmcWiseModelsTable.size());
                        GetAum_ARB.adp.notifyDataSetChanged();
                        // The order is saved only here, so Cancel and the date picker's reset of
                        // type leave the stored order unchanged.
                        pref.edit().putInt("TypeOfFilter", type).apply();
                        alertDialog.dismiss();
                    }
                });
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel restores the order from when the dialog opened. The list is left
                        // untouched because only Apply rebuilds it.
                        type=opened_type;
                        alertDialog.dismiss();
                    }
                });

                alertDialog.setView(mView, 0, 0, 0, 0);
                // Making the dialog non-cancelable means only Apply or Cancel can close it. This
                // keeps type consistent.
                alertDialog.setCancelable(false);
                // Sets the enter and exit animation style before show so this dialog uses it.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();

            }
        });
        return v;
    }

    /**
     * Returns all four sort options to the unselected look, and the option handlers call it before
     * highlighting their own choice. It needs the dialog's views bound and the fragment attached,
     * since it reads colors through getActivity.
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
     * Formats the picked date as day/month/year with a two-digit day and month. The picker's month
     * is zero-based, hence the +1: day 5 with month index 2 becomes "05/03/" followed by the year.
     */
    private android.app.DatePickerDialog.OnDateSetListener dpd = new android.app.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedyear,
                              int selectedmonth, int selectedday) {
            try {
                // calendar is updated, but the year, month and day fields keep their values from
                // view creation.
                calendar.set(Calendar.YEAR, selectedyear);
                calendar.set(Calendar.MONTH, selectedmonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedday);
                String getDate;
                String a = "" + selectedday;
                if (a.length() == 1) {
                    getDate = "0" + a + "/";
                } else {
                    getDate = a + "/";
                }
                a = "" + (selectedmonth + 1);
                if (a.length() == 1) {
                    getDate = getDate + "0" + a + "/";
                } else {
                    getDate = getDate + a + "/";
                }
                getDate = getDate + selectedyear;
                from_date.setText(getDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showDatePicker() {
        android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(getActivity(), dpd, year, month - 1, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Blocks every date after the current moment.
        datePicker.setMaxDate(new Date().getTime());
        // Runs whenever the picker closes, whether or not a date was set, so the data is reloaded
        // with the date text as it stands. type returns to 1 in memory only, and the saved
        // TypeOfFilter is left as it was.
        datePickerDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                        type = 1;
                        pref.edit().putString("AUMDate", from_date.getText().toString()).apply();
                        // Passes the client ID, the date text, the client type, the client code
                        // and the literal AUM in that order; every value except the date comes
                        // from preferences.
                        new GetAum_ARB(getActivity()).
                                execute(pref.getString("Client_ID", ""), from_date.getText().toString(), pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""), "AUM");
                    }
                });
        datePickerDialog.show();
    }

    private void hideViews() {
        // Moves the button down by its height plus its bottom margin so it fully leaves its place.
        // The cast requires the button's parent to be a RelativeLayout.
        int fab_bottomMargin = ((RelativeLayout.LayoutParams) filter.getLayoutParams()).bottomMargin;
        filter.animate().translationY(filter.getHeight() + fab_bottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        // A translation of 0 returns the button to its layout position.
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}
