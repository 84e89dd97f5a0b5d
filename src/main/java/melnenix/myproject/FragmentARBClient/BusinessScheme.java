/*
 * Shows one AMC's schemes as a sortable, searchable list with a running total. On view creation it
 * keeps the rows from GetBusiness_ARB's static list whose AMC name matches the stored
 * BusinessSchemeName, sums their totals and orders them by the sort mode saved under
 * TypeOfFilterB. Three static lists carry the data: every matched row, the rows passing the
 * current search, and the sorted list given to the adapter. Search and the filter dialog's Apply
 * clear and refill the sorted list before notifying the adapter, and Cancel restores the mode the
 * dialog opened with. A scroll listener slides the filter button away and back.
 */
package melnenix.myproject.FragmentARBClient;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;

import melnenix.myproject.Adapter.BusinessARBSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.HidingScrollListener;
import melnenix.myproject.Model.GetBusiness_ARBSchemeModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetBusiness_ARB;

public class BusinessScheme extends Fragment {
    /**
     * Every row kept for the stored AMC name. Search reads from this list and never changes it, so
     * clearing the query restores the full set.
     */
    public static ArrayList<GetBusiness_ARBSchemeModel> sgetBusiness_arbSchemeModel = new ArrayList<>();
    /**
     * Rows passing the current search, in load order. Total_ is the sum of their totals, and every
     * re-sort reads its keys and rows from here.
     */
    public static ArrayList<GetBusiness_ARBSchemeModel> getBusiness_arbSchemeModel = new ArrayList<>();
    /**
     * Sorted rows in display order, and the list handed to the adapter. Each refresh clears and
     * refills this same object before notifying the adapter.
     */
    public static ArrayList<GetBusiness_ARBSchemeModel> Copy_getBusiness_arbSchemeModel = new ArrayList<>();
    /**
     * These views are static, so all instances of this fragment share them and each onCreateView
     * call rebinds them to its own layout.
     */
    public static AppCompatTextView norecord;
    public static AppCompatTextView Total, To;
    public static AppCompatTextView ArnNo;
    public static RecyclerView list;
    public static ProgressDialog progress;
    public static FloatingActionButton filter;
    private AppCompatTextView select_AmcName, select_Total;
    private AppCompatTextView AMC_Ascending, AMC_Descending;
    private AppCompatTextView Total_Ascending, Total_Descending;
    private AppCompatEditText Search;
    private LinearLayout TotalLayout;
    private AppCompatEditText from_date, to_date;
    private AppCompatTextView Applay, Cancel;
    /**
     * Created only when the first load yields rows, so it can still be null when Apply runs.
     */
    private BusinessARBSchemeAdapter adp;
    private View Views;
    private SharedPreferences pref;
    /**
     * Sum of getTotal() over getBusiness_arbSchemeModel, recomputed on load and on every search
     * edit.
     */
    private long Total_;
    /**
     * Sort mode: 1 and 2 sort by name ascending and descending, 3 and 4 by total ascending and
     * descending. old_type holds the mode before the last option click.
     */
    private int type = 1, old_type = 1;
    /**
     * Sort keys for one pass: scheme names for modes 1 and 2, totals for the other modes. Each
     * pass clears both first.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    private ArrayList<Long> sort_d = new ArrayList<>();
    // Comma-separated indexes already placed in the sorted list
    private String usedIndexes;

    /**
     * Binds views, applies stored colors and dates, loads and sorts this AMC's rows, then wires
     * scrolling, search and the filter dialog. Everything it reads comes from default shared
     * preferences and GetBusiness_ARB's static list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bmc, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Restores the last sort mode, or 1 when none was saved. A value outside 1 to 4 falls into
        // the total branch and sorts descending, since only 3 picks ascending there.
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
        RecyclerView.LayoutManager rm = new LinearLayoutManager(getActivity());
        list.setLayoutManager(rm);
        filter = view.findViewById(R.id.filter);

        // Stored color strings go through Color.parseColor, which throws IllegalArgumentException
        // on text it can't parse, so these preferences must hold valid color strings.
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Shows the stored date range; no other code in this fragment reads these two fields.
        from_date.setText(pref.getString("BusinessFromDate", ""));
        to_date.setText(pref.getString("BusinessToDate", ""));

        // With no rows loaded, the else branch clears all three lists and shows the no-record
        // label instead of the list.
        if (GetBusiness_ARB.getBusiness_arbSchemeModel.size() > 0) {
            sgetBusiness_arbSchemeModel.clear();
            getBusiness_arbSchemeModel.clear();
            Copy_getBusiness_arbSchemeModel.clear();
            // Total_ restarts from zero and gains each kept row's total.
            Total_ = 0;
            for (int i = 0; i < GetBusiness_ARB.getBusiness_arbSchemeModel.size(); i++) {
                GetBusiness_ARBSchemeModel getBusiness_arbSchemeModel1 = GetBusiness_ARB.getBusiness_arbSchemeModel.get(i);
                // Match ignores case on both sides, so a stored "abc fund" keeps rows named "ABC
                // Fund".
                if (getBusiness_arbSchemeModel1.getAMCName().toLowerCase().equals(pref.getString("BusinessSchemeName", "").toLowerCase())) {
                    getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel1);
                    Total_ = Total_ + getBusiness_arbSchemeModel1.getTotal();
                }
            }
            // The matched set becomes the fixed source for searches.
            sgetBusiness_arbSchemeModel.addAll(getBusiness_arbSchemeModel);
            Copy_getBusiness_arbSchemeModel.addAll(getBusiness_arbSchemeModel);

            sort_val.clear();
            sort_d.clear();
            // A leading comma lets every check search for ",j,", which tells index 1 from 11:
            // ",11," never contains ",1,".
            usedIndexes = ",";
            // Emptied again so the sort below can fill it in display order.
            Copy_getBusiness_arbSchemeModel.clear();
            // The name sort orders by scheme name, here and in the re-sorts from search and Apply.
            if (type == 1 || type == 2) {
                for (int i = 0; i < getBusiness_arbSchemeModel.size(); i++) {
                    sort_val.add(getBusiness_arbSchemeModel.get(i).getSchemeName());
                }
                if (type == 1) {
                    Collections.sort(sort_val);
                } else {
                    Collections.sort(sort_val, Collections.reverseOrder());
                }
                // For each sorted key, takes the first row with that name whose index isn't used
                // yet. With names B, A, B the keys A, B, B pick rows 1, 0, 2 and usedIndexes ends
                // as ",1,0,2,", so rows sharing a name each appear once. The nested scan does up
                // to n squared comparisons.
                for (int i = 0; i < sort_val.size(); i++) {
                    for (int j = 0; j < getBusiness_arbSchemeModel.size(); j++) {
                        if (sort_val.get(i).equals(getBusiness_arbSchemeModel.get(j).getSchemeName()) && !usedIndexes.contains("," + j + ",")) {
                            Copy_getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel.get(j));
                            usedIndexes = usedIndexes + j + ",";
                            break;
                        }
                    }
                }
            } else {
                // Total modes: 3 sorts ascending, any other value descending.
                for (int i = 0; i < getBusiness_arbSchemeModel.size(); i++) {
                    sort_d.add(getBusiness_arbSchemeModel.get(i).getTotal());
                }

                if (type == 3) {
                    Collections.sort(sort_d);
                } else {
                    Collections.sort(sort_d, Collections.reverseOrder());
                }
                for (int i = 0; i < sort_d.size(); i++) {
                    for (int j = 0; j < getBusiness_arbSchemeModel.size(); j++) {
                        // Totals are matched by value the same way; with totals 50, 20, 50 and
                        // mode 4 the keys 50, 50, 20 pick rows 0, 2, 1.
                        if (sort_d.get(i).longValue() == getBusiness_arbSchemeModel.get(j).getTotal() && !usedIndexes.contains("," + j + ",")) {
                            Copy_getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel.get(j));
                            usedIndexes = usedIndexes + j + ",";
                            break;
                        }
                    }
                }
            }

            // The adapter is only created here, and only when the sorted list has rows.
            if (Copy_getBusiness_arbSchemeModel.size() > 0) {
                adp = new BusinessARBSchemeAdapter(getActivity(), Copy_getBusiness_arbSchemeModel);
                list.setAdapter(adp);
                list.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }

        } else {
            sgetBusiness_arbSchemeModel.clear();
            getBusiness_arbSchemeModel.clear();
            Copy_getBusiness_arbSchemeModel.clear();
            list.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }
        // Writes the summed total as formatted by Config.convert.
        Total.setText(Config.convert(Long.valueOf(Total_)));
        // HidingScrollListener decides when onHide and onShow run; here they only move the filter
        // button.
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
        // Each edit reruns the search over the full matched set, recomputes the total and re-sorts
        // with the current mode.
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both working lists are rebuilt from sgetBusiness_arbSchemeModel on every edit,
                // so each search starts from all matched rows rather than the last result.
                Copy_getBusiness_arbSchemeModel.clear();
                getBusiness_arbSchemeModel.clear();
                Total_ = 0;
                // Digits are unaffected by lower-casing, so the query "12" matches a row whose
                // Total is 1200 because "1200" contains "12".
                String ser = Search.getText().toString().toLowerCase();
                for (int i = 0; i < sgetBusiness_arbSchemeModel.size(); i++) {
                    GetBusiness_ARBSchemeModel getBusiness_arbSchemeModel1 = sgetBusiness_arbSchemeModel.get(i);
                    // An empty query keeps every row. Otherwise a row matches if the lower-cased
                    // query appears in its scheme name, or in the text of its EQUITY, BALANCE, DEBT
                    // or Total value.
                    if (Search.getText().length() > 0) {
                        if (getBusiness_arbSchemeModel1.getSchemeName().toLowerCase().contains(ser) || ("" + getBusiness_arbSchemeModel1.getEQUITY()).contains(ser) || ("" + getBusiness_arbSchemeModel1.getBALANCE()).contains(ser) || ("" + getBusiness_arbSchemeModel1.getDEBT()).contains(ser) || ("" + getBusiness_arbSchemeModel1.getTotal()).contains(ser)) {
                            getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel1);
                            Total_ = Total_ + getBusiness_arbSchemeModel1.getTotal();
                        }
                    } else {
                        getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel1);
                        Total_ = Total_ + getBusiness_arbSchemeModel1.getTotal();
                    }
                }
                // The total shown covers only the rows passing the search.
                Total.setText(Config.convert(Long.valueOf(Total_)));
                if (getBusiness_arbSchemeModel.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);

                    // Re-sorts the filtered rows with the same key-then-index matching used on
                    // load.
                    sort_val.clear();
                    sort_d.clear();
                    if (type == 1 || type == 2) {
                        for (int i = 0; i < getBusiness_arbSchemeModel.size(); i++) {
                            sort_val.add(getBusiness_arbSchemeModel.get(i).getSchemeName());
                        }
                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }
                        // This local usedIndexes hides the field of the same name and starts fresh
                        // for this pass.
                        String usedIndexes = ",";
                        for (int i = 0; i < sort_val.size(); i++) {
                            for (int j = 0; j < getBusiness_arbSchemeModel.size(); j++) {
                                if (sort_val.get(i).equals(getBusiness_arbSchemeModel.get(j).getSchemeName()) && !usedIndexes.contains("," + j + ",")) {
                                    Copy_getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel.get(j));
                                    usedIndexes = usedIndexes + j + ",";
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < getBusiness_arbSchemeModel.size(); i++) {
                            sort_d.add(getBusiness_arbSchemeModel.get(i).getTotal());
                        }

                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d, Collections.reverseOrder());
                        }
                        String usedIndexes = ",";
                        for (int i = 0; i < sort_d.size(); i++) {
                            for (int j = 0; j < getBusiness_arbSchemeModel.size(); j++) {
                                if (sort_d.get(i).longValue() == getBusiness_arbSchemeModel.get(j).getTotal() && !usedIndexes.contains("," + j + ",")) {
                                    Copy_getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel.get(j));
                                    usedIndexes = usedIndexes + j + ",";
                                    break;
                                }
                            }
                        }
                    }

                    // Saves the current mode after every search that finds rows, as well as on
                    // Apply.
                    pref.edit().putInt("TypeOfFilterB", type).apply();
                    // Redraws the list from the refilled Copy_getBusiness_arbSchemeModel given to
                    // the adapter on load.
                    adp.notifyItemRangeChanged(0, Copy_getBusiness_arbSchemeModel.size());
                    adp.notifyDataSetChanged();
                } else {
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }

            }
        });

        // Opens the sort dialog. Its option views are looked up and stored in fields on every
        // open, so Reset and the option handlers act on the dialog currently shown.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                View dialogView = View.inflate(getActivity(), R.layout.filter_aum, null);

                select_AmcName = dialogView.findViewById(R.id.select_AmcName);
                AMC_Ascending = dialogView.findViewById(R.id.AMC_Ascending);
                AMC_Descending = dialogView.findViewById(R.id.AMC_Descending);
                select_Total = dialogView.findViewById(R.id.select_Total);
                Total_Ascending = dialogView.findViewById(R.id.Total_Ascending);
                Total_Descending = dialogView.findViewById(R.id.Total_Descending);
                Applay = dialogView.findViewById(R.id.Applay);
                Cancel = dialogView.findViewById(R.id.Cancel);

                // Headings and the Apply button take the stored TitleBarColor.
                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));

                // Each option calls Reset to clear all four highlights, records the previous mode
                // in old_type, sets its own mode and highlights itself in LabelColor and
                // FontColor. Nothing is re-sorted until Apply.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        old_type = type;
                        type = 1;
                        AMC_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                AMC_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        old_type = type;
                        type = 2;
                        AMC_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                Total_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        old_type = type;
                        type = 3;
                        Total_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });
                Total_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        old_type = type;
                        type = 4;
                        Total_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                // Clicks the current mode's option so that it opens highlighted. openType keeps
                // the mode that was active when the dialog opened, so Cancel restores it.
                final int openType = type;
                if (type == 1) {
                    AMC_Ascending.performClick();
                } else if (type == 2) {
                    AMC_Descending.performClick();
                } else if (type == 3) {
                    Total_Ascending.performClick();
                } else if (type == 4) {
                    Total_Descending.performClick();
                }

                // Apply re-sorts getBusiness_arbSchemeModel, which after a search holds only
                // matching rows, so the new order applies to the filtered view and the search
                // result stays.
                Applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Copy_getBusiness_arbSchemeModel.clear();

                        sort_val.clear();
                        sort_d.clear();
                        // Apply uses the usedIndexes field, reset here for its own pass.
                        usedIndexes = ",";
                        if (type == 1 || type == 2) {
                            for (int i = 0; i < getBusiness_arbSchemeModel.size(); i++) {
                                sort_val.add(getBusiness_arbSchemeModel.get(i).getSchemeName());
                            }
                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int j = 0; j < getBusiness_arbSchemeModel.size(); j++) {
                                    if (sort_val.get(i).equals(getBusiness_arbSchemeModel.get(j).getSchemeName()) && !usedIndexes.contains("," + j + ",")) {
                                        Copy_getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel.get(j));
                                        usedIndexes = usedIndexes + j + ",";
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < getBusiness_arbSchemeModel.size(); i++) {
                                sort_d.add(getBusiness_arbSchemeModel.get(i).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int j = 0; j < getBusiness_arbSchemeModel.size(); j++) {
                                    if (sort_d.get(i).longValue() == getBusiness_arbSchemeModel.get(j).getTotal() && !usedIndexes.contains("," + j + ",")) {
                                        Copy_getBusiness_arbSchemeModel.add(getBusiness_arbSchemeModel.get(j));
                                        usedIndexes = usedIndexes + j + ",";
                                        break;
                                    }
                                }
                            }
                        }

                        // When the first load had no rows adp is null, so Apply then only saves
                        // the mode and closes.
                        if (adp != null) {
                            adp.notifyItemRangeChanged(0, Copy_getBusiness_arbSchemeModel.size());
                            adp.notifyDataSetChanged();
                        }
                        // The saved mode is what onCreateView reads back as the starting sort.
                        pref.edit().putInt("TypeOfFilterB", type).apply();
                        alertDialog.dismiss();
                    }
                });
                // Cancel only puts back openType, undoing any option clicks made while the dialog
                // was open.
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        type = openType;
                        alertDialog.dismiss();
                    }
                });
                // Zero spacing lets the inflated layout fill the dialog edge to edge.
                alertDialog.setView(dialogView, 0, 0, 0, 0);
                // Not cancelable, so back presses and outside touches don't close it; only Apply
                // or Cancel dismiss it, and each leaves type in a known state.
                alertDialog.setCancelable(false);
                // The animation style goes on the window attributes before show so the opening
                // uses it.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });
        return view;
    }


    /**
     * Paints all four sort options in the popup font color on white, so after an option click only
     * that option stays highlighted. It needs the dialog's views bound and the fragment attached,
     * since it calls getActivity().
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

    private void hideViews() {
        // The button's layout params must be RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) filter.getLayoutParams();
        int fabBottomMargin = p.bottomMargin;
        // Moves the button down by its height plus bottom margin, accelerating; a 56 px button
        // with a 16 px margin moves 72 px below its resting place.
        filter.animate().translationY(filter.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        // Returns the button to its resting place, decelerating where hiding accelerated.
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

}
