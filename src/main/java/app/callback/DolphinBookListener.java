package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

public interface DolphinBookListener {

    void onBookUpdate(DolphinBook dolphinBook);
}
