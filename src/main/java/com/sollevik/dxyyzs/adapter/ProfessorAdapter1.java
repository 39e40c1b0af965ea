/*
 * ListView adapter for expert entries with a fuller row than ProfessorAdapter. Each row shows the
 * image, name, position, id, hot count, reservations, title, hospital and the expert's good-at
 * text. Tapping the image opens a full-size photo screen, and tapping the star view opens the
 * expert's link in a web screen. addData appends entries and clearAdapter empties the list, each
 * refreshing the view, while rows reuse their looked-up views through a Holder1 kept in the row's
 * tag.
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
public class ProfessorAdapter1 extends BaseAdapter {

	/**
	 * Owned by the adapter; addData copies entries in, and clearAdapter empties it.
	 */
	private ArrayList<Categoryd> list = new ArrayList<Categoryd>();
	private Context mContext;
	/**
	 * Reassigned on every getView call; listeners capture strings, not this field.
	 */
	Categoryd pageexper;
	public ProfessorAdapter1(Context mContext) {
		this.mContext = mContext;
	}
 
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
		// A negative position gives null instead of throwing; a position at or past the end still
		// throws from the list.
		if (position >= 0) {
			return list.get(position);
		} else
			return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list is cleared and refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder1 holder = null;
		// A fresh row is inflated and all ten child views are looked up once and kept in the tag;
		// a recycled row reuses them.
		if (convertView == null) {
			holder = new Holder1();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.professor1_item, null);
			holder.professor_img = (ImageView) convertView
					.findViewById(R.id.professor_item_img);
			holder.professor_name = (TextView) convertView
					.findViewById(R.id.professor_item_name);
			holder.professor_item_yisheng=(TextView)convertView
					.findViewById(R.id.professor_item_yisheng);
			holder.professor_item_number = (TextView) convertView
					.findViewById(R.id.professor_item_number);
			holder.professor_item_booking_number = (TextView) convertView
					.findViewById(R.id.professor_item_booking_number);
			 
			holder.professor_item_miaoshu1 = (TextView) convertView
					.findViewById(R.id.professor_item_miaoshu1);
			holder.professor_id = (TextView) convertView
					.findViewById(R.id.professor_item_getid);
			holder.professor_item_miaoshu = (TextView) convertView
					.findViewById(R.id.professor_item_miaoshu);
			holder.professor_item_miaoshu3 = (TextView) convertView
					.findViewById(R.id.professor_item_miaoshu3);
			holder.professor_item_star=(ImageView) convertView
					.findViewById(R.id.professor_item_star);
			convertView.setTag(holder);
		} else {
			holder = (Holder1) convertView.getTag();
		}
		pageexper = getItem(position);
		holder.professor_name.setText(pageexper.getName());
		holder.professor_item_yisheng.setText(pageexper.getPosition());
		String img = pageexper.getImg();
		// With an empty image URL the image view is hidden; otherwise Glide loads it, and a click
		// opens it enlarged.
		if (StringUtil.isEmpty(img)) {
			holder.professor_img.setVisibility(View.GONE);
		} else {
			holder.professor_img.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(img) 
			.into(holder.professor_img);
			holder.professor_img.setOnClickListener(new MyOnclickListener(img));//图片指定监听
		}
		holder.professor_id.setText(pageexper.getId());
		holder.professor_item_number.setText(pageexper.getHot());
		holder.professor_item_booking_number.setText(pageexper.getReservations());
		holder.professor_item_miaoshu1.setText(pageexper.getTitle());
		holder.professor_item_miaoshu.setText(pageexper.getHospital());
		holder.professor_item_miaoshu3.setText(pageexper.getGood());
		// Only the star view opens the consultation link in this adapter; a new listener per bind
		// keeps recycled rows pointing at their own expert.
		holder.professor_item_star.setOnClickListener(new MyzixunOnclickListener(pageexper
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
      		// The web screen receives the expert link under "link" and a fixed label under "KEY".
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
      		// The photo screen gets the image URL under "photo".
      		intent.putExtra("photo", photo);
      		mContext.startActivity(intent);   
        }  
    }
}
