package com.sollevik.dxyyzs.Alarm;

import java.io.Serializable;

/**
 * 闹钟实体，对应数据库表 alarms 的一行
 */
public class Alarm implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 数据库中的 _id */
    public int id;
    public int hour;
    public int minutes;
    /** 重复方式，取 R.array.repeat_item 中的一项 */
    public String repeat;
    /** 提醒内容 */
    public String label;
    /** 1 启用，0 停用 */
    public int enabled;
    /** 下次响铃的时间（毫秒） */
    public long nextMillis;
}
