/*
 * Wraps one Term string that Gson reads from the "Term" JSON key.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ExamScheduleTermResponse {

    @SerializedName("Term")
    private String Term;

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }
}
