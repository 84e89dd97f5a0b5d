/*
 * Binds a list of client records to cards showing name, user id, password and optional contact
 * details, and wires each card's actions. Tapping the card starts a direct login as that client
 * behind a blocking progress dialog, the share icon sends the client's credentials and app links
 * through a chooser, and the menu icon opens a bottom sheet that starts folio summary, income tax
 * or detail report tasks. The display colours and the distributor id come from default shared
 * preferences, and the constructor's flag is passed to every report task unchanged.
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

/**
 * Reads the list in place, so the caller must call notifyDataSetChanged or a similar method after
 * changing it for the visible rows to match.
 */
public class ClientListARBAdapter extends RecyclerView.Adapter<ClientListARBAdapter.MyViewHolder> {
    private ArrayList<ClientListModel> clientListModel;
    private SharedPreferences pref;
    private Activity ac;
    /**
     * Forwarded unchanged, as a string, to every report task started from the bottom sheet.
     */
    private int flag;

    /**
     * The preferences are read once here and reused for colours, the distributor id and the web
     * site link on every bind and click.
     */
    public ClientListARBAdapter(Activity ac, ArrayList<ClientListModel> clientListModel, int flag) {
        this.ac = ac;
        this.clientListModel = clientListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
        this.flag=flag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, as its
        // layout manager requires.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_client_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The lambdas below capture this record, so each click acts on the client bound at that
        // moment, even after the holder is recycled for another position.
        final ClientListModel cm = clientListModel.get(position);

        // Every child view takes the adapter position as its id, so the views within one row share
        // that id.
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

        // Color.parseColor throws IllegalArgumentException if a stored colour string is not in a
        // form it accepts; when no value is stored, both colours fall back to white.
        holder.ClientName_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.ClientName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.ClientName_txt.setText(cm.getClientName());
        holder.UserId_txt.setText(cm.getClientCd());
        holder.Password_txt.setText(cm.getPass());

        // Joins the non-empty address parts with ", " and adds a separator only when something is
        // already collected, so blank leading parts leave no stray comma. For example, an empty
        // first line, "X" as the second line and "Y" as the city give "X, Y". These getters must
        // not return null.
        String address = cm.getRAdd1();
        if (cm.getRAdd2().length() > 0) address = address + ((address.length() > 0) ? ", " : "") + cm.getRAdd2();
        if (cm.getRAdd3().length() > 0) address = address + ((address.length() > 0) ? ", " : "") + cm.getRAdd3();
        if (cm.getRCity().length() > 0) address = address + ((address.length() > 0) ? ", " : "") + cm.getRCity();
        if (cm.getRPin().length() > 0) address = address + ((address.length() > 0) ? ", " : "") + cm.getRPin();

        // The full stop is added only for display; the length checks below use the unpunctuated
        // string.
        holder.address_txt.setText(address + ".");
        holder.address_txt.setVisibility(address.length() > 1 ? View.VISIBLE : View.GONE);
        holder.mobile_txt.setText(cm.getMobile1());
        holder.mobile_txt.setVisibility(cm.getMobile1().length() > 0 ? View.VISIBLE : View.GONE);
        holder.email_txt.setText(cm.getEmail1());
        holder.email_txt.setVisibility(cm.getEmail1().length() > 0 ? View.VISIBLE : View.GONE);
        holder.pan_txt.setText(cm.getPanno());
        holder.pan_txt.setVisibility(cm.getPanno().length() > 0 ? View.VISIBLE : View.GONE);
        holder.DOB_txt.setText(cm.getDOB());
        holder.DOB_txt.setVisibility(cm.getDOB().length() > 0 ? View.VISIBLE : View.GONE);
        // The expand icon shows when the address, mobile, email or PAN is non-empty; the date of
        // birth is not part of this test.
        holder.View.setVisibility(address.length() > 0 || cm.getMobile1().length() > 0 || cm.getEmail1().length() > 0 || cm.getPanno().length() > 0 ? View.VISIBLE : View.GONE);

        // Toggles the details block between visible and gone on each tap.
        holder.View.setOnClickListener(view -> holder.detailLayout.setVisibility(holder.detailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        holder.ll.setOnClickListener(view -> {
            // The dialog goes into ClientList's static field and cannot be cancelled, so the back
            // key will not close it; nothing in this adapter dismisses it.
            ClientList.progress = new ProgressDialog(ac, R.style.MyTheme);
            ClientList.progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ClientList.progress.setCancelable(false);
            ClientList.progress.show();

            LoginDirect loginDirect = new LoginDirect(ac);
            // Arguments are, in order, the client code, that client's password and the stored
            // distributor id, with an empty string when none is stored.
            loginDirect.execute(cm.getClientCd(), cm.getPass(), pref.getString("Client_ID", ""));
        });

        holder.Menu.setOnClickListener(view -> {
            openBottomDialog(cm);
        });

        holder.share.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            // The message puts the distributor id and the web site link from preferences next to
            // the client's own credentials and store links, with blank lines between the link
            // sections.
            String message = "Client Name : " + cm.getClientName() + "\n" + "Distributor Code : " + pref.getString("Client_ID", "") + "\n" + "User Id : " + cm.getClientCd() + "\n" + "Password : " + cm.getPass() + "\n\nAndroid Link : " + cm.getAndroidLink() + "\n\niOS Link : " + cm.getIOSLink() + "\n\nWeb Site Link : " + pref.getString("WebSiteLink", "");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // The chooser lets the user pick the receiving app each time.
            ac.startActivity(Intent.createChooser(intent, "Share using"));
        });
    }

    @Override
    public int getItemCount() {
        return clientListModel.size();
    }

    /**
     * Builds a new bottom sheet on every menu tap with nine icons: three report types, each with
     * view, email and WhatsApp actions. Every action starts its task and then dismisses the sheet.
     */
    private void openBottomDialog(ClientListModel cm) {
        BottomSheetDialog homeDialog = new BottomSheetDialog(ac);
        // Touches outside do not close the sheet, so it closes after an action or through the
        // system back button.
        homeDialog.setCanceledOnTouchOutside(false);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        homeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        homeDialog.setContentView(R.layout.bsd_client_list);
        homeDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;

        // Each lookup is cast straight from the sheet's layout, so each id must exist in that
        // layout or the later setOnClickListener call throws.
        AppCompatImageView FolioSummaryWhatsapp = (AppCompatImageView) homeDialog.findViewById(R.id.FolioSummaryWhatsapp);
        AppCompatImageView FolioSummaryView = (AppCompatImageView) homeDialog.findViewById(R.id.FolioSummaryView);
        AppCompatImageView FolioSummaryEmail = (AppCompatImageView) homeDialog.findViewById(R.id.FolioSummaryEmail);
        AppCompatImageView IncomeTaxreportWhatsapp = (AppCompatImageView) homeDialog.findViewById(R.id.IncomeTaxreportWhatsapp);
        AppCompatImageView IncomeTaxreportView = (AppCompatImageView) homeDialog.findViewById(R.id.IncomeTaxreportView);
        AppCompatImageView IncomeTaxreportEmail = (AppCompatImageView) homeDialog.findViewById(R.id.IncomeTaxreportEmail);
        AppCompatImageView DetailReportWhatsapp = (AppCompatImageView) homeDialog.findViewById(R.id.DetailReportWhatsapp);
        AppCompatImageView DetailReportView = (AppCompatImageView) homeDialog.findViewById(R.id.DetailReportView);
        AppCompatImageView DetailReportEmail = (AppCompatImageView) homeDialog.findViewById(R.id.DetailReportEmail);

        FolioSummaryEmail.setOnClickListener(v -> {
            GetFolioSummary getFolioSummary = new GetFolioSummary(ac);
            // Today's date in the device's default time zone and locale, formatted as
            // day/month/four-digit year.
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            String nsfinal = fmt.format(new Date());
            // The last argument sets the action: this email icon passes "1", the view icon "0" and
            // the WhatsApp icon "2". The same mapping is used for all three report types.
            getFolioSummary.execute(pref.getString("Client_ID", ""), nsfinal, cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "1");
            homeDialog.dismiss();
        });

        FolioSummaryView.setOnClickListener(v -> {
            GetFolioSummary getFolioSummary = new GetFolioSummary(ac);
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            String nsfinal = fmt.format(new Date());
            getFolioSummary.execute(pref.getString("Client_ID", ""), nsfinal, cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "0");
            homeDialog.dismiss();
        });

        FolioSummaryWhatsapp.setOnClickListener(v -> {
            GetFolioSummary getFolioSummary = new GetFolioSummary(ac);
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            String nsfinal = fmt.format(new Date());
            getFolioSummary.execute(pref.getString("Client_ID", ""), nsfinal, cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "2");
            homeDialog.dismiss();
        });


        IncomeTaxreportEmail.setOnClickListener(v -> {
            GetIncomeTaxReport getIncomeTaxReport = new GetIncomeTaxReport(ac);
            // FiscalDate's result is split on "-", and its first and second parts become the start
            // and end years. A result "A-B" gives 01/04/A to 31/03/B. If the result has no "-",
            // index 1 is out of bounds.
            String[] calculateFinancialYear = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            // Unlike the other two reports, this task takes no current date; its argument order is
            // distributor id, client code, flag, client name, period start, period end and action
            // code.
            getIncomeTaxReport.execute(pref.getString("Client_ID", ""), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "01/04/" + calculateFinancialYear[0], "31/03/" + calculateFinancialYear[1], "1");
            homeDialog.dismiss();
        });

        IncomeTaxreportView.setOnClickListener(v -> {
            GetIncomeTaxReport getIncomeTaxReport = new GetIncomeTaxReport(ac);
            String[] calculateFinancialYear = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            getIncomeTaxReport.execute(pref.getString("Client_ID", ""), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "01/04/" + calculateFinancialYear[0], "31/03/" + calculateFinancialYear[1], "0");
            homeDialog.dismiss();
        });

        IncomeTaxreportWhatsapp.setOnClickListener(v -> {
            GetIncomeTaxReport getIncomeTaxReport = new GetIncomeTaxReport(ac);
            String[] calculateFinancialYear = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            getIncomeTaxReport.execute(pref.getString("Client_ID", ""), cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "01/04/" + calculateFinancialYear[0], "31/03/" + calculateFinancialYear[1], "2");
            homeDialog.dismiss();
        });

        DetailReportEmail.setOnClickListener(v -> {
            GetDetailReport getDetailReport = new GetDetailReport(ac);
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            String nsfinal = fmt.format(new Date());
            // Same argument order as the folio summary task: distributor id, today's date, client
            // code, flag, client name and action code.
            getDetailReport.execute(pref.getString("Client_ID", ""), nsfinal, cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "1");
            homeDialog.dismiss();
        });

        DetailReportView.setOnClickListener(v -> {
            GetDetailReport getDetailReport = new GetDetailReport(ac);
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            String nsfinal = fmt.format(new Date());
            getDetailReport.execute(pref.getString("Client_ID", ""), nsfinal, cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "0");
            homeDialog.dismiss();
        });

        DetailReportWhatsapp.setOnClickListener(v -> {
            GetDetailReport getDetailReport = new GetDetailReport(ac);
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            String nsfinal = fmt.format(new Date());
            getDetailReport.execute(pref.getString("Client_ID", ""), nsfinal, cm.getClientCd(), String.valueOf(flag), cm.getClientName(), "2");
            homeDialog.dismiss();
        });

        // The sheet is shown only after every listener is attached.
        homeDialog.show();
    }


    /**
     * Caches the row's views once per inflated row so that binding does not repeat the lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll, ClientName_layout, detailLayout;
        private AppCompatTextView ClientName_txt, UserId_txt, Password_txt, address_txt, mobile_txt, email_txt, pan_txt, DOB_txt;
        /**
         * The field named View refers to the expand icon; inside the outer class's methods, the
         * name View still refers to the Android view type, as in View.VISIBLE.
         */
        private ImageView share, View, Menu;


        public MyViewHolder(View itemView) {
            super(itemView);
            // ll is the clickable card root that starts the direct login in onBindViewHolder.
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            ClientName_layout = (LinearLayout) itemView.findViewById(R.id.ClientName_layout);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.detailLayout);
            // The layout ids here differ from the field names: ClientName_txt reads
            // R.id.ClientName, UserId_txt reads R.id.UserId and so on.
            ClientName_txt = (AppCompatTextView) itemView.findViewById(R.id.ClientName);
            UserId_txt = (AppCompatTextView) itemView.findViewById(R.id.UserId);
            Password_txt = (AppCompatTextView) itemView.findViewById(R.id.Password);
            address_txt = (AppCompatTextView) itemView.findViewById(R.id.address);
            mobile_txt = (AppCompatTextView) itemView.findViewById(R.id.mobile);
            email_txt = (AppCompatTextView) itemView.findViewById(R.id.email);
            pan_txt = (AppCompatTextView) itemView.findViewById(R.id.pan);
            DOB_txt = (AppCompatTextView) itemView.findViewById(R.id.DOB);
            share = (ImageView) itemView.findViewById(R.id.share);
            View = (ImageView) itemView.findViewById(R.id.View);
            Menu = (ImageView) itemView.findViewById(R.id.Menu);
        }
    }
}
