// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechUtility): no engine to register with; the
// utility only has to exist before a synthesizer can be created.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility utility;
    public final String params;

    public SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
