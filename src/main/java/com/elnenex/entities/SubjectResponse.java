/*
 * Wraps one Subject string that Gson maps from the JSON key of that name; a missing key leaves it
 * null.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class SubjectResponse {
    @SerializedName("Subject")
    private String Subject;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
