/*
 * Shows a titled list dialog built from labels. On a tap, it reports the chosen label and the
 * value at the same index in choices through DoubleAction.
 */
package com.sollevik.dxyyzs.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * 列表选择对话框
 */
public class UtanAlertDialog {

    /**
     * 显示 labels，选中一项后回调该项的文字和对应的 choices 值
     */
    public void Choise(final List choices, final List labels, Context context, final DoubleAction action, String title) {
        // Each label becomes text through String.valueOf, so a null entry shows as "null".
        CharSequence[] items = new CharSequence[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            items[i] = String.valueOf(labels.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // choices must be at least as long as labels; tapping index 2 passes
                        // labels[2] and choices[2] as strings, and the list dialog closes after
                        // the tap.
                        action.actionDouble(String.valueOf(labels.get(which)), String.valueOf(choices.get(which)));
                    }
                })
                .show();
    }

    public interface DoubleAction {
        void actionDouble(String label, String choiseKey);
    }
}
