/*
 * Binds candidate rows and filters them by search text. The type string chooses what the secondary
 * line shows and which fields a search matches: "constituencies" shows and searches the party, and
 * "parties" shows and searches the constituency. Two references are kept: candidatesArrayList is
 * the full source and candidatesArrayListFiltered is what is displayed. Both start as the same
 * list until a filter publishes a new one. Photos are loaded with Glide from a fixed server folder
 * plus each candidate's image file name.
 */
package in.evravo.electionlist2019.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import in.evravo.electionlist2019.R;
import in.evravo.electionlist2019.model.Candidates;

import java.util.ArrayList;

public class RecyclerCandidatesAdapter extends RecyclerView.Adapter<RecyclerCandidatesAdapter.ViewHolder> implements Filterable {
    /**
     * Binding and getItemCount read only the filtered reference. Filtering always starts from the
     * full one, so clearing the search brings back every row.
     */
    private ArrayList<Candidates> candidatesArrayList,candidatesArrayListFiltered;
    private Activity activity;
    /**
     * Compared by exact string. Any other value leaves txt_party_name unset on bind, and every
     * non-empty search matches nothing.
     */
    private String type;

    public RecyclerCandidatesAdapter(Activity activity,ArrayList<Candidates> candidatesArrayList,String type) {
        this.activity =activity;
        this.candidatesArrayList =candidatesArrayList;
        this.candidatesArrayListFiltered =candidatesArrayList;
        this.type =type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_candidates, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.txt_name.setText(candidatesArrayListFiltered.get(position).getCandidateName());
        if (type.equals("constituencies")){
            // With short form "ABC" and party name "Alpha Bravo", the line reads "ABC ( Alpha
            // Bravo )".
            holder.txt_party_name.setText(candidatesArrayListFiltered.get(position).getPartiesSF()+" ( "+candidatesArrayListFiltered.get(position).getPartiesName()+" )");
        }
        if (type.equals("parties")){
            holder.txt_party_name.setText(candidatesArrayListFiltered.get(position).getConstituencesName());
        }
        // Age is shown only when it is neither empty nor "0", and education only when it is
        // non-empty. The age part ends in a newline, so age "45" with education "MBA" gives two
        // lines, and age "0" gives the education line alone. Both getters must be non-null, since
        // equals is called on them.
        String age_txt="";
        String edu_txt="";
        if (!candidatesArrayListFiltered.get(position).getCandidateAge().equals("")&&!candidatesArrayListFiltered.get(position).getCandidateAge().equals("0")){
            age_txt="Age : "+candidatesArrayListFiltered.get(position).getCandidateAge()+"\n";
        }
        if (!candidatesArrayListFiltered.get(position).getCandidateEducation().equals("")){
            edu_txt="Education : "+candidatesArrayListFiltered.get(position).getCandidateEducation();
        }
        holder.txt_age_and_edu.setText(age_txt+edu_txt);

        // Caches on disk and in memory, and shows the logo while loading and when loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo);
        Glide.with(activity).load("http://demo.election-app.example/election_2019/candidates_img/"+candidatesArrayListFiltered.get(position).getCandidateImage()).apply(requestOptions).into(holder.img_person);
    }

    @Override
    public int getItemCount() {
        return candidatesArrayListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the main
        // thread. A new Filter is built on each getFilter call.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Candidates> candidatesFiltered;
                // An empty query restores the full list reference itself rather than a copy.
                if (charString.isEmpty()) {
                    candidatesFiltered = candidatesArrayList;
                } else {
                    ArrayList<Candidates> filteredList = new ArrayList<>();
                    for (Candidates row : candidatesArrayList) {
                        // Matching is a case-insensitive substring test. Query "ab" matches a
                        // party short form "ABC". The two type branches exclude each other, so a
                        // row is added at most once.
                        if (type.equals("constituencies") && (row.getCandidateName().toLowerCase().contains(charString.toLowerCase())||row.getPartiesName().toLowerCase().contains(charString.toLowerCase())||row.getPartiesSF().toLowerCase().contains(charString.toLowerCase()))) {
                            filteredList.add(row);
                        }
                        if (type.equals("parties") && (row.getCandidateName().toLowerCase().contains(charString.toLowerCase())||row.getConstituencesName().toLowerCase().contains(charString.toLowerCase()))) {
                            filteredList.add(row);
                        }
                    }

                    candidatesFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = candidatesFiltered;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the displayed list and then redraws every row, because positions may all
                // have shifted.
                candidatesArrayListFiltered = (ArrayList<Candidates>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name,txt_age_and_edu,txt_party_name;
        private LinearLayout l_main;
        ImageView img_person;
        ViewHolder(View itemView) {
            super(itemView);
            txt_name= itemView.findViewById(R.id.txt_name);
            txt_age_and_edu= itemView.findViewById(R.id.txt_age_and_edu);
            txt_party_name= itemView.findViewById(R.id.txt_party_name);
            img_person= itemView.findViewById(R.id.img_person);

        }
    }
}
