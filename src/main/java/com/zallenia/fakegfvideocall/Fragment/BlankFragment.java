/*
 * Lets the user compose a message (sender number, name, body) and pick a date and time, then
 * stores the message in the system SMS provider as an inbox, sent or draft entry. Name and number
 * edits are saved to shared preferences on every keystroke and reloaded in onResume, so they
 * persist across visits to the contact screens. Saving needs this app to be the default SMS app.
 * If it is not, the save button first asks the user to switch, and the result of that request goes
 * to the hosting activity, not this fragment.
 */
package com.zallenia.fakegfvideocall.Fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.zallenia.fakegfvideocall.Activity.ContactActivity1;
import com.zallenia.fakegfvideocall.Activity.MainActivity;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BlankFragment extends Fragment {
    Button btn_save;
    private EditText tv_time;
    private EditText message_number;
    private EditText message_name;
    private EditText message_content;
    private ImageView iv_select_contact;
    private ImageView message_contacts;
    private ImageView iv_attachment;
    private ImageView iv_delete;
    private LinearLayout attachment_layout;
    private LinearLayout time_layout;

    /**
     * Holds the date and time chosen in the pickers. It is created in initView, so its seconds and
     * milliseconds stay at the moment the view was built.
     */
    Calendar calendar = null;
    String contactImage = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must define every id looked up in initView and btn_save; a missing id gives a
        // null view and a crash when a listener is attached.
        View view = inflater.inflate(R.layout.fragment_2_new, container, false);

        Log.e("", "BlankFragment");

        // initView must run before initViewAction, because the listeners are attached to the views
        // it finds.
        initView(view);
        initViewAction();

        btn_save = view.findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new SetDefaultSmsListener());

        return view;
    }

    private void initView(View view) {

        calendar = Calendar.getInstance();
        message_name = view.findViewById(R.id.message_name);
        message_number = view.findViewById(R.id.message_number);
        message_content = view.findViewById(R.id.message_content);
        time_layout = view.findViewById(R.id.time_layout);
        tv_time = view.findViewById(R.id.tv_time);
        btn_save = view.findViewById(R.id.btn_save);

        message_contacts = view.findViewById(R.id.message_contacts);
        iv_select_contact = view.findViewById(R.id.select_contact);
    }

    private void initViewAction() {

        message_name.addTextChangedListener(new NameTextWatcher());
        message_number.addTextChangedListener(new NumberTextWatcher());
        time_layout.setOnClickListener(new DateTimeClickListener());
        iv_select_contact.setOnClickListener(new SelectContactClickListener());
        message_contacts.setOnClickListener(new PickContactClickListener());
    }

    public void showDateTimePicker() {
        // Captured once when the picker opens, so the time dialog later starts at that moment's
        // hour and minute, not at the time the date was confirmed.
        final Calendar currentDate = Calendar.getInstance();
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so monthOfYear passes through
                // unchanged.
                calendar.set(year, monthOfYear, dayOfMonth);
                // The time dialog opens only after a date is confirmed, and the final false shows
                // it in 12-hour mode.
                new TimePickerDialog(getContext(), new TimeSetListener(), currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
            }

            // Completes the two-step pick by writing hour and minute into the shared calendar and
            // showing the result in tv_time, which stays hidden until the first full pick.
            class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    Log.v("TAG", "The choosen one " + calendar.getTime());
                    // For example, day 5, month index 2 and 14:07 format as "05/03/<year>
                    // 14:07:ss". MM turns the zero-based month into 1-based, and ss keeps the
                    // seconds left over from initView.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy HH:mm:ss");
                    String localTime = sdf.format(calendar.getTime());
                    System.out.println(localTime);
                    Log.v("TAG", "localTime" + localTime);
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(localTime);
                }
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();

    }

    private void nextSelectCallActivity() {
        Intent intent_next = new Intent(getContext(), ContactActivity1.class);
        startActivity(intent_next);
    }

    /**
     * Writes one message row with the current time as its date, so the value shown in tv_time is
     * not stored. The target folder comes from the radio_btn_message preference: "incoming" goes
     * to Inbox, "outgoing" to Sent, "draft" to Draft, and any other value to Inbox. Writes to
     * these providers succeed only while this app is the default SMS app.
     */
    public void WriteSms(String contentSms, String receiveNo) {
        ContentValues values = new ContentValues();
        values.put("address", receiveNo); // phoneNo
        values.put("date", System.currentTimeMillis());
        values.put("body", contentSms);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("incoming")) {
                getActivity().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
            } else if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("outgoing")) {
                getActivity().getContentResolver().insert(Telephony.Sms.Sent.CONTENT_URI, values);
            } else if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("draft")) {
                getActivity().getContentResolver().insert(Telephony.Sms.Draft.CONTENT_URI, values);
            } else {
                getActivity().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
            }
        } else {
            if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("incoming")) {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            } else if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("outgoing")) {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/sent"), values);
            } else if (SharedPrefs.getString(getActivity(), SharedPrefs.radio_btn_message).equals("draft")) {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/draft"), values);
            } else {
                getActivity().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            }
        }

        // After writing, opens the system screen that changes the default SMS app, naming the
        // package currently reported as default.
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, Telephony.Sms.getDefaultSmsPackage(getActivity()));
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setText fires the text watchers, which save the same values straight back into
        // preferences.
        message_number.setText("" + SharedPrefs.getString(getActivity(), Share.Number_Suggested));
        message_name.setText("" + SharedPrefs.getString(getActivity(), Share.Name));
        Log.e("SAVE_IMAGE_FILENAME", "onResume: "+SharedPrefs.getString(getActivity(),SharedPrefs.SAVE_IMAGE_FILENAME));
    }


    class DateTimeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            showDateTimePicker();
        }
    }


    class SelectContactClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            nextSelectCallActivity();
        }
    }

    class PickContactClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Started through the activity, so the picked contact arrives in the activity's
            // onActivityResult under MainActivity.PICK_CONTACT, not in this fragment.
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), MainActivity.PICK_CONTACT);
        }
    }


    class NameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Persists the name after each change so onResume and other screens reading Share.Name
            // see the latest text.
            SharedPrefs.save(getActivity(), Share.Name, message_name.getText().toString());
        }
    }

    class NumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Persists the number after each change under Share.Number_Suggested, which onResume
            // reads back.
            SharedPrefs.save(getActivity(), Share.Number_Suggested, message_number.getText().toString());
        }
    }

    class SetDefaultSmsListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the default SMS app may write to the SMS provider, so the message is written
            // straight away only when this package already holds that role.
            if (getActivity().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(getActivity()))) {
                Log.e("else Called", "getDefaultSmsPackage");
                WriteSms(message_content.getText().toString(), message_number.getText().toString());

            } else {
                Log.e("if Called", "getDefaultSmsPackage");
                Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getActivity().getPackageName());
                // Request code 89 reaches the activity's onActivityResult; the message is not
                // written here, so the user must press save again after switching.
                getActivity().startActivityForResult(intent, 89);
            }
        }
    }
}
