package com.calvira.sdk.entity;

import java.io.Serializable;

public class ProblemFeedbackInfo implements Serializable,Cloneable {

    private static final long serialVersionUID = -5998785140475929333L;

    private String ProblemNo;
    private String ProblemName;

    public ProblemFeedbackInfo(String ProblemNo, String ProblemName) {
        this.ProblemNo = ProblemNo;
        this.ProblemName = ProblemName;
    }

    /**
     * Goes through String.valueOf, so a null number or name in the source becomes the four-letter
     * text "null" in the copy rather than null. A null source throws NullPointerException.
     */
    public ProblemFeedbackInfo(ProblemFeedbackInfo userInfo) {
        this.ProblemNo = String.valueOf(userInfo.getProblemNo());
        this.ProblemName = String.valueOf(userInfo.getProblemName());
    }

    public ProblemFeedbackInfo() {}

    public String getProblemNo() {
        return ProblemNo;
    }

    public void setProblemNo(String problemNo) {
        ProblemNo = problemNo;
    }

    public String getProblemName() {
        return ProblemName;
    }

    public void setProblemName(String problemName) {
        ProblemName = problemName;
    }

    @Override
    public String toString() {
        return "ProblemFeedbackInfo{" +
                "ProblemNo='" + ProblemNo + '\'' +
                ", ProblemName='" + ProblemName + '\'' +
                '}';
    }
}
