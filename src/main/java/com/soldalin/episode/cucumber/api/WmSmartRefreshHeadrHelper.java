/*
 * Installs app-wide default header and footer factories on SmartRefreshLayout. The factories are
 * static, so each refresh layout that creates its header or footer after setDefaultRrfresh runs
 * gets the ClassicsHeader and ClassicsFooter styled here.
 */
package com.soldalin.episode.cucumber.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public class WmSmartRefreshHeadrHelper {

    /**
     * Each call replaces both global factories with new instances.
     */
    public static void setDefaultRrfresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                //全局设置主题颜色
                classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
                // R is the ad SDK's resource class, so this white is resolved from that package,
                // while the black accent comes from the platform.
                classicsHeader.setPrimaryColorId(R.color.white);
                classicsHeader.setAccentColorId(android.R.color.black);
                return classicsHeader;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Changes the layout being decorated, not just the footer, so load-more can
                // trigger even when the content is shorter than the view. It runs again every time
                // a footer is created.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                ClassicsFooter classicsFooter =  new ClassicsFooter(context);
                // The footer background uses android.R.color.white, unlike the header's primary
                // color, which comes from the SDK's R.
                classicsFooter.setBackgroundResource(android.R.color.white);
                return classicsFooter;
            }
        });
    }
}
