/*
 * Wraps one picture URL as a string, the only field here.
 */
package com.soldalin.episode.cucumber.bean

class WmMinePicBean(var picUrl: String = "")
