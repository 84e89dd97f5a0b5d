/*
 * Shows one row per client with name, user id and password, coloured from the LabelColor and
 * FontColor preferences. A row tap shows a blocking dialog through the static
 * AdminClientMenuActivity.progress field and starts LoginAdminClientDirect. The share icon sends a
 * text summary through a chooser, and the email icon starts GetFolioSummaryMail for today's date.
 * Client_ID is read from preferences on each click, not cached.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import melnenix.myproject.AdminClientMenuActivity;
import melnenix.myproject.Model.ClientListModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetFolioSummaryMail;
import melnenix.myproject.Webservice.LoginAdminClientDirect;

public class AdminClientListAdapter extends RecyclerView.Adapter<AdminClientListAdapter.MyViewHolder> {
    private SharedPreferences pref;
    /**
     * Only forwarded as text to GetFolioSummaryMail, so a flag of 1 is sent as "1".
     */
    private int flag;
    private Activity ac;
    /**
     * Held by reference, so the row count and rows follow the caller's list once the adapter is
     * notified.
     */
    private ArrayList<ClientListModel> clientListModel;

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll, ClientName_layout;
        private AppCompatTextView ClientName_txt, UserId_txt, Password_txt;
        private ImageView Email, share;

        public MyViewHolder(View view) {
            super(view);

            ll = view.findViewById(R.id.ll);
            ClientName_layout = view.findViewById(R.id.ClientName_layout);
            ClientName_txt = view.findViewById(R.id.ClientName);
            UserId_txt = view.findViewById(R.id.UserId);
            Password_txt = view.findViewById(R.id.Password);
            Email = view.findViewById(R.id.Email);
            share = view.findViewById(R.id.share);
        }
    }


    public AdminClientListAdapter(Activity ac, ArrayList<ClientListModel> clientListModel, int flag) {
        this.ac = ac;
        this.clientListModel = clientListModel;
        this.flag = flag;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    public AdminClientListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_client_list, parent, false);
        return new AdminClientListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdminClientListAdapter.MyViewHolder holder, final int position) {
        final ClientListModel mh = clientListModel.get(position);


        // Each view in the row takes the position as its id, so views in one row share an id that
        // changes on rebind.
        holder.ClientName_txt.setId(position);
        holder.UserId_txt.setId(position);
        holder.Password_txt.setId(position);
        holder.ClientName_layout.setId(position);
        holder.share.setId(position);
        holder.Email.setId(position);

        // Color.parseColor throws for a stored value it cannot parse; with neither key set, the
        // label and the name text both default to white.
        holder.ClientName_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        holder.ClientName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.ClientName_txt.setText(mh.getClientName());
        holder.UserId_txt.setText(mh.getClientCd());
        holder.Password_txt.setText(mh.getPass());

        // The listeners capture mh, so a click acts on the client most recently bound to this row.
        holder.ll.setOnClickListener(view -> {
            // The dialog is non-cancelable, so the user cannot dismiss it; this adapter shows it
            // but never closes it.
            AdminClientMenuActivity.progress = new ProgressDialog(ac, R.style.MyTheme);
            AdminClientMenuActivity.progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            AdminClientMenuActivity.progress.setCancelable(false);
            AdminClientMenuActivity.progress.show();
            // Arguments go in the order client code, password, then Client_ID, which is empty if
            // it was never saved.
            new LoginAdminClientDirect(ac).execute(mh.getClientCd(), mh.getPass(), pref.getString("Client_ID", ""));
        });

        holder.share.setOnClickListener(view -> {
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/html");
            // A missing preference appears as empty text after its label, while getter values are
            // concatenated as returned, so a null prints as "null".
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "Client Name : " + mh.getClientName() + "\n" +
                            "Distributor Code : " + pref.getString("Client_ID", "") + "\n" +
                            "User Id : " + mh.getClientCd() + "\n" +
                            "Password : " + mh.getPass() + "\n\n" +
                            "Android Link : " + mh.getAndroidLink() + "\n\n" +
                            "iOS Link : " + mh.getIOSLink() + "\n\n" +
                            "Web Site Link : " + pref.getString("WebSiteLink", ""));
            ac.startActivity(Intent.createChooser(shareIntent, "Share using"));
        });

        holder.Email.setOnClickListener(view -> {
            // Gives a two-digit day and month and a four-digit year, formatted in the device's
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Arguments go in the order Client_ID, today's date, client code, flag, client name.
            new GetFolioSummaryMail(ac).execute(pref.getString("Client_ID", ""), sdf.format(new Date()), mh.getClientCd(), String.valueOf(flag), mh.getClientName());
        });
    }

    @Override
    public int getItemCount() {
        return clientListModel.size();
    }
}
