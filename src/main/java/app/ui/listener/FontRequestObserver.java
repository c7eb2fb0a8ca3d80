/*
 * Observer that copies the fontResult of each received ServerTextRoot into the DolphinStyle's
 * fonts field.
 */
package app.ui.listener;

import com.valvaza.maintext.serverconnect.servertexts.ServerTextRoot;
import com.valvaza.maintext.ui.dolphalayuts.DolphinStyle;

import app.network.SimpleObserver;

public class FontRequestObserver extends SimpleObserver {

    public final DolphinStyle styleDialog;

    public FontRequestObserver(DolphinStyle styleDialog) {
        this.styleDialog = styleDialog;
    }

    @Override
    public void onNext(Object o) {
        // The cast expects every emitted object to be a ServerTextRoot; any other type throws
        // ClassCastException.
        ServerTextRoot value = (ServerTextRoot) o;
        styleDialog.fonts = value.fontResult;
    }

    @Override
    public void onError(Throwable e) {

    }
}
