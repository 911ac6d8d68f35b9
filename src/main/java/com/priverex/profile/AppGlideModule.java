/*
 * Configures Glide's caches and decode format. Memory cache and bitmap pool are sized from the
 * heap limit, and a disk cache goes in external files storage or, failing that, the internal cache
 * directory. registerComponents adds nothing.
 */
package com.priverex.profile;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import app.core.AppContext;

import java.io.File;

public class AppGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 * 1024 * 1024 = 104,857,600 bytes.
        int glideDiskCache = 100 * 1024 * 1024;
        try {
            long maxMemory = Runtime.getRuntime().maxMemory();
            // Memory cache and bitmap pool each get an eighth; a 256 MiB heap (268,435,456 bytes)
            // gives 33,554,432 bytes each.
            int memoryCache = (int) maxMemory / 8;
            builder.setMemoryCache(new LruResourceCache(memoryCache));
            builder.setBitmapPool(new LruBitmapPool(memoryCache));
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
            // Needs AppContext's context already set; if it is null, the exception is caught and
            // the disk cache is not configured.
            File externalFilesDir = AppContext.getInstance().context.getExternalFilesDir(null);
            // Falls back to the internal cache directory when the external files directory is
            // unavailable.
            File cacheDir = externalFilesDir == null ? context.getCacheDir() : externalFilesDir;
            String cachePath = cacheDir.getPath();
            // The cache lives in a "glide_cache" folder inside the chosen directory.
            builder.setDiskCache(new DiskLruCacheFactory(cachePath, "glide_cache", glideDiskCache));
        } catch (Exception e) {
            // Options set before a failure stay in effect; the rest keep Glide's defaults.
            e.printStackTrace();
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }


}
