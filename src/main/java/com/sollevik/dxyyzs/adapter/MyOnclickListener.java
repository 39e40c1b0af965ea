/*
 * Click handler that asks the server to change the logged-in user's head image. On a "200" result
 * code it saves an updated login record with the new image URL and closes the hosting Activity
 * with RESULT_OK. The constructor reads the password and phone from the application's login info
 * once. onClick then sends the phone and id by GET, and the reply is checked as JSON before Gson
 * parses it.
 */
package com.sollevik.dxyyzs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.bean.User;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MyOnclickListener implements View.OnClickListener {  
    private Context context; 
    private String photo;
    private String id;
    private String telphone;
    MyApplication appcontext;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private String ImgUrl; 
    private String pwd;
    /**
     * The context's application context must be MyApplication, and on success the context must
     * also be an Activity, since onSuccess casts it.
     */
    public MyOnclickListener(String photo, Context context,String id,String ImgUrl){  
       this.photo=photo;
       this.context=context; 
       appcontext =((MyApplication)this.context.getApplicationContext());
       pwd = appcontext.getLoginInfo().getPwd(); 
       this.id=id;
       // Appending "" turns the phone value into a String; a null value becomes the text "null".
       this.telphone=appcontext.getLoginInfo().getTelphone()+""; 
       this.ImgUrl=ImgUrl;
    }  
  
    @Override  
    public void onClick(View v) {  
    	ChangeUserHead(telphone,id);
    }
    protected void ChangeUserHead(String telphone, String id) {
		// Only the phone and id go into the request parameters; the new image URL is applied
		// locally once the server accepts the change.
		asyncHttpClient.get(HttpConstants.ChangeUserHead,HttpConstants.ChangeUserHead(telphone, id), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            	String result = new String(responseBody);
            	// Validating first means a malformed body shows the fixed error toast instead of
            	// reaching Gson.
            	boolean validate = new JsonValidator().validate(result);
            	if (validate){
            		ResponseData obj = GsonUtil.fromJson(result, ResponseData.class);  
                	if(obj.getResultcode().equals("200")){ 
                		// The new User copies id, phone, password and username from the stored
                		// login and sets ImgUrl as its face, then replaces the saved login record.
                		User user = new User();
               		 	user.setId(appcontext.getLoginInfo().getId());
               		    user.setTelphone(appcontext.getLoginInfo().getTelphone());
               	        user.setPwd(appcontext.getLoginInfo().getPwd());
               	        user.setFace(ImgUrl);
               	        user.setUsername(appcontext.getLoginInfo().getUsername());
               	        appcontext.saveLoginInfo(user);
               	        ((Activity) context).setResult(Activity.RESULT_OK);
       					((Activity) context).finish();
                	}  
                	// Runs for any valid JSON reply, so the server message shows for failure codes
                	// too, and also after finish() on success.
                	Toast.makeText(context, obj.getResultmsg(), Toast.LENGTH_SHORT).show();   
            	}else{
            		Toast.makeText(context, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();  
            	}
            }
  
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(context, "提交数据失败", Toast.LENGTH_SHORT).show();
			}
        });
	}
}
