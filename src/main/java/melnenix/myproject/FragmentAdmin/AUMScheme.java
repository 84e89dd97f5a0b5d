/*
 * Displays per-AMC rows with their totals from static lists held by GetAumSchemeWise, either after
 * a new request to that service or from data it already holds. The ARN, date, colours and saved
 * sort order come from the default SharedPreferences. Three shared lists work together:
 * sgetAumAmcWiseModels is the unfiltered source, the search text narrows it into
 * getAumAmcWiseModels, and every sort rebuilds Copy_getAumAmcWiseModels from that narrowed list
 * before notifying the shared adapter adp. The sort order lives in type; it is picked in a dialog,
 * but only Apply commits and saves it, and it is reapplied on each search change and on cached
 * reloads. Scrolling the list slides the filter button out of view and back.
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
import melnenix.myproject.Webservice.GetAumSchemeWise;

public class AUMScheme extends Fragment {

    /**
     * These fields are static, so each new instance overwrites them and they refer to the views of
     * the most recently created fragment.
     */
    public static AppCompatTextView ArnNo, Total, from_date,norecord;
    public static FloatingActionButton filter;
    /**
     * A non-cancelable loading dialog, created only when a request starts; it is public and
     * static, and this class never dismisses it itself.
     */
    public static ProgressDialog progress;
    private AppCompatEditText Search;
    public static RecyclerView list;
    private LinearLayout TotalLayout;

    /**
     * type is the sort order: 1 is AMC name ascending, 2 is AMC name descending, 3 is total
     * ascending, 4 is total descending. old_type keeps the value from before the last dialog click.
     */
    private int type = 1, old_type = 1;
    /**
     * The default preferences supply the colours, ARN, date, client id, the api_call flag and the
     * saved sort order.
     */
    private SharedPreferences pref;

    private AppCompatTextView select_AmcName, AMC_Ascending, AMC_Descending,
            select_Total, Total_Ascending, Total_Descending,
            Applay, Cancel;
    /**
     * Scratch lists of sort keys: names for orders 1 and 2 and totals for orders 3 and 4. Both are
     * cleared before each rebuild so keys from an earlier sort never leak in.
     */
    private ArrayList<String> sort_val = new ArrayList<>();
    private ArrayList<Long> sort_d = new ArrayList<>();

    /**
     * Running sum of the totals of the rows that match the current search text. Only the search
     * listener fills it.
     */
    private long total_ = 0;
    /**
     * Comma-delimited set of source indexes already placed in the sorted list, such as ",1,0,".
     * The leading and trailing commas stop ",1," from matching inside ",11,".
     */
    private String usedIndexes;

    /**
     * Inflates the layout, then either starts a request or reapplies the saved sort to the cached
     * rows, and finally wires the scroll, search and filter listeners.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aum, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Sort order saved by an earlier Apply; it defaults to 1 (AMC name ascending) when nothing
        // was saved.
        type = pref.getInt("TypeOfFilter", 1);

        ArnNo = (AppCompatTextView) view.findViewById(R.id.ArnNo);
        norecord = (AppCompatTextView) view.findViewById(R.id.norecord);
        Total = (AppCompatTextView) view.findViewById(R.id.Total);
        TotalLayout = (LinearLayout) view.findViewById(R.id.TotalLayout);
        from_date = (AppCompatTextView) view.findViewById(R.id.from_date);
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton) view.findViewById(R.id.filter);
        Search = (AppCompatEditText) view.findViewById(R.id.Search);

        // LabelColor and FontColor fall back to white when absent, but any stored value must be a
        // colour string that Color.parseColor accepts, or it throws IllegalArgumentException.
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        TotalLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        filter.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));

        from_date.setText(pref.getString("AUMDate", ""));
        // An empty ARN shows "ALL ARN" as the label, while the empty value itself is still what
        // gets passed to the service below.
        if (pref.getString("ARN", "").length() > 0) {
            ArnNo.setText(pref.getString("ARN", ""));
        } else {
            ArnNo.setText("ALL ARN");
        }

        // When api_call is true, a new request is made. When it is false, the data
        // GetAumSchemeWise already holds is reused once and the flag is set back to true, so the
        // next creation sends a request again.
        if (pref.getBoolean("api_call", false)) {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                // Keeps the screen on, and stops the user from dismissing the dialog, while the
                // request runs.
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                GetAumSchemeWise service = new GetAumSchemeWise(getActivity());
                // The arguments, in order, are client id, date and ARN; each is an empty string
                // when absent from preferences.
                service.execute(pref.getString("Client_ID", ""), pref.getString("AUMDate", ""), pref.getString("ARN", ""));
            } else {
                // With no connection, no request starts and the list stays as inflated.
                Config.showAlertDialog(getActivity());
            }
        } else {
            pref.edit().putBoolean("api_call", true).apply();
            // The previously sorted list, not the source list, decides between showing rows and
            // showing the empty message.
            if (GetAumSchemeWise.Copy_getAumAmcWiseModels.size() > 0) {
                list.setAdapter(GetAumSchemeWise.adp);
                list.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);

                // Copy_getAumAmcWiseModels is emptied first so the rebuild does not append to the
                // old order.
                GetAumSchemeWise.Copy_getAumAmcWiseModels.clear();
                sort_val.clear();
                sort_d.clear();
                usedIndexes = ",";
                // Sorts by collecting the keys, sorting them, and then, for each sorted key,
                // appending the first source row with an equal key whose index is not yet used.
                // Example with names B, A, B and order 1: the keys sort to A, B, B; A takes index
                // 1, the first B takes index 0, and the second B skips 0 because ",0," is in
                // usedIndexes and takes index 2, giving rows 1, 0, 2.
                if (type == 1 || type == 2) {
                    for (int i = 0; i < GetAumSchemeWise.getAumAmcWiseModels.size(); i++) {
                        sort_val.add(GetAumSchemeWise.getAumAmcWiseModels.get(i).getAMCName());
                    }
                    if (type == 1) {
                        Collections.sort(sort_val);
                    } else {
                        Collections.sort(sort_val, Collections.reverseOrder());
                    }
                    for (int i = 0; i < sort_val.size(); i++) {
                        for (int j = 0; j < GetAumSchemeWise.getAumAmcWiseModels.size(); j++) {
                            if (sort_val.get(i).equals(GetAumSchemeWise.getAumAmcWiseModels.get(j).getAMCName()) && !usedIndexes.contains("," + j + ",")) {
                                GetAumSchemeWise.Copy_getAumAmcWiseModels.add(GetAumSchemeWise.getAumAmcWiseModels.get(j));
                                usedIndexes += j + ",";
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < GetAumSchemeWise.getAumAmcWiseModels.size(); i++) {
                        // Orders 3 and 4 use getTotal as the key. Rows with equal keys, names or
                        // totals alike, come out in their source index order, because the inner
                        // loop always scans from index 0.
                        sort_d.add(GetAumSchemeWise.getAumAmcWiseModels.get(i).getTotal());
                    }
                    if (type == 3) {
                        Collections.sort(sort_d);
                    } else {
                        Collections.sort(sort_d, Collections.reverseOrder());
                    }
                    for (int i = 0; i < sort_d.size(); i++) {
                        for (int j = 0; j < GetAumSchemeWise.getAumAmcWiseModels.size(); j++) {
                            if (sort_d.get(i) == GetAumSchemeWise.getAumAmcWiseModels.get(j).getTotal() && !usedIndexes.contains("," + j + ",")) {
                                GetAumSchemeWise.Copy_getAumAmcWiseModels.add(GetAumSchemeWise.getAumAmcWiseModels.get(j));
                                usedIndexes += j + ",";
                                break;
                            }
                        }
                    }
                }
                // The adapter is notified only after the whole list has been rebuilt.
                GetAumSchemeWise.adp.notifyItemRangeChanged(0, GetAumSchemeWise.Copy_getAumAmcWiseModels.size());
                GetAumSchemeWise.adp.notifyDataSetChanged();
            } else {
                // No cached rows, so the list is hidden and the empty message is shown.
                list.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
            // This uses the total held by GetAumSchemeWise, not this fragment's total_, which only
            // the search fills.
            Total.setText(Config.convert(GetAumSchemeWise.total_));
        }

        // HidingScrollListener decides when onHide and onShow run; both only move the filter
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

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and starts again from sgetAumAmcWiseModels each time, so
                // deleting characters widens the result instead of narrowing it further.
                // getAumAmcWiseModels is replaced with the matches, which also makes a later Apply
                // sort only those matches.
                GetAumSchemeWise.Copy_getAumAmcWiseModels.clear();
                GetAumSchemeWise.getAumAmcWiseModels.clear();
                total_ = 0;
                // Matching is a case-insensitive substring test on the code, the AMC name and the
                // string form of each number. For example, an EQUITY of 1500 becomes "1500" and
                // matches the text "50".
                String word = Search.getText().toString().toLowerCase();
                for (int i = 0; i < GetAumSchemeWise.sgetAumAmcWiseModels.size(); i++) {
                    GetAumBusinessWiseModel ld = GetAumSchemeWise.sgetAumAmcWiseModels.get(i);
                    // An empty box copies every source row back, which undoes the search and
                    // restores the full total.
                    if (Search.getText().length() > 0) {
                        if (ld.getCOMPANYCODE().toLowerCase().contains(word) || ld.getAMCName().toLowerCase().contains(word)
                                || ("" + ld.getEQUITY()).toLowerCase().contains(word) || ("" + ld.getBALANCE()).toLowerCase().contains(word)
                                || ("" + ld.getDEBT()).toLowerCase().contains(word) || ("" + ld.getTotal()).toLowerCase().contains(word)) {
                            GetAumSchemeWise.getAumAmcWiseModels.add(ld);
                            total_ += ld.getTotal();
                        }
                    } else {
                        GetAumSchemeWise.getAumAmcWiseModels.add(ld);
                        total_ += ld.getTotal();
                    }
                }
                // After a search, Total shows only the sum of the matching rows.
                Total.setText(Config.convert(total_));
                if (GetAumSchemeWise.getAumAmcWiseModels.size() > 0) {
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);

                    // Same key-sort and index-matching as in onCreateView, but each branch uses
                    // its own local usedIndexes instead of the field.
                    sort_val.clear();
                    sort_d.clear();
                    if (type == 1 || type == 2) {
                        for (int i = 0; i < GetAumSchemeWise.getAumAmcWiseModels.size(); i++) {
                            sort_val.add(GetAumSchemeWise.getAumAmcWiseModels.get(i).getAMCName());
                        }
                        if (type == 1) {
                            Collections.sort(sort_val);
                        } else {
                            Collections.sort(sort_val, Collections.reverseOrder());
                        }
                        String usedIndexes = ",";
                        for (int i = 0; i < sort_val.size(); i++) {
                            for (int j = 0; j < GetAumSchemeWise.getAumAmcWiseModels.size(); j++) {
                                if (sort_val.get(i).equals(GetAumSchemeWise.getAumAmcWiseModels.get(j).getAMCName()) && !usedIndexes.contains("," + j + ",")) {
                                    GetAumSchemeWise.Copy_getAumAmcWiseModels.add(GetAumSchemeWise.getAumAmcWiseModels.get(j));
                                    usedIndexes += j + ",";
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < GetAumSchemeWise.getAumAmcWiseModels.size(); i++) {
                            sort_d.add(GetAumSchemeWise.getAumAmcWiseModels.get(i).getTotal());
                        }
                        if (type == 3) {
                            Collections.sort(sort_d);
                        } else {
                            Collections.sort(sort_d, Collections.reverseOrder());
                        }
                        String usedIndexes = ",";
                        for (int i = 0; i < sort_d.size(); i++) {
                            for (int j = 0; j < GetAumSchemeWise.getAumAmcWiseModels.size(); j++) {
                                if (sort_d.get(i) == GetAumSchemeWise.getAumAmcWiseModels.get(j).getTotal() && !usedIndexes.contains("," + j + ",")) {
                                    GetAumSchemeWise.Copy_getAumAmcWiseModels.add(GetAumSchemeWise.getAumAmcWiseModels.get(j));
                                    usedIndexes += j + ",";
                                    break;
                                }
                            }
                        }
                    }
                    GetAumSchemeWise.adp.notifyItemRangeChanged(0, GetAumSchemeWise.Copy_getAumAmcWiseModels.size());
                    GetAumSchemeWise.adp.notifyDataSetChanged();
                } else {
                    // No row matched, so the empty message replaces the list;
                    // Copy_getAumAmcWiseModels stays empty because it was cleared at the start of
                    // the listener.
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog and its option views are built afresh on each click, so the fields
                // and listeners are bound again every time.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                View v = View.inflate(getActivity(), R.layout.filter_aum, null);
                select_AmcName = (AppCompatTextView) v.findViewById(R.id.select_AmcName);
                AMC_Ascending = (AppCompatTextView) v.findViewById(R.id.AMC_Ascending);
                AMC_Descending = (AppCompatTextView) v.findViewById(R.id.AMC_Descending);
                select_Total = (AppCompatTextView) v.findViewById(R.id.select_Total);
                Total_Ascending = (AppCompatTextView) v.findViewById(R.id.Total_Ascending);
                Total_Descending = (AppCompatTextView) v.findViewById(R.id.Total_Descending);
                Applay = (AppCompatTextView) v.findViewById(R.id.Applay);
                Cancel = (AppCompatTextView) v.findViewById(R.id.Cancel);

                // TitleBarColor has an empty default, so it must be stored before the dialog
                // opens, or Color.parseColor throws IllegalArgumentException.
                select_AmcName.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                select_Total.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "")));
                Applay.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "")));

                // Each option resets all four highlights, records the new order in type and
                // highlights itself. Nothing is sorted again until Apply.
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

                // Clicking the current option programmatically restores its highlight;
                // opened_type below keeps the order that Cancel returns to.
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
                    public void onClick(View view) {
                        // Sorts getAumAmcWiseModels, which after a search holds only the matching
                        // rows, so applying a new order keeps the current search result.
                        GetAumSchemeWise.Copy_getAumAmcWiseModels.clear();
                        sort_val.clear();
                        sort_d.clear();
                        usedIndexes = ",";
                        if (type == 1 || type == 2) {
                            for (int i = 0; i < GetAumSchemeWise.getAumAmcWiseModels.size(); i++) {
                                sort_val.add(GetAumSchemeWise.getAumAmcWiseModels.get(i).getAMCName());
                            }
                            if (type == 1) {
                                Collections.sort(sort_val);
                            } else {
                                Collections.sort(sort_val, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_val.size(); i++) {
                                for (int j = 0; j < GetAumSchemeWise.getAumAmcWiseModels.size(); j++) {
                                    if (sort_val.get(i).equals(GetAumSchemeWise.getAumAmcWiseModels.get(j).getAMCName()) && !usedIndexes.contains("," + j + ",")) {
                                        GetAumSchemeWise.Copy_getAumAmcWiseModels.add(GetAumSchemeWise.getAumAmcWiseModels.get(j));
                                        usedIndexes += j + ",";
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < GetAumSchemeWise.getAumAmcWiseModels.size(); i++) {
                                sort_d.add(GetAumSchemeWise.getAumAmcWiseModels.get(i).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(sort_d);
                            } else {
                                Collections.sort(sort_d, Collections.reverseOrder());
                            }
                            for (int i = 0; i < sort_d.size(); i++) {
                                for (int j = 0; j < GetAumSchemeWise.getAumAmcWiseModels.size(); j++) {
                                    if (sort_d.get(i) == GetAumSchemeWise.getAumAmcWiseModels.get(j).getTotal() && !usedIndexes.contains("," + j + ",")) {
                                        GetAumSchemeWise.Copy_getAumAmcWiseModels.add(GetAumSchemeWise.getAumAmcWiseModels.get(j));
                                        usedIndexes += j + ",";
                                        break;
                                    }
                                }
                            }
                        }

                        // Saved under TypeOfFilter, which onCreateView reads back on the next
                        // creation; picking an option without Apply saves nothing.
                        pref.edit().putInt("TypeOfFilter", type).apply();
                        GetAumSchemeWise.adp.notifyItemRangeChanged(0, GetAumSchemeWise.Copy_getAumAmcWiseModels.size());
                        GetAumSchemeWise.adp.notifyDataSetChanged();

                        alertDialog.dismiss();
                    }
                });

                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restores the order that was active when the dialog opened. The highlight
                        // state does not matter because the dialog is discarded.
                        type = opened_type;
                        alertDialog.dismiss();
                    }
                });
                // The custom layout fills the dialog with no extra spacing on any side.
                alertDialog.setView(v, 0, 0, 0, 0);
                // Not cancelable, so the back key or a tap outside cannot close it. Only Apply or
                // Cancel can close it, and each leaves type either committed or restored.
                alertDialog.setCancelable(false);
                // Sets the window's open and close animation style from the PauseDialogAnimation
                // resource.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.show();
            }
        });
        return view;
    }

    /**
     * Returns all four options to PopupFontColor on white. Each option handler calls it before
     * highlighting itself, so only one option stands out at a time.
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
        // The cast requires the button's parent to be a RelativeLayout; any other parent makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) filter.getLayoutParams();
        int fabMargin = lp.bottomMargin;
        // Moves the button down by its own height plus its bottom margin, speeding up as it goes.
        // For example, a height of 56 and a margin of 16 move it 72 pixels.
        filter.animate().translationY(filter.getHeight() + fabMargin).setInterpolator(new AccelerateInterpolator(2.0f)).start();
    }

    private void showViews() {
        // Slides the button back to its laid-out position, slowing down as it arrives.
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f)).start();
    }
}
