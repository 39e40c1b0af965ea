/*
 * Displays a read-only list of strings handed over in the launching Intent; the back icon finishes
 * the screen.
 */
package com.sollevik.dxyyzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.dxyyzs.R;

/**
 * 公开日志详情：标题取自 KEY，列出 thinglists 中的各项（时间、内容）
 */
public class DetailPubDiaryList extends BaseActivity {

    private ImageView title_mv;
    private TextView title_tv_center;
    private ListView thinglist_lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailpubdiarylist);
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        thinglist_lv = (ListView) findViewById(R.id.thinglist_lv);

        // getExtras() is null when the Intent carries no extras, so this screen must be started
        // with at least KEY.
        title_tv_center.setText(getIntent().getExtras().getString("KEY"));
        // simple_list_item_1 shows each string as one text row, in list order.
        thinglist_lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra("thinglists")));
        title_mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
