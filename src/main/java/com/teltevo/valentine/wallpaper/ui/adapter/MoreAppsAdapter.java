/*
 * Binds a list of JSON app entries to rows inflated from item_list_more_app. Each ViewHolder fills
 * in the name, loads the icon with Glide and sets a click that starts an ACTION_VIEW intent on the
 * entry's url. The list is kept by reference, so changes to it show once the adapter is notified.
 */
package com.teltevo.valentine.wallpaper.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltevo.valentine.wallpaper.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One row per app (a JSON object with name, icon and url): its icon and name; a tap opens its url.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Row count and row order come straight from this list.
     */
    private ArrayList<JSONObject> mApps;

    public MoreAppsAdapter(Context context, ArrayList<JSONObject> apps) {
        this.mContext = context;
        this.mApps = apps;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_more_app, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mApps.get(position));
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    /**
     * Non-static so that bind can use the adapter's mContext for Glide and startActivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void bind(final JSONObject app) {
            // optString returns an empty string for a missing key, so an incomplete entry shows a
            // blank name instead of throwing.
            tvName.setText(app.optString("name"));
            Glide.with(mContext).load(app.optString("icon")).into(imageView);
            // The listener is set on every bind, because a recycled holder would otherwise open
            // the url of the row it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.optString("url"))));
                }
            });
        }
    }
}
