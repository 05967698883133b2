/*
 * Binds AppInfo entries to item_app cells. The name goes to a text view, and Picasso fetches the
 * icon from the base_url string joined to the app's icon path. A click on a cell opens the market
 * page for the app's package.
 */
package com.zaltanix.browserhistory.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaltanix.browserhistory.R;
import com.zaltanix.browserhistory.model.AppInfo;

import java.util.ArrayList;

/**
 * The grid of promoted apps: a cell per app with its icon and name. A tap opens the app's page in
 * the market.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is kept, not copied, so changes to it show up after a notify call.
     */
    private final ArrayList<AppInfo> apps;

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the cell itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.name.setText(app.getName());
        // The icon path is appended straight to the base_url string; the placeholder animation
        // shows until Picasso has the image.
        Picasso.with(context).load(context.getString(R.string.base_url) + app.getIconPath())
                .placeholder(R.drawable.progress_animation).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app handles market links, startActivity throws; the trace is
                // printed and the tap does nothing.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + app.getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
