/* Portal server stand-in (see PortalServer): sign-in, module flags, a parent's children, device tokens. */
package com.elnenex.stub;

import java.util.LinkedHashMap;
import java.util.Map;

class EndpointsStart {

    static void register(PortalServer s) {
        s.on("Login", f -> {
            Map<String, Object> m = s.row("SELECT * FROM member WHERE UserId = ?", f.get("UserId"));
            if (m == null || !m.get("Password").equals(f.get("Password"))) {
                return PortalServer.reply(false, "Invalid User ID or Password.", null);
            }
            String id = (String) m.get("CommMemId");
            Map<String, Object> school = s.row("SELECT * FROM school WHERE ClientId = ?", m.get("ClientId"));
            // The class and student the member's screens start with: a parent's first child,
            // a student's own row, or the class a teacher leads.
            Map<String, Object> child = s.row("SELECT s.*, c.ClassName, c.ClassSectionId FROM student s JOIN class c ON c.ClassId = s.ClassId"
                    + " WHERE s.ParentId = ? OR s.StudentCode = ? ORDER BY s.StudentCode", id, id);
            Map<String, Object> led = s.row("SELECT * FROM class WHERE ClassTeacherId = ?", id);
            Map<String, Object> cls = child != null ? child : led;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Status", "1");
            r.put("RowGuid", m.get("RowGuid"));
            r.put("ID", m.get("ClientId"));
            r.put("SchoolName", school.get("SchoolName"));
            r.put("MemFname", m.get("FirstName"));
            r.put("MemMName", "");
            r.put("MemLName", m.get("LastName"));
            r.put("MoblieNum", m.get("Mobile"));
            r.put("MemType", m.get("MemType"));
            r.put("ClassName", cls == null ? "" : cls.get("ClassName"));
            r.put("WeekStartDay", school.get("WeekStartDay"));
            r.put("WeekEnd1", school.get("WeekEnd1"));
            r.put("WeekEnd2", school.get("WeekEnd2"));
            r.put("WeekEnd3", school.get("WeekEnd3"));
            r.put("TotalChild", s.row("SELECT COUNT(*) n FROM student WHERE ParentId = ?", id).get("n"));
            r.put("StudentName", child == null ? "" : child.get("Name"));
            r.put("StudentRollNo", child == null ? "" : child.get("RollNo"));
            r.put("FeeStatus", m.get("FeeStatus"));
            r.put("CommMemId", id);
            r.put("ClassTeacher", led != null ? "1" : "0");
            r.put("StudentCode", child == null ? "" : child.get("StudentCode"));
            r.put("Admin", m.get("Admin"));
            r.put("ClassId", cls == null ? "" : cls.get("ClassId"));
            r.put("StudentUserId", child == null ? "" : child.get("StudentUserId"));
            r.put("ClassSectionId", cls == null ? "" : cls.get("ClassSectionId"));
            return PortalServer.reply(true, "Login Successfully.", r);
        });
        s.on("ValueToAppsNew", f -> {
            Map<String, Object> school = s.row("SELECT * FROM school WHERE ClientId = ?", f.get("ClientId"));
            if (school == null) return PortalServer.reply(false, "No Record Found.", null);
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map<String, Object> flag : s.rows("SELECT Flag, Val FROM module_flag WHERE ClientId = ? AND Category IN ('*', ?)"
                    + " ORDER BY Category = '*' DESC", f.get("ClientId"), f.get("Category"))) {
                r.put((String) flag.get("Flag"), flag.get("Val"));
            }
            for (String key : new String[]{"PType", "Session", "URL", "CompressImageGallery", "SchoolName", "ClientId"}) {
                r.put(key, school.get(key));
            }
            return PortalServer.reply(true, "Success", r);
        });
        s.on("ParentChildDetails", f -> PortalServer.list(s.rows(
                "SELECT s.StudentUserId, s.RollNo StudentRollNo, s.Name StudentName, c.ClassName, s.StudentCode, s.ClassId"
                        + " FROM student s JOIN class c ON c.ClassId = s.ClassId JOIN member m ON m.CommMemId = s.ParentId"
                        + " WHERE m.UserId = ? ORDER BY s.StudentCode", f.get("UserId"))));
        s.on("AndroidUserdetails_FCM", f -> {
            s.update("DELETE FROM device WHERE UserId = ?", f.get("UserId"));
            if (!"Logout".equals(f.get("DeviceToken"))) {
                s.update("INSERT INTO device VALUES (?, ?, ?, ?, ?)", f.get("UserId"), f.get("Commmem_id"),
                        f.get("MobileNo"), f.get("DeviceToken"), f.get("AppType"));
            }
            return PortalServer.reply(true, "Success", null);
        });
    }
}
