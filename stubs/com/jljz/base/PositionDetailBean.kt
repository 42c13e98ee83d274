// Stand-in for the ad SDK (com.jljz): an ad position as the SDK describes it.
package com.jljz.base

data class PositionDetailBean(val positionId: String)
