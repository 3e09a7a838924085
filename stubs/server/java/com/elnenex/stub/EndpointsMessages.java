/* Portal server stand-in (see PortalServer): the endpoints of the Messages module(s):
 * SMS, Latest News, Urgent Info, Notice/Circular and Alert, each with its read marks. */
package com.elnenex.stub;

import java.util.List;
import java.util.Map;

class EndpointsMessages {

    /** Alerts a page. */
    static final int PAGE = 5;

    static void register(PortalServer s) {
        s.on("ShowSmsNew", f -> PortalServer.list(s.rows("SELECT Sms, FORMATDATETIME(SentAt, 'dd-MM-yyyy') AS \"Date\","
                + " FORMATDATETIME(SentAt, 'hh:mm a') AS \"Time\", Smsid, ReadStatus FROM sms"
                + " WHERE ClientId = ? AND Mobile = ? AND (RollNo = '' OR RollNo = ?) ORDER BY SentAt DESC",
                f.get("id"), f.get("MoblieNum"), f.get("RollNo"))));
        s.on("InsertReadStatusSMS", f -> {
            for (String id : f.get("MessageId").split(",")) {
                if (!id.isEmpty()) s.update("UPDATE sms SET ReadStatus = 'Read' WHERE ClientId = ? AND Mobile = ? AND Smsid = ?",
                        f.get("ClientId"), f.get("MobileNumber"), id);
            }
            return PortalServer.reply(true, "Success", null);
        });
        s.on("GetNewsEvent", f -> PortalServer.list(news(s, "ReadStatus", "n.ClientId = ?", f.get("id"), f.get("Memberid"), false)));
        s.on("UrgentNewsInfo", f -> PortalServer.list(news(s, "ReadUnreadStatus", "n.ClientId = (SELECT ClientId FROM member WHERE CommMemId = ?)",
                f.get("commMem_Id"), f.get("commMem_Id"), true)));
        s.on("InsertReadStatusNews", f -> {
            s.update("MERGE INTO news_read KEY (ClientId, MemberId, NewsId) VALUES (?, ?, ?)",
                    f.get("ClientId"), f.get("MemberId"), f.get("NewsId"));
            return PortalServer.reply(true, "Success", null);
        });
        // MemberId is a student code (parents, students) or a staff member's id.
        s.on("NoticeAndCircular", f -> PortalServer.list(s.rows("SELECT Subject, FORMATDATETIME(CreatedOn, 'dd-MM-yyyy') AS \"CreatedDate\", FileUrl,"
                + " CASE WHEN EXISTS (SELECT 1 FROM notice_read r WHERE r.ClientId = n.ClientId AND r.MemberId = ? AND r.MessageId = n.MessageId)"
                + " THEN 'Read' ELSE 'UnRead' END AS \"ReadStatus\", MessageId FROM notice n WHERE n.ClientId = ? AND (n.Audience = 'All'"
                + " OR n.Audience IN (SELECT ClassId FROM student WHERE StudentCode = ?)"
                + " OR n.Audience = 'Staff' AND ? IN (SELECT CommMemId FROM member WHERE MemType IN ('Admin', 'Faculty', 'Staff')))"
                + " ORDER BY n.CreatedOn DESC, n.MessageId DESC",
                f.get("MemberId"), f.get("clientId"), f.get("MemberId"), f.get("MemberId"))));
        s.on("InsertNoticeCircular", f -> {
            s.update("MERGE INTO notice_read KEY (ClientId, MemberId, MessageId) VALUES (?, ?, ?)",
                    f.get("ClientId"), f.get("MemberId"), f.get("NewsId"));
            return PortalServer.reply(true, "Success", null);
        });
        // StartIndex is the page number (0, 1, 2 ...).
        s.on("AlertNew", f -> PortalServer.list(s.rows("SELECT Sms, FORMATDATETIME(SentAt, 'dd-MM-yyyy hh:mm a') AS \"Date\", Name, Smsid, ReadStatus"
                + " FROM alert WHERE ClientId = ? AND UserId = ? ORDER BY SentAt DESC, Smsid DESC LIMIT ? OFFSET ?",
                f.get("ClientId"), f.get("UserId"), PAGE, Integer.parseInt(f.get("StartIndex")) * PAGE)));
        s.on("InsertReadStatusAlert", f -> {
            for (String id : f.get("MessageId").split(",")) {
                if (!id.isEmpty()) s.update("UPDATE alert SET ReadStatus = 'Read' WHERE ClientId = ? AND Smsid = ?"
                        + " AND UserId IN (SELECT UserId FROM member WHERE Mobile = ?)", f.get("ClientId"), id, f.get("MobileNumber"));
            }
            return PortalServer.reply(true, "Success", null);
        });
    }

    /** The school's news or urgent items, each with the member's read mark under the key the screen reads. */
    private static List<Map<String, Object>> news(PortalServer s, String readKey, String school, String client, String member,
                                                  boolean urgent) throws java.sql.SQLException {
        return s.rows("SELECT Subject, FORMATDATETIME(NewsDate, 'dd-MM-yyyy') AS \"Date\", URL,"
                + " CASE WHEN EXISTS (SELECT 1 FROM news_read r WHERE r.ClientId = n.ClientId AND r.MemberId = ? AND r.NewsId = n.NewsId)"
                + " THEN 'Read' ELSE 'UnRead' END AS \"" + readKey + "\", NewsId, FileType, FilePath FROM news n"
                + " WHERE " + school + " AND n.Urgent = ? ORDER BY n.NewsDate DESC, n.NewsId DESC", member, client, urgent);
    }

}
