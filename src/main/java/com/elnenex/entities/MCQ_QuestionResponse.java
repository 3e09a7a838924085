/*
 * Holds one decoded JSON object that combines an exam summary (totals, marks, positions), student
 * identity fields and the details of a single question. Gson sets every field as a String from the
 * key in its annotation. Counts and marks are text, so sums or ratios need parsing first. A key
 * missing from the JSON leaves its field null, and Integer.parseInt then throws
 * NumberFormatException on it.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class MCQ_QuestionResponse {

    /**
     * Held as a String with no date parsing, so its format is whatever the JSON sends.
     */
    @SerializedName("AttemptedExamDate")
    private String AttemptedExamDate;

    /**
     * TotalQuestion, TotalQuestionAttempt, TotalCorrectAnswer and TotalWrongAnswer are independent
     * values; nothing here checks that correct plus wrong equals attempted.
     */
    @SerializedName("TotalQuestion")
    private String TotalQuestion;

    @SerializedName("TotalQuestionAttempt")
    private String TotalQuestionAttempt;

    @SerializedName("TotalCorrectAnswer")
    private String TotalCorrectAnswer;

    @SerializedName("TotalWrongAnswer")
    private String TotalWrongAnswer;

    /**
     * To get a ratio, parse both values: ObtMarks "18" and TOtalQuestionMarks "20" give 18 * 100 /
     * 20 = 90. A zero total must be caught before dividing.
     */
    @SerializedName("ObtMarks")
    private String ObtMarks;

    /**
     * The capital O is part of the exact key Gson matches, and the getter and setter names copy
     * it.
     */
    @SerializedName("TOtalQuestionMarks")
    private String TOtalQuestionMarks;

    @SerializedName("StudentName")
    private String StudentName;

    @SerializedName("ClassName")
    private String ClassName;

    @SerializedName("RollNumber")
    private String RollNumber;

    /**
     * Two separate positions are kept, each exactly as received; the class computes or ranks
     * nothing.
     */
    @SerializedName("PositionInMyClass")
    private String PositionInMyClass;

    @SerializedName("PositionInEntireClass")
    private String PositionInEntireClass;

    /**
     * The key is spelled QuesionId, and Gson requires this exact spelling; QuesionResult below
     * uses the same spelling.
     */
    @SerializedName("QuesionId")
    private String QuesionId;

    @SerializedName("QuesionResult")
    private String QuesionResult;

    /**
     * CorrectAnswer and StudentAnswer are stored side by side but never compared here.
     * StudentAnswerStatus holds whatever separate status the JSON gives.
     */
    @SerializedName("CorrectAnswer")
    private String CorrectAnswer;

    @SerializedName("StudentAnswer")
    private String StudentAnswer;

    @SerializedName("StudentAnswerStatus")
    private String StudentAnswerStatus;

    /**
     * Stored as text only; nothing here checks that it is well formed or fetches it.
     */
    @SerializedName("QuestionUrl")
    private String QuestionUrl;

    public String getAttemptedExamDate() {
        return AttemptedExamDate;
    }

    public void setAttemptedExamDate(String AttemptedExamDate) {
        this.AttemptedExamDate = AttemptedExamDate;
    }

    public String getTotalQuestion() {
        return TotalQuestion;
    }

    public void setTotalQuestion(String TotalQuestion) {
        this.TotalQuestion = TotalQuestion;
    }

    public String getTotalQuestionAttempt() {
        return TotalQuestionAttempt;
    }

    public void setTotalQuestionAttempt(String TotalQuestionAttempt) {
        this.TotalQuestionAttempt = TotalQuestionAttempt;
    }

    public String getTotalCorrectAnswer() {
        return TotalCorrectAnswer;
    }

    public void setTotalCorrectAnswer(String TotalCorrectAnswer) {
        this.TotalCorrectAnswer = TotalCorrectAnswer;
    }

    public String getTotalWrongAnswer() {
        return TotalWrongAnswer;
    }

    public void setTotalWrongAnswer(String TotalWrongAnswer) {
        this.TotalWrongAnswer = TotalWrongAnswer;
    }

    public String getObtMarks() {
        return ObtMarks;
    }

    public void setObtMarks(String ObtMarks) {
        this.ObtMarks = ObtMarks;
    }

    public String getTOtalQuestionMarks() {
        return TOtalQuestionMarks;
    }

    public void setTOtalQuestionMarks(String TOtalQuestionMarks) {
        this.TOtalQuestionMarks = TOtalQuestionMarks;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getRollNumber() {
        return RollNumber;
    }

    public void setRollNumber(String RollNumber) {
        this.RollNumber = RollNumber;
    }

    public String getPositionInMyClass() {
        return PositionInMyClass;
    }

    public void setPositionInMyClass(String PositionInMyClass) {
        this.PositionInMyClass = PositionInMyClass;
    }

    public String getPositionInEntireClass() {
        return PositionInEntireClass;
    }

    public void setPositionInEntireClass(String PositionInEntireClass) {
        this.PositionInEntireClass = PositionInEntireClass;
    }

    public String getQuesionId() {
        return QuesionId;
    }

    public void setQuesionId(String QuesionId) {
        this.QuesionId = QuesionId;
    }

    public String getQuesionResult() {
        return QuesionResult;
    }

    public void setQuesionResult(String QuesionResult) {
        this.QuesionResult = QuesionResult;
    }

    public String getCorrectAnswer() {
        return CorrectAnswer;
    }

    public void setCorrectAnswer(String CorrectAnswer) {
        this.CorrectAnswer = CorrectAnswer;
    }

    public String getStudentAnswer() {
        return StudentAnswer;
    }

    public void setStudentAnswer(String StudentAnswer) {
        this.StudentAnswer = StudentAnswer;
    }

    public String getStudentAnswerStatus() {
        return StudentAnswerStatus;
    }

    public void setStudentAnswerStatus(String StudentAnswerStatus) {
        this.StudentAnswerStatus = StudentAnswerStatus;
    }

    public String getQuestionUrl() {
        return QuestionUrl;
    }

    public void setQuestionUrl(String QuestionUrl) {
        this.QuestionUrl = QuestionUrl;
    }


}
