/*
 * Carries one notification's fields as Strings and is built only through the nested Builder, whose
 * with* methods each set one field and return the same Builder for chaining. build() hands the
 * Builder to the private constructor, which copies all nine values; the finished object has no
 * setters, so later Builder calls do not change it.
 */
package com.dorvobex.iptv.player.models;

/**
 * A push message received over MQTT; built with {@link Builder}.
 */
public class ModelNotifications {
    private String id;
    /**
     * The flag fields isvideo, isimage, popup and ticker are Strings, not booleans, so readers
     * must compare text, and a flag the Builder never set is null.
     */
    private String isvideo;
    private String vdo_url;
    private String imgUrl;
    private String isimage;
    private String msg;
    private String popup;
    private String ticker;
    private String title;

    /**
     * Private, so Builder.build() is the only way to create an instance; any field the Builder
     * never set stays null here.
     */
    private ModelNotifications(Builder builder) {
        id = builder.id;
        isvideo = builder.isvideo;
        vdo_url = builder.vdo_url;
        imgUrl = builder.imgUrl;
        isimage = builder.isimage;
        msg = builder.msg;
        popup = builder.popup;
        ticker = builder.ticker;
        title = builder.title;
    }

    public String getId() {
        return id;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getVdo_url() {
        return vdo_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsimage() {
        return isimage;
    }

    public String getMsg() {
        return msg;
    }

    public String getPopup() {
        return popup;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private String id;
        private String isvideo;
        private String vdo_url;
        private String imgUrl;
        private String isimage;
        private String msg;
        private String popup;
        private String ticker;
        private String title;

        public Builder() {
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withIsvideo(String isvideo) {
            this.isvideo = isvideo;
            return this;
        }

        public Builder withvdo_url(String vdo_url) {
            this.vdo_url = vdo_url;
            return this;
        }

        public Builder withImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder withIsimage(String isimage) {
            this.isimage = isimage;
            return this;
        }

        public Builder withMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder withPopup(String popup) {
            this.popup = popup;
            return this;
        }

        public Builder withTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call makes a fresh object from the Builder's current values, so one Builder can
         * produce several messages that differ only in the fields changed between calls.
         */
        public ModelNotifications build() {
            return new ModelNotifications(this);
        }
    }
}
