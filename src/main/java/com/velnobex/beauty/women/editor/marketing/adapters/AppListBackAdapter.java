/*
 * Shows a list of app entries in a RecyclerView. Each row loads the entry's image with Glide,
 * shows its name, and opens its link through an ACTION_VIEW intent when tapped. The adapter keeps
 * the caller's list by reference and reads it on every bind and count, so changes to that list
 * show only after the caller notifies the adapter.
 */
package com.velnobex.beauty.women.editor.marketing.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velnobex.beauty.women.editor.Data.Util;
import com.velnobex.beauty.women.editor.R;
import com.velnobex.beauty.women.editor.marketing.models.Back_Subclass;

import java.util.List;

public class AppListBackAdapter extends RecyclerView.Adapter<AppListBackAdapter.ViewHolder>{

    private Activity activity;
    List<Back_Subclass> backSubclasses;
    Util util;

    public AppListBackAdapter(Activity activity, List<Back_Subclass> backSubclasses) {
        this.activity = activity;
        this.backSubclasses = backSubclasses;
        util=new Util(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bwitem_exit_app_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The position comes from RecyclerView and stays below getItemCount, so this get stays
        // within the list.
        final Back_Subclass data = backSubclasses.get(position);

        // A null or empty image address falls back to the bundled placeholder; a real address is
        // cached on disk by Glide both as fetched data and as the resized result.
        if (data.getImage() != null && !data.getImage().isEmpty()) {
            Glide.with(activity).load(data.getImage())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.iv_app);
        } else {
            // Loading the placeholder into the view also replaces any picture left from the row's
            // previous entry when the row is recycled.
            Glide.with(activity).load(R.drawable.bwno_image)
                    .into(holder.iv_app);
        }

        holder.tv_app_name.setText(data.getAppname());

        // The listener captures this bind's entry, so a tap opens the link of the entry last bound
        // to the row.
        holder.ll_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                marketLaunch.setData(Uri.parse(data.getLink()));
                // If no installed app can handle the parsed link, startActivity throws
                // ActivityNotFoundException.
                activity.startActivity(marketLaunch);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this call throw.
        return backSubclasses.size();
    }

    /**
     * Looks up the three views once, when the row is created, so each bind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_app;
        TextView tv_app_name;
        ImageView iv_app;

        ViewHolder(View itemView) {
            super(itemView);

            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            iv_app = itemView.findViewById(R.id.iv_app);
            ll_app = itemView.findViewById(R.id.ll_app);

        }
    }
}
