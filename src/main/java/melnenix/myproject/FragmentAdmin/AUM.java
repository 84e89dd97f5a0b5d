/*
 * Displays the per-AMC records that GetAumAmcWise keeps in static lists, together with a running
 * total, a text search, a four-way sort dialog, a date picker and an ARN chooser. Data passes
 * through three shared lists: sgetAumAmcWiseModels is the source, getAumAmcWiseModels holds the
 * rows that pass the search, and Copy_getAumAmcWiseModels receives those rows in sort order before
 * GetAumAmcWise.adp is notified. The sort choice lives in the field type (1 and 2 order AMC names
 * up and down, 3 and 4 order totals up and down) and is saved as TypeOfFilter when the dialog's
 * Apply is pressed. Choosing a date or an ARN stores it in default SharedPreferences and starts a
 * new GetAumAmcWise task with the client id, the date, the literal AUM and the ARN.
 */
package melnenix.myproject.FragmentAdmin;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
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
import melnenix.myproject.Webservice.GetARN;
import melnenix.myproject.Webservice.GetAumAmcWise;

/**
 * All listeners are attached in onCreateView, but the row data belongs to static members of
 * GetAumAmcWise, so every search or re-sort here mutates shared state rather than fragment-local
 * copies.
 */
public class AUM extends Fragment {
    private LinearLayout TotalLayout;
    /**
     * type is the active sort choice and is loaded from TypeOfFilter on view creation; old_type
     * holds the value from when the filter dialog opened so Cancel can put it back.
     */
    private int type = 1, old_type = 1;
    private Calendar calendar;
    /**
     * These views are static, so they always point at the views of the most recently created
     * instance; each onCreateView overwrites them.
     */
    public static AppCompatTextView from_date, ArnNo, norecord, Total;
    private SharedPreferences pref;
    private int year;
    private int month;
    private int day;
    /**
     * Scratch key lists for sorting: names for types 1 and 2, totals for types 3 and 4.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    private ArrayList<Long> sort_d = new ArrayList<>();
    /**
     * Comma-wrapped record of source positions already placed, such as ,2,0, so a lookup for ,1,
     * cannot falsely match inside ,12,.
     */
    private String sortedIndexes;
    /**
     * Sum of getTotal over the rows that passed the latest search.
     */
    private long total_ = 0;
    public static FloatingActionButton filter;
    /**
     * Views of the filter dialog, reassigned each time it opens; Reset reads them, so it must not
     * run before the dialog has been built.
     */
    private AppCompatTextView select_AmcName, AMC_Ascending, AMC_Descending, select_Total, Total_Ascending, Total_Descending, Applay, Cancel;
    private AppCompatEditText Search;
    public static RecyclerView list;
    /**
     * Holds the ARN chooser dialog so ARNListAdapter's click handler can dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * Builds the view, restores colors, ARN label, date and sort order, shows any existing rows in
     * the saved order, then wires the date, scroll, search, filter and ARN listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.fragment_aum, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The saved sort survives recreation of the view; a missing value means AMC name
        // ascending.
        type = pref.getInt("TypeOfFilter", 1);
        TotalLayout = (LinearLayout) V.findViewById(R.id.TotalLayout);
        ArnNo = (AppCompatTextView) V.findViewById(R.id.ArnNo);
        norecord = (AppCompatTextView) V.findViewById(R.id.norecord);
        Total = (AppCompatTextView) V.findViewById(R.id.Total);
        from_date = (AppCompatTextView) V.findViewById(R.id.from_date);
        list = (RecyclerView) V.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton) V.findViewById(R.id.filter);
        Search = (AppCompatEditText) V.findViewById(R.id.Search);

        /*color set program start*/
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // Colors fall back to white; any stored value must be a string Color.parseColor accepts,
        // such as #RRGGBB.
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // An empty ARN stands for all ARNs, matching how the ARN chooser stores its ALL ARN entry.
        if (pref.getString("ARN", "").length() > 0) {
            ArnNo.setText(pref.getString("ARN", ""));
        } else {
            ArnNo.setText("ALL ARN");
        }
        /*color set program over*/

        calendar = Calendar.getInstance();
        // Today's parts, used as the picker's start when from_date does not split into three
        // slash-separated parts.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Shows the date last saved by the picker's dismiss handler, or nothing if none was saved.
        from_date.setText(pref.getString("AUMDate", ""));

        pref.edit().putBoolean("api_call", true).apply();

        // The initial total comes from GetAumAmcWise.Total_val rather than being summed here.
        Total.setText(Config.convert(GetAumAmcWise.Total_val));

        // Rows are shown only if the sorted list already has entries; it is then cleared and
        // rebuilt from getAumAmcWiseModels in the saved order, so a recreated view comes back
        // sorted the same way.
        if (GetAumAmcWise.Copy_getAumAmcWiseModels.size() > 0) {
            list.setAdapter(GetAumAmcWise.adp);
            list.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);
            GetAumAmcWise.Copy_getAumAmcWiseModels.clear();
            sort_val.clear();
            sort_d.clear();
            sortedIndexes = ",";
            // Sorting works on keys, then maps each key back to the first unplaced row with that
            // key. Example for type 1 with names B, A, B: keys sort to A, B, B; A takes row 1
            // (,1,), the first B takes row 0 (,1,0,), the second B skips row 0 and takes row 2,
            // giving rows 1, 0, 2.
            if (type == 1 || type == 2) {
                for (int i = 0; i < GetAumAmcWise.getAumAmcWiseModels.size(); i++) {
                    sort_val.add(GetAumAmcWise.getAumAmcWiseModels.get(i).getAMCName());
                }
                if (type == 1) {
                    Collections.sort(sort_val);
                } else {
                    Collections.sort(sort_val, Collections.reverseOrder());
                }

                // The break after a placement moves on to the next key, so each key places exactly
                // one row and duplicates spread over distinct rows.
                for (int i = 0; i < sort_val.size(); i++) {
                    for (int j = 0; j < GetAumAmcWise.getAumAmcWiseModels.size(); j++) {
                        if (sort_val.get(i).equals(GetAumAmcWise.getAumAmcWiseModels.get(j).getAMCName())) {
                            if (!sortedIndexes.contains(("," + j + ","))) {
                                GetAumAmcWise.Copy_getAumAmcWiseModels.add(GetAumAmcWise.getAumAmcWiseModels.get(j));
                                sortedIndexes += j + ",";
                                break;
                            }
                        }
                    }
                }
            } else {
                // Totals branch: type 3 sorts ascending, and any other value, in practice 4, sorts
                // descending.
                for (int i = 0; i < GetAumAmcWise.getAumAmcWiseModels.size(); i++) {
                    sort_d.add(GetAumAmcWise.getAumAmcWiseModels.get(i).getTotal());
                }
                if (type == 3) {
                    Collections.sort(sort_d);
                } else {
                    Collections.sort(sort_d, Collections.reverseOrder());
                }
                // Same key-to-row pairing as for names, so equal totals land on the earliest rows
                // not yet placed.
                for (int i = 0; i < sort_d.size(); i++) {
                    for (int j = 0; j < GetAumAmcWise.getAumAmcWiseModels.size(); j++) {
                        if (sort_d.get(i) == GetAumAmcWise.getAumAmcWiseModels.get(j).getTotal()) {
                            if (!sortedIndexes.contains(("," + j + ","))) {
                                GetAumAmcWise.Copy_getAumAmcWiseModels.add(GetAumAmcWise.getAumAmcWiseModels.get(j));
                                sortedIndexes += j + ",";
                                break;
                            }
                        }
                    }
                }
            }
            // Both notifications go to the shared adapter after Copy_getAumAmcWiseModels has been
            // fully rebuilt.
            GetAumAmcWise.adp.notifyItemRangeChanged(0, GetAumAmcWise.Copy_getAumAmcWiseModels.size());
            GetAumAmcWise.adp.notifyDataSetChanged();
        } else {
            // With no rows the list hides and the no-record label shows instead.
            list.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }

        // Picking a date closes the picker, and its dismiss handler starts a new fetch.
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // HidingScrollListener decides when to call onHide and onShow; here they only slide the
        // filter button out of view and back.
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
                // Both derived lists are emptied and refilled from sgetAumAmcWiseModels, so each
                // keystroke filters the source afresh; deleting characters widens the result again
                // instead of narrowing the last one.
                GetAumAmcWise.Copy_getAumAmcWiseModels.clear();
                GetAumAmcWise.getAumAmcWiseModels.clear();
                total_ = 0;
                // Matching is a case-insensitive substring test on the lowercased query.
                String filterM = Search.getText().toString().toLowerCase();
                GetAumBusinessWiseModel item = null;
                for (int i = 0; i < GetAumAmcWise.sgetAumAmcWiseModels.size(); i++) {
                    item = GetAumAmcWise.sgetAumAmcWiseModels.get(i);
                    // An empty search keeps every source row.
                    if (Search.getText().length() > 0) {
                        // Numbers are compared as their decimal text, so a query of 50 matches a
                        // total of 1500, and a query of alpha matches an AMC name of Alpha Fund.
                        if (item.getCOMPANYCODE().toLowerCase().contains(filterM) || item.getAMCName().toLowerCase().contains(filterM) || ("" + item.getEQUITY()).contains(filterM) || ("" + item.getBALANCE()).toLowerCase().contains(filterM) || ("" + item.getDEBT()).toLowerCase().contains(filterM) || ("" + item.getTotal()).toLowerCase().contains(filterM)) {
                            GetAumAmcWise.getAumAmcWiseModels.add(item);
                            // Only kept rows count; keeping totals 100 and 250 makes the label
                            // show the converted 350.
                            total_ += item.getTotal();
                        }
                    } else {
                        GetAumAmcWise.getAumAmcWiseModels.add(item);
                        total_ += item.getTotal();
                    }
                }
                // The label now reflects the filtered rows rather than Total_val.
                Total.setText(Config.convert(total_));


                if (GetAumAmcWise.getAumAmcWiseModels.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);

                    sort_val.clear();
                    sort_d.clear();
                    // The current sort type is reapplied to the filtered rows with the same
                    // key-to-row pairing used in onCreateView.
                    if (type == 1 || type == 2) {
                        for (int i = 0; i < GetAumAmcWise.getAumAmcWiseModels.size(); i++) {
                            sort_val.add(GetAumAmcWise.getAumAmcWiseModels.get(i).getAMCName());
                        }
                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }

                        // A local sortedIndexes starts fresh on every keystroke and hides the
                        // field of the same name.
                        String sortedIndexes = ",";
                        for (int i = 0; i < sort_val.size(); i++) {
                            for (int j = 0; j < GetAumAmcWise.getAumAmcWiseModels.size(); j++) {
                                if (sort_val.get(i).equals(GetAumAmcWise.getAumAmcWiseModels.get(j).getAMCName())) {
                                    if (!sortedIndexes.contains(("," + j + ","))) {
                                        GetAumAmcWise.Copy_getAumAmcWiseModels.add(GetAumAmcWise.getAumAmcWiseModels.get(j));
                                        sortedIndexes += j + ",";
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < GetAumAmcWise.getAumAmcWiseModels.size(); i++) {
                            sort_d.add(GetAumAmcWise.getAumAmcWiseModels.get(i).getTotal());
                        }
                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d, Collections.reverseOrder());
                        }
                        String sortedIndexes = ",";
                        for (int i = 0; i < sort_d.size(); i++) {
                            for (int j = 0; j < GetAumAmcWise.getAumAmcWiseModels.size(); j++) {
                                if (sort_d.get(i) == GetAumAmcWise.getAumAmcWiseModels.get(j).getTotal()) {
                                    if (!sortedIndexes.contains(("," + j + ","))) {
                                        GetAumAmcWise.Copy_getAumAmcWiseModels.add(GetAumAmcWise.getAumAmcWiseModels.get(j));
                                        sortedIndexes += j + ",";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Notification happens only after the sorted copy holds every filtered row.
                    GetAumAmcWise.adp.notifyItemRangeChanged(0, GetAumAmcWise.Copy_getAumAmcWiseModels.size());
                    GetAumAmcWise.adp.notifyDataSetChanged();
                } else {
                    // A search that matches nothing leaves Copy_getAumAmcWiseModels empty and
                    // shows the no-record label.
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });

        // A new sort dialog is built on every tap, and its option views replace the fields Reset
        // works on.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local dialog hides the field alertDialog, so Apply and Cancel dismiss this
                // one while the ARN adapter dismisses the field.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View dialogView = View.inflate(getActivity(), R.layout.filter_aum, null);
                select_AmcName = (AppCompatTextView) dialogView.findViewById(R.id.select_AmcName);
                AMC_Ascending = (AppCompatTextView) dialogView.findViewById(R.id.AMC_Ascending);
                AMC_Descending = (AppCompatTextView) dialogView.findViewById(R.id.AMC_Descending);
                select_Total = (AppCompatTextView) dialogView.findViewById(R.id.select_Total);
                Total_Ascending = (AppCompatTextView) dialogView.findViewById(R.id.Total_Ascending);
                Total_Descending = (AppCompatTextView) dialogView.findViewById(R.id.Total_Descending);
                Applay = (AppCompatTextView) dialogView.findViewById(R.id.Applay);
                Cancel = (AppCompatTextView) dialogView.findViewById(R.id.Cancel);

                // TitleBarColor, LabelColor and FontColor have empty defaults here, so all three
                // must already hold valid color strings before the dialog opens.
                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                // Each option clears all highlights, sets type and highlights itself; the new type
                // affects the list only when Apply is pressed.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        type = 1;

                        AMC_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                AMC_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        type = 2;

                        AMC_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                Total_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        type = 3;

                        Total_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                Total_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        type = 4;

                        Total_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                // remember the sort order in effect when the dialog opened, for Cancel
                old_type = type;
                // performClick runs the matching listener so the current choice starts
                // highlighted; it assigns type its own value, so nothing changes until another
                // option is tapped.
                if (type == 1) {
                    AMC_Ascending.performClick();
                } else if (type == 2) {
                    AMC_Descending.performClick();
                } else if (type == 3) {
                    Total_Ascending.performClick();
                } else if (type == 4) {
                    Total_Descending.performClick();
                }

                // Apply sorts getAumAmcWiseModels, which still holds the search result, so an
                // active search is kept and only the order changes.
                Applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetAumAmcWise.Copy_getAumAmcWiseModels.clear();
                        sort_val.clear();
                        sort_d.clear();
                        // Resets the field record of placed rows before the pairing loops reuse
                        // it.
                        sortedIndexes = ",";
                        if (type == 1 || type == 2) {
                            for (int i = 0; i < GetAumAmcWise.getAumAmcWiseModels.size(); i++) {
                                sort_val.add(GetAumAmcWise.getAumAmcWiseModels.get(i).getAMCName());
                            }
                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }

                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int j = 0; j < GetAumAmcWise.getAumAmcWiseModels.size(); j++) {
                                    if (sort_val.get(i).equals(GetAumAmcWise.getAumAmcWiseModels.get(j).getAMCName())) {
                                        if (!sortedIndexes.contains(("," + j + ","))) {
                                            GetAumAmcWise.Copy_getAumAmcWiseModels.add(GetAumAmcWise.getAumAmcWiseModels.get(j));
                                            sortedIndexes += j + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < GetAumAmcWise.getAumAmcWiseModels.size(); i++) {
                                sort_d.add(GetAumAmcWise.getAumAmcWiseModels.get(i).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int j = 0; j < GetAumAmcWise.getAumAmcWiseModels.size(); j++) {
                                    if (sort_d.get(i) == GetAumAmcWise.getAumAmcWiseModels.get(j).getTotal()) {
                                        if (!sortedIndexes.contains(("," + j + ","))) {
                                            GetAumAmcWise.Copy_getAumAmcWiseModels.add(GetAumAmcWise.getAumAmcWiseModels.get(j));
                                            sortedIndexes += j + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        GetAumAmcWise.adp.notifyItemRangeChanged(0, GetAumAmcWise.Copy_getAumAmcWiseModels.size());
                        GetAumAmcWise.adp.notifyDataSetChanged();
                        // Saved so the next onCreateView restores this order.
                        pref.edit().putInt("TypeOfFilter", type).apply();
                        alertDialog.dismiss();
                    }
                });

                // Restoring old_type undoes any option tapped; the highlights vanish with the
                // dialog.
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = old_type;
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setView(dialogView, 0, 0, 0, 0);
                // Back presses and outside taps do not close it, so a changed type is not left in
                // place by leaving the dialog that way.
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });

        // Opens a chooser listing GetARN.ARNNO; picking an entry saves it and refetches.
        ArnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned to the field so ARNListAdapter can dismiss it after a pick.
                alertDialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View dialogView = View.inflate(getActivity(), R.layout.dialog_recyclerview, null);
                RecyclerView RView = (RecyclerView) dialogView.findViewById(R.id.RView);
                RView.setLayoutManager(new LinearLayoutManager(getActivity()));
                RView.setAdapter(new ARNListAdapter());
                alertDialog.setView(dialogView, 0, 0, 0, 0);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });
        return V;
    }

    /**
     * Returns all four sort options to the unselected popup font color on a white background
     * before one is highlighted again.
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
     * Opens a date picker preset to the date in from_date, which must be dd/MM/yyyy. A blank text
     * opens at today, and a differently shaped text makes the parse throw.
     */
    private void showDatePicker() {
        // Formats the chosen date as dd/MM/yyyy into from_date; the fetch happens later, when the
        // picker is dismissed.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                try {
                    calendar.set(Calendar.YEAR, selectedYear);
                    calendar.set(Calendar.MONTH, selectedMonth);
                    calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                    // Day and month are zero-padded to two digits, so day 5 with month index 0
                    // gives 05/01/ followed by the year.
                    String dayM = selectedDay + "";
                    if (dayM.length() == 1) {
                        dayM = "0" + dayM;
                    }

                    // DatePicker months count from 0, so one is added for display; the parse below
                    // subtracts it again.
                    int newmonthM = selectedMonth + 1;
                    String monthM = newmonthM + "";
                    if (monthM.length() == 1) {
                        monthM = "0" + monthM;
                    }

                    from_date.setText(dayM + "/" + monthM + "/" + selectedYear);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String oldDate = from_date.getText().toString();
        String date_ = oldDate;
        String[] spilitDt = date_.split("/");
        // Parsing reads day, month and year in that order, so text 07/11/ plus a year opens the
        // picker at day 7 and month index 10.
        DatePickerDialog mDatePicker = spilitDt.length < 3 ? new DatePickerDialog(getActivity(), date, year, month, day) : new DatePickerDialog(getActivity(), date, Integer.parseInt(spilitDt[2]), Integer.parseInt(spilitDt[1]) - 1, Integer.parseInt(spilitDt[0]));
        // Days after the current moment cannot be chosen.
        mDatePicker.getDatePicker().setMaxDate(new Date().getTime());
        // This runs whenever the picker closes by any route, including cancel, so a fetch starts
        // even when no new date was set. type returns to 1 in memory only; TypeOfFilter is not
        // changed here.
        mDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                /*code to call api*/
                type=1;
                // Saved before the fetch so a recreated view shows the same date.
                pref.edit().putString("AUMDate", from_date.getText().toString()).apply();
                new GetAumAmcWise(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), "AUM", pref.getString("ARN", ""));
            }
        });
        mDatePicker.show();
    }

    /**
     * Expects the filter button to sit in a RelativeLayout, since the cast fails for other layout
     * params.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) filter.getLayoutParams();

        int fabBottomMargin = lp.bottomMargin;

        // Moves the button down by its height plus bottom margin; a 56 px button with a 16 px
        // margin slides 72 px.
        filter.animate().translationY(filter.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        // Translation 0 returns the button to its laid-out position.
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /**
     * Lists the ARN values held in GetARN.ARNNO, one row per entry.
     */
    class ARNListAdapter extends RecyclerView.Adapter<ARNListAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_label, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            holder.ArnNo.setId(position);
            holder.ArnNo.setText(GetARN.ARNNO.get(position));
            // A tap closes the chooser, shows the chosen ARN, stores it in preferences and fetches
            // again with the stored date and the new ARN.
            holder.ArnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    ArnNo.setText(GetARN.ARNNO.get(position));
                    // ALL ARN, in any letter case, is stored as an empty ARN, which the fetch and
                    // the label logic treat as all ARNs.
                    if (GetARN.ARNNO.get(position).equalsIgnoreCase("ALL ARN")) {
                        pref.edit().putString("ARN", "").apply();
                    } else {
                        pref.edit().putString("ARN", GetARN.ARNNO.get(position)).apply();
                    }
                    /*code to call api*/
                    new GetAumAmcWise(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString(), "AUM", pref.getString("ARN", ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count reads the static list on each call, so it follows any change made to
            // GetARN.ARNNO elsewhere.
            return GetARN.ARNNO.size();
        }

        /**
         * Caches the ARN label inside each row's view.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView ArnNo;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ArnNo = (AppCompatTextView) itemView.findViewById(R.id.ArnNo);
            }
        }
    }
}
