/*
 * Shows notifications with title, short form and a reformatted creation time, with no search
 * filter. Tapping a row opens NotificationDetailActivity and passes the whole Notifications object
 * as the "notifications" extra.
 */
package in.evravo.electionlist2019.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.evravo.electionlist2019.NotificationDetailActivity;
import in.evravo.electionlist2019.R;
import in.evravo.electionlist2019.model.Notifications;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecyclerNotificationsAdapter extends RecyclerView.Adapter<RecyclerNotificationsAdapter.ViewHolder>  {
    /**
     * Read directly for both binding and count; no filtered copy is kept.
     */
    private ArrayList<Notifications> notificationsArrayList;
    private Activity activity;

    public RecyclerNotificationsAdapter(Activity activity,ArrayList<Notifications> notificationsArrayList) {
        this.activity =activity;
        this.notificationsArrayList =notificationsArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notifications, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.txt_title.setText(notificationsArrayList.get(position).getTitle());
        holder.txt_short_form.setText(notificationsArrayList.get(position).getShortForm());
        // Both formats use the device's default time zone, so the clock time shown matches the
        // server string. A value that fails to parse leaves the date blank.
        final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate;
        try {
            newDate = serverFormat.parse(notificationsArrayList.get(position).getCreatedAt());
            final SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy HH:mm a");
            holder.txt_date.setText(displayFormat.format(newDate));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.txt_date.setText("");
        }
        // The handler uses the bound position to pick the item that is sent.
        holder.l_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, NotificationDetailActivity.class);
                // The item travels as a Serializable extra, so Notifications must implement
                // Serializable.
                intent.putExtra("notifications",notificationsArrayList.get(position));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the whole list, because this adapter has no filter.
        return notificationsArrayList.size();
    }

    /**
     * Caches the three text views and the clickable row container for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_title,txt_short_form,txt_date;
        private LinearLayout l_main;
        ViewHolder(View itemView) {
            super(itemView);
            txt_title= itemView.findViewById(R.id.txt_title);
            txt_short_form= itemView.findViewById(R.id.txt_short_form);
            txt_date= itemView.findViewById(R.id.txt_date);
            l_main= itemView.findViewById(R.id.l_main);

        }
    }
}
