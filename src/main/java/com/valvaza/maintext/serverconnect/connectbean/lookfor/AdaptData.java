/*
 * Serializable holder of a list of keyword strings.
 */
package com.valvaza.maintext.serverconnect.connectbean.lookfor;

import java.io.Serializable;
import java.util.List;

public class AdaptData implements Serializable {

    public List<String> keywords;
}
