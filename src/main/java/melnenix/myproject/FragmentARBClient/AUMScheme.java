/*
 * Shows the asset rows of one company, picked by the "AUMSchemeName" preference from the static
 * list in GetAum_ARB, as a sorted RecyclerView with a running total. onCreateView copies the
 * matching rows into a master list, sorts them by the saved "TypeOfFilter" code and adds up their
 * totals. It then wires three handlers that share the same lists and the `type` field: a search
 * box that refilters from the master list, a filter dialog that re-sorts the current rows and
 * saves the chosen code, and a scroll listener that slides the filter button out of view and back.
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

import melnenix.myproject.Adapter.AUM_ARB_SchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.HidingScrollListener;
import melnenix.myproject.Model.GetAumSchemeWiseModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetAum_ARB;

/**
 * Sort codes kept in `type`: 1 sorts by scrip name ascending, 2 by name descending, 3 by total
 * ascending, and any other value by total descending.
 */
public class AUMScheme extends Fragment {

    private SharedPreferences pref;

    /**
     * These views are static, so they live on the class rather than the instance, and each call to
     * onCreateView overwrites them with the newest layout's views.
     */
    public static ProgressDialog progress;
    public static RecyclerView list;
    public static AppCompatTextView Total,ArnNo;
    private LinearLayout TotalLayout;
    /**
     * `type` starts at 1 but is replaced by the saved preference in onCreateView; the dialog
     * handlers change it as soon as an option is tapped, before Applay is pressed.
     */
    private int type = 1,old_type = 1;
    /**
     * Scratch lists holding the sort keys, names for codes 1 and 2 and totals for codes 3 and 4;
     * they are cleared before each sort.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    private ArrayList<Long> sort_d = new ArrayList<>();
    /**
     * Comma-wrapped list of row indexes already placed, such as ",1,0,", so that rows with equal
     * keys are each placed once.
     */
    private String indexList;
    /**
     * Sum of getTotal() over the rows currently shown, formatted into the Total view.
     */
    private long total_ = 0;
    private AUM_ARB_SchemeAdapter adp;
    public static FloatingActionButton filter;
    private AppCompatEditText Search;
    public static AppCompatTextView norecord,from_date;

    /**
     * Master snapshot of this company's rows; search always filters from it and never changes it.
     */
    private ArrayList<GetAumSchemeWiseModel> sgGetAumSchemeWiseModelTable1 = new ArrayList<>();
    /**
     * Rows that pass the current search, in their original order; the sort loops read from this
     * list.
     */
    private ArrayList<GetAumSchemeWiseModel> gGetAumSchemeWiseModelTable1 = new ArrayList<>();
    /**
     * Sorted rows actually shown; the adapter is built on this same list object, so the handlers
     * refill it in place and notify the adapter.
     */
    private ArrayList<GetAumSchemeWiseModel> Copy_gGetAumSchemeWiseModelTable1 = new ArrayList<>();

    private AppCompatTextView select_AmcName, AMC_Ascending, AMC_Descending,select_Total,Total_Ascending,Total_Descending,Applay,Cancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_aum, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Reads the last applied sort code, which Applay saves under the same key.
        type = pref.getInt("TypeOfFilter",1);

        norecord = (AppCompatTextView) view.findViewById(R.id.norecord);
        from_date = (AppCompatTextView) view.findViewById(R.id.from_date);
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        Total = (AppCompatTextView) view.findViewById(R.id.Total);

        ArnNo = (AppCompatTextView) view.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.GONE);

        TotalLayout = (LinearLayout) view.findViewById(R.id.TotalLayout);
        filter = (FloatingActionButton) view.findViewById(R.id.filter);
        Search = (AppCompatEditText) view.findViewById(R.id.Search);

        from_date.setVisibility(View.VISIBLE);
        // The date comes from a preference; an unset value shows as an empty string.
        from_date.setText(pref.getString("AUMDate",""));

        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor","#FFFFFF"))));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));

        // Clears every list and the total so that a recreated view does not add rows on top of
        // those from an earlier pass.
        sgGetAumSchemeWiseModelTable1.clear();
        gGetAumSchemeWiseModelTable1.clear();
        Copy_gGetAumSchemeWiseModelTable1.clear();
        total_ = 0;

        for (int i = 0; i < GetAum_ARB.gGetAumSchemeWiseModelTable1.size(); i++) {
            GetAumSchemeWiseModel word = GetAum_ARB.gGetAumSchemeWiseModelTable1.get(i);
            // Keeps only the rows whose company name matches the saved scheme name, with case
            // ignored.
            if (word.getCompanyNm().toString().toLowerCase().equalsIgnoreCase(pref.getString("AUMSchemeName","").toString().toLowerCase())) {
                gGetAumSchemeWiseModelTable1.add(word);
            }
        }
        // Both copies start with the same rows; the second is filled only so its size can be
        // tested, then cleared and refilled in sorted order.
        Collections.addAll(sgGetAumSchemeWiseModelTable1, gGetAumSchemeWiseModelTable1.toArray(new GetAumSchemeWiseModel[]{}));
        Collections.addAll(Copy_gGetAumSchemeWiseModelTable1, gGetAumSchemeWiseModelTable1.toArray(new GetAumSchemeWiseModel[]{}));

        if (Copy_gGetAumSchemeWiseModelTable1.size() > 0) {
            Copy_gGetAumSchemeWiseModelTable1.clear();
            sort_val.clear();
            sort_d.clear();
            // Resets the used-index list before each sort.
            indexList = ",";

            // Codes 1 and 2 sort by name; every other code sorts by total.
            if (type == 1 || type == 2) {
                for (int i = 0; i < gGetAumSchemeWiseModelTable1.size(); i++) {
                    sort_val.add(gGetAumSchemeWiseModelTable1.get(i).getScripName());
                }

                if(type == 1){
                    Collections.sort(sort_val);
                } else {
                    Collections.sort(sort_val, Collections.reverseOrder());
                }

                // Each sorted key is matched back to the first unused row with that key. Example:
                // names B, A, B sort to A, B, B; A takes index 1 (",1,"), the first B takes 0
                // (",1,0,"), the second B skips 0 and takes 2, so the rows show in the order 1, 0,
                // 2.
                for (int i = 0; i < sort_val.size(); i++) {

                    for (int j = 0; j < gGetAumSchemeWiseModelTable1.size(); j++) {
                        if (sort_val.get(i).equals(gGetAumSchemeWiseModelTable1.get(j).getScripName()) && !indexList.contains("," + j + ",")) {
                            Copy_gGetAumSchemeWiseModelTable1.add(gGetAumSchemeWiseModelTable1.get(j));
                            indexList = indexList + j + ",";
                            // The total is summed only while the rows are placed here, so it
                            // covers every matched row once.
                            total_ = total_ + gGetAumSchemeWiseModelTable1.get(j).getTotal();
                            break;
                        }
                    }
                }
            } else {

                // Same matching as the name sort, but the keys are totals; Long.equals compares
                // values, so equal totals are kept apart only by the index check.
                for (int i = 0; i < gGetAumSchemeWiseModelTable1.size(); i++) {
                    sort_d.add(gGetAumSchemeWiseModelTable1.get(i).getTotal());
                }

                if(type == 3){
                    Collections.sort(sort_d);
                } else {
                    Collections.sort(sort_d, Collections.reverseOrder());
                }

                for (int i = 0; i < sort_d.size(); i++) {

                    for (int j = 0; j < gGetAumSchemeWiseModelTable1.size(); j++) {
                        if (sort_d.get(i).equals(gGetAumSchemeWiseModelTable1.get(j).getTotal()) && !indexList.contains("," + j + ",")) {
                            Copy_gGetAumSchemeWiseModelTable1.add(gGetAumSchemeWiseModelTable1.get(j));
                            indexList = indexList + j + ",";
                            total_ = total_ + gGetAumSchemeWiseModelTable1.get(j).getTotal();
                            break;
                        }
                    }
                }
            }


            // The adapter wraps the list being filled, so later notify calls redraw whatever the
            // handlers put into it.
            adp = new AUM_ARB_SchemeAdapter(getActivity(), Copy_gGetAumSchemeWiseModelTable1);

            if (Copy_gGetAumSchemeWiseModelTable1.size() > 0) {
                list.setAdapter(adp);
                list.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
        } else {
            // The adapter is created even when no rows match, so that search and Applay can still
            // call notify on it later.
            adp = new AUM_ARB_SchemeAdapter(getActivity(), Copy_gGetAumSchemeWiseModelTable1);
            list.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }

        // Config.convert formats the summed total for display.
        Total.setText(Config.convert(total_));

        // HidingScrollListener calls onHide or onShow as the list scrolls, which moves the filter
        // button out of view or back.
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
            public void onTextChanged(final CharSequence c, int start, int before, int count) {

            }

            public void beforeTextChanged(final CharSequence c, int start, int count, int after) {
            }

            // Runs after each edit: it refilters the master list, resums the total and re-sorts
            // the result using the current sort code.
            public void afterTextChanged(Editable c) {

                // The shown list, the filtered list and the total are reset first, so each
                // keystroke rebuilds them from scratch.
                Copy_gGetAumSchemeWiseModelTable1.clear();
                gGetAumSchemeWiseModelTable1.clear();
                total_ = 0;

                // Lower-casing both the query and each field gives case-insensitive matching.
                String UR = Search.getText().toString().toLowerCase();
                for (int i = 0; i < sgGetAumSchemeWiseModelTable1.size(); i++) {
                    GetAumSchemeWiseModel word = sgGetAumSchemeWiseModelTable1.get(i);

                    // An empty search box lets every master row through, which restores the full
                    // list and total.
                    if (Search.getText().length() > 0) {
                        // A row matches if the query is part of its company code, its scrip name,
                        // or the text of any of its numbers; typing "12", for example, matches a
                        // total of 1200.
                        if (word.getCOMPANYCODE().toLowerCase().contains(UR) || word.getScripName().toLowerCase().contains(UR) || ("" + word.getEQUITY()).toLowerCase().contains(UR) || ("" + word.getBALANCE()).toLowerCase().contains(UR) || ("" + word.getDEBT()).toLowerCase().contains(UR) || ("" + word.getTotal()).toLowerCase().contains(UR)) {
                            gGetAumSchemeWiseModelTable1.add(word);
                            total_ = total_ + word.getTotal();
                        }
                    } else {
                        gGetAumSchemeWiseModelTable1.add(word);
                        total_ = total_ + word.getTotal();
                    }
                }
                // The total reflects the matching rows and is set even when none match, in which
                // case it shows the formatted zero.
                Total.setText(Config.convert(total_));


                // When nothing matches, the list is hidden and the shown list stays empty, because
                // it was cleared above.
                if (gGetAumSchemeWiseModelTable1.size() > 0) {

                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);

                    sort_val.clear();
                    sort_d.clear();

                    if (type == 1 || type == 2) {
                        for (int i = 0; i < gGetAumSchemeWiseModelTable1.size(); i++) {
                            sort_val.add(gGetAumSchemeWiseModelTable1.get(i).getScripName());
                        }

                        if(type == 1){
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }
                        // A local index list is used here, so a search does not touch the
                        // `indexList` field that the other sorts use.
                        String usedIndexes = ",";

                        for (int i = 0; i < sort_val.size(); i++) {

                            for (int j = 0; j < gGetAumSchemeWiseModelTable1.size(); j++) {
                                if (sort_val.get(i).equals(gGetAumSchemeWiseModelTable1.get(j).getScripName()) && !usedIndexes.contains("," + j + ",")) {
                                    Copy_gGetAumSchemeWiseModelTable1.add(gGetAumSchemeWiseModelTable1.get(j));
                                    usedIndexes = usedIndexes + j + ",";
                                    break;
                                }
                            }
                        }
                    } else {

                        for (int i = 0; i < gGetAumSchemeWiseModelTable1.size(); i++) {
                            sort_d.add(gGetAumSchemeWiseModelTable1.get(i).getTotal());
                        }

                        if(type == 3){
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d, Collections.reverseOrder());
                        }

                        String usedIndexes = ",";

                        for (int i = 0; i < sort_d.size(); i++) {

                            for (int j = 0; j < gGetAumSchemeWiseModelTable1.size(); j++) {
                                if (sort_d.get(i).equals(gGetAumSchemeWiseModelTable1.get(j).getTotal()) && !usedIndexes.contains("," + j + ",")) {
                                    Copy_gGetAumSchemeWiseModelTable1.add(gGetAumSchemeWiseModelTable1.get(j));
                                    usedIndexes = usedIndexes + j + ",";
                                    break;
                                }
                            }
                        }
                    }

                    // Notifies the adapter that the list it wraps has been refilled in place.
                    adp.notifyItemRangeChanged(0, Copy_gGetAumSchemeWiseModelTable1.size());
                    adp.notifyDataSetChanged();
                } else {
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });


        // Builds the sort dialog again on every tap, so its views and listeners are always new.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                // Saves the code that was active when the dialog opened, so Cancel can undo
                // options tapped but not applied.
                final int dialog_type = type;
                View dialogview = View.inflate(getActivity(), R.layout.filter_aum, null);

                select_AmcName = (AppCompatTextView) dialogview.findViewById(R.id.select_AmcName);
                AMC_Ascending = (AppCompatTextView) dialogview.findViewById(R.id.AMC_Ascending);
                AMC_Descending = (AppCompatTextView) dialogview.findViewById(R.id.AMC_Descending);

                select_Total = (AppCompatTextView) dialogview.findViewById(R.id.select_Total);
                Total_Ascending = (AppCompatTextView) dialogview.findViewById(R.id.Total_Ascending);
                Total_Descending = (AppCompatTextView) dialogview.findViewById(R.id.Total_Descending);

                Applay = (AppCompatTextView) dialogview.findViewById(R.id.Applay);
                Cancel = (AppCompatTextView) dialogview.findViewById(R.id.Cancel);

                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));

                // Each option first resets all four options to the plain colours, records its code
                // in `type`, then highlights itself, so only one option looks selected.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = 1;
                        AMC_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                AMC_Descending.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = 2;
                        AMC_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        AMC_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                Total_Ascending.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = 3;
                        Total_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });

                Total_Descending.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Reset();
                        old_type = type;
                        type = 4;
                        Total_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "")));
                        Total_Descending.setTextColor(Color.parseColor(pref.getString("FontColor", "")));
                    }
                });


                // Programmatically taps the option for the current code, which runs its listener
                // and highlights the active sort when the dialog opens.
                if(type == 1){
                    AMC_Ascending.performClick();
                } else if(type == 2){
                    AMC_Descending.performClick();
                } else if(type == 3){
                    Total_Ascending.performClick();
                } else if(type == 4){
                    Total_Descending.performClick();
                }

                // Re-sorts only the rows that pass the current search, not the master list, using
                // the code chosen in the dialog.
                Applay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The total is left as it is because reordering the same rows does not
                        // change their sum.
                        Copy_gGetAumSchemeWiseModelTable1.clear();
                        sort_val.clear();
                        sort_d.clear();
                        indexList = ",";

                        if (type == 1 || type == 2) {
                            for (int i = 0; i < gGetAumSchemeWiseModelTable1.size(); i++) {
                                sort_val.add(gGetAumSchemeWiseModelTable1.get(i).getScripName());
                            }

                            if(type == 1){
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }

                            for (int i = 0; i < sort_val.size(); i++) {

                                for (int j = 0; j < gGetAumSchemeWiseModelTable1.size(); j++) {
                                    if (sort_val.get(i).equals(gGetAumSchemeWiseModelTable1.get(j).getScripName()) && !indexList.contains("," + j + ",")) {
                                        Copy_gGetAumSchemeWiseModelTable1.add(gGetAumSchemeWiseModelTable1.get(j));
                                        indexList = indexList + j + ",";
                                        break;
                                    }
                                }
                            }
                        } else {

                            for (int i = 0; i < gGetAumSchemeWiseModelTable1.size(); i++) {
                                sort_d.add(gGetAumSchemeWiseModelTable1.get(i).getTotal());
                            }

                            if(type == 3){
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }

                            for (int i = 0; i < sort_d.size(); i++) {

                                for (int j = 0; j < gGetAumSchemeWiseModelTable1.size(); j++) {
                                    if (sort_d.get(i).equals(gGetAumSchemeWiseModelTable1.get(j).getTotal()) && !indexList.contains("," + j + ",")) {
                                        Copy_gGetAumSchemeWiseModelTable1.add(gGetAumSchemeWiseModelTable1.get(j));
                                        indexList = indexList + j + ",";
                                        break;
                                    }
                                }
                            }
                        }

                        // Saves the code so that the next onCreateView sorts the same way.
                        pref.edit().putInt("TypeOfFilter", type).apply();

                        // The adapter is notified after the list has been rebuilt in place, then
                        // the dialog closes.
                        adp.notifyItemRangeChanged(0, Copy_gGetAumSchemeWiseModelTable1.size());
                        adp.notifyDataSetChanged();
                        alertDialog.dismiss();

                    }
                });

                // Puts back the code saved when the dialog opened, discarding any option tapped
                // since.
                Cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        old_type = dialog_type;
                        type = old_type;
                        alertDialog.dismiss();
                    }
                });


                alertDialog.setView(dialogview, 0, 0, 0, 0);
                // With the dialog not cancelable, it closes only through Applay or Cancel, so
                // `type` is always either applied or restored.
                alertDialog.setCancelable(false);
                // Sets the dialog window's enter and exit animation style before it is shown.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });


        return view;
    }


    /**
     * Gives all four sort options the default popup text colour and a white background; the caller
     * then highlights the chosen one.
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
     * The cast assumes the filter button sits in a RelativeLayout, and its bottom margin is read
     * from those layout params.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) filter.getLayoutParams();

        int fabBottomMargin = lp.bottomMargin;
        // Moves the button down by its height plus its bottom margin, enough to push it past the
        // bottom edge; the accelerate interpolator speeds it up as it leaves.
        filter.animate().translationY(filter.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Moves the button back to where the layout placed it, slowing down as it arrives.
     */
    private void showViews() {
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}
