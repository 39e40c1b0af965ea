package com.sollevik.dxyyzs.activity;

/**
 * 预约挂号：与 WebViewActivity 相同，打开服务器为 KEY（预约挂号）给出的网页
 */
public class BookingActivity extends WebViewActivity {
}
