/*
 * Shows the image named by the "photo" string extra, loaded by Glide into a single ImageView, and
 * closes the screen when that image is tapped.
 */
package com.sollevik.dxyyzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sollevik.dxyyzs.R;

/**
 * 图片放大：全屏显示 photo 图片，点击关闭
 */
public class PhotoViewActivity extends BaseActivity {

    private ImageView photo_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view);
        photo_iv = (ImageView) findViewById(R.id.photo_iv);
        // Glide loads asynchronously, so the view can stay empty until the image arrives.
        Glide.with(this).load(getIntent().getStringExtra("photo")).into(photo_iv);
        photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
