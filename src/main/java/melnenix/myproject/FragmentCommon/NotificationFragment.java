/*
 * Shows rows read straight from the static Notification.Notification list, with no loading of its
 * own. onCreateView uses that list's size once to choose between the RecyclerView and the empty
 * message, and the inner adapter binds each row from the same list by position. The list must stay
 * unchanged while this screen shows it, because no change is ever reported to the adapter.
 */
package melnenix.myproject.FragmentCommon;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Model.Model_notification;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.Notification;

/**
 * The notification list of every menu. It shows what the menu's Notification task loaded last
 * (Notification.Notification), the same rows the badge counts.
 */
public class NotificationFragment extends Fragment {

    /**
     * Read again on every bind for the title colour, so a colour stored while the screen is open
     * affects rows bound after that.
     */
    private SharedPreferences pref;
    private RecyclerView list;
    private AppCompatTextView nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        list = view.findViewById(R.id.list);
        // Without a layout manager a RecyclerView lays out no rows.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        nodata = view.findViewById(R.id.nodata);
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#000000")));

        // The adapter is attached only when rows exist; for an empty list the RecyclerView stays
        // hidden and has no adapter.
        if (Notification.Notification.size() > 0) {
            list.setAdapter(new NotificationAdapter());
            list.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Inner rather than static, so it can read the fragment's pref while binding.
     */
    class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_notification, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            Model_notification model = Notification.Notification.get(position);
            // Each text view takes the row position as its view id, replacing the id that the
            // holder used to find it; the holder keeps direct references, so nothing needs to look
            // the views up again.
            holder.title.setId(position);
            holder.message.setId(position);
            holder.clients.setId(position);

            holder.title.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
            holder.title.setText(model.getTitle());
            holder.message.setText(model.getMessage());
            // The clients a notification is meant for are shown only when the server names them.
            if (model.getClients() != null && model.getClients().length() > 0) {
                holder.clients.setText(model.getClients());
                holder.clients.setVisibility(View.VISIBLE);
            } else {
                // Holders are recycled, so this branch must hide the view; otherwise a row without
                // clients would keep the text of an earlier row.
                holder.clients.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return Notification.Notification.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView title, message, clients;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                message = view.findViewById(R.id.message);
                clients = view.findViewById(R.id.clients);
            }
        }
    }
}
