/*
 * Lists theme backgrounds as tappable images and applies the tapped one to the calendar
 * home-screen widget. Each item is a drawable resource id. Each bound row loads its id into the
 * image with Glide and sets a click listener. The listener sends a RemoteViews update that sets
 * that id as the background of the widget's container, then shows a short confirmation.
 */
package app.widget.theme;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.cyroria.btscalendar.R;
import com.cyroria.btscalendar.widget.MonthCalendarWidget;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * The list passed in is stored as is, not copied, so later changes to it appear only after the
     * adapter is notified.
     */
    public ArrayList<Integer> items;

    public ThemeAdapter(ArrayList<Integer> items) {
        this.items = items;
    }

    @Override
    public ThemeAdapter.ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bts_rv, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        // Final so the click listener keeps the id of this position; rebinding a recycled holder
        // replaces the listener with one for the new id.
        final int themeId = items.get(position);
        Glide.with(holder.photo.getContext())
                .load(themeId)
                .into(holder.photo);
        holder.photo.setOnClickListener(v -> {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(v.getContext());
            RemoteViews views = new RemoteViews(v.getContext().getPackageName(), R.layout.widget);
            // A partial update of every placed MonthCalendarWidget instance keeps its calendar.
            ComponentName theWidget = new ComponentName(v.getContext(), MonthCalendarWidget.class);
            // The background is set by calling setBackgroundResource on the container by name
            // through RemoteViews, the only way to change a widget's views.
            views.setInt(R.id.container, "setBackgroundResource", themeId);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(theWidget), views);
            Snackbar.make(v, "Applying Theme", Snackbar.LENGTH_SHORT)
                    .show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.bts_photo_riv);
        }
    }
}
