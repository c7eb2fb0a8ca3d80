package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

public interface DolphinBookRemoveCallback {

    void onBookOpen(DolphinBook book);
}
