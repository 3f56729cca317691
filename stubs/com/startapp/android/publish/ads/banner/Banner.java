/* Stand-in for StartApp's Banner: the SDK cannot be had in this build. An empty view; an ad never fills. */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
