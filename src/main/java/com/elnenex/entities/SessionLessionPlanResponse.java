/*
 * Carries one session as an id and a name, which Gson reads from the SessionId and SessionName
 * JSON keys; the setters let other code build or change an entry afterwards.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class SessionLessionPlanResponse {
    /**
     * SessionId stays a String, so a numeric id sent in the JSON is kept as its text.
     */
    @SerializedName("SessionId")
    private String SessionId;
    @SerializedName("SessionName")
    private String SessionName;

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public String getSessionName() {
        return SessionName;
    }

    public void setSessionName(String sessionName) {
        SessionName = sessionName;
    }
}
