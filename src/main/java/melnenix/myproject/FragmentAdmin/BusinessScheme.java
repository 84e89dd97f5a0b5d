/*
 * Shows a per-AMC business summary in a RecyclerView, with a running total, a search box and a
 * sort dialog. On creation it either starts a GetBusinessSchemeWise web task using the client,
 * date range and ARN from shared preferences, or, when the api_call flag is false, reuses the
 * static lists already held by that class and re-sorts them. Search rebuilds
 * getAumBusinessWiseModel from sgetAumBusinessWiseModel. Search, creation and Apply each refill
 * Copy_getAumBusinessWiseModel with those rows in the chosen sort order, then notify the shared
 * adapter adp. The sort mode lives in type and is saved under TypeOfFilterB when Apply is pressed.
 */
package melnenix.myproject.FragmentAdmin;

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
import android.view.WindowManager;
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

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.HidingScrollListener;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetBusinessSchemeWise;

/**
 * Sort state lives in instance fields, and the dialog views are rebuilt each time the filter
 * button is pressed. onCreateView wires every listener; Reset serves only the dialog, and
 * hideViews and showViews serve only the scroll listener.
 */
public class BusinessScheme extends Fragment {

    /**
     * Sort mode: 1 is AMC name ascending, 2 is AMC name descending, 3 is total ascending, 4 is
     * total descending. old_type holds the mode before the last option click.
     */
    private int type = 1,old_type = 1;
    /**
     * AMC names copied from getAumBusinessWiseModel and sorted for modes 1 and 2; cleared and
     * refilled on every sort.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    /**
     * Totals copied and sorted for modes 3 and 4; each sorted value is then matched back to a row.
     */
    private ArrayList<Long> sort_d = new ArrayList<>();
    // Indices already copied into the sorted list, stored as ",i,j,"
    private String str;
    /**
     * Sum of totals over the rows matching the current search; reset to zero on every edit before
     * it is summed again.
     */
    private long total_=0;

    /**
     * Dialog views, looked up again in a freshly inflated layout on each filter click, so they
     * refer to the dialog that is currently open.
     */
    private AppCompatTextView AMC_Ascending,AMC_Descending,Total_Ascending,Total_Descending,Applay,Cancel;
    private AppCompatEditText Search;
    private View Views;

    /**
     * Public static, so these are shared by every instance of the fragment and hold the views of
     * whichever instance ran onCreateView last.
     */
    public static ProgressDialog progress;
    public static RecyclerView list;
    public static FloatingActionButton filter;
    public static AppCompatTextView norecord,Total,ArnNo;
    private AppCompatTextView select_AmcName,select_Total;
    /**
     * Default shared preferences, holding display colours, the ARN, request parameters, the
     * api_call flag and the saved sort mode.
     */
    private SharedPreferences pref;
    private LinearLayout TotalLayout,Date;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_bmc, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The last applied sort mode, or 1 (AMC ascending) when none has been saved.
        type = pref.getInt("TypeOfFilterB",1);
        ArnNo = (AppCompatTextView)rootView.findViewById(R.id.ArnNo);
        norecord = (AppCompatTextView)rootView.findViewById(R.id.norecord);
        Total = (AppCompatTextView)rootView.findViewById(R.id.Total);
        Views = (View)rootView.findViewById(R.id.Views);
        TotalLayout = (LinearLayout) rootView.findViewById(R.id.TotalLayout);
        Date = (LinearLayout) rootView.findViewById(R.id.Date);
        list = (RecyclerView)rootView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton)rootView.findViewById(R.id.filter);
        Search = (AppCompatEditText)rootView.findViewById(R.id.Search);

        // The date strip is hidden and the total strip shown; colours come from preferences, with
        // white as the fallback.
        Date.setVisibility(View.GONE);
        TotalLayout.setVisibility(View.VISIBLE);
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        Views.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor","#FFFFFF"))));
        // An empty stored ARN shows the all-ARN label instead.
        if(pref.getString("ARN","").length()>0){
            ArnNo.setText(pref.getString("ARN",""));
        } else {
            ArnNo.setText(getString(R.string.all_arn));
        }
        // A true api_call flag means a fresh fetch. With a connection, a non-cancellable progress
        // dialog that keeps the screen on is shown first; without one, only an alert appears and
        // the list is left as inflated.
        if(pref.getBoolean("api_call",false)){
            if(CheckNetworkConnection.isConnectionAvailable(getActivity())){
                progress = new ProgressDialog(getActivity(),R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();

                // Arguments go to execute in this order: client id, from date, to date, ARN.
                new GetBusinessSchemeWise(getActivity()).execute(pref.getString("Client_ID",""),pref.getString("BusinessFromDate",""),pref.getString("BusinessToDate",""),pref.getString("ARN",""));
            } else{
                Config.showAlertDialog(getActivity());
            }
        } else {
            // A false flag skips the fetch once. It is set back to true, so the next creation
            // fetches again, and the rows already in GetBusinessSchemeWise are shown and re-sorted
            // by the saved mode.
            pref.edit().putBoolean("api_call",true).apply();
            if(GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.size() > 0) {
                list.setAdapter(GetBusinessSchemeWise.adp);
                list.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
                // The sorted copy is emptied before it is rebuilt from getAumBusinessWiseModel;
                // str starts as a lone comma so that every index can be looked up as ",j,".
                GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.clear();
                sort_val.clear();
                sort_d.clear();
                str = ",";
                // Names are sorted, then each sorted name is matched to the first row with that
                // name whose index is not yet in str, so duplicate names map to distinct rows in
                // their original order. Example with names B, A, B at indices 0, 1, 2 in mode 1:
                // the sorted names A, B, B pick index 1, then 0, then 2, leaving str as ",1,0,2,".
                if (type == 1 || type == 2) {
                    for (int i = 0; i < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); i++) {
                        sort_val.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(i).getAMCName());
                    }
                    if (type == 1) {
                        Collections.sort(sort_val);
                    } else {
                        Collections.sort(sort_val, Collections.reverseOrder());
                    }
                    for (int i = 0; i < sort_val.size(); i++) {
                        for (int j = 0; j < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); j++) {
                            // The commas on both sides keep indices apart: with str at ",11," the
                            // test for index 1 looks for ",1," and finds nothing, so row 1 is
                            // still free.
                            if (sort_val.get(i).equals(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j).getAMCName()) && !str.contains("," + j + ",")) {
                                GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j));
                                str += j + ",";
                                break;
                            }
                        }
                    }
                } else {
                    // Modes 3 and 4 run the same pass on totals, ascending for 3 and descending
                    // for 4.
                    for (int i = 0; i < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); i++) {
                        sort_d.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(i).getTotal());
                    }
                    if (type == 3) {
                        Collections.sort(sort_d);
                    } else {
                        Collections.sort(sort_d, Collections.reverseOrder());
                    }
                    for (int i = 0; i < sort_d.size(); i++) {
                        for (int j = 0; j < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); j++) {
                            if (sort_d.get(i) == GetBusinessSchemeWise.getAumBusinessWiseModel.get(j).getTotal() && !str.contains("," + j + ",")) {
                                GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j));
                                str += j + ",";
                                break;
                            }
                        }
                    }
                }
                // The shared adapter is told that the whole range changed and then that the whole
                // data set changed.
                GetBusinessSchemeWise.adp.notifyItemRangeChanged(0, GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.size());
                GetBusinessSchemeWise.adp.notifyDataSetChanged();
            }
            else {
                // With no cached rows, only the empty-state label is shown.
                list.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
            // On this path the total comes from GetBusinessSchemeWise.total_, formatted by
            // Config.convert, and not from this fragment's own total_.
            Total.setText(Config.convert(GetBusinessSchemeWise.total_));
        }
        // HidingScrollListener calls onHide and onShow as the list scrolls; these slide the filter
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

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the result from sgetAumBusinessWiseModel, so deleting
                // characters widens the result again; both derived lists and the total are cleared
                // first.
                GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.clear();
                GetBusinessSchemeWise.getAumBusinessWiseModel.clear();
                total_=0;
                // The query is lowercased once. Company codes and names are lowercased before
                // comparison, while numbers are matched against their string form, so "12" matches
                // a total of 3120.
                StringBuilder builder = new StringBuilder(Search.getText().toString().toLowerCase());
                for (int i = 0; i < GetBusinessSchemeWise.sgetAumBusinessWiseModel.size(); i++) {
                    GetAumBusinessWiseModel model = GetBusinessSchemeWise.sgetAumBusinessWiseModel.get(i);
                    // The length check is on the raw text, so a query made only of spaces still
                    // filters, matching fields that contain a space.
                    if(Search.getText().length()>0) {
                        if (model.getCOMPANYCODE().toLowerCase().contains(builder.toString()) || model.getAMCName().toLowerCase().contains(builder.toString()) ||
                                (model.getEQUITY() + "").contains(builder.toString()) || (model.getBALANCE() + "").contains(builder.toString()) ||
                                (model.getDEBT() + "").contains(builder.toString()) || (model.getTotal() + "").contains(builder.toString())) {
                            GetBusinessSchemeWise.getAumBusinessWiseModel.add(model);
                            total_ += model.getTotal();
                        }
                    } else {
                        // An empty query copies every source row and adds every total.
                        GetBusinessSchemeWise.getAumBusinessWiseModel.add(model);
                        total_ += model.getTotal();
                    }
                }
                // The displayed total covers only the matching rows.
                Total.setText(Config.convert(total_));
                if (GetBusinessSchemeWise.getAumBusinessWiseModel.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    sort_val.clear();
                    sort_d.clear();
                    // This local builder shadows the field str, so the field keeps whatever the
                    // last sort left in it.
                    StringBuilder str = new StringBuilder(",");
                    // The same sort-and-match pass as at creation, run on the filtered rows with
                    // the current mode.
                    if (type == 1 || type == 2) {
                        for (int i = 0; i < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); i++) {
                            sort_val.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(i).getAMCName());
                        }
                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }
                        for (int i = 0; i < sort_val.size(); i++) {
                            for (int j = 0; j < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); j++) {
                                if (sort_val.get(i).equals(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j).getAMCName()) && !str.toString().contains("," + j + ",")) {
                                    GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j));
                                    str.append(j).append(",");
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); i++) {
                            sort_d.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(i).getTotal());
                        }
                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d, Collections.reverseOrder());
                        }
                        for (int i = 0; i < sort_d.size(); i++) {
                            for (int j = 0; j < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); j++) {
                                if (sort_d.get(i) == GetBusinessSchemeWise.getAumBusinessWiseModel.get(j).getTotal() && !str.toString().contains("," + j + ",")) {
                                    GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j));
                                    str.append(j).append(",");
                                    break;
                                }
                            }
                        }
                    }
                    GetBusinessSchemeWise.adp.notifyItemRangeChanged(0, GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.size());
                    GetBusinessSchemeWise.adp.notifyDataSetChanged();
                } else {
                    // With no match, the empty-state label shows and the sorted copy stays empty.
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and layout are built on each click, and the fields below are
                // repointed at them.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                View convertView = View.inflate(getActivity(), R.layout.filter_aum, null);
                select_AmcName = (AppCompatTextView) convertView.findViewById(R.id.select_AmcName);
                AMC_Ascending = (AppCompatTextView) convertView.findViewById(R.id.AMC_Ascending);
                AMC_Descending = (AppCompatTextView) convertView.findViewById(R.id.AMC_Descending);
                select_Total = (AppCompatTextView) convertView.findViewById(R.id.select_Total);
                Total_Ascending = (AppCompatTextView) convertView.findViewById(R.id.Total_Ascending);
                Total_Descending = (AppCompatTextView) convertView.findViewById(R.id.Total_Descending);
                Applay = (AppCompatTextView) convertView.findViewById(R.id.Applay);
                Cancel = (AppCompatTextView) convertView.findViewById(R.id.Cancel);

                // Section labels and the apply button take the title bar colour stored in
                // preferences.
                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));

                // Each option clears all highlights through Reset, records its mode and highlights
                // itself. Nothing is re-sorted until Apply is pressed.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        // old_type records the mode before this click.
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
                // The option for the current mode is clicked programmatically to highlight it.
                // opened_type keeps that mode so Cancel can restore it.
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
                        // Apply sorts getAumBusinessWiseModel, the current search result, so an
                        // active search stays in force; the matching pass is the same one used in
                        // onCreateView.
                        GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.clear();
                        sort_val.clear();
                        sort_d.clear();
                        str = ",";
                        if (type == 1 || type == 2) {
                            for (int i = 0; i < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); i++) {
                                sort_val.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(i).getAMCName());
                            }
                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int j = 0; j < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); j++) {
                                    if (sort_val.get(i).equals(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j).getAMCName()) && !str.contains("," + j + ",")) {
                                        GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j));
                                        str += j + ",";
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); i++) {
                                sort_d.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(i).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int j = 0; j < GetBusinessSchemeWise.getAumBusinessWiseModel.size(); j++) {
                                    if (sort_d.get(i) == GetBusinessSchemeWise.getAumBusinessWiseModel.get(j).getTotal() && !str.contains("," + j + ",")) {
                                        GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.add(GetBusinessSchemeWise.getAumBusinessWiseModel.get(j));
                                        str += j + ",";
                                        break;
                                    }
                                }
                            }
                        }
                        // Saving the mode lets the next onCreateView sort by it when it reads
                        // TypeOfFilterB.
                        pref.edit().putInt("TypeOfFilterB",type).apply();
                        GetBusinessSchemeWise.adp.notifyItemRangeChanged(0, GetBusinessSchemeWise.Copy_getAumBusinessWiseModel.size());
                        GetBusinessSchemeWise.adp.notifyDataSetChanged();
                        alertDialog.dismiss();
                    }
                });
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only restores the mode; the lists, the adapter and the saved
                        // preference stay as they were.
                        type = opened_type;
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setView(convertView, 0, 0, 0, 0);
                // Because the dialog is not cancelable, a back press does not close it; it closes
                // when Apply or Cancel dismisses it.
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });
        return rootView;
    }

    /**
     * Paints all four sort options in the popup font colour on white, so the option clicked right
     * after this call is the only highlighted one.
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
     * Slides the filter button down by its height plus its bottom margin; for example, a 56 px
     * button with a 16 px margin moves 72 px, which clears the margin gap too. The cast requires
     * the button's layout params to be RelativeLayout ones.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams layoutParamsFilter = (RelativeLayout.LayoutParams)filter.getLayoutParams();
        int fab_marginBottom = layoutParamsFilter.bottomMargin;
        filter.animate().translationY(filter.getHeight()+fab_marginBottom).setInterpolator(new AccelerateInterpolator(2)).start();
    }
    /**
     * Returns the button to its laid-out position with a decelerating motion, reversing hideViews.
     */
    private void showViews() {
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}
