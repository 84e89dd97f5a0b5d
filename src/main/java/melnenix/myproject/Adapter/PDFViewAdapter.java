/*
 * Shows square document tiles, each with a thumbnail and a title, and opens the document through
 * PDFView's dialog on a tap. Tile size is read from the static PDFView.Width at each bind. The
 * static PDFView.DialogWebView receives the link, name and file id of the tapped tile. Thumbnails
 * load through Config.loadImageWithCache with no_media as the placeholder; if that call throws,
 * the stack trace is printed and the tile keeps the placeholder.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.PDFView;
import melnenix.myproject.R;

/**
 * Grid adapter for general insurance PDF tiles. The four lists run in parallel: index j of Name,
 * Link, thumbLink and fileId describe the same item, and Name drives the count, so the other lists
 * must be at least as long.
 */
public class PDFViewAdapter extends RecyclerView.Adapter<PDFViewAdapter.MyViewHolder> {
    private Activity c;
    private ArrayList<String> Name,Link,fileId,thumbLink;
    SharedPreferences pref;
    private ImageLoader imageLoader;
    public PDFViewAdapter(Activity a,ArrayList<String> Name,ArrayList<String> Link,ArrayList<String> thumbLink,
                          ArrayList<String> fileId){
        c = a;
        this.Name = Name;
        this.Link = Link;
        this.thumbLink = thumbLink;
        this.fileId = fileId;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_pdfview, parent, false);
        return new MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int j) {
        holder.ll.setId(j);
        holder.Image.setId(j);
        holder.Name.setId(j);

        holder.Name.setText(Name.get(j));
        // The placeholder is set first so that a recycled tile does not keep the previous item's
        // thumbnail while the new one loads.
        holder.Image.setImageResource(R.drawable.no_media);
        // Tiles are square, PDFView.Width on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PDFView.Width,PDFView.Width);
        // In a two-column grid, even positions sit on the left with an outer margin of 10 and a
        // margin of 5 toward the neighbour, and odd positions mirror this. The gap between two
        // tiles is then 5+5=10, matching the outer edges.
        if(j%2==0) {
            layoutParams.setMargins(10, 10, 5, 10);
        }else{
            layoutParams.setMargins(5, 10, 10, 10);
        }
        holder.Image.setLayoutParams(layoutParams);
        // Loading is wrapped so that an error, such as thumbLink being shorter than Name, leaves
        // the placeholder in place and does not stop the bind.
        try {
            Config.loadImageWithCache(c,false,holder.Image, thumbLink.get(j),c.getResources().getDrawable(R.drawable.no_media), ScalingUtils.ScaleType.FIT_CENTER);
        }catch(Exception e){
            e.printStackTrace();
        }
        // The lambda captures j, the position at bind time. The listener is replaced on every
        // bind, so it always matches the tile's current item.
        holder.ll.setOnClickListener(v-> {
            PDFView.DialogWebView(Link.get(j), Name.get(j),fileId.get(j));
        });
    }
    @Override
    public int getItemCount() {
        return Name.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private SimpleDraweeView Image;
        private AppCompatTextView Name;
        MyViewHolder(View vi) {
            super(vi);
            ll = (LinearLayout) vi.findViewById(R.id.ll);
            Image = (SimpleDraweeView) vi.findViewById(R.id.Image);
            Name = (AppCompatTextView) vi.findViewById(R.id.Name);
        }
    }
}
