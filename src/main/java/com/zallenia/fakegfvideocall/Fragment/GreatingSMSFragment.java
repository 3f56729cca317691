package com.zallenia.fakegfvideocall.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallenia.fakegfvideocall.R;

// The list of greetings: picking one opens the greeting form with its text
public class GreatingSMSFragment extends Fragment {

    private ListView lv_greetings;
    private String[] greetings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greating_list, container, false);
        greetings = getResources().getStringArray(R.array.greeting_messages);
        lv_greetings = view.findViewById(R.id.lv_greetings);
        lv_greetings.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, greetings));
        lv_greetings.setOnItemClickListener(new GreetingClickListener());
        return view;
    }

    class GreetingClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FragmentGreatingSMS greatingSMS = new FragmentGreatingSMS();
            Bundle args = new Bundle();
            args.putString("Messages", greetings[position]);
            greatingSMS.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.RL_MainContainer, greatingSMS).commit();
        }
    }
}
