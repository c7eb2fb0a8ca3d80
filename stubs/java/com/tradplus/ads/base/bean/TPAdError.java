// Stand-in for the TradPlus ads SDK (com.tradplus.ads.base.bean.TPAdError): a failed load or show.
package com.tradplus.ads.base.bean;

public class TPAdError {

    public final String errorMsg;

    public TPAdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
