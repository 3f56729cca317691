/*
 * Binds a list of PhoneModel entries to RecyclerView rows, each showing the entry's bitmap and
 * name. The adapter keeps the list reference passed to its constructor, so the row count and
 * contents follow that list. Each bind also sizes the image from the screen dimensions stored in
 * Share. A tap on a row's image is forwarded with its position to the EventListener, which is
 * optional and is set through setEventListener.
 */
package com.zallenia.fakegfvideocall.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Model.PhoneModel;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;

import java.util.ArrayList;

public class SetImagesLayoutsAdapter extends RecyclerView.Adapter<SetImagesLayoutsAdapter.ViewHolder> {

    private ArrayList<PhoneModel> phoneModels;
    private EventListener mEventListener;
    private Context mContext;

    public SetImagesLayoutsAdapter(Context context, ArrayList<PhoneModel> phoneModels) {
        this.phoneModels = phoneModels;
        this.mContext = context;


    }

    /**
     * Forwards a tap only when a listener has been set; with none set, taps are silently dropped.
     */
    private void onItemViewClicked(int position) {
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(position);
        }
    }

    /**
     * Reads the backing list directly, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public PhoneModel getItem(int position) {
        return phoneModels.get(position);
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while the
        // parent still supplies layout parameters.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bg_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Sets the size on every bind. For example, a 1000-pixel-tall, 720-pixel-wide screen gives
        // 400 by 327, since 720 / 2.2 = 327.27 and the int cast truncates it.
        viewHolder.iv_bg.getLayoutParams().height = (int) (Share.screenHeight / 2.5);
        viewHolder.iv_bg.getLayoutParams().width = (int) (Share.screenWidth / 2.2);
        viewHolder.iv_bg.setImageBitmap(phoneModels.get(position).getBitmap());
        viewHolder.tv_name.setText(phoneModels.get(position).getName());

        // A new listener replaces the one left from the view's previous row and captures the
        // position given to this bind.
        viewHolder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetImagesLayoutsAdapter.this.onItemViewClicked(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list that was passed in.
        return phoneModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_bg;
        private TextView tv_name;


        public ViewHolder(View view) {
            super(view);

            iv_bg = view.findViewById(R.id.iv_bg);
            tv_name = view.findViewById(R.id.tv_name);


        }
    }

    public interface EventListener {


        void onItemViewClicked(int position);

        void onDeleteMember(int position);
    }
}
