/*
 * Lists other apps as icon tiles. Each tile shows an icon loaded through Glide or a bundled
 * fallback icon, and a tap opens that app's link in a Custom Tab whose toolbar uses the primary
 * colour. Binding and tapping both read the entry by position from the same caller-supplied list.
 * The Activity passed in serves both as the Glide lifecycle owner and as the context that launches
 * the tab.
 */
package com.renvato.playing11.prediction.d11.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvato.playing11.prediction.d11.R;
import com.renvato.playing11.prediction.d11.bean.MoreAppsBean;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<MoreAppsBean> mMoreAppsArray;
    /**
     * Used by Glide.with, which ties icon loads to this Activity's lifecycle, and as the context
     * for launchUrl and the colour lookup.
     */
    private final Activity mContext;

    // data is passed into the constructor
    public MoreAppsAdapter(Activity context, List<MoreAppsBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mMoreAppsArray = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_more_apps_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        MoreAppsBean bean = mMoreAppsArray.get(position);
        // A row without an icon URL makes no image request and shows the layout's own icon, also
        // when it is recycled.
        if (bean.app_icon_url != null && !bean.app_icon_url.equals("")) {
            Glide.with(mContext)
                    .load(bean.app_icon_url)
                    .into(holder.imgMoreAppIcon);
        } else {
            // Clearing first cancels any load still pending for this recycled view, so that load
            // cannot later overwrite the fallback icon set next.
            Glide.with(mContext).clear(holder.imgMoreAppIcon);
            holder.imgMoreAppIcon.setImageResource(R.mipmap.ic_more_apps_icon);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The tile count is the list size at call time; an empty list shows nothing.
        return mMoreAppsArray.size();
    }

    private MoreAppsBean getItem(int position) {
        return mMoreAppsArray.get(position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgMoreAppIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            imgMoreAppIcon = itemView.findViewById(R.id.imgMoreAppIcon);

            // The whole tile is the tap target.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openApp(view);
                }
            });
        }

        private void openApp(View view) {

            // The URL is looked up at tap time from the tile's current position, not captured
            // during binding.
            String appUrl = getItem(getAbsoluteAdapterPosition()).app_url;

            // A null or empty URL makes the tap do nothing.
            if (appUrl != null && !appUrl.equals("")) {
                // The toolbar colour is resolved from the Activity at each tap.
                CustomTabColorSchemeParams.Builder colorSchemeBuilder = new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                CustomTabsIntent.Builder tabsIntentBuilder = new CustomTabsIntent.Builder();
                tabsIntentBuilder.setDefaultColorSchemeParams(colorSchemeBuilder.build());
                // The colour scheme is set as the default for the tab, and the URL string is
                // parsed into a Uri right before launch.
                tabsIntentBuilder.build().launchUrl(mContext, Uri.parse(appUrl));
            }
        }
    }
}
