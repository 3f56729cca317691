package com.zallenia.fakegfvideocall.FackVideoCall;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.R;

// The list of fake video callers; a tap opens the caller to edit
public class MainActivity extends AppCompatActivity {

    ImageView iv_back;
    ListView callerList;
    DatabaseHandler dbhelp;
    CallerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_callers);
        dbhelp = new DatabaseHandler(this);

        iv_back = findViewById(R.id.iv_back);
        callerList = findViewById(R.id.caller_list);
        adapter = new CallerAdapter(this);
        callerList.setAdapter(adapter);

        iv_back.setOnClickListener(new BackClickListener());
        callerList.setOnItemClickListener(new CallerClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.changeCursor(dbhelp.getAllCallers());
    }

    @Override
    protected void onDestroy() {
        adapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, StartActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    class CallerClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Cursor cursor = (Cursor) adapter.getItem(position);
            Intent intent = new Intent(MainActivity.this, EditActivity.class);
            intent.putExtra("name", cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_NAME)));
            intent.putExtra("number", cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_NUMBER)));
            intent.putExtra("videoPath", cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_VIDEO)));
            intent.putExtra("path", cursor.getBlob(cursor.getColumnIndex(DatabaseHandler.KEY_PHOTO)));
            intent.putExtra("position", position);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    static class CallerAdapter extends CursorAdapter {

        CallerAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.row_video_caller, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            byte[] photo = cursor.getBlob(cursor.getColumnIndex(DatabaseHandler.KEY_PHOTO));
            ((ImageView) view.findViewById(R.id.caller_photo)).setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
            ((TextView) view.findViewById(R.id.caller_name)).setText(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_NAME)));
            ((TextView) view.findViewById(R.id.caller_number)).setText(cursor.getString(cursor.getColumnIndex(DatabaseHandler.KEY_NUMBER)));
        }
    }
}
