package com.zallenia.fakegfvideocall.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
import com.zallenia.fakegfvideocall.database.DataBaseHelper;

// The recorded voices; a tap chooses the voice the call screens play on answer
public class FileViewerAdapter extends RecyclerView.Adapter<FileViewerAdapter.ViewHolder> {

    public DataBaseHelper mDatabase;
    private Context mContext;

    public FileViewerAdapter(Context context, LinearLayoutManager linearLayoutManager) {
        mContext = context;
        mDatabase = new DataBaseHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String[] item = mDatabase.getItemAt(position);
        long seconds = Long.parseLong(item[2]) / 1000;
        boolean chosen = item[1].equals(SharedPrefs.getString(mContext, SharedPrefs.audio_file));
        holder.tv_name.setText((chosen ? "\u2713 " : "") + item[0]);
        holder.tv_length.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs.save(mContext, SharedPrefs.audio_file, item[1]);
                Toast.makeText(mContext, item[0], Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatabase.getCount();
    }

    // a recording whose file was deleted outside the app leaves the list
    public void removeOutOfApp(final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mDatabase.removeItemWithPath(path);
                notifyDataSetChanged();
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_length;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_length = view.findViewById(R.id.tv_length);
        }
    }
}
