/*
 * Shows greeting templates in a RecyclerView, each row an image plus a name taken from a
 * GreetingsModel. Binding loads the remote image at downloadpath through Config.loadImage, or the
 * bundled grettings drawable when there is no path. Tapping a row serialises that model to JSON
 * with Gson and stores it under the Greeting key in the default SharedPreferences. It then starts
 * GreetingsShare with an intent that carries no extras, so the chosen item travels only through
 * preferences.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;

import java.util.ArrayList;

import melnenix.myproject.API.Model.GreetingsModel;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.GreetingsShare;
import melnenix.myproject.R;

public class GreetingsAdapter extends RecyclerView.Adapter<GreetingsAdapter.MyViewHolder> {

    /**
     * List held by reference and indexed by adapter position.
     */
    private ArrayList<GreetingsModel> greetingsModel;
    private SharedPreferences pref;

    private Activity ac;

    public GreetingsAdapter(Activity a, ArrayList<GreetingsModel> mGreetingsModel) {
        ac = a;
        greetingsModel = mGreetingsModel;

        pref = PreferenceManager.getDefaultSharedPreferences(a);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_grettings, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        GreetingsModel dm = greetingsModel.get(position);

        // The row position replaces each child's view id on every bind.
        holder.ll.setId(position);

        holder.image.setId(position);
        holder.name.setId(position);

        // The name's text colour comes from TitleBarColor, falling back to white.
        holder.name.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
        holder.name.setText(dm.name);

        // A null or empty downloadpath selects the local resource. Otherwise the remote image is
        // loaded with CENTER_INSIDE scaling, and the grettings drawable is passed along with it.
        if(dm.downloadpath != null && dm.downloadpath.length() > 0)
            Config.loadImage(ac, false, holder.image, dm.downloadpath,
                    ac.getResources().getDrawable(R.drawable.grettings), ScalingUtils.ScaleType.CENTER_INSIDE);
        else
            Config.setLocalImage(ImageRequest.fromUri(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + ac.getPackageName() + "/drawable/grettings")), holder.image);

        holder.ll.setOnClickListener(v -> {
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so the value is readable as soon as the next activity starts.
            String greetings = new Gson().toJson(dm);
            pref.edit().putString("Greeting", greetings).apply();

            // No extras are attached; the selected greeting exists only in preferences.
            Intent i = new Intent(ac, GreetingsShare.class);
            ac.startActivity(i);
        });

    }

    @Override
    public int getItemCount() {
        return greetingsModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll;
        private SimpleDraweeView image;

        private AppCompatTextView name;

        public MyViewHolder(View v) {
            super(v);

            ll = v.findViewById(R.id.ll);
            image = v.findViewById(R.id.image);
            name = v.findViewById(R.id.name);

        }
    }

}
