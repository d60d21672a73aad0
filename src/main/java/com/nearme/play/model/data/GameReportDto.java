/*
 * Collects the fields of a game report, such as its URL, package, title, source, reason, message
 * and several numeric attributes. Unlike the ResourceDto classes next to it, it extends nothing
 * and has only setters.
 */
package com.nearme.play.model.data;

public class GameReportDto {
    private String reportUrl;
    private String reportPkg;
    private String reportTitle;
    private String reportSource;
    private String reportReason;
    /**
     * Numeric fields are boxed Integer and Long, so a value never set stays null rather than 0,
     * and passing null to a setter clears it.
     */
    private Integer reportType;
    private String reportMessage;
    private Integer reportStatus;
    private Integer reportCount;
    private Integer reportLevel;
    private Integer reportScore;
    private Integer reportLimit;
    /**
     * The id is a Long, wider than the Integer fields above.
     */
    private Long reportId;


    public void setReportPkg(String reportPkg) {
        this.reportPkg = reportPkg;
    }


    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }


    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setReportLevel(Integer reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setReportCount(Integer reportCount) {
        this.reportCount = reportCount;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }

    public void setReportLimit(Integer reportLimit) {
        this.reportLimit = reportLimit;
    }

    public void setReportScore(Integer reportScore) {
        this.reportScore = reportScore;
    }


    public void setReportStatus(Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setReportMessage(String reportMessage) {
        this.reportMessage = reportMessage;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }
}
