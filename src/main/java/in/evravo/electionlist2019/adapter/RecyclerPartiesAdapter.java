/*
 * Shows each party's short form with its flag image, and filters by full name or short form. The
 * full list and the displayed filtered reference start as the same list, and the filter replaces
 * only the displayed one. Tapping a row opens CandidatesActivity with the party's id and full
 * name, the stateId given to the constructor, and the type "parties".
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import in.evravo.electionlist2019.CandidatesActivity;
import in.evravo.electionlist2019.R;
import in.evravo.electionlist2019.model.Parties;

import java.util.ArrayList;

public class RecyclerPartiesAdapter extends RecyclerView.Adapter<RecyclerPartiesAdapter.ViewHolder> implements Filterable {
    private ArrayList<Parties> partiesArrayList,partiesArrayListFiltered;
    private Activity activity;
    /**
     * Not used for display; it is forwarded unchanged with every tap, so all rows share one state.
     */
    private String stateId;

    public RecyclerPartiesAdapter(Activity activity,ArrayList<Parties> partiesArrayList,String stateId) {
        this.activity =activity;
        this.partiesArrayList =partiesArrayList;
        this.partiesArrayListFiltered =partiesArrayList;
        this.stateId =stateId;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parties, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The row shows only the short form; the full name is passed on to the next screen.
        holder.txt_parties_name.setText(partiesArrayListFiltered.get(position).getPartiesSF());
        // Caches on disk and in memory, and shows the logo while loading and when loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo);
        // The image URL is the fixed flag folder followed by the party's symbol file name.
        Glide.with(activity).load("http://demo.election-app.example/election_2019/parties_flag/"+partiesArrayListFiltered.get(position).getPartiesSymbol()).apply(requestOptions).into(holder.img_logo);
        // Reads the filtered list at the bound position, so the tapped party is sent even while a
        // search is active.
        holder.r_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, CandidatesActivity.class);
                intent.putExtra("partiesId",partiesArrayListFiltered.get(position).getPartiesId());
                intent.putExtra("stateId",stateId);
                intent.putExtra("name",partiesArrayListFiltered.get(position).getPartiesName());
                // This string matches one of the two values RecyclerCandidatesAdapter branches on.
                intent.putExtra("type","parties");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return partiesArrayListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Parties> partiesFiltered;
                // An empty query restores the full list reference.
                if (charString.isEmpty()) {
                    partiesFiltered = partiesArrayList;
                } else {
                    ArrayList<Parties> filteredList = new ArrayList<>();
                    for (Parties row : partiesArrayList) {
                        // A party matches when the query is a case-insensitive substring of either
                        // its full name or its short form.
                        if (row.getPartiesName().toLowerCase().contains(charString.toLowerCase())|| row.getPartiesSF().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    partiesFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = partiesFiltered;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the displayed list, then redraws every row.
                partiesArrayListFiltered = (ArrayList<Parties>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * r_main is the row container that receives the tap listener, and img_logo receives the Glide
     * flag image.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_parties_name;
        private RelativeLayout r_main;
        ImageView img_logo;
        ViewHolder(View itemView) {
            super(itemView);
            txt_parties_name= itemView.findViewById(R.id.txt_parties_name);
            r_main= itemView.findViewById(R.id.r_main);
            img_logo= itemView.findViewById(R.id.img_logo);

        }
    }
}
