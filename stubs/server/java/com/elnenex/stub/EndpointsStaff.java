/* Portal server stand-in (see PortalServer): the endpoints of the Staff module(s): daily attendance,
 * attendance not marked, homework, lesson plans, assignment marks and today's birthdays. */
package com.elnenex.stub;

import com.elnenex.Helper.AppConstant;

import java.sql.Date;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class EndpointsStaff {

    static void register(PortalServer s) {
        // Daily attendance
        s.on("AbsentTypesDigital", f -> PortalServer.list(s.rows("SELECT APTypeName, APID, APShortName FROM staff_absent_type"
                + " WHERE ClientId = ? ORDER BY CAST(APID AS INT)", f.get("ClientId"))));
        // An administrator marks every class; a teacher the classes they lead.
        s.on("FacultyClassDigital", f -> PortalServer.list(s.rows("SELECT c.ClassName, c.ClassSectionId FROM class c, member m"
                + " WHERE m.ClientId = ? AND m.CommMemId = ? AND (m.Admin = '1' OR c.ClassTeacherId = m.CommMemId) ORDER BY c.ClassId",
                f.get("ClientId"), f.get("MemberId"))));
        // The class's students with the day's marks; an unmarked student is present (APID 0).
        s.on("StudentDetailDigital", f -> PortalServer.list(s.rows("SELECT COALESCE(a.Status, t.APShortName) AS \"StdAbsentType\","
                + " s.StudentCode AS \"StdId\", s.Name AS \"StdName\", s.RollNo AS \"StdRoll\", c.ClassName AS \"StdClass\","
                + " COALESCE(a.APID, '0') AS \"StdStatus\" FROM student s JOIN class c ON c.ClassId = s.ClassId"
                + " JOIN staff_absent_type t ON t.ClientId = ? AND t.APID = '0'"
                + " LEFT JOIN staff_attendance a ON a.ClientId = t.ClientId AND a.StudentCode = s.StudentCode AND a.AttDate = ?"
                + " WHERE c.ClassName = ? ORDER BY CAST(s.RollNo AS INT)",
                f.get("ClientId"), PortalServer.day(f.get("AttendanceDate")), f.get("ClassName"))));
        s.on("MarkAttendance", f -> {
            String[] rolls = f.get("RollNo").split(","), apids = f.get("APID").split(","),
                    status = f.get("AttendenceStatus").split(","), ids = f.get("StudentCommMemId").split(",");
            Date date = PortalServer.day(f.get("AttendanceDate"));
            for (int i = 0; i < ids.length; i++) {
                s.update("DELETE FROM staff_attendance WHERE ClientId = ? AND AttDate = ? AND StudentCode = ?", f.get("ClientId"), date, ids[i]);
                s.update("INSERT INTO staff_attendance VALUES (?, ?, ?, ?, ?, ?, ?, ?)", f.get("ClientId"), f.get("ClassId"), date,
                        ids[i], rolls[i], apids[i], status[i], f.get("AttendanceBy"));
            }
            return PortalServer.reply(true, "Attendance saved successfully.", null);
        });
        s.on("DeleteAttandance", f -> s.update("DELETE FROM staff_attendance WHERE ClientId = ? AND AttDate = ? AND ClassSectionId = ?",
                f.get("ClientId"), PortalServer.day(f.get("Date")), f.get("ClassId")) > 0
                ? PortalServer.reply(true, "Attendance deleted successfully.", null)
                : PortalServer.reply(false, "No attendance found for this date.", null));

        // Classes led by a teacher with no attendance on a day, for one date or each day of a month up to today.
        s.on("FacultyAttandanceNotEnteredDetail", f -> {
            List<LocalDate> days = new ArrayList<>();
            if (!f.get("Date").isEmpty()) {
                days.add(LocalDate.parse(f.get("Date"), PortalServer.DMY));
            } else {
                YearMonth month = YearMonth.of(LocalDate.now().getYear(), Integer.parseInt(f.get("Month")));
                for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()) && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                    days.add(d);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (LocalDate d : days) {
                rows.addAll(s.rows("SELECT m.FirstName || ' ' || m.LastName AS \"Name\", c.ClassName, CAST(? AS VARCHAR) AS \"Date\""
                        + " FROM class c JOIN member m ON m.CommMemId = c.ClassTeacherId WHERE m.ClientId = ? AND NOT EXISTS"
                        + " (SELECT 1 FROM staff_attendance a WHERE a.ClientId = m.ClientId AND a.ClassSectionId = c.ClassSectionId"
                        + " AND a.AttDate = ?) ORDER BY c.ClassId", d.format(PortalServer.DMY), f.get("ClientId"), Date.valueOf(d)));
            }
            return PortalServer.list(rows);
        });

        // Homework: a class's pictures (every class for an administrator, who has none), newest first,
        // each served by the Photo endpoint.
        s.on("GetHomeWorks", f -> {
            List<Map<String, Object>> rows = s.rows("SELECT h.ImageFile AS \"ImageUrl\", FORMATDATETIME(h.CreatedDate, 'dd-MM-yyyy') AS \"Createddate\","
                    + " h.AutoId AS \"AutoId\", h.ImageCaption FROM staff_homework h JOIN class c ON c.ClassSectionId = h.ClassSectionId"
                    + " WHERE h.ClientId = ? AND (c.ClassId = ? OR ? = '') ORDER BY h.CreatedDate DESC, h.AutoId DESC",
                    f.get("ClientID"), f.get("ClassId"), f.get("ClassId"));
            for (Map<String, Object> r : rows) r.put("ImageUrl", AppConstant.BaseUrl + "Photo?File=" + r.get("ImageUrl"));
            return PortalServer.reply(true, rows.isEmpty() ? "No homework found." : "Success", rows);
        });
        s.on("UpdateDownloadStatus", f -> {
            if (s.row("SELECT 1 FROM staff_homework WHERE AutoId = ?", f.get("AutoID")) == null) {
                return PortalServer.reply(false, "No Record Found.", null);
            }
            s.update("INSERT INTO staff_homework_download VALUES (?, ?, ?, CURRENT_TIMESTAMP)", f.get("AutoID"), f.get("MemberId"), f.get("RollNumber"));
            return PortalServer.reply(true, "Success", null);
        });
        s.on("DeleteHomeWorks", f -> s.update("DELETE FROM staff_homework WHERE AutoId = ?", f.get("AutoId")) > 0
                ? PortalServer.reply(true, "Homework deleted successfully.", null)
                : PortalServer.reply(false, "No Record Found.", null));
        // The picture arrives as the file part "Image"; its bytes are in s.uploads under its file name.
        s.on("UploadHomeWork", f -> {
            String image = f.get("Image");
            if (image == null) return PortalServer.reply(false, "No image received.", null);
            s.update("INSERT INTO staff_homework(ClientId, ClassSectionId, ImageFile, ImageCaption, CreatedBy, CreatedDate)"
                    + " VALUES (?, ?, ?, ?, ?, CURRENT_DATE)", f.get("ClientId"), f.get("ClassSectionId"), image,
                    f.get("ImageCaption"), f.get("MemberId"));
            return PortalServer.reply(true, "Homework uploaded successfully.", null);
        });

        // Lesson plan chain
        s.on("SessionForLessonPlanAll", f -> PortalServer.list(s.rows("SELECT SessionId, SessionName FROM staff_session WHERE ClientId = ?"
                + " ORDER BY SessionId DESC", f.get("ClientId"))));
        s.on("ClassForLessonPlanDetailAll", f -> PortalServer.list(s.rows("SELECT DISTINCT c.ClassId, c.ClassName FROM class c"
                + " JOIN staff_teaching t ON t.ClassId = c.ClassId JOIN member m ON m.CommMemId = t.CommMemId"
                + " WHERE m.ClientId = ? AND t.CommMemId = ? ORDER BY c.ClassId", f.get("ClientId"), f.get("CommMem_id"))));
        s.on("SubjectForLessonPlanDetailAll", f -> PortalServer.list(s.rows("SELECT b.SubjectId, b.SubjectName FROM staff_subject b"
                + " JOIN staff_teaching t ON t.SubjectId = b.SubjectId WHERE b.ClientId = ? AND t.CommMemId = ? AND t.ClassId = ?"
                + " ORDER BY b.SubjectId", f.get("ClientId"), f.get("CommMem_id"), f.get("ClassId"))));
        s.on("ChapterForLessonPlanDetailAll", f -> PortalServer.list(s.rows("SELECT ChapterId, ChapterName FROM staff_chapter WHERE ClientId = ?"
                + " AND SessionId = ? AND ClassId = ? AND SubjectId = ? ORDER BY CAST(ChapterId AS INT)",
                f.get("ClientId"), f.get("SessionId"), f.get("ClassId"), f.get("SubjectId"))));
        s.on("TopicForLessonPlanDetailAll", f -> PortalServer.list(s.rows("SELECT t.TopicId, t.TopicName FROM staff_topic t"
                + " JOIN staff_chapter c ON c.ChapterId = t.ChapterId WHERE c.ClientId = ? AND c.SessionId = ? AND c.ClassId = ?"
                + " AND c.SubjectId = ? AND t.ChapterId = ? ORDER BY CAST(t.TopicId AS INT)",
                f.get("ClientId"), f.get("SessionId"), f.get("ClassId"), f.get("SubjectId"), f.get("ChapterId"))));
        s.on("SubTopicForLessonPlanDetailAll", f -> PortalServer.list(s.rows("SELECT SubTopicId, SubtopicName FROM staff_subtopic WHERE TopicId = ?"
                + " ORDER BY CAST(SubTopicId AS INT)", f.get("TopicId"))));
        // Every teacher's plans for the picked chapter (and topic, sub-topic when given).
        s.on("LessonPlanTeacherDetailAll", f -> PortalServer.list(s.rows("SELECT m.FirstName || ' ' || m.LastName AS \"TeacherName\","
                + " FORMATDATETIME(p.UploadDate, 'dd-MM-yyyy') AS \"UploadDate\", c.ChapterName || ' - ' || t.TopicName AS \"ChapterAndTopic\","
                + " p.FilePath, p.DailyLessonPlanId FROM staff_lesson_plan p JOIN staff_chapter c ON c.ChapterId = p.ChapterId"
                + " JOIN staff_topic t ON t.TopicId = p.TopicId JOIN member m ON m.CommMemId = p.CommMemId"
                + " WHERE p.ClientId = ? AND p.SessionId = ? AND p.ClassId = ? AND p.SubjectId = ? AND p.ChapterId = ?"
                + " AND (p.TopicId = ? OR ? = '') AND (p.SubTopicId = ? OR ? = '') ORDER BY p.UploadDate",
                f.get("ClientId"), f.get("SessionId"), f.get("ClassId"), f.get("SubjectId"), f.get("ChapterId"),
                f.get("TopicId"), f.get("TopicId"), f.get("SubTopicId"), f.get("SubTopicId"))));

        // Assignment marks chain
        s.on("GetSessionDetails", f -> PortalServer.list(s.rows("SELECT SessionId AS \"Session\" FROM staff_session WHERE ClientId = ?"
                + " ORDER BY SessionId DESC", f.get("ClientId"))));
        s.on("GetClassDetails_Doha", f -> PortalServer.list(s.rows("SELECT ClassId, ClassName FROM class"
                + " WHERE EXISTS (SELECT 1 FROM school WHERE ClientId = ?) ORDER BY ClassId", f.get("ClientId"))));
        s.on("GetMonthsDetails", f -> PortalServer.list(s.rows("SELECT MonthId, MonthNo, MonthName FROM staff_month WHERE ClientId = ? ORDER BY Ord",
                f.get("ClientId"))));
        s.on("GetAssignmentDetails_Doha", f -> PortalServer.list(s.rows("SELECT m.FirstName || ' ' || m.LastName AS \"ComposedBy\", a.Content, a.Title,"
                + " FORMATDATETIME(a.GivenDate, 'dd-MM-yyyy') AS \"GivenDate\", b.SubjectName AS \"Subject\", a.FilePath"
                + " FROM staff_assignment a JOIN class c ON c.ClassId = a.ClassId JOIN staff_subject b ON b.SubjectId = a.SubjectId"
                + " JOIN member m ON m.CommMemId = a.ComposedBy WHERE a.ClientId = ? AND a.SessionId = ? AND c.ClassName = ?"
                + " AND MONTH(a.GivenDate) = ? ORDER BY a.GivenDate", f.get("ClientId"), f.get("Session"), f.get("Class"),
                Integer.parseInt(f.get("Month")))));

        // Today's birthdays among the school's staff and students, from their stored dates of birth.
        s.on("TodayBirthday_DPSDubai", f -> {
            LocalDate today = LocalDate.now();
            return PortalServer.list(s.rows("SELECT CommMemId AS \"CommmemId\", FirstName || ' ' || LastName AS \"MemName\","
                    + " FORMATDATETIME(DOB, 'dd-MM-yyyy') AS \"MemDOB\", Designation AS \"ClassName\", '' AS \"SecName\", '' AS \"PhotoUrl\""
                    + " FROM member WHERE ClientId = ? AND MemType NOT IN ('Parent', 'Student') AND MONTH(DOB) = ? AND DAY_OF_MONTH(DOB) = ?"
                    + " UNION ALL SELECT s.StudentCode, s.Name, FORMATDATETIME(s.DOB, 'dd-MM-yyyy'), REGEXP_REPLACE(c.ClassName, ' ' || c.Section || '$', ''),"
                    + " c.Section, '' FROM student s JOIN class c ON c.ClassId = s.ClassId"
                    + " WHERE EXISTS (SELECT 1 FROM school WHERE ClientId = ?) AND MONTH(s.DOB) = ? AND DAY_OF_MONTH(s.DOB) = ?",
                    f.get("clientId"), today.getMonthValue(), today.getDayOfMonth(), f.get("clientId"), today.getMonthValue(), today.getDayOfMonth()));
        });
    }
}
