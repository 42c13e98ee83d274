/*
 * Serializable message pairing an int index with a VideoDetailIndexBean. Both values can be
 * changed through setters.
 */
package com.soldalin.episode.cucumber.bean;

import com.soldalin.episode.cucumber.bean.video.VideoDetailIndexBean;

import java.io.Serializable;

public class JumpPlayIndexEvent implements Serializable {

    /**
     * Not checked against any range, so negative or too-large values are stored as given.
     */
    private int index;

    /**
     * Serializing this event succeeds only if VideoDetailIndexBean is also Serializable or this
     * field is null.
     */
    private VideoDetailIndexBean videoDetailIndexBean;

    public JumpPlayIndexEvent(int index, VideoDetailIndexBean videoDetailIndexBean) {
        this.index = index;
        this.videoDetailIndexBean = videoDetailIndexBean;
    }

    public int getIndex() {
        return index;
    }

    public VideoDetailIndexBean getVideoDetailIndexBean() {
        return videoDetailIndexBean;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVideoDetailIndexBean(VideoDetailIndexBean videoDetailIndexBean) {
        this.videoDetailIndexBean = videoDetailIndexBean;
    }


}
