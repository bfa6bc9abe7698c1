package com.calbedex.v2.odr.bean;

/**
 * One report request as it is sent and, until the server takes it, kept in ServiceDB.
 */
public class ReportTask {
    /**
     * How many times it was tried.
     */
    public int reportCount;
    /**
     * Its row in ServiceDB.
     */
    public int recordId;
    private String requestParams;
    private String requestHead;
    private String method;
    private String url;

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getRequestHead() {
        return requestHead;
    }

    public void setRequestHead(String requestHead) {
        this.requestHead = requestHead;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
