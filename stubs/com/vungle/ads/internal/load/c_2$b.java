// Stand-in for a Vungle SDK loader callback: the static the app's deferred call forwards to.
package com.vungle.ads.internal.load;

import adsdk.SdkCalls;
import com.vungle.ads.internal.downloader.i_2;
import java.io.File;

public class c_2$b {
    public static void a(File f, c_2$b b, i_2 i, c_2 c) {
        SdkCalls.add("c_2$b.a", f, b, i, c);
    }
}
