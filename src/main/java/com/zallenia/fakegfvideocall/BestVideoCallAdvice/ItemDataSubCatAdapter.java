/*
 * Fills ListView rows from an array of ItemDataSubCat1 entries, each with a title, a summary and
 * an optional icon. Icons are loaded by Picasso from the app's assets. New rows are inflated once
 * and store their child views in a holder kept in the row tag, so recycled rows skip the view
 * lookups. setActivity must be called before any row with an icon is drawn, because the asset path
 * comes from that activity.
 */
package com.zallenia.fakegfvideocall.BestVideoCallAdvice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.R;
import com.squareup.picasso.Picasso;

public class ItemDataSubCatAdapter extends ArrayAdapter<ItemDataSubCat1> {
    Context context;
    int layoutResourceId;
    ItemDataSubCat1 data[] = null;
    /**
     * Set through setActivity and used only to build the icon asset folder name.
     */
    private SubCatActivity mSubCatActivity;

    public void setActivity(SubCatActivity activity) {
        mSubCatActivity = activity;
    }
    public ItemDataSubCatAdapter(Context context, int layoutResourceId, ItemDataSubCat1[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SubCatHolder holder = null;

        // Only a new row is inflated and searched for its views; a recycled row gets its holder
        // back from its tag.
        if (row == null) {
            // Casts the context to get its inflater, so the adapter must be built with an Activity
            // context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new SubCatHolder();
            holder.imgIconSubCat = row.findViewById(R.id.imgMyIcoSubCat);

            holder.txtTitleSubCat = row.findViewById(R.id.txtMyTextSubCat);

            holder.txtSumDes = row.findViewById(R.id.txtSumDesSubCat);

            row.setTag(holder);
        } else {
            holder = (SubCatHolder) row.getTag();
        }
        // Reads the array passed to the constructor by position.
        ItemDataSubCat1 mDataObjSubCat = data[position];

        holder.txtTitleSubCat.setText(mDataObjSubCat.titleSubCat1);

        holder.txtSumDes.setText(mDataObjSubCat.sumDes1);

        if (mDataObjSubCat.haveIconSubCat1)
        {
            holder.imgIconSubCat.setVisibility(View.VISIBLE);

            Picasso.with(context).load("file:///android_asset/cat"+mSubCatActivity.setDataPosMain()+"/img/"+mDataObjSubCat.iconSubCat1).placeholder(R.drawable.placeholder).into(holder.imgIconSubCat);
        }
        else
        {
            // GONE also removes the icon's space, so a recycled row that had an icon does not keep
            // showing it.
            holder.imgIconSubCat.setVisibility(View.GONE);
        }

        return row;
    }

    static class SubCatHolder {
        ImageView imgIconSubCat;
        TextView txtTitleSubCat;
        TextView txtSumDes;
    }
}
