/*
 * Holds the fontResult list of ServerFontChecker entries.
 */
package com.valvaza.maintext.serverconnect.servertexts;

import java.util.List;

public class ServerTextRoot {

  public List<ServerFontChecker> fontResult;
}
