package com.zallenia.fakegfvideocall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Model.SelectSuggestedCallModel;
import com.zallenia.fakegfvideocall.R;

import java.util.List;

// The characters list: picture and title of each
public class SelectSuggestedCallAdapeter extends ArrayAdapter<SelectSuggestedCallModel> {

    private int resource;

    public SelectSuggestedCallAdapeter(Context context, int resource, List<SelectSuggestedCallModel> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        SelectSuggestedCallModel item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_image)).setImageResource(item.getImage());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        return convertView;
    }
}
