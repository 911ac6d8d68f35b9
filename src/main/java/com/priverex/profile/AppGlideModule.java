package com.priverex.profile;

import android.content.Context;

import b.b.a.l;
import b.b.a.m;
import b.b.a.t.i.m.d_2;
import b.b.a.t.i.n.e_2;
import b.b.a.t.i.n.i;
import b.b.a.t.k.d.q;
import b.b.a.v.a_2;

import lib.base.ContextHolder;

import java.io.File;

public class AppGlideModule implements a_2 {
    @Override
    public void a(Context context, m builder) {
        // 100 * 1024 * 1024 = 104,857,600 bytes for the on-disk cache.
        long glideDiskCache = 100 * 1024 * 1024;
        try {
            long maxMemory = Runtime.getRuntime().maxMemory();
            // One eighth of the heap limit, e.g. 256 MiB gives 32 MiB, and both builder slots get
            // this size.
            int memoryCache = (int) maxMemory / 8;
            builder.d = new i(memoryCache);
            builder.c = new d_2(memoryCache);
            builder.g = b.b.a.t.a_2.PREFER_ARGB_8888;
            File externalCacheDir = ContextHolder.getInstance().context.getExternalFilesDir(null);
            // Falls back to q.b() when the external files directory is unavailable.
            File cacheDir = externalCacheDir == null ? q.b() : externalCacheDir;
            String downloadDirectoryPath = cacheDir.getPath();
            b.b.a.t.i.n.d_2 factory = new b.b.a.t.i.n.d_2(downloadDirectoryPath, "glide_cache");
            builder.h = new e_2(factory, (int) glideDiskCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Context context, l registry) {

    }


}
