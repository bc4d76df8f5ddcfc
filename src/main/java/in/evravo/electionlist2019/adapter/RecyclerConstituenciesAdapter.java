/*
 * Lists constituencies with their name and a reformatted election date, and filters them by name.
 * The full list and the displayed filtered reference start as the same list, and the filter
 * replaces only the displayed one. Tapping a row opens CandidatesActivity with that constituency's
 * id and name, and the type "constituencies".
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.evravo.electionlist2019.CandidatesActivity;
import in.evravo.electionlist2019.R;
import in.evravo.electionlist2019.model.Constituencies;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecyclerConstituenciesAdapter extends RecyclerView.Adapter<RecyclerConstituenciesAdapter.ViewHolder> implements Filterable {
    /**
     * Binding, clicks and getItemCount use the filtered reference. Filtering always reads the full
     * one.
     */
    private ArrayList<Constituencies> constituenciesArrayList,constituenciesArrayListFiltered;
    private Activity activity;

    public RecyclerConstituenciesAdapter(Activity activity,ArrayList<Constituencies> constituenciesArrayList) {
        this.activity =activity;
        this.constituenciesArrayList =constituenciesArrayList;
        this.constituenciesArrayListFiltered =constituenciesArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_constituencies, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.txt_constituencies_name.setText(constituenciesArrayListFiltered.get(position).getConstituencesName());
        // A yyyy-MM-dd value is redrawn as day, short month name and year in the device's default
        // locale. A value that fails to parse leaves the date blank instead of showing stale text
        // from a recycled row.
        final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate;
        try {
            newDate = serverFormat.parse(constituenciesArrayListFiltered.get(position).getConstituencesElectionDate());
            final SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");
            holder.txt_election_date.setText(displayFormat.format(newDate));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.txt_election_date.setText("");
        }
        // The click reads the filtered list at the bound position, so the row that was tapped is
        // the one sent even while a search is active.
        holder.l_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, CandidatesActivity.class);
                intent.putExtra("constituenciesId",constituenciesArrayListFiltered.get(position).getConstituencesId());
                intent.putExtra("name",constituenciesArrayListFiltered.get(position).getConstituencesName());
                // This string matches one of the two values RecyclerCandidatesAdapter branches on.
                intent.putExtra("type","constituencies");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return constituenciesArrayListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Constituencies> constituenciesFiltered;
                // An empty query restores the full list reference.
                if (charString.isEmpty()) {
                    constituenciesFiltered = constituenciesArrayList;
                } else {
                    ArrayList<Constituencies> filteredList = new ArrayList<>();
                    for (Constituencies row : constituenciesArrayList) {
                        // Matching is a case-insensitive substring test on the constituency name
                        // only.
                        if (row.getConstituencesName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    constituenciesFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = constituenciesFiltered;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces only the displayed reference, then redraws every row.
                constituenciesArrayListFiltered = (ArrayList<Constituencies>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * l_main is the row container that receives the tap listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_constituencies_name,txt_election_date;
        private LinearLayout l_main;
        ViewHolder(View itemView) {
            super(itemView);
            txt_constituencies_name= itemView.findViewById(R.id.txt_constituencies_name);
            txt_election_date= itemView.findViewById(R.id.txt_election_date);
            l_main= itemView.findViewById(R.id.l_main);

        }
    }
}
