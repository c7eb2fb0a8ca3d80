/*
 * Holds two BookRanker lists as separate fields, fistThree and data.
 */
package com.valvaza.maintext.serverconnect.connectbean.bookcityrank;

import java.io.Serializable;
import java.util.List;

public class RankerParent implements Serializable {
    public List<BookRanker> fistThree;
    public List<BookRanker> data;
}
