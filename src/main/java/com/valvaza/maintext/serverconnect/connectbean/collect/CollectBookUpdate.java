package com.valvaza.maintext.serverconnect.connectbean.collect;

/**
 * 首发时间
 * firstTime
 * 更新时间
 * upTime
 * 最末章节名称
 * lastZj
 * 总章节数
 * zjCount
 * bookId
 */
public class CollectBookUpdate {

    public String _id;
    /**
     * firstTime starts empty and zjCount at 0; upTime and lastZj start null.
     */
    public String firstTime = "";
    public String upTime;
    public String lastZj;
    public int zjCount = 0;
}
