// Stand-in for the TradPlus ads SDK (com.tradplus.ads.base.bean.TPBaseAd): the loaded native ad handed to onAdLoaded.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
