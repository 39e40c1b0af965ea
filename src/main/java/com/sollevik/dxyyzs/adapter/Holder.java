/*
 * Plain view cache whose public fields hold one professor row's image and text views, so the
 * adapter can skip repeated lookups.
 */
package com.sollevik.dxyyzs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProfessorAdapter 的行缓存
 */
public class Holder {
    public ImageView professor_img;
    public TextView professor_name;
    public TextView professor_reservations;
    public TextView professor_yiyuan;
    public TextView professor_content;
    public TextView professor_link;
    public TextView professor_link1;
}
