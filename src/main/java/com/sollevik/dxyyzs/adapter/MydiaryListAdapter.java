/*
 * RecyclerView adapter listing diary entries as a timeline. Each row splits its content at the
 * first comma into a time label and an emoji-rendered body, and hides the top connector line on
 * the first row. A checkbox on each row switches the entry between public and closed on the
 * server. Row clicks go to an optional MyItemClickListener, and checkbox taps send a GET with the
 * app id, the entry id and "1" or "0", then toast the outcome.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.bean.thinglist;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tb.emoji.EmojiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MydiaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 1;
    /**
     * TYPE_TOP is 0 and getItemViewType also compares it with the position, so only position 0
     * gets this type.
     */
    private static final int TYPE_TOP = 0;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, so changes the
     * caller makes to it show after a notify call.
     */
    private List<thinglist> traceList = new ArrayList<>(1);
    private MyItemClickListener mItemClickListener;

    public MydiaryListAdapter(Context mContext, List<thinglist> traceList) {
        this.inflater = LayoutInflater.from(mContext);
        this.traceList = traceList;
        this.mContext=mContext; 
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.item_diarylist, null);
        // The holder copies mItemClickListener here, so setItemClickListener must run before rows
        // are created for clicks to reach it.
        return new ViewHolder(itemView,mItemClickListener);
        
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        // For example, position 0 gets an INVISIBLE top line and position 3 a VISIBLE one;
        // INVISIBLE keeps the line's space, so rows stay aligned.
        if (getItemViewType(position) == TYPE_TOP) {
            viewholder.tvTopLine.setVisibility(View.INVISIBLE);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            viewholder.tvTopLine.setVisibility(View.VISIBLE);
        }
        viewholder.bindHolder(traceList.get(position));
    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }
    public void setItemClickListener(MyItemClickListener itemClickListener){
		this.mItemClickListener=itemClickListener;
	}
    
    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_TOP) {
            return TYPE_TOP;
        }
        return TYPE_NORMAL;
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    	
    	private TextView tvAcceptTime;
        private TextView tvAcceptStation;
        private TextView tvTopLine;
        private TextView tvDot;
        private MyItemClickListener mListener;
        private CheckBox   cb_switch;
        public AsyncHttpClient asyncHttpClient = new AsyncHttpClient(); 
        /**
         * Taken from MyApplication's static getContext so the holder can read the "appid" property
         * without an Activity.
         */
        public MyApplication appContext= (MyApplication) MyApplication.getContext();
        public ViewHolder(View itemView,MyItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            mListener=listener;
            tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
            tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
            tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
            tvDot = (TextView) itemView.findViewById(R.id.tvDot); 
            this.cb_switch = (CheckBox) itemView.findViewById(R.id.cb_switch);
        }
        public void bindHolder(final thinglist trace) {
            String content = trace.getContent(); 
             // Any open value other than "0" counts as public and checks the box; a null value
             // throws here.
             if (trace.getOpen().equals("0")) {
				cb_switch.setChecked(false);
            }else {
            	cb_switch.setChecked(true);
			} 
            // For example, "09:30,Went running" gives the time "09:30" and the body "Went
            // running"; content without a comma leaves both empty.
            tvAcceptTime.setText((content != null && !content.isEmpty() && content.contains(","))?content.substring(0, content.indexOf(",")):""); 
            displayTextView((content != null && !content.isEmpty() && content.contains(","))?content.substring(content.indexOf(",")+1, content.length()):""); 
            
            // A new listener is set on every bind, so a recycled checkbox always updates the entry
            // bound to it now.
            cb_switch.setOnClickListener(new View.OnClickListener() {  
            	

				@Override
				public void onClick(View v) {
					// The checkbox has already toggled when onClick runs, so isChecked is the
					// state the user just chose.
					if (cb_switch.isChecked()) {
						// 状态值为true
						updatelog(trace.getId(), "1");
					} else {
						// 状态值为false
						updatelog(trace.getId(), "0");
					}
				}
            });
        }

        //设置文本 表情处理
        private void displayTextView(String content) {
            try {
            	// An IOException from the emoji handling is only printed, so binding the row still
            	// completes.
            	EmojiUtil.handlerEmojiText(tvAcceptStation, content, mContext); 
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        protected void updatelog(String id, final String open) {
    		// The open flag sent is the one the user chose; when the request fails, the checkbox
    		// keeps that state while the toast reports the failure.
    		asyncHttpClient.get(HttpConstants.insertjou,HttpConstants.Journal(appContext.getProperty("appid"),id,open), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                	String result = new String(responseBody);
                	boolean validate = new JsonValidator().validate(result);
                	if (validate){
                		ResponseData obj = GsonUtil.fromJson(result, ResponseData.class);  
                    	if(obj.getResultcode().equals("200")){ 
                    		// The final open parameter is captured here so the toast can say
                    		// whether the entry is now closed or public.
                    		if (open.equals("0")) {
                    			Toast.makeText(mContext, "修改成功已关闭", Toast.LENGTH_SHORT).show(); 
    						}else {
    							Toast.makeText(mContext, "修改成功已公开", Toast.LENGTH_SHORT).show(); 
    						}
                    	}else{ 
                    		Toast.makeText(mContext, obj.getResultmsg().toString(), Toast.LENGTH_SHORT).show();     			
        				}  
                	}else{
                		Toast.makeText(mContext, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();  
                	}
                }
     
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
             });
		}

		@Override
		public void onClick(View view) {
			if(mListener!=null){
                // Passes the holder's current position, so the listener gets the right row even
                // after items move.
                mListener.onItemClick(view,getPosition());
            }
		}

    }

    public static interface MyItemClickListener { 
		public void onItemClick(View view, int position); 
	}
}
