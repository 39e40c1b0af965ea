/*
 * ListView adapter for expert entries that shows each expert's image, name, reservations, hospital
 * and a shortened description. Tapping the image opens a full-size photo screen, and tapping
 * either link view opens the expert's link in a web screen for online consultation. addData
 * appends entries and clearAdapter empties the list, and both refresh the view. Rows reuse their
 * looked-up views through a Holder stored in the row's tag.
 */
package com.sollevik.dxyyzs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.activity.PhotoViewActivity;
import com.sollevik.dxyyzs.activity.WebViewActivity;
import com.sollevik.dxyyzs.bean.Categoryd;
import com.sollevik.dxyyzs.util.StringUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ProfessorAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list; addData copies the given entries into it, so later changes to
	 * the caller's list don't show here.
	 */
	private ArrayList<Categoryd> list = new ArrayList<Categoryd>();
	private Context mContext;
	/**
	 * Reassigned on every getView call; the click listeners capture the strings they need, so
	 * later reassignment doesn't change what a row opens.
	 */
	Categoryd pageexper;
	public ProfessorAdapter(Context mContext) {
		this.mContext = mContext;
	}
 
	/**
	 * Appends rather than replaces; call clearAdapter first to reload. A null argument throws.
	 */
	public void addData(ArrayList<Categoryd> datas) {
		list.addAll(datas);
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Categoryd getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across clearing and adding.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A fresh row is inflated and its child views are looked up once, then kept in the tag; a
		// recycled row reuses them from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.professor1_item, null);
			holder.professor_img = (ImageView) convertView
					.findViewById(R.id.reason_item_img);
			holder.professor_name = (TextView) convertView
					.findViewById(R.id.reason_item_text1);
			holder.professor_reservations = (TextView) convertView
					.findViewById(R.id.reason_item_text2);
			holder.professor_content = (TextView) convertView
					.findViewById(R.id.reason_item_text3);
			holder.professor_link = (TextView) convertView
					.findViewById(R.id.reason_item_link);
			holder.professor_link1 = (TextView) convertView
					.findViewById(R.id.reason_item_link1);
		 
			holder.professor_yiyuan = (TextView) convertView
					.findViewById(R.id.reason_item_text4);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		pageexper = getItem(position);
		holder.professor_reservations.setText(pageexper.getReservations());
		String img = pageexper.getImg();
		// With an empty image URL the image view is hidden; otherwise Glide loads it, and a click
		// opens that URL.
		if (StringUtil.isEmpty(img)) {
			holder.professor_img.setVisibility(View.GONE);
		} else {
			holder.professor_img.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(img) 
			.into(holder.professor_img);
			// A new listener on each bind carries this row's image URL, so a recycled view opens
			// the right photo.
			holder.professor_img.setOnClickListener(new MyOnclickListener(img));//图片指定监听
		}
		holder.professor_name.setText(pageexper.getName());
		 
		holder.professor_yiyuan.setText(pageexper.getHospital());
		// Descriptions shorter than 24 characters are shown whole. Longer ones are cut
		// to 120 characters plus "...". A null description throws here.
		if (pageexper.getDescribe().length()<24) {
			holder.professor_content.setText(pageexper.getDescribe());

		}else {
		holder.professor_content.setText(StringUtil.truncate(pageexper
				.getDescribe(), 120, "..."));
		}
		// Both link views open the same expert link.
		holder.professor_link.setOnClickListener(new MyzixunOnclickListener(pageexper
		.getLink()));
		holder.professor_link1.setOnClickListener(new MyzixunOnclickListener(pageexper
				.getLink()));
		 
		return convertView;
	}
	class MyzixunOnclickListener implements View.OnClickListener {  //在线咨询链接监听
        private String content;  
        public MyzixunOnclickListener(String content){  
           this.content=content;  
        }  
      
        @Override  
        public void onClick(View v) {  
        	  Intent intent = new Intent();
      		intent.setClass(mContext, WebViewActivity.class);
      		intent.putExtra("link", content);//专家链接
      		// The web screen gets a fixed label under "KEY" next to the link.
      		intent.putExtra("KEY", "在线咨询");
      		mContext.startActivity(intent);   
        }  
    }
	class MyOnclickListener implements View.OnClickListener {  //图片放大
        private String photo;  
        public MyOnclickListener(String photo){  
           this.photo=photo;  
        }  
      
        @Override  
        public void onClick(View v) {  
        	  Intent intent = new Intent();
      		intent.setClass(mContext, PhotoViewActivity.class);// 点击图片放大
      		// Passes the image URL under "photo" for the photo screen to load.
      		intent.putExtra("photo", photo);
      		mContext.startActivity(intent);   
        }  
    }
}
