/*
 * Shows the rows of the shared GetBusiness_ARB result whose scheme name matches the saved
 * BusinessScriptName as a sortable, searchable list with a running total. onCreateView does
 * several things with those rows. It filters them into getBusiness_arbClientModel and keeps a copy
 * in sgetBusiness_arbClientModel as the base for searching. It then writes the sorted display
 * order into Copy_getBusiness_arbClientModel, which the adapter shows. The search box re-filters
 * from the base list and the filter dialog re-sorts the current rows; both refill the display list
 * in place and notify the adapter. The sort mode lives in type and is saved under TypeOfFilterB: 1
 * and 2 sort by client name ascending and descending, 3 and 4 by total.
 */
package melnenix.myproject.FragmentARBClient;

import android.annotation.SuppressLint;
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

import melnenix.myproject.Adapter.BusinessARBUserAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.HidingScrollListener;
import melnenix.myproject.Model.GetBusiness_ARBClientModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetBusiness_ARB;

public class BusinessUser extends Fragment {

    private BusinessARBUserAdapter adp;
    private SharedPreferences pref;
    /**
     * These are public static so other classes can reach them through the class name; each
     * onCreateView points them at the views of the newest layout.
     */
    public static AppCompatTextView ArnNo, norecord, To, Total;
    public static FloatingActionButton filter;
    // Comma-separated indices already placed in the sorted list, so equal keys are not added twice
    private String indexList;
    private LinearLayout TotalLayout;
    public static RecyclerView list;
    private AppCompatEditText from_date, to_date, Search;
    private View Views;
    /**
     * Base list for searching: the rows matching the scheme name before any search text is
     * applied. Only onCreateView rebuilds it, so clearing the search restores exactly these rows.
     */
    public static ArrayList<GetBusiness_ARBClientModel> sgetBusiness_arbClientModel = new ArrayList<>();
    /**
     * Working list: the current search result in its original order. Every sort pass reads from
     * it, and Total_ is summed over it.
     */
    public static ArrayList<GetBusiness_ARBClientModel> getBusiness_arbClientModel = new ArrayList<>();
    /**
     * Display list in the chosen sort order; the adapter is built on it. Later passes clear and
     * refill this same object and only notify the adapter, so it must not be reassigned.
     */
    public static ArrayList<GetBusiness_ARBClientModel> Copy_getBusiness_arbClientModel = new ArrayList<>();
    public static ProgressDialog progress;
    private AppCompatTextView Cancel,Applay,select_AmcName,AMC_Ascending,AMC_Descending,select_Total,Total_Ascending,Total_Descending;
    /**
     * Sort mode: 1 is name ascending, 2 name descending, 3 total ascending; any other value sorts
     * by total descending.
     */
    int type=1;
    int old_type=1;
    /**
     * Scratch lists of sort keys, holding client names for modes 1 and 2 and totals otherwise.
     * They are cleared before each pass.
     */
    private ArrayList<String> sort_val=new ArrayList<>();
    private ArrayList<Long> sort_d=new ArrayList<>();
    /**
     * Sum of getTotal() over the working list, shown through Config.convert.
     */
    private long Total_ = 0;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public BusinessUser() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bmc, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Restores the last saved sort mode; when nothing is saved yet it falls back to 1, name
        // ascending.
        type=pref.getInt("TypeOfFilterB",1);

        ArnNo = (AppCompatTextView) rootView.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.GONE);

        norecord = (AppCompatTextView) rootView.findViewById(R.id.norecord);
        To = (AppCompatTextView) rootView.findViewById(R.id.To);
        Total = (AppCompatTextView) rootView.findViewById(R.id.Total);

        Views = rootView.findViewById(R.id.Views);
        Views.setVisibility(View.GONE);

        TotalLayout = (LinearLayout) rootView.findViewById(R.id.TotalLayout);
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        filter = (FloatingActionButton) rootView.findViewById(R.id.filter);

        from_date  = (AppCompatEditText) rootView.findViewById(R.id.from_date);
        to_date  = (AppCompatEditText) rootView.findViewById(R.id.to_date);
        Search  = (AppCompatEditText) rootView.findViewById(R.id.Search);

        TotalLayout.setVisibility(View.VISIBLE);

        // Each stored colour string must be a form Color.parseColor accepts, such as #RRGGBB;
        // otherwise it throws IllegalArgumentException and view creation fails.
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        Views.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));

        // The date fields only show the saved text; nothing in this class reads them back.
        from_date.setText(pref.getString("BusinessFromDate",""));
        to_date.setText(pref.getString("BusinessToDate",""));

        // The fragment only builds and sorts the lists when the web-service result has rows.
        // Otherwise it empties them and shows the empty message.
        if (GetBusiness_ARB.getBusiness_arbClientModel.size() > 0) {
        // The lists are static and outlive any one view, so they are emptied first; without this,
        // rows from an earlier visit would appear twice.
        sgetBusiness_arbClientModel.clear();
        getBusiness_arbClientModel.clear();
        Copy_getBusiness_arbClientModel.clear();
        Total_ = 0;
        for (int i =0;i< GetBusiness_ARB.getBusiness_arbClientModel.size();i++) {
            GetBusiness_ARBClientModel arbClientModel = GetBusiness_ARB.getBusiness_arbClientModel.get(i);
            // The scheme name comparison ignores case on both sides, so a saved "abc fund" matches
            // "ABC Fund". Each matching row's total is added to Total_.
            if (arbClientModel.getSchemeName().toLowerCase().equals(pref.getString("BusinessScriptName","").toLowerCase())) {
                getBusiness_arbClientModel.add(arbClientModel);
                Total_ += arbClientModel.getTotal();
            }
        }

        // Snapshot of the matched rows that the search box later filters from.
        sgetBusiness_arbClientModel.addAll(getBusiness_arbClientModel);
        Copy_getBusiness_arbClientModel.addAll(getBusiness_arbClientModel);

            sort_val.clear();
            sort_d.clear();
            // indexList starts as a lone comma so each used index i is stored as ",i,". That way
            // the contains check cannot confuse index 1 with 11: after adding 11 the string is
            // ",11,", which does not contain ",1,".
            indexList = ",";
            Copy_getBusiness_arbClientModel.clear();
            // Modes 1 and 2 sort by name. Every other value falls into the total branch, where
            // only 3 is ascending.
            if (type==1||type==2) {
                for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                    sort_val.add(getBusiness_arbClientModel.get(i).getClientName());
                }
                if (type == 1) {
                    Collections.sort(sort_val);
                } else {
                    Collections.sort(sort_val, Collections.<String>reverseOrder());
                }

                // Maps sorted keys back to rows: for each key, the first row with an equal key
                // that has not been used yet. Example: names B, A, B at indices 0, 1, 2 sort to A,
                // B, B. That picks 1, then 0, then 2 because 0 is already used, so rows with equal
                // names keep their original order. The nested loops make this quadratic in the row
                // count.
                for (int j = 0; j < sort_val.size(); j++) {
                    for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                        if (sort_val.get(j).equals(getBusiness_arbClientModel.get(i).getClientName()) && !indexList.contains("," + String.valueOf(i) + ",".toString())) {
                            Copy_getBusiness_arbClientModel.add(getBusiness_arbClientModel.get(i));
                            indexList += String.valueOf(i) + ",";
                            break;
                        }
                    }
                }
            }else{
                for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                    sort_d.add(getBusiness_arbClientModel.get(i).getTotal());
                }
                if (type == 3) {
                    Collections.sort(sort_d);
                } else {
                    Collections.sort(sort_d,Collections.<Long>reverseOrder());

                }
                // Same matching by total. Example: totals 500, 200, 500 sorted descending give
                // 500, 500, 200, which picks rows 0, 2 and then 1.
                for (int j = 0; j < sort_d.size(); j++) {
                    for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                        if (sort_d.get(j)==getBusiness_arbClientModel.get(i).getTotal() && !indexList.contains("," + String.valueOf(i) + ",".toString())) {
                            Copy_getBusiness_arbClientModel.add(getBusiness_arbClientModel.get(i));
                            indexList += String.valueOf(i) + ",";
                            break;
                        }
                    }
                }
            }

        // The adapter is only created when the sorted list has rows. Otherwise adp stays null and
        // the empty message is shown instead.
        if(Copy_getBusiness_arbClientModel.size()>0) {
            adp = new BusinessARBUserAdapter(getActivity(), Copy_getBusiness_arbClientModel);
            list.setAdapter(adp);
            list.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);
        }else {
            list.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }
        } else {
            sgetBusiness_arbClientModel.clear();
            getBusiness_arbClientModel.clear();
            Copy_getBusiness_arbClientModel.clear();
            list.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }
        // The total is written in both branches; the empty branch shows whatever Total_ holds at
        // this point.
        Total.setText(Config.convert(Total_));

        // Scrolling slides the filter button off the bottom edge and back through hideViews and
        // showViews.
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
                // Every edit rebuilds from the base list: the display list, working list and total
                // are reset first and then refilled.
                Copy_getBusiness_arbClientModel.clear();
                getBusiness_arbClientModel.clear();
                Total_ = 0;
                // Client names are compared in lower case. The numeric fields are compared as
                // decimal strings, so typing "25" matches a total of 1250.
                String c = Search.getText().toString().toLowerCase();
                for (int i = 0; i < sgetBusiness_arbClientModel.size(); i++) {
                    GetBusiness_ARBClientModel arbClientModel = sgetBusiness_arbClientModel.get(i);
                    // Empty search text keeps every base row, which restores the full list and
                    // total.
                    if (Search.getText().length()>0) {
                        if (arbClientModel.getClientName().toLowerCase().contains(c) || ("" + arbClientModel.getEQUITY()).contains(c) || ("" + arbClientModel.getBALANCE()).contains(c) || ("" + arbClientModel.getDEBT()).contains(c) || ("" + arbClientModel.getTotal()).contains(c)) {
                            getBusiness_arbClientModel.add(arbClientModel);
                            Total_ += arbClientModel.getTotal();
                        }
                    }else{
                        getBusiness_arbClientModel.add(arbClientModel);
                        Total_ += arbClientModel.getTotal();
                    }
                }
                Total.setText(Config.convert(Total_));

                // When rows match, they are re-sorted with the current type exactly as in the
                // first load. indexList here is a local variable that hides the field of the same
                // name.
                if (getBusiness_arbClientModel.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    sort_val.clear();
                    sort_d.clear();
                    String indexList = ",";
                    if(type==1||type==2) {
                        for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                            // Search and Apply sort by client name, as the first load does.
                            sort_val.add(getBusiness_arbClientModel.get(i).getClientName());
                        }
                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.<String>reverseOrder());
                        }

                        for (int j = 0; j < sort_val.size(); j++) {
                            for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                                if (sort_val.get(j).equals(getBusiness_arbClientModel.get(i).getClientName())&& !indexList.contains("," +String.valueOf(i)+",".toString())) {
                                    Copy_getBusiness_arbClientModel.add(getBusiness_arbClientModel.get(i));
                                    indexList+=String.valueOf(i)+",";
                                    break;
                                }
                            }
                        }
                    }else{
                        for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                            sort_d.add(getBusiness_arbClientModel.get(i).getTotal());
                        }
                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d,Collections.<Long>reverseOrder());
                        }
                        for (int j = 0; j < sort_d.size(); j++) {
                            for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                                if (sort_d.get(j)==getBusiness_arbClientModel.get(i).getTotal()&& !indexList.contains("," +String.valueOf(i)+",".toString())) {
                                    Copy_getBusiness_arbClientModel.add(getBusiness_arbClientModel.get(i));
                                    indexList+=String.valueOf(i)+",";
                                    break;
                                }
                            }
                        }
                    }

                    // Also saves the current mode, so it persists after a search.
                    pref.edit().putInt("TypeOfFilterB", type).apply();

                    // The display list was refilled in place, so notifying the adapter is enough
                    // to redraw it.
                    adp.notifyItemRangeChanged(0, Copy_getBusiness_arbClientModel.size());
                    adp.notifyDataSetChanged();
                } else {
                    // With no match the display list stays empty from the clear above, and only
                    // the empty message is shown.
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. The option fields are reassigned to its
                // views, so Reset and the highlight code act on the dialog that is open.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View Views = View.inflate(getActivity(), R.layout.filter_aum, null);
                select_AmcName = (AppCompatTextView) Views.findViewById(R.id.select_AmcName);
                AMC_Ascending = (AppCompatTextView) Views.findViewById(R.id.AMC_Ascending);
                AMC_Descending = (AppCompatTextView) Views.findViewById(R.id.AMC_Descending);
                select_Total = (AppCompatTextView) Views.findViewById(R.id.select_Total);
                Total_Ascending = (AppCompatTextView) Views.findViewById(R.id.Total_Ascending);
                Total_Descending = (AppCompatTextView) Views.findViewById(R.id.Total_Descending);
                Applay = (AppCompatTextView) Views.findViewById(R.id.Applay);
                Cancel = (AppCompatTextView) Views.findViewById(R.id.Cancel);

                // TitleBarColor must hold a colour string Color.parseColor accepts, or opening the
                // dialog throws.
                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor","")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor","")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor","")));

                // Each option tap first clears all four highlights, then sets type at once, before
                // Apply is pressed, and highlights itself.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        // The previous mode is kept in old_type. Each tap overwrites it. Cancel
                        // uses opened_type instead.
                        old_type=type;
                        type=1;
                        AMC_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","")));
                        AMC_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor","")));
                    }
                });

                AMC_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type=type;
                        type=2;
                        AMC_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","")));
                        AMC_Descending.setTextColor(Color.parseColor(pref.getString("FontColor","")));
                    }
                });

                Total_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type=type;
                        type=3;
                        Total_Ascending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","")));
                        Total_Ascending.setTextColor(Color.parseColor(pref.getString("FontColor","")));
                    }
                });

                Total_Descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        old_type=type;
                        type=4;
                        Total_Descending.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","")));
                        Total_Descending.setTextColor(Color.parseColor(pref.getString("FontColor","")));
                    }
                });

                // The current mode is highlighted by simulating a tap. This also runs Reset and
                // sets old_type to the current type. opened_type keeps it for Cancel.
                if (type==1){
                    AMC_Ascending.performClick();
                }else if (type==2){
                    AMC_Descending.performClick();
                }else if (type==3){
                    Total_Ascending.performClick();
                }else if (type==4){
                    Total_Descending.performClick();
                }
                // Captures the mode in effect when the dialog opened. The simulated tap above
                // leaves type at the same value, so Cancel can restore it.
                final int opened_type = type;

                Applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Apply re-sorts the working list, which is the current search result
                        // rather than the base list, so an active search filter is kept.
                        Copy_getBusiness_arbClientModel.clear();
                        sort_val.clear();
                        sort_d.clear();
                        indexList = ",";
                        if (type==1||type==2) {
                            for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                                sort_val.add(getBusiness_arbClientModel.get(i).getClientName());
                            }
                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.<String>reverseOrder());
                            }

                            for (int j = 0; j < sort_val.size(); j++) {
                                for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                                    if (sort_val.get(j).equals(getBusiness_arbClientModel.get(i).getClientName()) && !indexList.contains("," + String.valueOf(i) + ",".toString())) {
                                        Copy_getBusiness_arbClientModel.add(getBusiness_arbClientModel.get(i));
                                        indexList += String.valueOf(i) + ",";
                                        break;
                                    }
                                }
                            }
                        }else{
                            for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                                sort_d.add(getBusiness_arbClientModel.get(i).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d,Collections.<Long>reverseOrder());

                            }
                            for (int j = 0; j < sort_d.size(); j++) {
                                for (int i = 0; i < getBusiness_arbClientModel.size(); i++) {
                                    if (sort_d.get(j)==getBusiness_arbClientModel.get(i).getTotal() && !indexList.contains("," + String.valueOf(i) + ",".toString())) {
                                        Copy_getBusiness_arbClientModel.add(getBusiness_arbClientModel.get(i));
                                        indexList += String.valueOf(i) + ",";
                                        break;
                                    }
                                }
                            }
                        }
                        // The adapter only exists when the list had rows at creation
                        if (adp != null) {
                            adp.notifyItemRangeChanged(0,  Copy_getBusiness_arbClientModel.size());
                            adp.notifyDataSetChanged();
                        }
                        // Saved so the next onCreateView and the next search use this mode.
                        pref.edit().putInt("TypeOfFilterB",type).apply();
                        alertDialog.dismiss();
                    }
                });

                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undoes any option taps. The display list is untouched because the taps
                        // changed only type and the colours.
                        type = opened_type;
                       alertDialog.dismiss();
                    }
                });

                alertDialog.setView(Views, 0, 0, 0, 0);
                // With cancelable off, back and outside touches do not close the dialog; only
                // Apply or Cancel do, so type is always either applied or restored.
                alertDialog.setCancelable(false);
                // create() has already built the dialog's window, so the animation style can be
                // set before show().
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });

        return rootView;
    }

    /**
     * Gives all four sort options neutral colours before one is highlighted. It relies on the
     * option fields set in the filter click handler, so it is only called from there.
     */
    private void Reset(){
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
        // The cast requires the button's parent to be a RelativeLayout. The shift is the button
        // height plus its bottom margin so it leaves the screen fully; for example, 56 px plus 16
        // px moves it 72 px down.
        int fab_bottomMargin = ((RelativeLayout.LayoutParams) filter.getLayoutParams()).bottomMargin;
        filter.animate().translationY(filter.getHeight() + fab_bottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        // Translation 0 returns the button to its laid-out position, easing in where hideViews
        // accelerates out.
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}
