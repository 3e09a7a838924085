/* Portal server stand-in (see PortalServer): the endpoints of the Communication module(s). */
package com.elnenex.stub;

import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

class EndpointsCommunication {

    private static final String FILES = "https://files.school-portal.example/Communication/";
    private static final String SENDER = "LEFT JOIN member u ON u.CommMemId = g.SenderId";
    private static final String SENDER_NAME = "TRIM(u.FirstName || ' ' || u.LastName)";

    static void register(PortalServer s) {
        // Inbox: the messages addressed to the member code that are live today, newest first.
        s.on("SMSInboxCommunication", f -> {
            int page = f.get("PageNo") == null || f.get("PageNo").isEmpty() ? 0 : Integer.parseInt(f.get("PageNo"));
            List<Map<String, Object>> rows = s.rows("SELECT u.UserId AS MSenderUserID, g.SenderId AS MSenderID,"
                    + " CAST(g.MId AS VARCHAR) AS MId, g.Subject AS MSubject, " + SENDER_NAME + " AS MSender,"
                    + " FORMATDATETIME(g.FlashDate, 'dd-MM-yyyy') AS SendDate, CASE WHEN r.Unread THEN '1' ELSE '0' END AS ReadStatus,"
                    + " CASE WHEN EXISTS (SELECT 1 FROM comm_attachment a WHERE a.AttachId = g.AttachId) THEN 'Yes' ELSE 'No' END AS Attach"
                    + " FROM comm_recipient r JOIN comm_message g ON g.MId = r.MId " + SENDER
                    + " WHERE g.ClientId = ? AND r.MemberCode = ? AND g.FlashDate <= CURRENT_DATE AND g.ExpiryDate >= CURRENT_DATE"
                    + " ORDER BY g.FlashDate DESC, g.MId DESC LIMIT 20 OFFSET ?", f.get("ClientId"), f.get("MemberCode"), page * 20);
            return PortalServer.list(rows);
        });
        s.on("InsertReadStatusCommunication", f -> {
            int n = s.update("UPDATE comm_recipient SET Unread = FALSE WHERE CAST(MId AS VARCHAR) = ? AND MemberCode = ?",
                    f.get("Messageid"), f.get("MemberId"));
            return PortalServer.reply(n > 0, n > 0 ? "Success" : "No Record Found.", null);
        });
        // Reading: the .NET form names the message only; the asp form also names the reader.
        s.on("SMSReadCommunication_DotNet", f -> read(s, f.get("ClientId"), f.get("MId"), null));
        s.on("SMSReadCommunication_Asp", f -> read(s, f.get("ClientId"), f.get("MId"), f.get("MemberCode")));
        s.on("CommunicationReply", f -> {
            Map<String, Object> original = s.row("SELECT Subject FROM comm_message WHERE CAST(MId AS VARCHAR) = ?", f.get("messageid"));
            Set<String> to = codes(s, f.get("Receiver"), false);
            if (original == null || to.isEmpty()) return PortalServer.reply(false, "Reply not sent: no such message or receiver.", null);
            String attachId = null;
            // The file parts (Attachfile0..N); PortalServer.form currently keys a file part by its file name.
            List<String> files = f.entrySet().stream().filter(e -> (e.getKey().startsWith("Attachfile") || e.getKey().equals(e.getValue()))
                    && s.uploads.containsKey(e.getValue())).map(Map.Entry::getValue).sorted().collect(Collectors.toList());
            for (String file : files) {
                if (attachId == null) attachId = nextAttachId(s);
                s.update("INSERT INTO comm_attachment VALUES (?, ?, ?, ?)", attachId, f.get("senderuserId"), FILES + attachId + "/" + file, file);
            }
            LocalDate today = LocalDate.now();
            insert(s, f.get("ClientId"), f.get("sender"), f.get("subject"), f.get("messagetosend"), today, today.plusMonths(1),
                    "Reply", f.get("messageid"), attachId, to);
            return PortalServer.reply(true, "Reply sent successfully.", null);
        });
        s.on("SentMessageToCommunityBhavans", f -> send(s, f, "Community"));
        s.on("SentMessageToIndividualBhavans", f -> send(s, f, "Individual"));
        s.on("SentMessageByRollNoBhavans", f -> send(s, f, "RollNo"));

        // Attachments for the composers: an id, the files the upload page stored under it, delete one.
        s.on("AttachIdGet", f -> PortalServer.reply(true, "Success", Collections.singletonMap("AttachId", nextAttachId(s))));
        s.on("AttachmentDisplay_Get", f -> {
            return PortalServer.list(s.rows("SELECT FilePath FROM comm_attachment WHERE AttachId = ? AND UserId = ?", f.get("Attachid"), f.get("UserId")));
        });
        s.on("DeleteAttachment", f -> {
            int n = s.update("DELETE FROM comm_attachment WHERE AttachId = ? AND UserId = ? AND FilePath = ?",
                    f.get("Attachid"), f.get("UserId"), f.get("Filepath"));
            return PortalServer.reply(n > 0, n > 0 ? "Attachment deleted successfully." : "Attachment not found.", null);
        });

        // Recipient groups: "<class> Parents" / "<class> Students", or ids of admins, faculty, alumni, or "All".
        s.on("ClassDetailsMessageParentStudentBhavans", f -> {
            String group = "p".equalsIgnoreCase(f.get("ShowType")) ? " Parents" : "s".equalsIgnoreCase(f.get("ShowType")) ? " Students" : null;
            if (group == null) return PortalServer.list(new ArrayList<>());
            return PortalServer.list(s.rows("SELECT c.ClassName || ? AS ClassSectionName FROM class c"
                    + " WHERE EXISTS (SELECT 1 FROM student st WHERE st.ClassId = c.ClassId) ORDER BY c.ClassId", group));
        });
        s.on("ClassDetailsMessagePrincipalAdminFacultyAllBhavans", f -> {
            String type = String.valueOf(f.get("Type")).toLowerCase();
            String sql = type.equals("admin") ? "SELECT UserId FROM member WHERE Admin = '1' OR MemType = 'Admin'"
                    : type.equals("faculty") ? "SELECT UserId FROM member WHERE MemType = 'Faculty'"
                    : type.equals("alumini") ? "SELECT UserId FROM member WHERE MemType = 'Alumni'"
                    : type.equals("all") ? "SELECT DISTINCT 'All' AS UserId FROM member" : null;
            List<String> ids = new ArrayList<>();
            if (sql != null) for (Map<String, Object> r : s.rows(sql + " ORDER BY UserId")) ids.add((String) r.get("UserId"));
            return PortalServer.reply(true, "Success", Collections.singletonMap("result", ids.isEmpty() ? "null" : String.join(",", ids)));
        });

        // By roll number: the faculty's classes, then students by class and/or roll number.
        s.on("GetClassFacultyWiseDetails", f -> PortalServer.list(s.rows("SELECT DISTINCT c.ClassId, c.ClassName FROM comm_teaching t"
                + " JOIN class c ON c.ClassId = t.ClassId JOIN member m ON m.CommMemId = t.FacultyId WHERE m.UserId = ? ORDER BY c.ClassId",
                f.get("FacultyUserId"))));
        s.on("GetRollNoWiseDetail", f -> {
            String cls = f.get("ClassName") == null ? "" : f.get("ClassName").trim();
            String roll = f.get("RollNumber") == null ? "" : f.get("RollNumber").trim();
            List<Map<String, Object>> rows = s.rows("SELECT st.ParentId, st.FatherName AS Father, c.ClassName AS FullClass,"
                    + " st.StudentCode AS StudentId, st.Name AS StudentFullName, st.RollNo, st.Mobile FROM student st JOIN class c ON c.ClassId = st.ClassId"
                    + " WHERE (? = '' OR c.ClassName = ?) AND (? = '' OR st.RollNo = ?) ORDER BY c.ClassId, CAST(st.RollNo AS INT)", cls, cls, roll, roll);
            return PortalServer.list(rows);
        });

        // User search: the four lists, then members or students matching the choices.
        s.on("GetDetailsOntheBasisOfDropDownBhavans", f -> joined(s, "SELECT SearchName, SearchType FROM comm_search_basis ORDER BY Ord"));
        s.on("GetDetailsMemberTypeDropDownBhavans", f -> joined(s, "SELECT MemberName, MemberType FROM comm_member_type ORDER BY Ord"));
        s.on("GetDetailsSubjectDetailBhavans", f -> PortalServer.list(s.rows("SELECT SubjectId, SubjectName FROM comm_subject ORDER BY SubjectId")));
        s.on("GetDetailsClassDetailBhavans", f -> PortalServer.list(s.rows("SELECT ClassId, ClassName FROM class ORDER BY ClassId")));
        s.on("GetDetailsSearchByUserDetailBhavans", f -> {
            String key = f.get("SearchingKeyWord") == null ? "" : f.get("SearchingKeyWord").trim().toLowerCase();
            String type = String.valueOf(f.get("MemType"));
            boolean student = type.equalsIgnoreCase("Student");
            String column;
            switch (String.valueOf(f.get("OntheBasisOf"))) {
                case "Name": column = student ? "st.Name" : "TRIM(m.FirstName || ' ' || m.LastName)"; break;
                case "UserId": column = student ? "st.StudentUserId" : "m.UserId"; break;
                case "AdmissionNo": column = student ? "st.AdmissionNo" : "NULL"; break;
                default: return PortalServer.list(new ArrayList<>());
            }
            String match = " AND (? = '' OR LOWER(" + column + ") LIKE ?)";
            List<Map<String, Object>> rows = student
                    ? s.rows("SELECT st.Name, st.AdmissionNo, st.StudentUserId AS UserId, st.StudentCode AS CommMem_id, st.Email AS EMail"
                    + " FROM student st WHERE st.ClassId = ?" + match + " ORDER BY st.Name", f.get("ClassId"), key, "%" + key + "%")
                    : s.rows("SELECT TRIM(m.FirstName || ' ' || m.LastName) AS Name, m.UserId, m.CommMemId AS CommMem_id, m.Email AS EMail"
                    + " FROM member m WHERE m.MemType = ? AND (m.MemType <> 'Faculty' OR m.CommMemId IN (SELECT t.FacultyId FROM comm_teaching t"
                    + " JOIN comm_subject j ON j.SubjectId = t.SubjectId WHERE j.SubjectName = ?))" + match + " ORDER BY Name",
                    type, f.get("Subject"), key, "%" + key + "%");
            return PortalServer.list(rows);
        });
    }

    /** The message with its attachments as "~"-joined paths and names; with a reader, only if addressed to them. */
    private static Object read(PortalServer s, String client, String mid, String reader) throws SQLException {
        Map<String, Object> m = s.row("SELECT g.SenderId, " + SENDER_NAME + " AS SenderName, g.Subject,"
                + " FORMATDATETIME(g.FlashDate, 'dd-MM-yyyy') AS FlashDate, g.Body, g.AttachId FROM comm_message g " + SENDER
                + " WHERE CAST(g.MId AS VARCHAR) = ? AND g.ClientId = ? AND (CAST(? AS VARCHAR) IS NULL OR g.SenderId = ?"
                + " OR EXISTS (SELECT 1 FROM comm_recipient r WHERE r.MId = g.MId AND r.MemberCode = ?))", mid, client, reader, reader, reader);
        if (m == null) return PortalServer.list(new ArrayList<>());
        List<Map<String, Object>> files = s.rows("SELECT FilePath, FileName FROM comm_attachment WHERE AttachId = ? ORDER BY FileName", m.remove("AttachId"));
        m.put("FilePath", files.stream().map(r -> (String) r.get("FilePath")).collect(Collectors.joining("~")));
        m.put("FileName", files.stream().map(r -> (String) r.get("FileName")).collect(Collectors.joining("~")));
        return PortalServer.reply(true, "Success", Collections.singletonList(m));
    }

    /** A composed message: "true" once it reaches at least one inbox, "false" otherwise. */
    private static Object send(PortalServer s, Map<String, String> f, String category) throws SQLException {
        Map<String, Object> sender = s.row("SELECT ClientId FROM member WHERE CommMemId = ?", f.get("MessageSenderId"));
        Set<String> to = codes(s, f.get("MessageToSentId"), category.equals("Community"));
        LocalDate flash, expiry;
        try {
            flash = LocalDate.parse(f.get("FlashDate"), PortalServer.DMY);
            expiry = LocalDate.parse(f.get("ExpiryDate"), PortalServer.DMY);
        } catch (DateTimeParseException | NullPointerException e) {
            flash = expiry = null;
        }
        boolean ok = sender != null && !to.isEmpty() && flash != null && !expiry.isBefore(flash)
                && f.get("Subject") != null && !f.get("Subject").trim().isEmpty();
        if (ok) {
            String attachId = f.get("AttachId") == null || f.get("AttachId").isEmpty() ? null : f.get("AttachId");
            insert(s, (String) sender.get("ClientId"), f.get("MessageSenderId"), f.get("Subject"), f.get("MessageTosend"),
                    flash, expiry, category, null, attachId, to);
        }
        return PortalServer.reply(true, "Success", Collections.singletonMap("message", String.valueOf(ok)));
    }

    private static void insert(PortalServer s, String client, String sender, String subject, String body, LocalDate flash,
                               LocalDate expiry, String category, String replyTo, String attachId, Set<String> to) throws SQLException {
        s.update("INSERT INTO comm_message(ClientId, SenderId, Subject, Body, FlashDate, ExpiryDate, Category, ReplyMsgId, AttachId)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", client, sender, subject, body, flash, expiry, category, replyTo, attachId);
        Object mid = s.row("SELECT MAX(MId) AS MId FROM comm_message").get("MId");
        for (String code : to) s.update("INSERT INTO comm_recipient VALUES (?, ?, TRUE)", mid, code);
    }

    /**
     * The inbox codes that comma-separated recipients stand for: a member (user id or member id), a
     * student (code or user id), a parent id of the student table, and with groups allowed "all" and
     * "<class> Parents|Students". A parent with two or more children reads per child.
     */
    private static Set<String> codes(PortalServer s, String recipients, boolean groups) throws SQLException {
        Set<String> out = new LinkedHashSet<>();
        if (recipients == null) return out;
        for (String token : recipients.split(",")) {
            String t = token.trim();
            if (t.isEmpty()) continue;
            if (groups && t.equalsIgnoreCase("all")) {
                for (Map<String, Object> m : s.rows("SELECT CommMemId FROM member ORDER BY CommMemId")) out.addAll(codes(s, (String) m.get("CommMemId"), false));
                continue;
            }
            int space = t.lastIndexOf(' ');
            if (groups && space > 0 && (t.endsWith(" Parents") || t.endsWith(" Students"))) {
                boolean parents = t.endsWith(" Parents");
                for (Map<String, Object> st : s.rows("SELECT st.StudentCode, st.ParentId, (SELECT COUNT(*) FROM student o WHERE o.ParentId = st.ParentId) AS n"
                        + " FROM student st JOIN class c ON c.ClassId = st.ClassId WHERE c.ClassName = ? ORDER BY st.StudentCode", t.substring(0, space))) {
                    out.add(parents && Integer.parseInt((String) st.get("n")) < 2 ? (String) st.get("ParentId") : (String) st.get("StudentCode"));
                }
                continue;
            }
            Map<String, Object> member = s.row("SELECT CommMemId FROM member WHERE LOWER(UserId) = LOWER(?) OR LOWER(CommMemId) = LOWER(?)", t, t);
            String id = member != null ? (String) member.get("CommMemId") : t;
            List<String> children = new ArrayList<>();
            for (Map<String, Object> c : s.rows("SELECT StudentCode FROM student WHERE ParentId = ? ORDER BY StudentCode", id)) children.add((String) c.get("StudentCode"));
            if (children.size() >= 2) out.addAll(children);
            else if (member != null || children.size() == 1) out.add(id);
            else {
                Map<String, Object> st = s.row("SELECT StudentCode FROM student WHERE LOWER(StudentCode) = LOWER(?) OR LOWER(StudentUserId) = LOWER(?)", t, t);
                if (st != null) out.add((String) st.get("StudentCode"));
            }
        }
        return out;
    }

    private static String nextAttachId(PortalServer s) throws SQLException {
        return (String) s.row("SELECT NEXT VALUE FOR comm_attach_seq AS AttachId").get("AttachId");
    }

    /** Two columns of rows as two parallel comma-separated lists, keyed by the column labels. */
    private static Object joined(PortalServer s, String sql) throws SQLException {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map<String, Object> row : s.rows(sql)) {
            for (Map.Entry<String, Object> e : row.entrySet()) {
                r.merge(e.getKey(), e.getValue(), (a, b) -> a + "," + b);
            }
        }
        return r.isEmpty() ? PortalServer.reply(false, "No Record Found.", null) : PortalServer.reply(true, "Success", r);
    }
}
