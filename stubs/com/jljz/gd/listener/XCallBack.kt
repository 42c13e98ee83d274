// Stand-in for the ad SDK (com.jljz): the ad callbacks, each with an empty default body.
package com.jljz.gd.listener

interface XCallBack {
    fun onSuccess(value: String?) {}

    fun onError() {}

    fun onRewardVerify(value: String?) {}

    fun onPlaying() {}

    fun onClose() {}
}
