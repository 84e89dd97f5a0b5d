/*
 * Shows the client-wise AUM rows for one scheme and lets the user narrow them with a search box
 * and reorder them by depositor name or total through a filter dialog. onCreateView copies the
 * rows whose script name matches the stored "AUMScriptName" out of the shared table in GetAum_ARB,
 * sorts them by the stored sort code and hands the sorted list to the adapter. The search watcher
 * and the dialog's Apply button both rebuild that same sorted list in place and then notify the
 * adapter. The chosen sort code is saved under "TypeOfFilter", and a scroll listener slides the
 * filter button out of view and back.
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

import melnenix.myproject.Adapter.AUM_ARB_ClientAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.HidingScrollListener;
import melnenix.myproject.Model.GetAumClientWiseModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetAum_ARB;

public class AUMClient extends Fragment {
    private LinearLayout TotalLayout;
    private AppCompatTextView select_AmcName,AMC_Ascending,AMC_Descending,select_Total,Total_Ascending,
            Total_Descending,Applay,Cancel;
    private AppCompatEditText Search;
    /**
     * These views are public static so other classes can reach them; each call to onCreateView
     * overwrites them with the newest fragment's views.
     */
    public static FloatingActionButton filter;
    public static RecyclerView list;
    public static AppCompatTextView ArnNo,norecord,Total,from_date;
    private AUM_ARB_ClientAdapter adp;
    public static ProgressDialog progress;
    /**
     * Current sort code: 1 orders by name ascending, 2 by name descending, 3 by total ascending,
     * and any other value by total descending, because every sort block tests only for 1, 2 and 3.
     */
    private int type = 1;
    /**
     * The sort code in effect before the last option click in the dialog. Cancel restores the code
     * the dialog opened with instead.
     */
    private int old_type = 1;
    /**
     * Sort keys for codes 1 and 2 (depositor names); each sort clears this list before refilling
     * it.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    /**
     * Sort keys for the total-based codes; each sort clears this list before refilling it.
     */
    private ArrayList<Long> sort_d = new ArrayList<>();
    /**
     * Sum of getTotal over the shown rows. onCreateView adds each row once as it is placed, and
     * the search watcher resets the sum to zero and recomputes it from the matching rows.
     */
    private long total_ = 0;
    /**
     * Every row for the selected script. Each search filters from this list, so it is filled once
     * and then left unchanged.
     */
    private ArrayList<GetAumClientWiseModel> sgetGetAumClientWiseModelTable2 = new ArrayList<>();
    /**
     * Rows that passed the script filter or the latest search, still in source order; each sort
     * reads its rows from here.
     */
    private ArrayList<GetAumClientWiseModel> getGetAumClientWiseModelTable2 = new ArrayList<>();
    /**
     * The sorted rows the adapter displays. Searching and Apply clear and refill this same object,
     * so the adapter sees the changes only as long as the list is never replaced.
     */
    private ArrayList<GetAumClientWiseModel> Copy_getGetAumClientWiseModelTable2 = new ArrayList<>();
    private SharedPreferences pref;

    // Comma-separated indices already placed in the sorted list, e.g. ",0,3,"
    private String str;
    @Override
    public View
    onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_aum,
                container, false);
        // Both the sort code and the display values come from default shared preferences, so they
        // carry over from earlier sessions.
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Restores the last applied sort code, or name ascending if none was saved.
        type = pref.getInt("TypeOfFilter",1);

        norecord = (AppCompatTextView)view.findViewById(R.id.norecord);
        Total = (AppCompatTextView)view.findViewById(R.id.Total);
        ArnNo = (AppCompatTextView)view.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.GONE);
        TotalLayout = (LinearLayout)view.findViewById(R.id.TotalLayout);
        from_date = (AppCompatTextView)view.findViewById(R.id.from_date);
        list = (RecyclerView)view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        filter = (FloatingActionButton)view.findViewById(R.id.filter);
        Search = (AppCompatEditText)view.findViewById(R.id.Search);
        from_date.setText(pref.getString("AUMDate",""));

        // Each color falls back to white when its preference is missing.
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));

        // Keeps only the rows whose script name equals the stored "AUMScriptName", ignoring case;
        // the lowercasing before equalsIgnoreCase does not change the result.
        for (int i = 0;i<GetAum_ARB.getGetAumClientWiseModelTable2.size();i++) {

            GetAumClientWiseModel modelClass = GetAum_ARB.getGetAumClientWiseModelTable2.get(i);
            if (modelClass.getSCRIPNM().toString().toLowerCase().equalsIgnoreCase(pref.getString("AUMScriptName","").
                    toString().toLowerCase())){
                getGetAumClientWiseModelTable2.add(modelClass);
            }
        }
        // Snapshots the script-filtered rows so a later search can start again from the full set.
        sgetGetAumClientWiseModelTable2.addAll(getGetAumClientWiseModelTable2);
        Copy_getGetAumClientWiseModelTable2.addAll(getGetAumClientWiseModelTable2);
        // The copy here only shows whether any row matched; it is emptied right away and rebuilt
        // in sorted order below.
        if (Copy_getGetAumClientWiseModelTable2.size() > 0) {
            Copy_getGetAumClientWiseModelTable2.clear();

            sort_val.clear();
            sort_d.clear();
            // Starts the index log with a lone comma so every stored index has a comma on both
            // sides.
            str = ",";

            // Sorts only the keys, then walks the sorted keys and, for each one, takes the first
            // row with that key that has not been placed yet. With names C, A, B at indices 0, 1,
            // 2 and code 1, the keys sort to A, B, C, the rows go in as 1, 2, 0, and str ends as
            // ",1,2,0,".
            if (type == 1 || type == 2) {
                for (int i = 0; i < getGetAumClientWiseModelTable2.size(); i++) {
                    sort_val.add(getGetAumClientWiseModelTable2.get(i).getDepositorName());
                }

                if (type == 1) {
                    Collections.sort(sort_val);
                } else{
                    Collections.sort(sort_val, Collections.reverseOrder());
                }

                for (int i = 0; i < sort_val.size(); i++) {
                    for (int j = 0; j < getGetAumClientWiseModelTable2.size(); j++) {
                        if (sort_val.get(i).equals(getGetAumClientWiseModelTable2.get(j).getDepositorName())) {
                            // Duplicate keys rely on this check: two rows named A at indices 1 and
                            // 4 get placed as 1 and then 4, because the second A skips index 1.
                            // Rows that tie keep their source order. The commas around j stop
                            // index 1 from matching inside ",11,".
                            if (!str.contains("," + String.valueOf(j) + ",")) {
                                Copy_getGetAumClientWiseModelTable2.add(getGetAumClientWiseModelTable2.get(j));
                                str = str + String.valueOf(j) + ",";

                                // The total is added only when a row is placed, so each row counts
                                // once however many keys equal it.
                                total_ = total_ + getGetAumClientWiseModelTable2.get(j).getTotal();
                                break;
                            }
                        }
                    }
                }
            }else{
                for (int i = 0; i < getGetAumClientWiseModelTable2.size(); i++) {
                    sort_d.add(getGetAumClientWiseModelTable2.get(i).getTotal());
                }

                if (type == 3) {
                    Collections.sort(sort_d);
                } else{
                    Collections.sort(sort_d, Collections.reverseOrder());
                }

                // The total-based codes use the same placement as the name sort; equals compares
                // the boxed Long keys with each row's total.
                for (int i = 0; i < sort_d.size(); i++) {
                    for (int j = 0; j < getGetAumClientWiseModelTable2.size(); j++) {
                        if (sort_d.get(i).equals(getGetAumClientWiseModelTable2.get(j).getTotal())) {

                            if (!str.contains("," + String.valueOf(j) + ",")) {
                                Copy_getGetAumClientWiseModelTable2.add(getGetAumClientWiseModelTable2.get(j));
                                str = str + String.valueOf(j) + ",";

                                total_ = total_ + getGetAumClientWiseModelTable2.get(j).getTotal();
                                break;
                            }
                        }

                    }
                }
            }

            // The adapter is created only when at least one row matched the script. That is why
            // Apply checks adp for null.
            adp = new AUM_ARB_ClientAdapter(getActivity(),Copy_getGetAumClientWiseModelTable2);
            if (Copy_getGetAumClientWiseModelTable2.size() > 0) {
                list.setAdapter(adp);
                list.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
        }
        else{
            list.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }
        // Shows the sum as formatted by Config.convert; with no rows it stays 0.
        Total.setText(Config.convert(total_));

        // Hides the filter button while the list scrolls one way and brings it back the other way.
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
                // Each edit rebuilds everything from the snapshot: the visible rows, the sorted
                // copy and the total all start empty here.
                Copy_getGetAumClientWiseModelTable2.clear();
                getGetAumClientWiseModelTable2.clear();
                total_ = 0;
                // The query is lowercased once; each row's fields are lowercased before the
                // substring test, so matching ignores case.
                String text = Search.getText().toString().toLowerCase();
                for (int i = 0; i < sgetGetAumClientWiseModelTable2.size(); i++) {
                    GetAumClientWiseModel staff = sgetGetAumClientWiseModelTable2.get(i);
                    // An empty box restores every row for the script.
                    if (Search.getText().length() > 0) {
                        // A row matches if the query appears anywhere in the depositor name or in
                        // the decimal text of equity, balance, debt or total. For example, the
                        // query "12" matches a total of 4120.
                        if (staff.getDepositorName().toLowerCase().contains(text) ||
                                String.valueOf(staff.getEQUITY()).toLowerCase().contains(text) ||
                                String.valueOf(staff.getBALANCE()).toLowerCase().contains(text) ||
                                String.valueOf(staff.getDEBT()).toLowerCase().contains(text) ||
                                String.valueOf(staff.getTotal()).toLowerCase().contains(text)) {
                            getGetAumClientWiseModelTable2.add(staff);
                            total_ = total_ + staff.getTotal();
                        }
                    } else {
                        getGetAumClientWiseModelTable2.add(staff);
                        total_ = total_ + staff.getTotal();
                    }
                }
                // The total shows only the matching rows, whatever the sort order.
                Total.setText(Config.convert(total_));

                if (getGetAumClientWiseModelTable2.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);

                    sort_val.clear();
                    sort_d.clear();

                    // Re-sorts the matched rows by the current code, so search results keep the
                    // order chosen in the dialog.
                    if (type == 1 || type == 2) {
                        for (int i = 0; i < getGetAumClientWiseModelTable2.size(); i++) {
                            sort_val.add(getGetAumClientWiseModelTable2.get(i).getDepositorName());
                        }

                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else{
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }

                        // This local str is separate from the field of the same name, so searching
                        // leaves the field's index log untouched.
                        String str = ",";
                        for (int i = 0; i < sort_val.size(); i++) {
                            for (int j = 0; j < getGetAumClientWiseModelTable2.size(); j++) {
                                if (sort_val.get(i).equals(getGetAumClientWiseModelTable2.get(j).getDepositorName())) {
                                    if (!str.contains("," + String.valueOf(j) + ",")) {
                                        Copy_getGetAumClientWiseModelTable2.add(getGetAumClientWiseModelTable2.get(j));
                                        str = str + String.valueOf(j) + ",";

                                        break;
                                    }
                                }
                            }
                        }
                    }else{
                        for (int i = 0; i < getGetAumClientWiseModelTable2.size(); i++) {
                            sort_d.add(getGetAumClientWiseModelTable2.get(i).getTotal());
                        }

                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else{
                            Collections.sort(sort_d, Collections.reverseOrder());
                        }

                        String str = ",";
                        for (int i = 0; i < sort_d.size(); i++) {
                            for (int j = 0; j < getGetAumClientWiseModelTable2.size(); j++) {
                                if (sort_d.get(i).equals(getGetAumClientWiseModelTable2.get(j).getTotal())) {

                                    if (!str.contains("," + String.valueOf(j) + ",")) {
                                        Copy_getGetAumClientWiseModelTable2.add(getGetAumClientWiseModelTable2.get(j));
                                        str = str + String.valueOf(j) + ",";

                                        break;
                                    }
                                }

                            }
                        }
                    }
                    adp.notifyItemRangeChanged(0, Copy_getGetAumClientWiseModelTable2.size());
                    adp.notifyDataSetChanged();
                } else {
                    // When nothing matches, the sorted copy stays empty, the list is hidden and
                    // the no-record label is shown instead.
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and new option views are built on every tap. The option fields are
                // reassigned each time, so Reset always works on the open dialog.
                final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
                View layout= View.inflate(getActivity(), R.layout.filter_aum,null);

                select_AmcName = (AppCompatTextView) layout.findViewById(R.id.select_AmcName);
                AMC_Ascending = (AppCompatTextView) layout.findViewById(R.id.AMC_Ascending);
                AMC_Descending = (AppCompatTextView) layout.findViewById(R.id.AMC_Descending);
                select_Total = (AppCompatTextView) layout.findViewById(R.id.select_Total);
                Total_Ascending = (AppCompatTextView) layout.findViewById(R.id.Total_Ascending);
                Total_Descending = (AppCompatTextView) layout.findViewById(R.id.Total_Descending);
                Applay = (AppCompatTextView) layout.findViewById(R.id.Applay);
                Cancel = (AppCompatTextView) layout.findViewById(R.id.Cancel);

                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor","")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor","")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor","")));


                // Each option clears all four highlights through Reset, records the previous code,
                // picks its own code and highlights itself. The choice only takes effect in the
                // list when Apply runs.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        old_type = type;
                        type = 1;
                        AMC_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","")));
                        AMC_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor","")));
                    }
                });
                AMC_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        old_type = type;
                        type = 2;
                        AMC_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","")));
                        AMC_Descending.setTextColor(Color.parseColor(pref.getString("FontColor","")));
                    }
                });
                Total_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        old_type = type;
                        type = 3;
                        Total_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","")));
                        Total_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor","")));
                    }
                });
                Total_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        old_type = type;
                        type = 4;
                        Total_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","")));
                        Total_Descending.setTextColor(Color.parseColor(pref.getString("FontColor","")));
                    }
                });
                final int open_type = type;
                // Simulates a click on the stored option when the dialog opens. This highlights it;
                // open_type keeps the type that Cancel returns to.
                if (type == 1){
                    AMC_Ascending.performClick();
                }else if (type == 2){
                    AMC_Descending.performClick();
                }else if (type == 3){
                    Total_Ascending.performClick();
                }else if (type == 4){
                    Total_Descending.performClick();
                }
                // Sorts the currently visible rows, meaning the current search result, by the
                // selected code, saves the code so the next onCreateView uses it, refreshes the
                // list and closes the dialog.
                Applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The total is not recomputed here, because reordering does not change
                        // which rows are shown.
                        Copy_getGetAumClientWiseModelTable2.clear();

                        sort_val.clear();
                        sort_d.clear();

                        str = ",";

                        if (type == 1 || type == 2) {
                            for (int i = 0; i < getGetAumClientWiseModelTable2.size(); i++) {
                                sort_val.add(getGetAumClientWiseModelTable2.get(i).getDepositorName());
                            }

                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else{
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }

                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int j = 0; j < getGetAumClientWiseModelTable2.size(); j++) {
                                    if (sort_val.get(i).equals(getGetAumClientWiseModelTable2.get(j).getDepositorName())) {
                                        if (!str.contains("," + String.valueOf(j) + ",")) {
                                            Copy_getGetAumClientWiseModelTable2.add(getGetAumClientWiseModelTable2.get(j));
                                            str = str + String.valueOf(j) + ",";

                                            break;
                                        }
                                    }
                                }
                            }
                        }else{
                            for (int i = 0; i < getGetAumClientWiseModelTable2.size(); i++) {
                                sort_d.add(getGetAumClientWiseModelTable2.get(i).getTotal());
                            }

                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else{
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }

                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int j = 0; j < getGetAumClientWiseModelTable2.size(); j++) {
                                    if (sort_d.get(i).equals(getGetAumClientWiseModelTable2.get(j).getTotal())) {

                                        if (!str.contains("," + String.valueOf(j) + ",")) {
                                            Copy_getGetAumClientWiseModelTable2.add(getGetAumClientWiseModelTable2.get(j));
                                            str = str + String.valueOf(j) + ",";

                                            break;
                                        }
                                    }

                                }
                            }
                        }
                        // Saves the code asynchronously; this is the only place the choice is
                        // stored.
                        pref.edit().putInt("TypeOfFilter",type).apply();
                        if (adp != null) {
                            adp.notifyDataSetChanged();
                        }
                        builder.dismiss();
                    }
                });
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rolls back every option click without saving it. The list order was
                        // never changed, because sorting happens only on Apply.
                        type = open_type;
                        builder.dismiss();
                    }
                });
                builder.setView(layout,0,0,0,0);
                // With cancel turned off, Back and outside taps cannot close the dialog, so it
                // closes only through Apply or Cancel and type never stays changed without one of
                // them running.
                builder.setCancelable(false);
                // Sets the dialog window's enter and exit animation from the PauseDialogAnimation
                // style.
                builder.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                builder.show();
            }
        });
        return view;

    }

    /**
     * Returns all four sort options to white with PopupFontColor text before one of them is
     * highlighted. It needs the fragment to be attached, because it reads colors through
     * getActivity.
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
     * Slides the filter button down by its own height plus its bottom margin, so it moves fully
     * below its resting spot. The cast requires the button's parent to be a RelativeLayout.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filter.getLayoutParams();
        int fabBottomMargin = layoutParams.bottomMargin;
        filter.animate().translationY(filter.getHeight()+fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Moves the button back to its laid-out position, easing out where hiding eased in.
     */
    private void showViews() {
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}
