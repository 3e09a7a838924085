/* Portal server stand-in (see PortalServer): the endpoints of the School module(s): leave, profiles,
 * transport, fee pages, calendar, contact and location, photo gallery, opinion poll. */
package com.elnenex.stub;

import com.elnenex.Helper.AppConstant;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.sql.Date;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class EndpointsSchool {

    static void register(PortalServer s) {
        // ---- Apply Leave
        s.on("AppliedLeaveParentId", f -> PortalServer.list(s.rows(
                "SELECT l.LeaveId AS \"LeaveId\", st.Name AS \"WardName\", FORMATDATETIME(l.StartDate, 'dd-MM-yyyy') AS \"StartDate\","
                        + " FORMATDATETIME(l.EndDate, 'dd-MM-yyyy') AS \"EndDate\", l.Status AS \"Status\", l.Reason AS \"Reason\","
                        + " l.Reply AS \"Reply\", l.Url AS \"Url\", CASE WHEN l.Url <> '' THEN 'Yes' ELSE 'No' END AS \"FileCheck\""
                        + " FROM leave_request l JOIN student st ON st.StudentCode = l.StudentCode JOIN member m ON m.CommMemId = l.ParentId"
                        + " WHERE l.ClientId = ? AND l.ParentId = ? AND (m.UserId = ? OR m.UserId LIKE ? || '@%')"
                        + " ORDER BY l.StartDate DESC, l.LeaveId DESC",
                f.get("ClientId"), f.get("ParentId"), f.get("User_id"), f.get("User_id"))));
        s.on("DeleteLeave", f -> {
            int n = s.update("DELETE FROM leave_request WHERE ClientId = ? AND LeaveId = ? AND Status IN ('PENDING', '')",
                    f.get("ClientId"), f.get("LeaveId"));
            return PortalServer.reply(n > 0, n > 0 ? "Leave Cancelled Successfully." : "This leave can no longer be cancelled.", null);
        });
        s.on("AppliedLeaveExamBetweenNDPS", f -> PortalServer.list(s.rows(
                "SELECT ExaminationName AS \"ExaminationName\", Subject AS \"Subject\", FORMATDATETIME(ExamDate, 'dd-MM-yyyy') AS \"Date\""
                        + " FROM exam_date WHERE ClientId = ? AND ClassId = ? AND ExamDate BETWEEN ? AND ? ORDER BY ExamDate, Subject",
                f.get("ClientId"), f.get("ClassId"), PortalServer.day(f.get("StartDate")), PortalServer.day(f.get("EndDate")))));
        s.on("ApplyForLeave", f -> {
            Date start = PortalServer.day(f.get("Startdate")), end = PortalServer.day(f.get("Enddate"));
            Map<String, Object> child = s.row("SELECT * FROM student WHERE StudentCode = ? AND ParentId = ?",
                    f.get("StudentCommmemId"), f.get("ParentCommmemid"));
            String result;
            if (child == null) {
                result = "Student not found.";
            } else if (s.row("SELECT 1 FROM leave_request WHERE StudentCode = ? AND StartDate <= ? AND EndDate >= ?",
                    f.get("StudentCommmemId"), end, start) != null) {
                result = "Leave already applied for these dates.";
            } else {
                s.update("INSERT INTO leave_request(ClientId, ParentId, StudentCode, ClassId, StartDate, EndDate, Reason, Status, Reply, Url)"
                                + " VALUES (?, ?, ?, ?, ?, ?, ?, 'PENDING', '', ?)", f.get("ClientId"), f.get("ParentCommmemid"),
                        f.get("StudentCommmemId"), f.get("ClassId"), start, end, f.get("ReasonForLeave"), f.get("FilePath"));
                Map<String, Object> id = s.row("SELECT MAX(LeaveId) AS id FROM leave_request");
                Map<String, Object> setting = s.row("SELECT UploadUrl FROM leave_setting WHERE ClientId = ?", f.get("ClientId"));
                result = "Leave Applied Successfully.%" + id.get("id") + "%" + (setting == null ? "" : setting.get("UploadUrl"));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("result", result);
            return PortalServer.reply(true, "Success", r);
        });

        // ---- Ward's Profile / My Profile
        s.on("UserProfile", f -> {
            Map<String, Object> p;
            if ("Student".equalsIgnoreCase(f.get("Category"))) {
                p = s.row("SELECT st.Name AS \"Name\", ? || 'Photo?File=' || st.StudentCode || '.png' AS \"Photo\", sc.SchoolName AS \"SchoolName\","
                                + " c.ClassName AS \"StudentClass\", st.AdmissionNo AS \"AdmissionNo\", t.FirstName || ' ' || t.LastName AS \"ClassTeacher\","
                                + " st.FatherName AS \"FatherName\", st.MotherName AS \"MotherName\", st.House AS \"House\", st.Mobile AS \"MobileNo\","
                                + " st.BloodGroup AS \"BloodGroup\", st.BusRoute AS \"BusRoute\", COALESCE(pa.Address, me.Address) AS \"Address\""
                                + " FROM student st JOIN class c ON c.ClassId = st.ClassId JOIN school sc ON sc.ClientId = ?"
                                + " LEFT JOIN member t ON t.CommMemId = c.ClassTeacherId LEFT JOIN member pa ON pa.CommMemId = st.ParentId"
                                + " LEFT JOIN member me ON me.CommMemId = st.StudentCode WHERE st.StudentCode = ?",
                        AppConstant.BaseUrl, f.get("ClientId"), f.get("UserId"));
            } else {
                p = s.row("SELECT m.FirstName || ' ' || m.LastName AS \"Name\", ? || 'Photo?File=' || m.CommMemId || '.png' AS \"Photo\","
                                + " sc.SchoolName AS \"SchoolName\", m.Designation AS \"Designation\", m.Qualification AS \"Qualification\","
                                + " m.DateOfJoin AS \"DateOfJoin\", m.Gender AS \"Gender\", FORMATDATETIME(m.DOB, 'dd-MM-yyyy') AS \"DOB\","
                                + " m.Mobile AS \"MobileNo\", m.Email AS \"Email\", m.Address AS \"Address\""
                                + " FROM member m JOIN school sc ON sc.ClientId = m.ClientId WHERE m.ClientId = ? AND m.CommMemId = ? AND m.MemType = ?",
                        AppConstant.BaseUrl, f.get("ClientId"), f.get("UserId"), f.get("Category"));
            }
            return p == null ? PortalServer.reply(false, "No Record Found.", new LinkedHashMap<>()) : PortalServer.reply(true, "Success", p);
        });
        s.on("ParentProfile", f -> {
            Map<String, Object> p = s.row("SELECT m.FirstName || ' ' || m.LastName AS \"Name\", m.Mobile AS \"MobileNo\", m.Email AS \"EMail\","
                            + " m.Address AS \"Address\", m.Qualification AS \"Qualification\", d.Occupation AS \"Occupation\","
                            + " m.Designation AS \"Designation\", d.SpouseName AS \"SpouseName\", d.SpouseMobileNo AS \"SpouseMobileNo\","
                            + " d.SpouseEMail AS \"SpouseEMail\", d.SpouseAddress AS \"SpouseAddress\", d.SpouseQualification AS \"SpouseQualification\","
                            + " d.SpouseOccupation AS \"SpouseOccupation\", d.SpouseDesignation AS \"SpouseDesignation\","
                            + " ? || 'Photo?File=' || m.CommMemId || '.png' AS \"ImageURL\""
                            + " FROM member m LEFT JOIN parent_detail d ON d.CommMemId = m.CommMemId WHERE m.ClientId = ? AND m.CommMemId = ?",
                    AppConstant.BaseUrl, f.get("ClientId"), f.get("CommMem_Id"));
            return p == null ? PortalServer.reply(false, "No Record Found.", new LinkedHashMap<>()) : PortalServer.reply(true, "Success", p);
        });
        // Every picture the screens load: an uploaded file's own bytes, else a small generated PNG.
        s.on("Photo", f -> s.uploads.getOrDefault(f.get("File"), png(f.get("File"))));

        // ---- Transport
        String stopColumns = "r.RouteName AS \"RouteName\", b.Area AS \"Area\", r.BusNo AS \"BusNo\", b.PickingDropPoint AS \"PickingDropPoint\","
                + " b.PickingTime AS \"PickingTime\", b.DropTime AS \"DropTime\"";
        s.on("PassangerBusDetails", f -> PortalServer.list(s.rows("SELECT " + stopColumns
                        + " FROM bus_passenger p JOIN bus_route r ON r.ClientId = p.ClientId AND r.RouteId = p.RouteId"
                        + " JOIN bus_stop b ON b.ClientId = p.ClientId AND b.RouteId = p.RouteId AND b.StopNo = p.StopNo"
                        + " WHERE p.ClientId = ? AND p.CommMemId = ?", f.get("ClientId"), f.get("CommmemId"))));
        s.on("SchoolBusRoute", f -> PortalServer.list(s.rows("SELECT RouteId AS \"RouteId\", RouteName AS \"RouteName\" FROM bus_route"
                + " WHERE ClientId = ? ORDER BY RouteId", f.get("ClientId"))));
        s.on("AllBusRouteDetails", f -> PortalServer.list(s.rows("SELECT " + stopColumns
                + " FROM bus_route r JOIN bus_stop b ON b.ClientId = r.ClientId AND b.RouteId = r.RouteId"
                + " WHERE r.ClientId = ? AND r.RouteId = ? ORDER BY b.StopNo", f.get("ClientId"), f.get("RouteId"))));

        // ---- Online fee pages
        s.on("GetDohaFeeUrl", f -> PortalServer.list(s.rows("SELECT FeeUrl AS \"FeeUrl\" FROM fee_url WHERE ClientId = ? AND FeeType = ?",
                f.get("ClientId"), f.get("FeeType"))));

        // ---- Calendar: the month's events (Month is the full month name, Year yyyy)
        s.on("SchoolCalendar", f -> {
            Month month = Month.from(DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH).parse(f.get("Month")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : s.rows("SELECT EventDate, Category, Description, Color FROM calendar_event"
                    + " WHERE ClientId = ? AND YEAR(EventDate) = ? AND MONTH(EventDate) = ? ORDER BY EventDate",
                    f.get("ClientId"), Integer.parseInt(f.get("Year")), month.getValue())) {
                LocalDate d = LocalDate.parse((String) e.get("EventDate"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("Date", String.valueOf(d.getDayOfMonth()));
                r.put("Day", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                r.put("Month", d.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
                r.put("Year", String.valueOf(d.getYear()));
                r.put("Category", e.get("Category"));
                r.put("Description", e.get("Description"));
                r.put("Color", e.get("Color"));
                rows.add(r);
            }
            return PortalServer.list(rows);
        });

        // ---- Contact Us and Location Map
        s.on("ContactUs", f -> {
            Map<String, Object> school = s.row("SELECT * FROM school_contact WHERE ClientId = ?", f.get("ClientId"));
            if (school == null) return PortalServer.reply(false, "No Record Found.", null);
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("Name", school.get("Name"));
            address.put("FullAddress", school.get("FullAddress"));
            Map<String, Object> other = new LinkedHashMap<>();
            other.put("Latitude", school.get("Latitude"));
            other.put("Longitude", school.get("Longitude"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Address", address);
            r.put("PhoneInfoList", contacts(s, f.get("ClientId"), "Phone", "PhoneNumber"));
            r.put("FaxInfoList", contacts(s, f.get("ClientId"), "Fax", "FaxNumber"));
            r.put("EmailInfoList", contacts(s, f.get("ClientId"), "Email", "EmailAddress"));
            r.put("Other", other);
            return PortalServer.reply(true, "Success", r);
        });

        // ---- Photo gallery: years, categories, sub-categories (key words), photos
        s.on("PhotoGallerySessionYear", f -> PortalServer.list(s.rows("SELECT DISTINCT SessionYear AS \"SessionYear\" FROM gallery_category"
                + " WHERE ClientId = ? AND (? = '' OR Wing = ?) ORDER BY \"SessionYear\" DESC", f.get("ClientId"), f.get("Wing"), f.get("Wing"))));
        s.on("PhotoGalleryCategory", f -> PortalServer.list(s.rows("SELECT Category AS \"Category\", CategoryID AS \"CategoryID\" FROM gallery_category"
                        + " WHERE ClientId = ? AND SessionYear = ? AND (? = '' OR Wing = ?) ORDER BY CatKey",
                f.get("ClientId"), f.get("SessionYear"), f.get("Wing"), f.get("Wing"))));
        // A category with id "000" is sent by its name.
        s.on("PhotoGallerySubCategory", f -> PortalServer.list(s.rows("SELECT k.KeyWord AS \"KeyWord\", k.KeyWordId AS \"KeyWordId\""
                        + " FROM gallery_keyword k JOIN gallery_category c ON c.CatKey = k.CatKey"
                        + " WHERE c.ClientId = ? AND c.SessionYear = ? AND (? = '' OR c.Wing = ?)"
                        + " AND ((c.CategoryID <> '000' AND c.CategoryID = ?) OR (c.CategoryID = '000' AND c.Category = ?)) ORDER BY k.KeyWordId",
                f.get("ClientId"), f.get("SessionYear"), f.get("Wing"), f.get("Wing"), f.get("CategoryId"), f.get("CategoryId"))));
        s.on("PhotoGallery", f -> PortalServer.list(s.rows("SELECT p.ImageId AS \"ImageId\", ? || 'Photo?File=' || p.FileName AS \"Filepath\","
                        + " p.SubjectImageName AS \"SubjectImageName\" FROM gallery_photo p JOIN gallery_keyword k ON k.KeyWordId = p.KeyWordId"
                        + " JOIN gallery_category c ON c.CatKey = k.CatKey WHERE c.ClientId = ? AND p.KeyWordId = ? AND c.SessionYear = ?"
                        + " ORDER BY p.ImageId",
                AppConstant.BaseUrl, f.get("ClientId"), f.get("KeyWordId"), f.get("SessionYear"))));

        // ---- Opinion poll: the open questions with the votes so far and whether this member voted
        s.on("QuestionOpinionPoll_NewVersion", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : s.rows("SELECT QuestionId, QuestionName FROM poll_question WHERE ClientId = ? AND IsOpen ORDER BY QuestionId",
                    f.get("ClientId"))) {
                Object id = q.get("QuestionId");
                List<Map<String, Object>> options = s.rows("SELECT o.OptionNo, o.OptionText,"
                        + " (SELECT COUNT(*) FROM poll_vote v WHERE v.QuestionId = o.QuestionId AND v.OptionText = o.OptionText) AS votes"
                        + " FROM poll_option o WHERE o.QuestionId = ? ORDER BY o.OptionNo", id);
                int total = Integer.parseInt((String) s.row("SELECT COUNT(*) AS n FROM poll_vote WHERE QuestionId = ?", id).get("n"));
                List<String> names = new ArrayList<>();
                List<String> voting = new ArrayList<>();
                for (Map<String, Object> o : options) {
                    int votes = Integer.parseInt((String) o.get("votes"));
                    names.add((String) o.get("OptionText"));
                    voting.add(o.get("OptionNo") + "," + o.get("OptionText") + "," + (total == 0 ? 0 : Math.round(100f * votes / total)) + "%");
                }
                boolean voted = s.row("SELECT 1 FROM poll_vote WHERE QuestionId = ? AND MemberId = ?", id, f.get("MemberId")) != null;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("QuestionId", id);
                r.put("QuestionName", q.get("QuestionName"));
                r.put("OpinionPollVoting", String.join("#", voting));
                r.put("Status", voted ? "1" : "0");
                r.put("TotalUser", String.valueOf(total));
                r.put("Option", names);
                rows.add(r);
            }
            return PortalServer.reply(!rows.isEmpty(), rows.isEmpty() ? "No opinion poll is open." : "Success", rows);
        });
        s.on("MemberAnswerOpinionPoll_NewVersion", f -> {
            if (s.row("SELECT 1 FROM poll_option o JOIN poll_question q ON q.QuestionId = o.QuestionId"
                    + " WHERE q.ClientId = ? AND q.IsOpen AND o.QuestionId = ? AND o.OptionText = ?",
                    f.get("ClientId"), f.get("QuestionId"), f.get("VoteForOption")) == null) {
                return PortalServer.reply(false, "Invalid option.", null);
            }
            s.update("MERGE INTO poll_vote KEY (QuestionId, MemberId) VALUES (?, ?, ?, ?, ?)", f.get("ClientId"), f.get("QuestionId"),
                    f.get("MemberId"), f.get("VoteForOption"), f.get("Technology"));
            return PortalServer.reply(true, "Opinion Inserted Successfully.", null);
        });
    }

    private static List<Map<String, Object>> contacts(PortalServer s, String client, String kind, String valueKey) throws SQLException {
        return s.rows("SELECT DisplayValue AS \"DisplayValue\", Val AS \"" + valueKey + "\" FROM school_contact_item"
                + " WHERE ClientId = ? AND Kind = ? ORDER BY SortNo", client, kind);
    }

    /** A 64x64 PNG whose colour follows the file name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(String.valueOf(name).hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
