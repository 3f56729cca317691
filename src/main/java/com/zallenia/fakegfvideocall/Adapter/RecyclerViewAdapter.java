package com.zallenia.fakegfvideocall.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Model.ContactModel;
import com.zallenia.fakegfvideocall.R;

import java.util.ArrayList;

// The A-Z contact list; its sections are the first letters of the names, for the index bar
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements SectionIndexer {

    private Context context;
    private ArrayList<String> mDataArray;
    private ArrayList<ContactModel> contactModels;
    private onItemclick onItemclick;
    private ArrayList<Integer> sectionPositions = new ArrayList<>();

    public RecyclerViewAdapter(Context context, ArrayList<String> mDataArray, ArrayList<ContactModel> contactModels) {
        this.context = context;
        this.mDataArray = mDataArray;
        this.contactModels = contactModels;
    }

    public void setOnclick(onItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_name.setText(contactModels.get(position).getName());
        holder.tv_number.setText(contactModels.get(position).getNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemclick != null) {
                    onItemclick.onItemclick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactModels.size();
    }

    @Override
    public Object[] getSections() {
        ArrayList<String> sections = new ArrayList<>();
        sectionPositions.clear();
        for (int i = 0; i < mDataArray.size(); i++) {
            String letter = mDataArray.get(i).isEmpty() ? "#" : mDataArray.get(i).substring(0, 1).toUpperCase();
            if (!sections.contains(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
        }
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    public interface onItemclick {
        void onItemclick(View v, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_number;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_number = view.findViewById(R.id.tv_number);
        }
    }
}
