package com.zallenia.fakegfvideocall.BestVideoCallAdvice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallenia.fakegfvideocall.R;

public class MainActivity extends AppCompatActivity {

    ListView listViewMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_main);

        String[] titles = new String[AppConstant.Data_List.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = AppConstant.Data_List[i].getTitle() + "\n" + AppConstant.Data_List[i].getAuth();
        }
        listViewMain = findViewById(R.id.listviewMain);
        listViewMain.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        listViewMain.setOnItemClickListener(new ArticleClickListener());
    }

    class ArticleClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemData article = AppConstant.Data_List[position];
            Intent intent = new Intent(MainActivity.this, SubCatActivity.class);
            intent.putExtra("positionSubCat", position + 1);
            intent.putExtra("positionSringMain", "cat" + (position + 1));
            intent.putExtra("titleMain", article.getTitle());
            intent.putExtra("linkNameExtra", article.getLink());
            intent.putExtra("AuthNameExtra", article.getAuth());
            intent.putExtra("sumMainDesExtra", article.getSumMainDesc());
            intent.putExtra("iconSubCatExtra", article.getIcon());
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
