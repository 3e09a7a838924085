/*
 * Wraps a single Session string that Gson fills from the "Session" JSON key, leaving it null when
 * the key is absent.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AssignmentMarkSessionResponse {

    @SerializedName("Session")
    private String Session;

    public String getSession() {
        return Session;
    }

    public void setSession(String session) {
        Session = session;
    }
}
