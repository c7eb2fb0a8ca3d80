/*
 * Serializable holder of one book's string fields, a double star value and a list of string tags,
 * listed by AsSortBookParent.
 */
package com.valvaza.maintext.serverconnect.connectbean.assort;

import java.io.Serializable;
import java.util.List;

public class AsSortBook implements Serializable {

    public String bigClass;
    public String _id;
    public String bookName;
    public String author;
    public double star;
    public String subClass;
    public String intro;
    public String cover;
    public List<String> tag;
}
