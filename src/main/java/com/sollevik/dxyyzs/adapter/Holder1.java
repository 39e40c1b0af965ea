/*
 * Plain view cache whose public fields hold one professor row's image, star image and text views,
 * so each recycled row skips repeated findViewById lookups.
 */
package com.sollevik.dxyyzs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProfessorAdapter1 的行缓存
 */
public class Holder1 {
    public ImageView professor_img;
    public TextView professor_name;
    public TextView professor_item_yisheng;
    public TextView professor_item_number;
    public TextView professor_item_booking_number;
    public TextView professor_item_miaoshu1;
    public TextView professor_id;
    public TextView professor_item_miaoshu;
    public TextView professor_item_miaoshu3;
    public ImageView professor_item_star;
}
