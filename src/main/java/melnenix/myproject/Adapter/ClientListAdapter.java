/*
 * Binds ClientListModel rows into client cards in a RecyclerView and wires each card's actions.
 * onBindViewHolder fills the name, code, password and contact fields and hides the empty ones.
 * Tapping the card body starts LoginDirect behind a non-cancelable progress dialog. The share icon
 * sends the login details through a chooser, and the menu icon opens a bottom sheet through
 * openBottomDialog, which starts GetFolioSummary, GetIncomeTaxReport or GetDetailReport. Every
 * listener reads the same default SharedPreferences held in pref, chiefly Client_ID and the colour
 * keys, and the constructor's int flag is forwarded as text to each report task.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import melnenix.myproject.Custom.FiscalDate;
import melnenix.myproject.FragmentAdmin.ClientList;
import melnenix.myproject.Model.ClientListModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetDetailReport;
import melnenix.myproject.Webservice.GetFolioSummary;
import melnenix.myproject.Webservice.GetIncomeTaxReport;
import melnenix.myproject.Webservice.LoginDirect;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.MyViewHolder> {

    /**
     * Backing list, held by reference: onBindViewHolder reads it by position and getItemCount
     * returns its size.
     */
    private ArrayList<ClientListModel> clientListModel;
    /**
     * Passed to each report task from the bottom sheet as String.valueOf(flag); nothing else in
     * this class reads it.
     */
    private int flag;

    /**
     * The activity's default preferences, read at bind and click time, so a value changed
     * elsewhere takes effect on the next bind or tap.
     */
    private SharedPreferences pref;

    /**
     * Context for the dialogs, the background tasks and the startActivity calls.
     */
    private Activity ac;

    public ClientListAdapter(Activity a, ArrayList<ClientListModel> cm, int mFlag) {
        ac = a;
        clientListModel = cm;
        flag = mFlag;

        pref = PreferenceManager.getDefaultSharedPreferences(a);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_client_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ClientListModel cm = clientListModel.get(position);

        // On every bind each child's view id is replaced by the row position; the holder keeps its
        // own references, so later access goes through its fields rather than findViewById.
        holder.ClientName_txt.setId(position);
        holder.UserId_txt.setId(position);
        holder.Password_txt.setId(position);
        holder.ClientName_layout.setId(position);
        holder.detailLayout.setId(position);
        holder.share.setId(position);

        holder.View.setId(position);
        holder.Menu.setId(position);

        holder.address_txt.setId(position);
        holder.mobile_txt.setId(position);
        holder.email_txt.setId(position);
        holder.pan_txt.setId(position);
        holder.DOB_txt.setId(position);

        // Colours are read as hex strings, with white as the fallback when the key is missing;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        holder.ClientName_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.ClientName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.ClientName_txt.setText(cm.getClientName());
        holder.UserId_txt.setText(cm.getClientCd());
        holder.Password_txt.setText(cm.getPass());

        // Joins up to five address parts, adding ", " only once some text is already present. Each
        // getter must return non-null because length() is called on it directly. Example: RAdd1
        // empty, RAdd2 "A", RCity "B" gives "A, B".
        String address = cm.getRAdd1();
        if(cm.getRAdd2().length() > 0)
            address += (address.length() > 0 ? ", " : "") + cm.getRAdd2();
        if(cm.getRAdd3().length() > 0)
            address += (address.length() > 0 ? ", " : "") + cm.getRAdd3();
        if(cm.getRCity().length() > 0)
            address += (address.length() > 0 ? ", " : "") + cm.getRCity();
        if(cm.getRPin().length() > 0)
            address += (address.length() > 0 ? ", " : "") + cm.getRPin();

        // A full stop is always appended. The view stays hidden unless the joined text is longer
        // than one character.
        holder.address_txt.setText(address + ".");
        holder.address_txt.setVisibility(address.length() > 1 ? View.VISIBLE : View.GONE);

        // Mobile, e-mail, PAN and DOB each hide their own view when empty, so the card shrinks
        // around missing data.
        holder.mobile_txt.setText(cm.getMobile1());
        holder.mobile_txt.setVisibility(cm.getMobile1().length() > 0 ? View.VISIBLE : View.GONE);

        holder.email_txt.setText(cm.getEmail1());
        holder.email_txt.setVisibility(cm.getEmail1().length() > 0 ? View.VISIBLE : View.GONE);

        holder.pan_txt.setText(cm.getPanno());
        holder.pan_txt.setVisibility(cm.getPanno().length() > 0 ? View.VISIBLE : View.GONE);

        holder.DOB_txt.setText(cm.getDOB());
        holder.DOB_txt.setVisibility(cm.getDOB().length() > 0 ? View.VISIBLE : View.GONE);

        // The expand icon shows when any of address, mobile, e-mail or PAN is present; a DOB alone
        // does not make it appear.
        holder.View.setVisibility(address.length() > 0 || cm.getMobile1().length() > 0 ||
                cm.getEmail1().length() > 0 || cm.getPanno().length() > 0 ? View.VISIBLE : View.GONE);

        // Each tap flips the detail panel between VISIBLE and GONE.
        holder.View.setOnClickListener(view -> holder.detailLayout.setVisibility(holder.detailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        holder.ll.setOnClickListener(view -> {
            // The dialog goes into the static ClientList.progress field rather than a local, so
            // code outside this listener can reach it. It cannot be cancelled by the user and
            // keeps the screen on while shown.
            ClientList.progress = new ProgressDialog(ac, R.style.MyTheme);
            ClientList.progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ClientList.progress.setCancelable(false);
            ClientList.progress.show();

            // Arguments in order: client code, password, then the stored Client_ID (an empty
            // string if unset).
            new LoginDirect(ac).execute(cm.getClientCd(), cm.getPass(), pref.getString("Client_ID", ""));
        });

        // Hands this row's model to the sheet so that its buttons act on the client that was
        // tapped.
        holder.Menu.setOnClickListener(view -> openBottomDialog(cm));

        holder.share.setOnClickListener(view -> {
            // Sends a multi-line text message, declared as text/html, and lets the user pick the
            // target app through a chooser titled "Share using".
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/html");
            // The distributor code and the website link come from preferences, so a missing key
            // adds an empty string; every other value comes from the row model.
            share.putExtra(Intent.EXTRA_TEXT, "Client Name : " + cm.getClientName() + "\n" +
                    "Distributor Code : " + pref.getString("Client_ID", "") + "\n" +
                    "User Id : " + cm.getClientCd() + "\n" +
                    "Password : " + cm.getPass() + "\n\n" +
                    "Android Link : " + cm.getAndroidLink() + "\n\n" +
                    "iOS Link : " + cm.getIOSLink() + "\n\n" +
                    "Web Site Link : " + pref.getString("WebSiteLink", ""));
            ac.startActivity(Intent.createChooser(share, "Share using"));
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so whoever changes the list must notify the
        // adapter.
        return clientListModel.size();
    }

    /**
     * Looks up the row's views once at inflation so that binding can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll, ClientName_layout, detailLayout;
        private AppCompatTextView ClientName_txt, UserId_txt, Password_txt;
        private AppCompatTextView address_txt, mobile_txt, email_txt, pan_txt, DOB_txt;
        /**
         * Inside this class an expression such as View.X resolves to the ImageView field named
         * View, not the android.view.View type; type positions such as the constructor parameter
         * still mean the type.
         */
        private ImageView share, View, Menu;

        public MyViewHolder(View view) {
            super(view);

            ll = view.findViewById(R.id.ll);
            ClientName_layout = view.findViewById(R.id.ClientName_layout);
            detailLayout = view.findViewById(R.id.detailLayout);

            ClientName_txt = view.findViewById(R.id.ClientName);
            UserId_txt = view.findViewById(R.id.UserId);
            Password_txt = view.findViewById(R.id.Password);

            address_txt = view.findViewById(R.id.address);
            mobile_txt = view.findViewById(R.id.mobile);
            email_txt = view.findViewById(R.id.email);
            pan_txt = view.findViewById(R.id.pan);
            DOB_txt = view.findViewById(R.id.DOB);

            share = view.findViewById(R.id.share);
            View = view.findViewById(R.id.View);
            Menu = view.findViewById(R.id.Menu);
        }

    }

    /**
     * Builds and shows a bottom sheet with nine buttons: the three report tasks, each started with
     * one of three trailing codes, all for client cm. Each button dismisses the sheet right after
     * starting its task, and touches outside the sheet do not close it.
     */
    private void openBottomDialog(ClientListModel cm) {
        BottomSheetDialog dialog = new BottomSheetDialog(ac);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bsd_client_list);
        // The animation style is written into the window's attribute object before show() is
        // called.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.BroadcastDialogAnimation;

        AppCompatImageView FolioSummaryWhatsapp = dialog.findViewById(R.id.FolioSummaryWhatsapp);
        AppCompatImageView FolioSummaryView = dialog.findViewById(R.id.FolioSummaryView);
        AppCompatImageView FolioSummaryEmail = dialog.findViewById(R.id.FolioSummaryEmail);

        AppCompatImageView IncomeTaxreportWhatsapp = dialog.findViewById(R.id.IncomeTaxreportWhatsapp);
        AppCompatImageView IncomeTaxreportView = dialog.findViewById(R.id.IncomeTaxreportView);
        AppCompatImageView IncomeTaxreportEmail = dialog.findViewById(R.id.IncomeTaxreportEmail);

        AppCompatImageView DetailReportWhatsapp = dialog.findViewById(R.id.DetailReportWhatsapp);
        AppCompatImageView DetailReportView = dialog.findViewById(R.id.DetailReportView);
        AppCompatImageView DetailReportEmail = dialog.findViewById(R.id.DetailReportEmail);

        // The folio summary and detail report tasks receive Client_ID, today's date as dd/MM/yyyy,
        // client code, flag, client name and a code. This button passes "1", the View button "0"
        // and the Whatsapp button "2".
        FolioSummaryEmail.setOnClickListener(view1 -> {
            // SimpleDateFormat uses the device's default time zone, so the date is today as seen
            // on the device.
            SimpleDateFormat sdft = new SimpleDateFormat("dd/MM/yyyy");
            new GetFolioSummary(ac).execute(pref.getString("Client_ID", ""), sdft.format(new Date()), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "1");
            dialog.dismiss();
        });

        FolioSummaryView.setOnClickListener(view1 -> {
            SimpleDateFormat sdft = new SimpleDateFormat("dd/MM/yyyy");
            new GetFolioSummary(ac).execute(pref.getString("Client_ID", ""), sdft.format(new Date()), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "0");
            dialog.dismiss();
        });

        FolioSummaryWhatsapp.setOnClickListener(view1 -> {
            SimpleDateFormat sdft = new SimpleDateFormat("dd/MM/yyyy");
            new GetFolioSummary(ac).execute(pref.getString("Client_ID", ""), sdft.format(new Date()), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "2");
            dialog.dismiss();
        });

        IncomeTaxreportEmail.setOnClickListener(view1 -> {
            // The FiscalDate string is split on '-' and its two parts are used as years: a result
            // "A-B" gives the range 01/04/A to 31/03/B. It must contain a hyphen, or finDate[1]
            // throws ArrayIndexOutOfBoundsException.
            String[] finDate = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            // The argument order differs from the other two tasks: Client_ID, client code, flag,
            // name, start date, end date, then the code.
            new GetIncomeTaxReport(ac).execute(pref.getString("Client_ID", ""), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "01/04/" + finDate[0], "31/03/" + finDate[1], "1");
            dialog.dismiss();
        });

        IncomeTaxreportView.setOnClickListener(view1 -> {
            String[] finDate = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            new GetIncomeTaxReport(ac).execute(pref.getString("Client_ID", ""), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "01/04/" + finDate[0], "31/03/" + finDate[1], "0");
            dialog.dismiss();
        });

        IncomeTaxreportWhatsapp.setOnClickListener(view1 -> {
            String[] finDate = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            new GetIncomeTaxReport(ac).execute(pref.getString("Client_ID", ""), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "01/04/" + finDate[0], "31/03/" + finDate[1], "2");
            dialog.dismiss();
        });

        DetailReportEmail.setOnClickListener(view1 -> {
            SimpleDateFormat sdft = new SimpleDateFormat("dd/MM/yyyy");
            new GetDetailReport(ac).execute(pref.getString("Client_ID", ""), sdft.format(new Date()), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "1");
            dialog.dismiss();
        });

        DetailReportView.setOnClickListener(view1 -> {
            SimpleDateFormat sdft = new SimpleDateFormat("dd/MM/yyyy");
            new GetDetailReport(ac).execute(pref.getString("Client_ID", ""), sdft.format(new Date()), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "0");
            dialog.dismiss();
        });

        DetailReportWhatsapp.setOnClickListener(view1 -> {
            SimpleDateFormat sdft = new SimpleDateFormat("dd/MM/yyyy");
            new GetDetailReport(ac).execute(pref.getString("Client_ID", ""), sdft.format(new Date()), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "2");
            dialog.dismiss();
        });

        // show() is called only after all nine listeners are attached.
        dialog.show();
    }

}
