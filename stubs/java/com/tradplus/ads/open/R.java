// Stand-in for the TradPlus SDK's resource ids (com.tradplus.ads.open.R): the native ad views the app's
// layout dolphin_native declares under the SDK's id names.
package com.tradplus.ads.open;

public final class R {

    public static final class id {
        public static final int tp_mopub_native_main_image = com.dolphinbook.haitun.R.id.tp_mopub_native_main_image;
        public static final int tp_native_icon_image = com.dolphinbook.haitun.R.id.tp_native_icon_image;
        public static final int tp_native_title = com.dolphinbook.haitun.R.id.tp_native_title;
        public static final int tp_native_text = com.dolphinbook.haitun.R.id.tp_native_text;
        public static final int tp_native_cta_btn = com.dolphinbook.haitun.R.id.tp_native_cta_btn;
        public static final int tp_ad_choices_container = com.dolphinbook.haitun.R.id.tp_ad_choices_container;
        public static final int tp_native_ad_sponsored_label = com.dolphinbook.haitun.R.id.tp_native_ad_sponsored_label;
    }
}
