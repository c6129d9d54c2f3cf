/*
 * Holds the string identifiers, error code and message, request counter and SDK name that go with
 * one ad request, as the ADIntent that ISdkInit.init receives. Each field has a plain getter and
 * setter with no checks, so any value, null included, is stored as given and read back unchanged.
 */
package com.android.adcdn.sdk.kit.helper;

public class ADIntent {
    private String agent_id;
    /**
     * Starts at 0 on each new instance. It is an int while every other field is a String, and its
     * setter accepts any value, negatives included.
     */
    private int request_times = 0;
    private String style_id;
    private String developer_id;
    private String ignore;
    private String gameId;
    /**
     * The error code is kept as text beside err_msg, so a caller compares it as a String, not as a
     * number.
     */
    private String err_code;
    private String controlId;
    private String appId;
    private String err_msg;
    private String adapter_id;
    private String loadId;
    /**
     * The only field with a non-null default: getSdkName returns "ADCDN" until setSdkName replaces
     * it, and setSdkName(null) makes it return null.
     */
    private String sdkName = "ADCDN";
    private String openadLive;
    private String adPlaceId;
    private String source_id;
    private String requestId;

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getAdapter_id() {
        return adapter_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getAppId() {
        return appId;
    }

    public String getControlId() {
        return controlId;
    }

    public String getDeveloper_id() {
        return developer_id;
    }

    public String getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getGameId() {
        return gameId;
    }

    public String getIgnore() {
        return ignore;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getOpenadLive() {
        return openadLive;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRequest_times() {
        return request_times;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getStyle_id() {
        return style_id;
    }

    public void setAdapter_id(String adapter_id) {
        this.adapter_id = adapter_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public void setDeveloper_id(String developer_id) {
        this.developer_id = developer_id;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIgnore(String ignore) {
        this.ignore = ignore;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public void setOpenadLive(String openadLive) {
        this.openadLive = openadLive;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * No bounds check; the stored count changes only when a caller sets it, since nothing here
     * increments it.
     */
    public void setRequest_times(int request_times) {
        this.request_times = request_times;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

}
