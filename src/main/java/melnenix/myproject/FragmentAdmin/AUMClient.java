/*
 * Shows a client's AUM rows in a list that can be searched and sorted in four ways. On creation it
 * applies colours, the ARN label and the date from shared preferences, then starts
 * GetAumClientWise with the client ID, AUM date and ARN if a network is available. The rows live
 * in three static lists on GetAumClientWise. sgetAumAmcWiseModels is the full source,
 * getAumAmcWiseModels holds the rows that match the search, and Copy_getAumAmcWiseModels holds
 * those rows in the chosen order, after which the shared adapter adp is notified. The sort choice
 * is kept in type, chosen in a dialog opened by the filter button, and saved under "TypeOfFilter".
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
import melnenix.myproject.Webservice.GetAumClientWise;

/**
 * Fragment whose views are partly exposed as public static fields, so code outside this class can
 * reach the progress dialog, list and labels. Only one live instance can own them at a time.
 */
public class AUMClient extends Fragment{
    /**
     * Static view references, reassigned every time onCreateView runs.
     */
    public static AppCompatTextView Total, norecord,ArnNo,from_date;
    public static ProgressDialog progress;
    public static RecyclerView list;
    public static FloatingActionButton filter;
    private SharedPreferences pref;
    /**
     * Sort code: 1 is AMC name ascending, 2 is AMC name descending, 3 is total ascending, and any
     * other value is total descending.
     */
    private int type = 1;
    /**
     * Holds the value type had before the latest sort-option click in the dialog.
     */
    private int old_type = 1;
    private AppCompatTextView AMC_Ascending,AMC_Descending,Total_Ascending,Total_Descending,Applay,Cancel;
    private AppCompatTextView select_Total,select_AmcName;
    private LinearLayout TotalLayout;
    /**
     * Scratch key lists rebuilt before each sort: AMC names for types 1 and 2, totals for the
     * other types.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    private ArrayList<Long> sort_d = new ArrayList<>();
    private AppCompatEditText Search;
    /**
     * Sum of getTotal() over the rows that currently match the search; reset to 0 on each text
     * change.
     */
    private long total_ = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aum, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Restores the last sort applied through the dialog, so a search keeps using it across
        // sessions.
        type = pref.getInt("TypeOfFilter",1);
        ArnNo = (AppCompatTextView)rootView.findViewById(R.id.ArnNo);
        norecord = (AppCompatTextView) rootView.findViewById(R.id.norecord);
        Total = (AppCompatTextView) rootView.findViewById(R.id.Total);
        TotalLayout = (LinearLayout)rootView.findViewById(R.id.TotalLayout);
        from_date = (AppCompatTextView) rootView.findViewById(R.id.from_date);
        list = (RecyclerView)rootView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton)rootView.findViewById(R.id.filter);
        Search = (AppCompatEditText)rootView.findViewById(R.id.Search);

        // The same stored AUMDate is also sent as the date argument of the fetch below.
        from_date.setText(pref.getString("AUMDate",""));

        TotalLayout.setVisibility(View.VISIBLE);
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor","#FFFFFF"))));

        // An empty ARN is labelled "ALL ARN", but the empty string itself is still passed to
        // GetAumClientWise.
        if (pref.getString("ARN", "").length() > 0) {
            ArnNo.setText(pref.getString("ARN", ""));
        } else {
            ArnNo.setText("ALL ARN");
        }

        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            // A non-cancelable progress dialog that keeps the screen on is shown before the fetch
            // is started, so the user cannot dismiss it while data loads.
            progress = new ProgressDialog(getActivity(),R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progress.setCancelable(false);
            progress.show();
            new GetAumClientWise(getActivity()).execute(pref.getString("Client_ID",""),pref.getString("AUMDate",""),pref.getString("ARN",""));
        }else{
            Config.showAlertDialog(getActivity());
        }


        // Slides the filter button away while the list scrolls one way and brings it back when it
        // scrolls the other.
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
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Both derived lists are cleared before they are rebuilt from
                // sgetAumAmcWiseModels, so repeated edits never pile up rows.
                GetAumClientWise.Copy_getAumAmcWiseModels.clear();
                GetAumClientWise.getAumAmcWiseModels.clear();
                total_ = 0;
                String text = Search.getText().toString().toLowerCase();
                GetAumBusinessWiseModel dataBox;
                for (int i = 0; i < GetAumClientWise.sgetAumAmcWiseModels.size(); i++) {
                    dataBox = GetAumClientWise.sgetAumAmcWiseModels.get(i);
                    // With empty text, every source row is added and summed, which restores the
                    // full list.
                    if (Search.getText().length() > 0){
                        // Company code and AMC name are compared case-insensitively. Equity,
                        // balance, debt and total are compared through their string forms, so
                        // typing "500" matches a total of 1500.
                        if (dataBox.getCOMPANYCODE().toLowerCase().contains(text) || dataBox.getAMCName().toLowerCase().contains(text) || ("" + dataBox.getEQUITY())
                                .contains(text) || ("" + dataBox.getBALANCE()).contains(text) || ("" + dataBox.getDEBT()).contains(text)
                                || ("" + dataBox.getTotal()).contains(text)) {
                            GetAumClientWise.getAumAmcWiseModels.add(dataBox);
                            total_ += dataBox.getTotal();
                        }
                    }else{
                        GetAumClientWise.getAumAmcWiseModels.add(dataBox);
                        total_ += dataBox.getTotal();
                    }
                }
                // The total shows only the matching rows. For example, rows of 100 and 250 that
                // match give Config.convert(350).
                Total.setText(Config.convert(total_));

                // The current sort type is applied again after filtering, so the filtered rows
                // keep the order chosen in the dialog.
                if (GetAumClientWise.getAumAmcWiseModels.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    sort_val.clear();
                    sort_d.clear();
                    if(type == 1 || type == 2){
                        for (int i = 0; i < GetAumClientWise.getAumAmcWiseModels.size(); i++) {
                            sort_val.add(GetAumClientWise.getAumAmcWiseModels.get(i).getAMCName());
                        }
                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else{
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }
                        // comma-separated list of model indexes already placed
                        String sortIndexes = ",";
                        // Each sorted key takes the first unplaced model index that has an equal
                        // name. The index list is wrapped in commas so that ",1," never matches
                        // inside ",11,". For example, names [B, A, B] sort to [A, B, B]. A takes
                        // index 1, the first B takes index 0, and the second B skips 0 and takes
                        // 2. That gives 1,0,2, with equal names kept in their original order.
                        for(int i=0;i<sort_val.size();i++) {
                            for (int j = 0; j < GetAumClientWise.getAumAmcWiseModels.size(); j++) {
                                if(sort_val.get(i).equals(GetAumClientWise.getAumAmcWiseModels.get(j).getAMCName())){
                                    if(!sortIndexes.contains(","+j+",")){
                                        GetAumClientWise.Copy_getAumAmcWiseModels.add(GetAumClientWise.getAumAmcWiseModels.get(j));
                                        sortIndexes = sortIndexes + j + ",";
                                        break;
                                    }
                                }
                            }
                        }
                    }else{
                        for (int i = 0; i < GetAumClientWise.getAumAmcWiseModels.size(); i++) {
                            sort_d.add(GetAumClientWise.getAumAmcWiseModels.get(i).getTotal());
                        }
                        // Type 3 sorts totals ascending; 4, or any other value outside 1 and 2,
                        // sorts them descending.
                        if (type == 3) Collections.sort(sort_d);
                        else Collections.sort(sort_d, Collections.reverseOrder());
                        String sortIndexes = ",";
                        for(int i=0;i<sort_d.size();i++) {
                            for (int j = 0; j < GetAumClientWise.getAumAmcWiseModels.size(); j++) {
                                // Rows are matched back by their total, using the same
                                // comma-wrapped index check, so rows with equal totals each appear
                                // once.
                                if(sort_d.get(i) == GetAumClientWise.getAumAmcWiseModels.get(j).getTotal()){
                                    if(!sortIndexes.contains(","+j+",")){
                                        GetAumClientWise.Copy_getAumAmcWiseModels.add(GetAumClientWise.getAumAmcWiseModels.get(j));
                                        sortIndexes = sortIndexes + j + ",";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is notified only when at least one row matches.
                    GetAumClientWise.adp.notifyDataSetChanged();
                } else {
                    // With no matches, the placeholder text replaces the list.
                    // Copy_getAumAmcWiseModels has already been cleared at this point.
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                // Captures the sort type at the moment the dialog opens, so Cancel can undo any
                // option clicks made inside it.
                final int saved_type = type;
                // A fresh layout is inflated on each click, and the option fields are reassigned
                // to its views, so Reset always works on the dialog that is open.
                View mView = View.inflate(getActivity(), R.layout.filter_aum, null);

                select_AmcName = (AppCompatTextView)mView.findViewById(R.id.select_AmcName);
                AMC_Ascending = (AppCompatTextView)mView.findViewById(R.id.AMC_Ascending);
                AMC_Descending = (AppCompatTextView)mView.findViewById(R.id.AMC_Descending);
                select_Total = (AppCompatTextView)mView.findViewById(R.id.select_Total);
                Total_Ascending = (AppCompatTextView)mView.findViewById(R.id.Total_Ascending);
                Total_Descending = (AppCompatTextView)mView.findViewById(R.id.Total_Descending);
                Applay = (AppCompatTextView)mView.findViewById(R.id.Applay);
                Cancel = (AppCompatTextView)mView.findViewById(R.id.Cancel);

                // Colours come from preferences with an empty default, so the "TitleBarColor" key
                // must hold a colour string that Color.parseColor accepts.
                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor","")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor","")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor","")));

                // Each of the four option handlers follows the same steps: clear all highlights,
                // record the new type, then highlight itself. Exactly one option is marked as
                // selected.
                AMC_Ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Reset();
                        // The previous type is remembered in old_type. Because the dialog's
                        // opening performClick also runs this, old_type equals the saved type
                        // right after the dialog opens.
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

                // Clicks the option for the current type, so the dialog opens with that choice
                // already highlighted. A type outside 1 to 4 leaves every option unmarked.
                if(type == 1){
                    AMC_Ascending.performClick();
                }else if(type == 2){
                    AMC_Descending.performClick();
                }else if(type == 3){
                    Total_Ascending.performClick();
                }else if(type == 4){
                    Total_Descending.performClick();
                }

                Applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Apply re-sorts getAumAmcWiseModels, which is the list already filtered
                        // by the search, so a search in effect stays in place under the new order.
                        GetAumClientWise.Copy_getAumAmcWiseModels.clear();
                        sort_val.clear();
                        sort_d.clear();
                        // comma-separated list of model indexes already placed
                        String sortIndexes = ",";
                        // The sort steps below match the ones in afterTextChanged, so the order
                        // stays the same whichever path rebuilt the list last.
                        if (type == 1 || type == 2) {
                            for (int i = 0; i < GetAumClientWise.getAumAmcWiseModels.size(); i++) {
                                sort_val.add(GetAumClientWise.getAumAmcWiseModels.get(i).getAMCName());
                            }
                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int j = 0; j < GetAumClientWise.getAumAmcWiseModels.size(); j++) {
                                    if (sort_val.get(i).equals(GetAumClientWise.getAumAmcWiseModels.get(j).getAMCName())) {
                                        if (!sortIndexes.contains("," + j + ",")) {
                                            GetAumClientWise.Copy_getAumAmcWiseModels.add(GetAumClientWise.getAumAmcWiseModels.get(j));
                                            sortIndexes = sortIndexes + j + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < GetAumClientWise.getAumAmcWiseModels.size(); i++) {
                                sort_d.add(GetAumClientWise.getAumAmcWiseModels.get(i).getTotal());
                            }
                            if (type == 3) Collections.sort(sort_d);
                            else Collections.sort(sort_d, Collections.reverseOrder());
                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int j = 0; j < GetAumClientWise.getAumAmcWiseModels.size(); j++) {
                                    if (sort_d.get(i) == GetAumClientWise.getAumAmcWiseModels.get(j).getTotal()) {
                                        if (!sortIndexes.contains("," + j + ",")) {
                                            GetAumClientWise.Copy_getAumAmcWiseModels.add(GetAumClientWise.getAumAmcWiseModels.get(j));
                                            sortIndexes = sortIndexes + j + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Only Apply saves the type. A later onCreateView reads this value back,
                        // while Cancel leaves the stored value as it was.
                        pref.edit().putInt("TypeOfFilter",type).apply();
                        // The dialog is closed after the adapter is notified, so the list shows
                        // the new order once the dialog goes away.
                        GetAumClientWise.adp.notifyDataSetChanged();
                        alertDialog.dismiss();
                    }
                });
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restores the type captured when the dialog opened. The highlights need
                        // no reset, because the dialog views are discarded and inflated again on
                        // the next open.
                        type = saved_type;
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setView(mView, 0, 0, 0, 0);
                // Back and outside taps cannot close the dialog, so it only closes through Apply
                // or Cancel and type is always either applied or restored.
                alertDialog.setCancelable(false);
                // Sets the window animation on the dialog's attributes before show() is called.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });
        return rootView;
    }

    /**
     * Puts all four sort options back to their unselected colours. It must run before an option
     * highlights itself, or the previous choice would stay highlighted.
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
        // Moves the button down by its height plus its bottom margin, so it slides fully below the
        // edge. The cast requires the button's parent to be a RelativeLayout.
        int marginBottomSFAB = ((RelativeLayout.LayoutParams) filter.getLayoutParams()).bottomMargin;
        filter.animate().translationY(filter.getHeight()+marginBottomSFAB).setInterpolator(new AccelerateInterpolator(2)).start();
    }
    /**
     * Returns the button to its laid-out position, easing in to match the accelerating hide.
     */
    private void showViews() {
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}
