/*
 * Holds one book's id, name, cover, author, intro, subclass, rating, read count and type in public
 * fields; being Serializable, instances can pass through Java serialization.
 */
package com.valvaza.maintext.serverconnect.connectbean;

import java.io.Serializable;

public class LookforBook implements Serializable {

    public String _id;
    public String bookName;
    public String cover;
    public String author;
    public String intro;
    public String subClass;
    public double star;       // -- 评分
    public int readSum;        // -- 阅读量
    public String type;
}
