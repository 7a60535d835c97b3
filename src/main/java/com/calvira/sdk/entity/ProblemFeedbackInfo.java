/*
 * Pairs a problem number with a problem name, set through the constructors or setters and rendered
 * as text by toString.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

public class ProblemFeedbackInfo implements Serializable,Cloneable {

    private static final long serialVersionUID = -5998785140475929333L;

    private String problemNo;
    private String problemName;

    public ProblemFeedbackInfo(String problemNo, String problemName) {
        this.problemNo = problemNo;
        this.problemName = problemName;
    }

    public ProblemFeedbackInfo(ProblemFeedbackInfo problemInfo) {
        // String.valueOf turns a null field of the source into the text "null", so a copy of new
        // ProblemFeedbackInfo() has problemNo equal to "null", not null.
        this.problemNo = String.valueOf(problemInfo.getProblemNo());
        this.problemName = String.valueOf(problemInfo.getProblemName());
    }

    public ProblemFeedbackInfo() {}

    public String getProblemNo() {
        return problemNo;
    }

    public void setProblemNo(String problemNo) {
        this.problemNo = problemNo;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    @Override
    public String toString() {
        // For the pair ("3", "Crash") this yields ProblemFeedbackInfo{problemNo='3',
        // problemName='Crash'}.
        return "ProblemFeedbackInfo{" +
                "problemNo='" + problemNo + '\'' +
                ", problemName='" + problemName + '\'' +
                '}';
    }
}
