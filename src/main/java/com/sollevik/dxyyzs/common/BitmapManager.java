package com.sollevik.dxyyzs.common;

/**
 * 图片管理（图片由 Glide 加载，这里不做缓存）
 */
public class BitmapManager {
}
