/*
 * Shows documents as tiles, each with a name and a cached thumbnail, and opens the tapped document
 * through LifeInsurancePDFView. Four parallel lists hold the name, link, thumbnail link and file
 * id, all indexed by adapter position.
 */
package melnenix.myproject.Fragment.LifeInsurance.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsurancePDFView;
import melnenix.myproject.R;

public class LifeInsurancePDFViewAdapter extends RecyclerView.Adapter<LifeInsurancePDFViewAdapter.MyViewHolder> {
    private ArrayList<String> Link, Name, thumbLink, fileId;
    private Activity c;
    private ImageLoader imageLoader;
    SharedPreferences pref;


    /**
     * The lists are read together by position, so link, ThumbnailLink and fileId must be at least
     * as long as name, whose size sets the item count.
     */
    public LifeInsurancePDFViewAdapter(Activity c, ArrayList<String> name, ArrayList<String> link,
                                       ArrayList<String> ThumbnailLink, ArrayList<String> fileId) {
        this.c = c;
        this.Name = name;
        this.Link = link;
        this.thumbLink = ThumbnailLink;
        this.fileId = fileId;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public LifeInsurancePDFViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_pdfview, parent, false);
        return new LifeInsurancePDFViewAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LifeInsurancePDFViewAdapter.MyViewHolder holder, final int position) {
        holder.ll.setId(position);
        holder.Image.setId(position);
        holder.Name.setId(position);
        holder.Name.setText(Name.get(position));
        // The placeholder is set first so a recycled holder does not keep showing the previous
        // item's thumbnail while the new one loads.
        holder.Image.setImageResource(R.drawable.no_media);

        // Tiles are square, with both sides set to LifeInsurancePDFView.Width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LifeInsurancePDFView.Width,
                LifeInsurancePDFView.Width);
        // Even positions get the wider margin on the left and odd ones on the right. A
        // neighbouring even/odd pair therefore meets with 5 + 5 = 10 between them, matching the 10
        // on the outer sides.
        if (position % 2 == 0)
            params.setMargins(10, 10, 5, 10);
        else
            params.setMargins(5, 10, 10, 10);

        holder.Image.setLayoutParams(params);
        // A failure while loading the thumbnail is only printed, and the placeholder stays in
        // place.
        try {
            Config.loadImageWithCache(c, false, holder.Image, thumbLink.get(position),
                    c.getResources().getDrawable(R.drawable.no_media), ScalingUtils.ScaleType.FIT_CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener captures the position this holder was bound for and passes that item's
        // link, name and file id to the static DialogWebView.
        holder.ll.setOnClickListener(view -> {
            LifeInsurancePDFView.DialogWebView(Link.get(position), Name.get(position), fileId.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return Name.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView Image;
        private LinearLayout ll;
        private AppCompatTextView Name;

        MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            Image = view.findViewById(R.id.Image);
            Name = view.findViewById(R.id.Name);
        }
    }
}
