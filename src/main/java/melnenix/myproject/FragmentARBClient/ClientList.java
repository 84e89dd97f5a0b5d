/*
 * Fetches the sub-broker's clients through GetClientList_ARB and narrows them locally as the user
 * types. The first fetch starts in onCreateView with a flag of 1. Changing the individual option
 * refetches with 0 or 1, each time behind a new blocking progress dialog. The search box never
 * calls the service: it rebuilds GetClientList_ARB.Copy_clientListModel from the full
 * clientListModel and tells the service's adapter to redraw, so the fetch must have filled those
 * static lists and adp first.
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
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.ClientListModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetClientList_ARB;

/**
 * Lists the sub-broker's clients from GetClientList_ARB and filters them as the user types. The
 * list, empty-state label, progress dialog and preferences are static so the service code can
 * reach them after a fetch.
 */
public class ClientList extends Fragment {

    /**
     * Static so they can be reached without an instance; every new view replaces them with its own
     * widgets.
     */
    public static AppCompatTextView norecord;
    public static RecyclerView list;
    public static ProgressDialog progress;
    private AppCompatEditText Search;
    private RadioButton individual,family;
    public static SharedPreferences pref;
    /**
     * The fourth argument passed to GetClientList_ARB, sent as text: 1 on first load, and 0 while
     * individual is checked.
     */
    private int flag;
    public ClientList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_client_list, container, false);

        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());

        flag=1;
        individual=(RadioButton)view.findViewById(R.id.individual);
        family=(RadioButton)view.findViewById(R.id.family);
        norecord=(AppCompatTextView)view.findViewById(R.id.norecord);
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        list=(RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        Search=(AppCompatEditText)view.findViewById(R.id.Search);

        // Both option buttons take their tint from "TitleBarColor", not from the label colour used
        // for the empty-state text.
        individual.setButtonTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF"))));
        family.setButtonTintList(ColorStateList.valueOf(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF"))));

        if(CheckNetworkConnection.isConnectionAvailable(getActivity()))
        {
            progress=new ProgressDialog(getActivity(),R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progress.setCancelable(false);
            progress.show();
            // The arguments are the Client_ID, the ARB client type and the ARB client code from
            // preferences, then the flag turned into a string.
            new GetClientList_ARB(getActivity()).execute(pref.getString("Client_ID",""), pref.getString(Config.ARB_ClientType,""), pref.getString(Config.ARB_ClientCd,""), flag + "");
        }
        else
        {
            Config.showAlertDialog(getActivity());
        }

        // Only this button has a listener, so choosing family causes a refetch only when that
        // choice also unchecks individual.
        individual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    flag=0;
                }
                else
                {
                    flag=1;
                }
                if(CheckNetworkConnection.isConnectionAvailable(getActivity()))
                {
                    // Every change creates a new dialog and overwrites the static reference, so
                    // rapid toggling can start several fetches one after another.
                    progress=new ProgressDialog(getActivity(),R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();
                    new GetClientList_ARB(getActivity()).execute(pref.getString("Client_ID",""), pref.getString(Config.ARB_ClientType,""), pref.getString(Config.ARB_ClientCd,""), flag + "");
                }
                else
                {
                    Config.showAlertDialog(getActivity());
                }
            }
        });

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The filtered list is cleared and rebuilt from scratch on every edit, so removing
                // characters widens the result again.
                GetClientList_ARB.Copy_clientListModel.clear();
                String typed=Search.getText().toString().toLowerCase();
                for (int ii=0;ii<GetClientList_ARB.clientListModel.size();ii++)
                {
                    ClientListModel item=GetClientList_ARB.clientListModel.get(ii);
                    // Matching is a case-insensitive substring test on code or name: typing "ab"
                    // keeps a client with code "AB12" and also one whose name contains "ab"; an
                    // empty box copies every client.
                    if(Search.getText().length() > 0)
                    {
                        if(item.getClientCd().toLowerCase().contains(typed) || item.getClientName().toLowerCase().contains(typed))
                        {
                            GetClientList_ARB.Copy_clientListModel.add(item);
                        }
                    }
                    else
                    {
                        GetClientList_ARB.Copy_clientListModel.add(item);
                    }
                }
                // With no match the list is hidden and the no-record label shown; the adapter is
                // notified only when at least one client matches.
                if(GetClientList_ARB.Copy_clientListModel.size() > 0)
                {
                    GetClientList_ARB.adp.notifyItemRangeChanged(0, GetClientList_ARB.Copy_clientListModel.size());
                    GetClientList_ARB.adp.notifyDataSetChanged();
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }
                else
                {
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });


        return view;
    }

}
