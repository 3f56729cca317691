/*
 * Shows saved entries in a list that puts the newest on top, and swaps in an empty-state message
 * when the adapter's database has no rows. The adapter, list and message view are kept in static
 * fields, so the static changeVisibility can refresh the empty state without a fragment reference.
 * A file observer on the FakeCall folder in external storage tells the adapter when a file there
 * is deleted from outside the app. onDestroy stops the observer and clears the static fields,
 * which makes changeVisibility do nothing until a new view is created.
 */
package com.zallenia.fakegfvideocall.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Adapter.FileViewerAdapter;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class FileViewerFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String LOG_TAG = "FileViewerFragment";
    /**
     * Static so changeVisibility and the observer can reach it; set in onCreateView and cleared in
     * onDestroy.
     */
    public static FileViewerAdapter mFileViewerAdapter;
    public static RecyclerView mRecyclerView;
    public static TextView tv_msg;
    private int position;

    public static FileViewerFragment newInstance(int position) {
        FileViewerFragment f = new FileViewerFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.e("Fragment::", "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = 1;
        // The observer is built when the fragment is constructed; watching begins here and lasts
        // until onDestroy.
        observer.startWatching();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Ad and analytics SDKs are initialised each time the view is created, before the list is
        // built.
        StartAppSDK.init(getActivity(), CommonUtilities.Startups, true);
        View v = inflater.inflate(R.layout.fragment_file_viewer, container, false);

        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(getActivity());
        AddOptimization.loadADAudiounce();

        tv_msg  = v.findViewById(R.id.tv_msg);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout together with stack-from-end draws the adapter's last item at the top,
        // with the list anchored to the top edge.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mFileViewerAdapter = new FileViewerAdapter(getActivity(),llm);
        mRecyclerView.setAdapter(mFileViewerAdapter);

        Log.e(LOG_TAG, "onCreateView");

        // Empty state: zero rows shows tv_msg and hides the list; otherwise the list is shown and
        // the message hidden.
        if(mFileViewerAdapter.mDatabase.getCount() == 0) {
            tv_msg.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else{

            tv_msg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics after stopping the observer makes the null check in
        // changeVisibility skip all work once the fragment is gone.
        observer.stopWatching();
        mFileViewerAdapter = null;
        mRecyclerView = null;
        tv_msg = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(LOG_TAG, "onResume called");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(LOG_TAG, "setUserVisibleHint");
        // The pager can call this before onCreateView; changeVisibility then finds a null adapter
        // and returns without touching views.
        changeVisibility();
    }

    FileObserver observer =
            new FileObserver(Environment.getExternalStorageDirectory().toString()+"/FakeCall") { // set up a file observer to watch this directory on sd card
                @Override
                public void onEvent(int event, String file) {
                    // Only delete events are handled; the deleted file's name is joined to the
                    // FakeCall path so the adapter can match the stored entry by full path.
                    if(event == FileObserver.DELETE){
                        String filePath = Environment.getExternalStorageDirectory().toString()+"/"+"FakeCall/"+file;
                        Log.d(LOG_TAG, "File deleted [" +Environment.getExternalStorageDirectory().toString()+"/"+"FakeCall"+file+"]");
                        mFileViewerAdapter.removeOutOfApp(filePath);
                    }
                }
            };


    public static void changeVisibility(){
        // Only the adapter and its database are checked. tv_msg and mRecyclerView are assigned in
        // the same onCreateView and cleared in the same onDestroy, so they are set whenever the
        // adapter is.
        if(mFileViewerAdapter!=null && mFileViewerAdapter.mDatabase!=null) {
            if (mFileViewerAdapter.mDatabase.getCount() == 0) {
                tv_msg.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                tv_msg.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


}
