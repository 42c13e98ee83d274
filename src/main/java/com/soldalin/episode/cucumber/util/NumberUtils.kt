/*
 * Picks random integers over an inclusive range. The upper bound is raised by one because nextInt
 * excludes it, and a max below min throws.
 */
package com.soldalin.episode.cucumber.util

import kotlin.random.Random

object NumberUtils {
    /** A random number from min to max, both included. */
    @JvmStatic
    fun randomNum(min: Int, max: Int): Int = Random.nextInt(min, max + 1)
}
