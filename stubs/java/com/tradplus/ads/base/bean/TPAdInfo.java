// Stand-in for the TradPlus ads SDK (com.tradplus.ads.base.bean.TPAdInfo): what a callback says about the ad.
package com.tradplus.ads.base.bean;

public class TPAdInfo {

    public String adSourceName;
    public String adSourceId;
    public boolean isBiddingNetwork;

    public TPAdInfo(String adUnitId) {
        this.adSourceId = adUnitId;
        this.adSourceName = "stand-in";
    }
}
