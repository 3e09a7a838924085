/* Portal server stand-in (see PortalServer): the endpoints of the Academics module(s): time table,
 * syllabus (.NET and asp), notes/assignments, past papers, objective papers, progress report, exam
 * syllabus and exam schedule. */
package com.elnenex.stub;

import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class EndpointsAcademics {

    /** A class named as sent: its full name, or its first words (e.g. "CLASS XI" for "CLASS XI A"). */
    private static final String NAMED = "(c.ClassName = ? OR c.ClassName LIKE CONCAT(?, ' %'))";

    /** The classes a member works with: a student's own, a teacher's subjects' classes, every class for other staff. */
    private static final String CLASSES_OF = "SELECT c.ClassId AS \"ClassId\", c.ClassName AS \"ClassName\" FROM class c"
            + " WHERE c.ClassId IN (SELECT ClassId FROM student WHERE StudentCode = ?)"
            + " OR c.ClassId IN (SELECT ClassId FROM subject WHERE FacultyId = ? AND ClientId = ?)"
            + " OR EXISTS (SELECT 1 FROM member m WHERE m.CommMemId = ? AND m.ClientId = ? AND m.MemType NOT IN ('Faculty', 'Student', 'Parent'))"
            + " ORDER BY c.ClassId";

    /** The subjects of a named class (these columns); a teacher gets only the ones they teach. */
    private static String subjectsOf(String columns) {
        return "SELECT " + columns + " FROM subject s JOIN class c ON c.ClassId = s.ClassId WHERE s.ClientId = ? AND " + NAMED
                + " AND (s.FacultyId = ? OR NOT EXISTS (SELECT 1 FROM member m WHERE m.CommMemId = ? AND m.MemType = 'Faculty'))"
                + " ORDER BY s.ClassId, s.Ord";
    }

    private static final String ID_NAME = "s.SubjectId AS \"SubjectId\", s.SubjectName AS \"SubjectName\"";

    /** The academic month (April = 0) of a month number column. */
    private static String academic(String monthNo) {
        return "MOD(" + monthNo + " + 8, 12)";
    }


    static void register(PortalServer s) {
        // Time table: a student's class periods with their teachers, or a teacher's periods with the classes.
        s.on("TimeTableParentStudent", f -> PortalServer.list(s.rows("SELECT t.Period AS \"Period\", sb.SubjectName AS \"Subject\","
                + " p.StartTime AS \"StartTime\", p.EndTime AS \"EndTime\", CONCAT(m.FirstName, ' ', m.LastName) AS \"Faculty\""
                + " FROM student st JOIN timetable t ON t.ClassId = st.ClassId JOIN subject sb ON sb.SubjectId = t.SubjectId"
                + " JOIN school_period p ON p.ClientId = t.ClientId AND p.Period = t.Period JOIN member m ON m.CommMemId = sb.FacultyId"
                + " WHERE st.StudentCode = ? AND t.WeekDay = ? ORDER BY t.Period", f.get("StudentCode"), f.get("Day"))));
        s.on("TimeTableFaculty", f -> PortalServer.list(s.rows("SELECT t.Period AS \"Period\", sb.SubjectName AS \"Subject\","
                + " p.StartTime AS \"StartTime\", p.EndTime AS \"EndTime\", c.ClassName AS \"Class\""
                + " FROM member m JOIN subject sb ON sb.FacultyId = m.CommMemId JOIN timetable t ON t.SubjectId = sb.SubjectId"
                + " JOIN school_period p ON p.ClientId = t.ClientId AND p.Period = t.Period JOIN class c ON c.ClassId = t.ClassId"
                + " WHERE m.UserId = ? AND t.WeekDay = ? ORDER BY t.Period, c.ClassId", f.get("UserId"), f.get("Day"))));

        // Syllabus, .NET chain: the class's subjects, the months its syllabus spans, then one subject's month.
        s.on("StudentSyllabusSubject", f -> PortalServer.list(s.rows(subjectsOf(ID_NAME), f.get("ClientId"), f.get("ClassName"), f.get("ClassName"), "", "")));
        s.on("StudentSyllabusMonth", f -> PortalServer.list(s.rows("SELECT mn.MonthNo AS \"MonthNo\", mn.MonthName AS \"MonthName\" FROM syllabus y"
                + " JOIN subject sb ON sb.SubjectId = y.SubjectId JOIN month_name mn ON mn.MonthNo = y.MonthNo"
                + " WHERE y.ClientId = ? AND sb.ClassId = ? GROUP BY mn.MonthNo, mn.MonthName ORDER BY " + academic("mn.MonthNo"),
                f.get("ClientId"), f.get("ClassId"))));
        s.on("StudentSubjectSyllabus", f -> PortalServer.list(s.rows("SELECT y.Chapter AS \"ChapterName\", y.Topic AS \"TopicName\","
                + " y.SubTopic AS \"SubTopicName\" FROM syllabus y JOIN subject sb ON sb.SubjectId = y.SubjectId"
                + " WHERE y.ClientId = ? AND sb.ClassId = ? AND y.SubjectId = ? AND CAST(y.MonthNo AS VARCHAR) = ? ORDER BY y.Id",
                f.get("ClientId"), f.get("ClassId"), f.get("SubjectId"), f.get("MonthId"))));

        // Syllabus, asp chain: the member's classes, the class's months, the subjects taught that month, then the syllabus.
        s.on("SyllabusClass", f -> PortalServer.list(s.rows(CLASSES_OF, f.get("CommMemid"), f.get("CommMemid"), f.get("ClientId"),
                f.get("CommMemid"), f.get("ClientId"))));
        s.on("SyllabusMonth", f -> PortalServer.list(s.rows("SELECT mn.MonthNo AS \"MonthNo\", mn.MonthName AS \"MonthName\" FROM syllabus y"
                + " JOIN subject sb ON sb.SubjectId = y.SubjectId JOIN class c ON c.ClassId = sb.ClassId"
                + " JOIN month_name mn ON mn.MonthNo = y.MonthNo WHERE y.ClientId = ? AND " + NAMED
                + " GROUP BY mn.MonthNo, mn.MonthName ORDER BY " + academic("mn.MonthNo"),
                f.get("ClientId"), f.get("ClassName"), f.get("ClassName"))));
        s.on("SyllabusSubject", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sb : s.rows(subjectsOf("s.SubjectId AS \"SubjectId\", s.SubjectName AS \"Subject\", s.ClassId"),
                    f.get("ClientId"), f.get("ClassName"), f.get("ClassName"), f.get("CommMemid"), f.get("CommMemid"))) {
                // Those of the picked class that have a syllabus in the picked month.
                if (sb.remove("ClassId").equals(f.get("ClassId")) && s.row("SELECT 1 FROM syllabus WHERE SubjectId = ?"
                        + " AND CAST(MonthNo AS VARCHAR) = ?", sb.get("SubjectId"), f.get("MonthNo")) != null) rows.add(sb);
            }
            return PortalServer.list(rows);
        });
        s.on("SchoolSubjectSyllabus", f -> PortalServer.list(s.rows("SELECT y.Chapter AS \"Chapter\", y.Topic AS \"Topic\","
                + " y.SubTopic AS \"SubTopic\" FROM syllabus y JOIN subject sb ON sb.SubjectId = y.SubjectId"
                + " WHERE y.ClientId = ? AND sb.ClassId = ? AND y.SubjectId = ? AND CAST(y.MonthNo AS VARCHAR) = ? ORDER BY y.Id",
                f.get("ClientId"), f.get("ClassId"), f.get("Subject"), f.get("MonthNo"))));

        // Notes/Assignment: the member's classes, the class's subjects, then the papers with the member's read marks.
        s.on("AssignmentDetailNewStudentFacultyClass", f -> PortalServer.list(s.rows(CLASSES_OF, f.get("CommMem_Id"), f.get("CommMem_Id"),
                f.get("ClientId"), f.get("CommMem_Id"), f.get("ClientId"))));
        s.on("AssignmentDetailNewStudentFacultySubject", f -> {
            return PortalServer.list(s.rows(subjectsOf("s.SubjectName AS \"Subject\""), f.get("ClientId"), f.get("ClassName"),
                    f.get("ClassName"), f.get("CommMem_Id"), f.get("CommMem_Id")));
        });
        s.on("AssignmentDetailNewStudentFaculty", f -> PortalServer.list(s.rows("SELECT a.ContentId AS \"ContentId\", a.PaperName AS \"PaperName\","
                + " a.Type AS \"Type\", sb.SubjectName AS \"Subject\", FORMATDATETIME(a.DateFrom, 'dd-MM-yyyy') AS \"DateFrom\","
                + " FORMATDATETIME(a.DateTo, 'dd-MM-yyyy') AS \"DateTo\", a.FilePath AS \"FilePath\","
                + " CASE WHEN r.ContentId IS NULL THEN 'UnRead' ELSE 'Read' END AS \"ReadStatus\""
                + " FROM assignment a JOIN subject sb ON sb.SubjectId = a.SubjectId JOIN class c ON c.ClassId = sb.ClassId"
                + " LEFT JOIN assignment_read r ON r.ContentId = a.ContentId AND r.MemberId = ?"
                + " WHERE a.ClientId = ? AND " + NAMED + " AND sb.SubjectName = ? ORDER BY a.DateFrom DESC",
                f.get("CommMem_Id"), f.get("ClientId"), f.get("ClassName"), f.get("ClassName"), f.get("Subject"))));
        s.on("InsertReadStatusAssignment", f -> {
            s.update("MERGE INTO assignment_read KEY (ContentId, MemberId) VALUES (?, ?, ?)",
                    f.get("ClientId"), f.get("ContentId"), f.get("MemberId"));
            return PortalServer.reply(true, "Success", null);
        });

        // Past question papers of the class: sessions, their subjects, then the papers.
        String past = " FROM past_paper pp JOIN subject sb ON sb.SubjectId = pp.SubjectId JOIN class c ON c.ClassId = sb.ClassId"
                + " WHERE pp.ClientId = ? AND " + NAMED;
        s.on("GetSessionForPastquestionPaper", f -> PortalServer.list(s.rows("SELECT DISTINCT pp.Session AS \"SessionYear\"" + past
                + " ORDER BY \"SessionYear\" DESC", f.get("ClientId"), f.get("ClassName"), f.get("ClassName"))));
        s.on("GetPastQuestionPaperSubject_Doha", f -> PortalServer.list(s.rows("SELECT sb.SubjectName AS \"Subject\"" + past
                + " AND pp.Session = ? GROUP BY sb.SubjectName, sb.Ord ORDER BY sb.Ord", f.get("ClientId"), f.get("ClassName"), f.get("ClassName"), f.get("Session"))));
        s.on("GetPastQuestionPaperDetails_Doha", f -> PortalServer.list(s.rows("SELECT sb.SubjectName AS \"SubjectName\","
                + " FORMATDATETIME(pp.DisplayDateFrom, 'dd-MM-yyyy') AS \"DisplayDateFrom\", pp.PaperName AS \"PaperName\","
                + " pp.Term AS \"Term\", pp.Exam AS \"Exam\", pp.Session AS \"Session\","
                + " pp.UrlTodownload AS \"UrlTodownload\"" + past + " AND pp.Session = ? AND sb.SubjectName = ?"
                + " ORDER BY pp.DisplayDateFrom", f.get("ClientId"), f.get("ClassName"), f.get("ClassName"), f.get("Session"), f.get("Subject"))));

        // Objective papers: those set for the student's class, the ones attempted, and one attempt's result.
        String papers = "SELECT q.Autoid AS \"Autoid\", q.PaperName AS \"PaperName\", sb.SubjectName AS \"Subject\","
                + " q.PaperTime AS \"PaperTime\","
                + " FORMATDATETIME(a.StartDate, 'dd-MM-yyyy HH:mm') AS StartDate, FORMATDATETIME(a.EndDate, 'dd-MM-yyyy HH:mm') AS EndDate, a.StudentAnswer, q.CorrectAnswer, q.QuestionUrl"
                + " FROM student st JOIN subject sb ON sb.ClassId = st.ClassId JOIN mcq_paper q ON q.SubjectId = sb.SubjectId"
                + " LEFT JOIN mcq_attempt a ON a.Autoid = q.Autoid AND a.StudentId = st.StudentCode"
                + " WHERE q.ClientId = ? AND st.StudentCode = ?";
        s.on("MCQAssignedDetails", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.rows(papers + " ORDER BY q.Autoid", f.get("ClientId"), f.get("StudentCommmemId"))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("PaperName", p.get("PaperName"));
                r.put("Subject", p.get("Subject"));
                r.put("PaperTime", p.get("PaperTime"));
                r.put("Result", p.get("StudentAnswer") == null ? "Not Attempted"
                        : score((String) p.get("CorrectAnswer"), (String) p.get("StudentAnswer")) + "/" + ((String) p.get("CorrectAnswer")).split(",").length);
                rows.add(r);
            }
            return PortalServer.list(rows);
        });
        s.on("MCQAttemeptedDetails", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.rows(papers + " AND a.StudentId IS NOT NULL ORDER BY a.StartDate", f.get("ClientId"), f.get("StudentId"))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("PaperName", p.get("PaperName"));
                r.put("Subject", p.get("Subject"));
                r.put("StartDate", p.get("StartDate"));
                r.put("EndDate", p.get("EndDate"));
                rows.add(r);
            }
            return PortalServer.list(rows);
        });
        s.on("MCQQuestionDetails", f -> {
            Map<String, Object> p = s.row(papers + " AND q.PaperName = ? AND sb.SubjectName = ? AND a.StudentId IS NOT NULL",
                    f.get("ClientId"), f.get("StudentId"), f.get("PaperSetName"), f.get("Subject"));
            if (p == null) return PortalServer.list(new ArrayList<>());
            String[] key = ((String) p.get("CorrectAnswer")).split(",");
            String[] given = ((String) p.get("StudentAnswer")).split(",");
            String[] status = new String[key.length];
            for (int i = 0; i < key.length; i++) status[i] = i < given.length && given[i].equals(key[i]) ? "Right" : "Wrong";
            int mine = score((String) p.get("CorrectAnswer"), (String) p.get("StudentAnswer"));
            // Positions: 1 + the attempts of this paper that scored higher, in the section and in every section of the class.
            int inSection = 1, inClass = 1;
            for (Map<String, Object> o : s.rows("SELECT a.StudentAnswer, st.ClassId, c.ClassName FROM mcq_attempt a"
                    + " JOIN student st ON st.StudentCode = a.StudentId JOIN class c ON c.ClassId = st.ClassId WHERE a.Autoid = ?", p.get("Autoid"))) {
                if (score((String) p.get("CorrectAnswer"), (String) o.get("StudentAnswer")) <= mine) continue;
                if (o.get("ClassId").equals(f.get("ClassId"))) inSection++;
                String cn = (String) o.get("ClassName");
                if (cn.equals(f.get("ClassName")) || cn.startsWith(f.get("ClassName") + " ")) inClass++;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("AttemptedExamDate", p.get("StartDate"));
            r.put("PositionInMyClass", String.valueOf(inSection));
            r.put("PositionInEntireClass", String.valueOf(inClass));
            r.put("CorrectAnswer", p.get("CorrectAnswer"));
            r.put("StudentAnswer", p.get("StudentAnswer"));
            r.put("StudentAnswerStatus", String.join(",", status));
            r.put("QuestionUrl", p.get("QuestionUrl"));
            return PortalServer.list(List.of(r));
        });

        // Academic progress report: the class's terms, a term's exams, then the student's marks and grades.
        s.on("SchoolTerm", f -> PortalServer.list(s.rows("SELECT DISTINCT e.Term AS \"TermName\" FROM exam e"
                + " JOIN class c ON c.ClassId = e.ClassId JOIN school sc ON sc.ClientId = e.ClientId AND sc.Session = e.Session"
                + " WHERE e.ClientId = ? AND " + NAMED + " ORDER BY \"TermName\"", f.get("ClientId"), f.get("ClassName"), f.get("ClassName"))));
        s.on("ExamNameForProgressReport", f -> PortalServer.list(s.rows("SELECT e.ExamName AS \"ExamName\" FROM exam e"
                + " JOIN class c ON c.ClassId = e.ClassId JOIN school sc ON sc.ClientId = e.ClientId AND sc.Session = e.Session"
                + " WHERE e.ClientId = ? AND " + NAMED + " AND e.Term = ? GROUP BY e.ExamName ORDER BY MIN(e.StartDate)",
                f.get("ClientId"), f.get("ClassName"), f.get("ClassName"), f.get("Term"))));
        s.on("MarksForProgressReport", f -> PortalServer.list(s.rows("SELECT sb.SubjectName AS \"Subject\", CAST(k.MarksObtained AS VARCHAR) AS \"MarksObtained\","
                + " CAST(k.TotalMarks AS VARCHAR) AS \"TotalMarks\","
                + " CASE WHEN k.MarksObtained * 100 >= 91 * k.TotalMarks THEN 'A1' WHEN k.MarksObtained * 100 >= 81 * k.TotalMarks THEN 'A2'"
                + " WHEN k.MarksObtained * 100 >= 71 * k.TotalMarks THEN 'B1' WHEN k.MarksObtained * 100 >= 61 * k.TotalMarks THEN 'B2'"
                + " WHEN k.MarksObtained * 100 >= 51 * k.TotalMarks THEN 'C1' WHEN k.MarksObtained * 100 >= 41 * k.TotalMarks THEN 'C2'"
                + " WHEN k.MarksObtained * 100 >= 33 * k.TotalMarks THEN 'D' ELSE 'E' END AS \"Grade\""
                + " FROM student st JOIN exam e ON e.ClassId = st.ClassId JOIN school sc ON sc.ClientId = e.ClientId AND sc.Session = e.Session"
                + " JOIN mark k ON k.ExamId = e.ExamId AND k.StudentCode = st.StudentCode JOIN subject sb ON sb.SubjectId = k.SubjectId"
                + " WHERE e.ClientId = ? AND st.StudentCode = ? AND e.Term = ? AND e.ExamName = ? ORDER BY sb.Ord",
                f.get("ClientId"), f.get("StudentId"), f.get("Term"), f.get("ExamName"))));

        // Exam syllabus: the member's classes, the class's subjects, the session's exams, then the chapters the exam covers.
        s.on("ClassForExamWiseSyllabus", f -> PortalServer.list(s.rows(CLASSES_OF, f.get("CommMem_id"), f.get("CommMem_id"), f.get("ClientId"),
                f.get("CommMem_id"), f.get("ClientId"))));
        s.on("SubjectForExamWiseSyllabus", f -> PortalServer.list(s.rows(subjectsOf(ID_NAME), f.get("ClientId"), f.get("ClassName"),
                f.get("ClassName"), f.get("CommMem_id"), f.get("CommMem_id"))));
        s.on("ExamName_Syllabus", f -> PortalServer.list(s.rows("SELECT e.ExamId AS \"ExamId\", e.ExamName AS \"ExamName\" FROM exam e"
                + " JOIN class c ON c.ClassId = e.ClassId WHERE e.ClientId = ? AND e.Session = ? AND " + NAMED + " ORDER BY e.StartDate",
                f.get("ClientId"), f.get("Session"), f.get("ClassName"), f.get("ClassName"))));
        s.on("ExamWiseSyllabusDetails", f -> PortalServer.list(s.rows("SELECT y.Chapter AS \"ChapterName\","
                + " y.Topic AS \"TopicName\", y.SubTopic AS \"SubTopicName\", CONCAT('Taught in ', mn.MonthName) AS \"Remark\""
                + " FROM exam e JOIN syllabus y ON y.SubjectId = ? AND " + academic("y.MonthNo") + " BETWEEN e.FromIdx AND e.ToIdx"
                + " JOIN month_name mn ON mn.MonthNo = y.MonthNo"
                + " WHERE e.ClientId = ? AND e.Session = ? AND e.ClassId = ? AND e.ExamId = ? ORDER BY " + academic("y.MonthNo") + ", y.Id",
                f.get("SubjectId"), f.get("ClientId"), f.get("Session"), f.get("ClassId"), f.get("ExamId"))));

        // Exam schedule: the class's terms, a term's exams, then one exam's papers with their dates.
        s.on("ExamTerm", f -> PortalServer.list(s.rows("SELECT DISTINCT e.Term AS \"Term\" FROM exam e JOIN school sc ON sc.ClientId = e.ClientId"
                + " AND sc.Session = e.Session WHERE e.ClientId = ? AND e.ClassId = ? ORDER BY \"Term\"", f.get("ClientId"), f.get("Classid"))));
        s.on("ExamScheduleName", f -> PortalServer.list(s.rows("SELECT e.ExamName AS \"Assessment\","
                + " FORMATDATETIME(DATEADD(DAY, -14, e.StartDate), 'dd-MM-yyyy') AS \"PublishedDate\", e.ExamId AS \"ExamId\","
                + " e.ExamTypeId AS \"ExamTypeId\", CASE WHEN e.StartDate >= CURRENT_DATE THEN 'New' ELSE '' END AS \"ShowNewStatus\""
                + " FROM exam e WHERE e.ClientId = ? AND e.ClassId = ? AND e.Term = ? AND e.Session = ? ORDER BY e.StartDate",
                f.get("ClientId"), f.get("Classid"), f.get("Term"), f.get("Session"))));
        s.on("ExamSheduleDetails", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.rows("SELECT sb.SubjectName, DATEADD(DAY, sb.Ord - 1, e.StartDate) AS d FROM exam e"
                    + " JOIN subject sb ON sb.ClassId = e.ClassId WHERE e.ClientId = ? AND e.ExamId = ? AND e.ExamTypeId = ? ORDER BY sb.Ord",
                    f.get("ClientId"), f.get("ExamId"), f.get("ExamTypeId"))) {
                LocalDate d = LocalDate.parse((String) p.get("d"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("Subject", p.get("SubjectName"));
                r.put("Date", String.format("%02d-%02d-%d", d.getDayOfMonth(), d.getMonthValue(), d.getYear()));
                r.put("day", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
                rows.add(r);
            }
            return PortalServer.list(rows);
        });
    }

    /** How many answers match the key, question by question. */
    private static int score(String key, String given) {
        List<String> k = Arrays.asList(key.split(",")), g = Arrays.asList(given.split(","));
        int n = 0;
        for (int i = 0; i < k.size() && i < g.size(); i++) if (k.get(i).equals(g.get(i))) n++;
        return n;
    }
}
