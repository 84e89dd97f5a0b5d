/*
 * Shows a list of rows, each with a company code, an AMC name and equity, balance, debt and total
 * figures, together with a running grand total, a text search and a four-way sort dialog. The rows
 * live in static lists of GetBusinessUserWise. sgetAumBusinessWiseModels is the full source,
 * getAumBusinessWiseModels holds the rows that pass the search, and Copy_getAumBusinessWiseModels
 * holds those rows in sorted order before the shared adapter adp is notified. onCreateView either
 * shows rows already held by GetBusinessUserWise or starts a GetBusinessUserWise request,
 * depending on the api_call preference. The sort mode is read from preferences at start and
 * changed in the dialog, but it is saved only on Apply, and searches reuse it.
 */
package melnenix.myproject.FragmentAdmin;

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
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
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
import melnenix.myproject.Webservice.GetBusinessUserWise;

public class BusinessUser extends Fragment {

    /**
     * Public static so code outside this fragment can reach these widgets; each onCreateView
     * overwrites them with the newest view's widgets.
     */
    public static FloatingActionButton filter;
    private LinearLayout Date, TotalLayout;
    public static AppCompatTextView ArnNo, norecord, Total;
    private AppCompatTextView select_AmcName, AMC_Ascending, AMC_Descending, select_Total, Total_Ascending, Total_Descending, Applay, Cancel;
    private AppCompatEditText Search;
    private View Views;
    /**
     * type is the sort mode: 1 and 2 sort by AMC name ascending and descending, 3 and 4 by total
     * ascending and descending. Any other value falls through to descending by total when sorting.
     */
    private int old_type = 1, type = 1;
    private SharedPreferences pref;
    /**
     * Scratch key lists for sorting; each is cleared before a sort, then sorted and matched back
     * to rows.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    private ArrayList<Long> sort_d = new ArrayList<>();
    /**
     * Placed-row record for the Apply handler, reset to a lone comma before each sort; the search
     * handler keeps its own local StringBuilder instead.
     */
    private String str;
    public static ProgressDialog progress;
    /**
     * Sum of getTotal() over the rows that pass the current search, rebuilt from zero on each text
     * change.
     */
    private long total_ = 0;
    public static RecyclerView list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bmc, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Saved sort mode, or 1 (AMC name ascending) when nothing has been applied yet.
        type = pref.getInt("TypeOfFilterB", 1);
        ArnNo = v.findViewById(R.id.ArnNo);
        norecord = v.findViewById(R.id.norecord);
        Total = v.findViewById(R.id.Total);
        Views = v.findViewById(R.id.Views);
        TotalLayout = v.findViewById(R.id.TotalLayout);
        Date = v.findViewById(R.id.Date);
        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = v.findViewById(R.id.filter);
        Search = v.findViewById(R.id.Search);
        Date.setVisibility(View.GONE);
        TotalLayout.setVisibility(View.VISIBLE);
        // Colors come from saved theme strings and fall back to white when a key is absent;
        // parseColor throws on a malformed stored value.
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Views.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        // An empty saved ARN shows the all_arn string instead.
        if (pref.getString("ARN", "").length() > 0) {
            ArnNo.setText(pref.getString("ARN", ""));
        } else {
            ArnNo.setText(getString(R.string.all_arn));
        }
        // When api_call is false, it is switched on and the rows already held by
        // GetBusinessUserWise are shown without a request. Once it is true, each later creation of
        // this view sends a new request, and nothing shown here sets it back to false.
        if (!pref.getBoolean("api_call", false)) {
            pref.edit().putBoolean("api_call", true).apply();
            // The sorted list decides visibility: an empty Copy list shows the no-record label in
            // place of the list.
            if (GetBusinessUserWise.Copy_getAumBusinessWiseModels.size() > 0) {
                list.setAdapter(GetBusinessUserWise.adp);
                list.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
            // This is GetBusinessUserWise's own total_, not the search sum kept in this fragment.
            Total.setText(Config.convert(GetBusinessUserWise.total_));
        } else {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                // Non-cancelable, so back or outside taps can't close it; it is stored in the
                // static progress field.
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                // Request arguments in order are client id, from date, to date and ARN, each an
                // empty string when its preference is missing.
                new GetBusinessUserWise(getActivity()).execute(pref.getString("Client_ID", ""), pref.getString("BusinessFromDate", ""), pref.getString("BusinessToDate", ""), pref.getString("ARN", ""));
            } else {
                // Without a connection no request is made and only the alert is shown.
                Config.showAlertDialog(getActivity());
            }
        }
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both derived lists are rebuilt from sgetAumBusinessWiseModels on every edit, so
                // deleting characters brings rows back.
                GetBusinessUserWise.Copy_getAumBusinessWiseModels.clear();
                GetBusinessUserWise.getAumBusinessWiseModels.clear();
                total_ = 0;
                // The query is lowercased once, and the code and name fields are lowercased before
                // matching. Numeric fields are matched on their string form, so typing 12 keeps a
                // row whose total prints as 1250.
                StringBuilder idStrs = new StringBuilder(Search.getText().toString().toLowerCase());
                for (int j = 0; j < GetBusinessUserWise.sgetAumBusinessWiseModels.size(); j++) {
                    GetAumBusinessWiseModel getSIPDetailsModel = GetBusinessUserWise.sgetAumBusinessWiseModels.get(j);
                    // An empty query keeps every source row and sums all of their totals.
                    if (Search.getText().length() > 0) {
                        if (getSIPDetailsModel.getCOMPANYCODE().toLowerCase().contains(idStrs.toString()) || getSIPDetailsModel.getAMCName().toLowerCase().contains(idStrs.toString()) || ("" + getSIPDetailsModel.getEQUITY()).contains(idStrs.toString()) || ("" + getSIPDetailsModel.getBALANCE()).contains(idStrs.toString()) || ("" + getSIPDetailsModel.getDEBT()).toLowerCase().contains(idStrs.toString()) || ("" + getSIPDetailsModel.getTotal()).toLowerCase().contains(idStrs.toString())) {
                            GetBusinessUserWise.getAumBusinessWiseModels.add(getSIPDetailsModel);
                            total_ = total_ + getSIPDetailsModel.getTotal();
                        }
                    } else {
                        GetBusinessUserWise.getAumBusinessWiseModels.add(GetBusinessUserWise.sgetAumBusinessWiseModels.get(j));
                        total_ = total_ + getSIPDetailsModel.getTotal();
                    }
                }
                // The shown total covers only matching rows; with no match it is the formatted
                // value of zero.
                Total.setText(Config.convert(total_));
                if (GetBusinessUserWise.getAumBusinessWiseModels.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    sort_val.clear();
                    sort_d.clear();
                    // Comma-separated indices already placed, so equal keys map to distinct rows
                    StringBuilder str = new StringBuilder(",");
                    // Matching rows are sorted again with the current type so search results keep
                    // the chosen order.
                    if (type == 1 || type == 2) {
                        for (int j = 0; j < GetBusinessUserWise.getAumBusinessWiseModels.size(); j++) {
                            sort_val.add(GetBusinessUserWise.getAumBusinessWiseModels.get(j).getAMCName());
                        }
                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }
                        // Each sorted key takes the first row with that key not yet placed. Names
                        // B, A, B at rows 0, 1, 2 sort to A, B, B. A takes row 1, the first B
                        // takes row 0, and the second B skips row 0 and takes row 2, giving rows
                        // 1, 0, 2. Commas on both sides keep 1 from matching inside 10.
                        for (int i = 0; i < sort_val.size(); i++) {
                            for (int j = 0; j < GetBusinessUserWise.getAumBusinessWiseModels.size(); j++) {
                                if (sort_val.get(i).equals(GetBusinessUserWise.getAumBusinessWiseModels.get(j).getAMCName())) {
                                    if (!str.toString().contains("," + j + ",")) {
                                        GetBusinessUserWise.Copy_getAumBusinessWiseModels.add(GetBusinessUserWise.getAumBusinessWiseModels.get(j));
                                        str.append(j).append(",");
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Same placement as the name sort, keyed on getTotal() values.
                        for (int j = 0; j < GetBusinessUserWise.getAumBusinessWiseModels.size(); j++) {
                            sort_d.add(GetBusinessUserWise.getAumBusinessWiseModels.get(j).getTotal());
                        }
                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d, Collections.reverseOrder());
                        }
                        for (int i = 0; i < sort_d.size(); i++) {
                            for (int j = 0; j < GetBusinessUserWise.getAumBusinessWiseModels.size(); j++) {
                                if (sort_d.get(i) == GetBusinessUserWise.getAumBusinessWiseModels.get(j).getTotal()) {
                                    if (!str.toString().contains("," + j + ",")) {
                                        GetBusinessUserWise.Copy_getAumBusinessWiseModels.add(GetBusinessUserWise.getAumBusinessWiseModels.get(j));
                                        str.append(j).append(",");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    GetBusinessUserWise.adp.notifyItemRangeChanged(0, GetBusinessUserWise.Copy_getAumBusinessWiseModels.size());
                    GetBusinessUserWise.adp.notifyDataSetChanged();
                } else {
                    // With no match the list is hidden rather than refreshed.
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });
        // onHide and onShow from HidingScrollListener slide the filter button out and back.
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
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its views are built anew on each tap, so the option fields refer
                // to the latest dialog.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View alertLayout = View.inflate(getActivity(), R.layout.filter_aum, null);
                select_AmcName = alertLayout.findViewById(R.id.select_AmcName);
                AMC_Ascending = alertLayout.findViewById(R.id.AMC_Ascending);
                AMC_Descending = alertLayout.findViewById(R.id.AMC_Descending);
                select_Total = alertLayout.findViewById(R.id.select_Total);
                Total_Ascending = alertLayout.findViewById(R.id.Total_Ascending);
                Total_Descending = alertLayout.findViewById(R.id.Total_Descending);
                Applay = alertLayout.findViewById(R.id.Applay);
                Cancel = alertLayout.findViewById(R.id.Cancel);
                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                // Each option first calls Reset to clear all four highlights, so exactly one
                // option stays marked with the label and font colors.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reset();
                        // The type is changed at once on each option tap. old_type holds the value
                        // from before the tap. Cancel uses opened_type instead.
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
                // Simulating a click on the saved option highlights it when the dialog opens.
                // opened_type then keeps that type for Cancel.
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
                        // Apply sorts getAumBusinessWiseModels, the rows that passed the search,
                        // so an active search stays in force. The set of rows, and so the total,
                        // is unchanged, which is why Total is not recomputed here.
                        GetBusinessUserWise.Copy_getAumBusinessWiseModels.clear();
                        sort_val.clear();
                        sort_d.clear();
                        // Resetting the record to a lone comma lets every row be placed again; a
                        // leftover index would drop that row from the result.
                        str = ",";
                        if (type == 1 || type == 2) {
                            for (int j = 0; j < GetBusinessUserWise.getAumBusinessWiseModels.size(); j++) {
                                sort_val.add(GetBusinessUserWise.getAumBusinessWiseModels.get(j).getAMCName());
                            }
                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int j = 0; j < GetBusinessUserWise.getAumBusinessWiseModels.size(); j++) {
                                    if (sort_val.get(i).equals(GetBusinessUserWise.getAumBusinessWiseModels.get(j).getAMCName())) {
                                        if (!str.contains("," + j + ",")) {
                                            GetBusinessUserWise.Copy_getAumBusinessWiseModels.add(GetBusinessUserWise.getAumBusinessWiseModels.get(j));
                                            str = str + j + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int j = 0; j < GetBusinessUserWise.getAumBusinessWiseModels.size(); j++) {
                                sort_d.add(GetBusinessUserWise.getAumBusinessWiseModels.get(j).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int j = 0; j < GetBusinessUserWise.getAumBusinessWiseModels.size(); j++) {
                                    if (sort_d.get(i) == GetBusinessUserWise.getAumBusinessWiseModels.get(j).getTotal()) {
                                        if (!str.contains("," + j + ",")) {
                                            GetBusinessUserWise.Copy_getAumBusinessWiseModels.add(GetBusinessUserWise.getAumBusinessWiseModels.get(j));
                                            str = str + j + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The mode is saved only here, so onCreateView and later searches reuse
                        // it; Cancel never writes it.
                        pref.edit().putInt("TypeOfFilterB", type).apply();
                        GetBusinessUserWise.adp.notifyItemRangeChanged(0, GetBusinessUserWise.Copy_getAumBusinessWiseModels.size());
                        GetBusinessUserWise.adp.notifyDataSetChanged();
                        alertDialog.dismiss();
                    }
                });
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type goes back to the value it had when the dialog opened. Nothing
                        // was sorted or saved, so the list is unchanged.
                        type = opened_type;
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setView(alertLayout, 0, 0, 0, 0);
                // Not cancelable, so back or outside taps can't close it and leave a tapped but
                // unapplied type; only Apply or Cancel dismiss it.
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });
        return v;
    }

    /**
     * Returns all four sort options to the popup font color on white. It reads the dialog's option
     * fields, so it needs a dialog to have been inflated first; only the option listeners call it.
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
     * Slides the filter button down by its height plus its bottom margin, so it ends fully below
     * its resting spot. The cast requires the button's layout parameters to be RelativeLayout
     * ones, or it throws ClassCastException.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filter.getLayoutParams();
        int fabMargin = layoutParams.bottomMargin;
        filter.animate().translationY(filter.getHeight() + fabMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Returns the button to its layout position, decelerating here against the accelerating hide,
     * both with factor 2.
     */
    private void showViews() {
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}
