/*
 * One poll question parsed by Gson: its id and text, voting and status values, a user total, and
 * the list of answer options.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpinionPollResponce {
    @SerializedName("QuestionId")
    private String QuestionId;

    @SerializedName("QuestionName")
    private String QuestionName;

    @SerializedName("OpinionPollVoting")
    private String OpinionPollVoting;

    @SerializedName("Status")
    private String Status;

    /**
     * The voting, status and total values arrive as strings, so any arithmetic on them needs
     * parsing first.
     */
    @SerializedName("TotalUser")
    private String TotalUser;

    /**
     * Built from a JSON array of strings, in the array's order. It stays null when the key is
     * absent.
     */
    @SerializedName("Option")
    private List<String> Option;

    public String getQuestionId() {
        return QuestionId;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public String getOpinionPollVoting() {
        return OpinionPollVoting;
    }

    public String getStatus() {
        return Status;
    }

    public String getTotalUser() {
        return TotalUser;
    }

    public List<String> getOption() {
        return Option;
    }
}
