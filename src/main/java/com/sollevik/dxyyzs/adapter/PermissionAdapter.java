/*
 * Shared helper that checks Android runtime permissions one group at a time and reports the
 * outcome through a PermissionVerifyCallBack. Each request method stores the callback, then calls
 * onPermissionGet at once if every permission in the group is held. Otherwise it asks the system,
 * using a code specific to the group. The hosting Activity must forward its
 * onRequestPermissionsResult here, which calls get or lost and then drops the callback. Only one
 * callback is kept, so a second request made before the first result arrives replaces the first
 * callback.
 */
package com.sollevik.dxyyzs.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionAdapter {
	//权限申请码
  
	private static final int REQ_PERMISSION_SMS = 1;
  
	/**
	 * Like the SMS code 1, codes 2 through 7 name the group that was asked for, though
	 * onRequestPermissionsResult handles all of them the same way.
	 */
	private static final int REQ_PERMISSION_PHONE = 2;
  
	private static final int REQ_PERMISSION_LOCATION = 3;
  
	private static final int REQ_PERMISSION_CONTACTS = 4;
	
	private static final int REQ_PERMISSION_CAMERA = 5;
	
	private static final int REQ_PERMISSION_MICROPHONE = 6;
	
	private static final int REQ_PERMISSION_STORAGE = 7;
	
	/**
	 * Holds the callback for the request still waiting on the system; cleared once a result is
	 * delivered.
	 */
	private PermissionVerifyCallBack permissionCallback;
   
	private static PermissionAdapter instance;
   
	/**
	 * Replaced on every getInstance call, so checks and requests go to the Activity passed most
	 * recently.
	 */
	private Activity context;
   
	/**
	 * The one instance works against the Activity of the latest call.
	 */
	public static PermissionAdapter getInstance(Activity context) {
       
		if (instance == null) {
           
			synchronized (PermissionAdapter.class) {
               
				instance = new PermissionAdapter(context);
			}
		}
		instance.context = context;
		return instance;
	}
 
	private PermissionAdapter(Activity context) {
       
		this.context = context;
	}
//根据grantResults里面返回的结果判断允不允许权限    
	public boolean verifyPermissions(int[] grantResults) {
       
		// An empty result array counts as denied, as happens when the system interrupts a request.
		if (grantResults.length < 1){
           
			return false;
		}
		// Every entry must be granted, so one denial in a group such as SMS fails the whole group.
		for (int grantResult : grantResults) {
           
			if (grantResult != PackageManager.PERMISSION_GRANTED){
               
				return false;
			}
		}
		return true;
	}
 /**
 * 声音权限
 */
	public void requestMicrophonePermission(PermissionVerifyCallBack callback) {
       
		permissionCallback = callback;
		// When the permission is already held, the callback runs before this method returns, and
		// the stored callback is not cleared on that path.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(context, new String[] {
				Manifest.permission.RECORD_AUDIO }, REQ_PERMISSION_MICROPHONE); 
		} else{
			permissionCallback.onPermissionGet();
		} 
	}
	/**
	 * 相机权限
	 */
	public void requestCameraPermission(PermissionVerifyCallBack callback) {
	       
			permissionCallback = callback;
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(context, new String[] {
					Manifest.permission.CAMERA }, REQ_PERMISSION_CAMERA); 
			} else{
				permissionCallback.onPermissionGet();
			} 
		}
	/**
	 * 通讯权限
	 */
	public void requestContactsPermission(PermissionVerifyCallBack callback) {
	       
			permissionCallback = callback;
			// The contacts group checks and asks for GET_ACCOUNTS only.
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(context, new String[] {
					Manifest.permission.GET_ACCOUNTS }, REQ_PERMISSION_CONTACTS); 
			} else{
				permissionCallback.onPermissionGet();
			} 
	}
	/**
	 * 地址权限
	 */
	public void requestLocationPermission(PermissionVerifyCallBack callback) {
	       
			permissionCallback = callback;
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(context, new String[] {
						Manifest.permission.ACCESS_FINE_LOCATION }, REQ_PERMISSION_LOCATION);  
			} else{
				permissionCallback.onPermissionGet();
			} 
	}
 
	public void requestPhonePermission(PermissionVerifyCallBack callback) {
       
		permissionCallback = callback;
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(context, new String[] {
				Manifest.permission.READ_PHONE_STATE }, REQ_PERMISSION_PHONE); 
		}else{
           
			permissionCallback.onPermissionGet();
		} 
	}
	/**
	 * 存储权限
	 */
	public void requestStoragePermission(PermissionVerifyCallBack callback) {
       
    permissionCallback = callback;
    // If either read or write storage is missing, both are requested together under one code.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    		||ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
             
    {
        ActivityCompat.requestPermissions(context, new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        }, REQ_PERMISSION_STORAGE);
        
    } else{
           
			permissionCallback.onPermissionGet();
		}  
	}
  
	public void requestSmsPermission(PermissionVerifyCallBack callback) {
       
		permissionCallback = callback;
		// Any one of the three SMS permissions missing leads to a request for all three.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
			|| ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED 
			|| ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(context, new String[] {
					Manifest.permission.SEND_SMS,
					Manifest.permission.READ_SMS,
					Manifest.permission.RECEIVE_SMS
				}, REQ_PERMISSION_SMS);
		}else{
			permissionCallback.onPermissionGet();
		} 
	}
  
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
       
		// The seven codes fall through to one branch; any other code is ignored and leaves the
		// stored callback in place.
		switch (requestCode) {
			case REQ_PERMISSION_SMS:
                
			case REQ_PERMISSION_PHONE:
                
			case REQ_PERMISSION_LOCATION:
                
			case REQ_PERMISSION_CONTACTS:
			case REQ_PERMISSION_CAMERA:
			case REQ_PERMISSION_MICROPHONE:
			case REQ_PERMISSION_STORAGE:
				// The callback is null when no request from this helper is waiting, so a stray
				// result does nothing.
				if (permissionCallback != null) {
                    
					if (verifyPermissions(grantResults)) {
						permissionCallback.onPermissionGet();
					}else {
						permissionCallback.onPermissionLost();
					} 
					// Clearing it makes each callback answer just one request.
					permissionCallback = null;
				} 
				break;
			default:
				break;
		} 
	}
	/**
	 * 判断权限的接口
	 *
	 */
	public interface PermissionVerifyCallBack {
		/**
		 * 允许权限
		 */
		void onPermissionGet();
		/**
		 * 没有权限
		 */
		void onPermissionLost();
	} 
}
