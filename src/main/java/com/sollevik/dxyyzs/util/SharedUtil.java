/*
 * Builds a text/plain ACTION_SEND intent carrying text and opens it through a chooser titled 分享,
 * so the user picks the receiving app.
 */
package com.sollevik.dxyyzs.util;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：打开系统的分享面板
 */
public class SharedUtil {

    public static void showShare(Context context, String text, String imageUrl, boolean silent, String platform,
                                 boolean captureView, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
