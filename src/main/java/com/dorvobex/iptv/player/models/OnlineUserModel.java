/*
 * Models the online account as a user id, two access flags and two playlist lists, one of
 * XstreamList entries and one of M3uList entries. All three classes are plain beans with
 * no-argument constructors and setters, so they can be filled field by field; the nested classes
 * are static and can be created without an outer instance.
 */
package com.dorvobex.iptv.player.models;

import java.util.ArrayList;

/**
 * The signed-in online account and the playlists stored with it.
 */
public class OnlineUserModel {
    private String userId;
    /**
     * privateAccess and premium default to false, so an account filled without these values reads
     * as neither.
     */
    private boolean privateAccess;
    private boolean premium;
    /**
     * Neither list field has an initializer, so both are null, not empty, until a setter runs;
     * callers must check for null before looping.
     */
    private ArrayList<XstreamList> xstreamArrayList;
    private ArrayList<M3uList> m3uArrayList;

    public OnlineUserModel() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isPrivateAccess() {
        return privateAccess;
    }

    public void setPrivateAccess(boolean privateAccess) {
        this.privateAccess = privateAccess;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this account directly; the matching setter likewise keeps the caller's list rather than
     * copying it.
     */
    public ArrayList<XstreamList> getXstreamArrayList() {
        return xstreamArrayList;
    }

    public void setXstreamArrayList(ArrayList<XstreamList> xstreamArrayList) {
        this.xstreamArrayList = xstreamArrayList;
    }

    public ArrayList<M3uList> getM3uArrayList() {
        return m3uArrayList;
    }

    public void setM3uArrayList(ArrayList<M3uList> m3uArrayList) {
        this.m3uArrayList = m3uArrayList;
    }

    /**
     * One entry of the xstream list: a server url with username, pwd and userAgent, plus id, name
     * and userid; unlike M3uList it carries login fields and no epg_url.
     */
    public static class XstreamList {
        private String id;
        private String name;
        private String userid;
        private String url;
        private String username;
        private String pwd;
        private String userAgent;

        public XstreamList() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }

    /**
     * One entry of the m3u list: a url, an epg_url and a userAgent, with no username or pwd; every
     * field is a String that stays null until its setter runs.
     */
    public static class M3uList {
        private String id;
        private String name;
        private String userid;
        private String url;
        private String epg_url;
        private String userAgent;

        public M3uList() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getEpg_url() {
            return epg_url;
        }

        public void setEpg_url(String epg_url) {
            this.epg_url = epg_url;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }
}
