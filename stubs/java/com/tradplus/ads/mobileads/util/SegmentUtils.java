// Stand-in for the TradPlus ads SDK (com.tradplus.ads.mobileads.util.SegmentUtils): keeps the custom targeting
// values per placement.
package com.tradplus.ads.mobileads.util;

import java.util.HashMap;
import java.util.Map;

public class SegmentUtils {

    public static final Map<String, Map<String, String>> placementCustomMaps = new HashMap<>();

    public static void initPlacementCustomMap(String placementId, Map<String, String> params) {
        placementCustomMaps.put(placementId, params);
    }
}
