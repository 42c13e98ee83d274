package com.soldalin.episode.cucumber.service

import cn.jpush.android.service.JCommonService

/**
 * 极光service
 */
class WmJGService: JCommonService() {
}
