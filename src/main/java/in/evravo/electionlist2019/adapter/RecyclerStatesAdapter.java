/*
 * Shows a list of states in a RecyclerView, narrows it by a typed substring, and opens
 * BaseActivity for the tapped state. The adapter keeps the full list and a filtered list; binding
 * and the item count always read the filtered one, while the filter always searches the full one.
 * Until the first filter both fields point to the very list passed in, and an empty query restores
 * that same reference. A tapped row passes its state's id and name as the extras "stateId" and
 * "stateName".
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

import in.evravo.electionlist2019.BaseActivity;
import in.evravo.electionlist2019.R;
import in.evravo.electionlist2019.model.States;

import java.util.ArrayList;

public class RecyclerStatesAdapter extends RecyclerView.Adapter<RecyclerStatesAdapter.ViewHolder> implements Filterable {

    private Activity activity;
    private ArrayList<States> statesArrayList;
    /**
     * Starts as the same object as statesArrayList; publishResults replaces the reference with the
     * filter's result, and the list is never changed in place here.
     */
    private ArrayList<States> statesArrayListFiltered;

    public RecyclerStatesAdapter(Activity activity, ArrayList<States> statesArrayList) {
        this.activity = activity;
        this.statesArrayList = statesArrayList;
        this.statesArrayListFiltered = statesArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.adapter_states, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Position indexes the filtered list, as getItemCount does, so bind and count agree after
        // every filter.
        viewHolder.txt_state_name.setText(statesArrayListFiltered.get(position).getStateName());

        viewHolder.l_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BaseActivity.class);
                // Id and name are both taken from the filtered list at the position given to this
                // bind, so they describe the row that was drawn.
                intent.putExtra("stateId", statesArrayListFiltered.get(position).getStateId());
                intent.putExtra("stateName", statesArrayListFiltered.get(position).getStateName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return statesArrayListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this off the UI thread; it only reads statesArrayList and builds a
                // new list, leaving the adapter's fields to publishResults, which runs on the UI
                // thread.
                String charString = constraint.toString();
                ArrayList<States> statesFiltered;
                if (charString.isEmpty()) {
                    statesFiltered = statesArrayList;
                } else {
                    // Case-insensitive match on the state name
                    ArrayList<States> filteredList = new ArrayList<>();
                    for (States row : statesArrayList) {
                        // Both sides are lowercased, so the query "TAM" keeps "Tamil Nadu" because
                        // "tamil nadu" contains "tam".
                        if (row.getStateName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    statesFiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = statesFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                statesArrayListFiltered = (ArrayList<States>) results.values;
                // A full refresh, since the filtered list may differ from the previous one in size
                // and members.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the name text and the clickable row layout once per inflated row, so binding only
     * sets text and a listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_state_name;
        private LinearLayout l_main;

        ViewHolder(View view) {
            super(view);
            txt_state_name = view.findViewById(R.id.txt_state_name);
            l_main = view.findViewById(R.id.l_main);
        }
    }
}
