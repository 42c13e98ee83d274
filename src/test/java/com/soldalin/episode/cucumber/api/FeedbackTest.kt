package com.soldalin.episode.cucumber.api

import apiserver.ApiServer
import com.soldalin.episode.cucumber.ServerTest
import com.soldalin.episode.cucumber.bean.WmFeedbackBean
import com.soldalin.episode.cucumber.signIn
import com.soldalin.episode.cucumber.startServer
import com.soldalin.episode.cucumber.vm.FeedbackViewModel
import com.soldalin.episode.cucumber.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** J11: feedback goes from the view model the app wires, through its repository, to the server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest : ServerTest() {

    @Test
    fun feedbackReachesTheServer() {
        signIn()
        val vm = GlobalContext.get().get<FeedbackViewModel>()
        vm.feedback(WmFeedbackBean("视频卡顿", "13800000000"))
        waitUntil("the feedback answer") { vm.feedbackResult.value != null || vm.errorMessage.value != null }
        assertEquals("ok", vm.feedbackResult.value)
        assertEquals(listOf(ApiServer.Feedback("视频卡顿", "13800000000")), server.feedback)
    }
}
