/*
 * Picture entry that holds either a text URL or an Integer value, plus a selection flag.
 */
package com.soldalin.episode.cucumber.bean;

public class WmTemplatePicBean {
    private String url;
    private Integer resourceUrl;
    /**
     * Starts false with both constructors, and the source field a constructor does not set stays
     * null.
     */
    private Boolean isSelect = false;

    public WmTemplatePicBean(Integer resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public WmTemplatePicBean(String url) {
        this.url = url;
    }

    public Integer getResourceUrl() {
        return resourceUrl;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public String getUrl() {
        return url;
    }

    public void setResourceUrl(Integer resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /**
     * Accepts null, so getSelect() can return null after this call.
     */
    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
