// Stand-in for a Vungle SDK unzip helper: the statics the app's deferred calls forward to.
package com.vungle.ads.internal.load;

import adsdk.SdkCalls;
import app.download.DownloadListener;
import com.vungle.ads.internal.downloader.a_2;
import com.vungle.ads.internal.downloader.i_2;
import java.io.File;

public class g_2$a {
    public static void b(File f1, File f2, DownloadListener l, File f3) {
        SdkCalls.add("g_2$a.b", f1, f2, l, f3);
    }

    public static void a(a_2 a, i_2 i, DownloadListener l, File f) {
        SdkCalls.add("g_2$a.a", a, i, l, f);
    }
}
