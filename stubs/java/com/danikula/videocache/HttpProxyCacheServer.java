// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer): no local caching proxy here;
// getProxyUrl passes the URL through, so the player streams from the source.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public final long maxCacheSize;
    public final int maxCacheFilesCount;

    public HttpProxyCacheServer(Builder builder) {
        this.maxCacheSize = builder.maxCacheSize;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {

        public long maxCacheSize;
        public int maxCacheFilesCount;

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long size) {
            this.maxCacheSize = size;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
