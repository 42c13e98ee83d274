package com.soldalin.episode.cucumber.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import u9dd9u9f98.u9c45u9f47u7675u7c3eu8836.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229_2;
import u9dd9u9f98.u9c45u9f47u7675u7c3eu8836.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15;
import u9dd9u9f98.u9c45u9f47u7675u7c3eu8836.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72;
import u9dd9u9f98.u9c45u9f47u7675u7c3eu8836.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15.u9f15u8836u9c45u7229u9b1au8836u9b1a_2;
import u9dd9u9f98.u9c45u9f47u7675u7c3eu8836.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15.u9f98u9c45u7c72u7cf4u8c9cu9c45_2;
import u9dd9u9f98.u9c45u9f47u7675u7c3eu8836.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

public class WmSmartRefreshHeadrHelper {

    /**
     * Sets the static default header and footer creators on SmartRefreshLayout, so the styling
     * applies to every layout that has no header or footer of its own.
     */
    public static void setDefaultRrfresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new u9b1au9b1au9dd9u8c9cu7c72() {
            @NonNull
            @Override
            public u9f98u9c45u7c72u7cf4u8c9cu9c45_2 createRefreshHeader(@NonNull Context context, @NonNull u9f15u8836u9c45u7229u9b1au8836u9b1a_2 layout) {
                // A new header is built for each layout, because one view cannot sit in two
                // parents.
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                //全局设置主题颜色
                classicsHeader.糴龘鼕籲(u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.竈爩);
                // This R is the ad SDK's resource class, so the white comes from that package, not
                // from android.R.
                classicsHeader.鱅爩鼕颱鬚鼕(R.color.white);
                classicsHeader.簾齇癵(android.R.color.black);
                return classicsHeader;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new u8836u9c45u9f15() {
            @NonNull
            @Override
            public u7ac8u7229_2 createRefreshFooter(@NonNull Context context, @NonNull u9f15u8836u9c45u7229u9b1au8836u9b1a_2 layout) {
                layout.蠶鱅鼕(true);
                // A new footer is built for each layout for the same reason as the header.
                ClassicsFooter classicsFooter =  new ClassicsFooter(context);
                // This white is the platform colour, unlike the header's.
                classicsFooter.setBackgroundResource(android.R.color.white);
                return classicsFooter;
            }
        });
    }
}
