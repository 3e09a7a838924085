/* Portal server stand-in (see PortalServer): the endpoints of the Reports module(s): student strength,
 * new admissions, transfer certificates, change requests and the library search. */
package com.elnenex.stub;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class EndpointsReports {

    /** A class's name without its section ("CLASS V A" with section "A" is class "CLASS V"). */
    private static final String GRADE = "REGEXP_REPLACE(c.ClassName, ' ' || c.Section || '$', '')";
    private static final int PAGE = 10;

    static void register(PortalServer s) {
        // Girls and boys by class (ShowType "1") or by class and section ("0"), counted from the
        // students; ClassOrder carries the row's total, which the screen shows as the count.
        s.on("StudentStrength", f -> {
            boolean bySection = "0".equals(f.get("ShowType"));
            List<Map<String, Object>> rows = s.rows("SELECT " + GRADE + " AS \"ClassName\", "
                    + (bySection ? "c.Section" : "''") + " AS \"Section\","
                    + " SUM(CASE WHEN st.Gender = 'Female' THEN 1 ELSE 0 END) AS \"Girls\","
                    + " SUM(CASE WHEN st.Gender = 'Male' THEN 1 ELSE 0 END) AS \"Boys\", COUNT(*) AS \"ClassOrder\""
                    + " FROM student st JOIN class c ON c.ClassId = st.ClassId"
                    + " WHERE EXISTS (SELECT 1 FROM school WHERE ClientId = ?)"
                    + " GROUP BY " + GRADE + (bySection ? ", c.Section" : "") + " ORDER BY MIN(c.ClassId)", f.get("ClientId"));
            return withTotal(rows, "Girls", "Boys", "ClassOrder");
        });
        // The period types as one row of parallel comma-separated lists.
        s.on("StudentAdmissionMonthDetail", f -> {
            List<Map<String, Object>> types = s.rows("SELECT DayType, DayTypeId FROM admission_period WHERE ClientId = ?"
                    + " ORDER BY CAST(DayTypeId AS INT)", f.get("ClientId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (!types.isEmpty()) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("DayType", String.join(",", types.stream().map(t -> (String) t.get("DayType")).toArray(String[]::new)));
                r.put("DayTypeId", String.join(",", types.stream().map(t -> (String) t.get("DayTypeId")).toArray(String[]::new)));
                rows.add(r);
            }
            return PortalServer.list(rows);
        });
        // Admissions by class within the last Day days, with a total row.
        s.on("StudentAdmissionDetail", f -> withTotal(s.rows("SELECT c.ClassName AS \"ClassName\", c.ClassId AS \"ClassOrder\","
                + " c.Section AS \"Section\", COUNT(*) AS \"TotalStudent\" FROM admission a JOIN class c ON c.ClassId = a.ClassId"
                + " WHERE a.ClientId = ? AND a.AdmissionDate BETWEEN DATEADD('DAY', ?, CURRENT_DATE) AND CURRENT_DATE"
                + " GROUP BY c.ClassId, c.ClassName, c.Section ORDER BY c.ClassId", f.get("ClientId"), daysBack(f)), "TotalStudent"));
        // Certificates by class and section within the last Day days (the screen adds the total).
        s.on("TransferCertificateDetailTC", f -> PortalServer.list(s.rows("SELECT " + GRADE + " AS \"ClassName\","
                + " c.Section AS \"Section\", COUNT(*) AS \"TotalStudent\", c.ClassId AS \"ClassOrder\""
                + " FROM tc_issued t JOIN class c ON c.ClassId = t.ClassId"
                + " WHERE t.ClientId = ? AND t.IssueDate BETWEEN DATEADD('DAY', ?, CURRENT_DATE) AND CURRENT_DATE"
                + " GROUP BY c.ClassId, c.ClassName, c.Section ORDER BY c.ClassId", f.get("ClientId"), daysBack(f))));
        s.on("ChangeRequestCR", f -> PortalServer.list(s.rows("SELECT Priority AS \"Priority\", COUNT(*) AS \"Count\""
                + " FROM change_request WHERE ClientId = ? AND RequestDate BETWEEN DATEADD('DAY', ?, CURRENT_DATE) AND CURRENT_DATE"
                + " GROUP BY Priority, PriorityOrder ORDER BY PriorityOrder", f.get("ClientId"), daysBack(f))));
        s.on("GetCriteria", f -> PortalServer.list(s.rows("SELECT CriteriaId AS \"CriteriaId\", CriteriaName AS \"CriteriaName\""
                + " FROM library_criteria WHERE ClientId = ? ORDER BY CriteriaId", f.get("ClientId"))));
        // Books whose chosen field holds the key, a page of PAGE rows at a time (PageIndex from 1).
        s.on("GetBook_MVC", f -> {
            Map<String, Object> criteria = s.row("SELECT Field FROM library_criteria WHERE ClientId = ? AND CriteriaId = ?",
                    f.get("ClientId"), f.get("SearchCriteria"));
            if (criteria == null) return PortalServer.list(new ArrayList<>());
            return PortalServer.list(s.rows("SELECT b.BookTitle AS \"BookTitle\", b.AuthorName AS \"AuthorName\","
                    + " b.PublisherName AS \"PublisherName\", b.AccessionNo AS \"AccessionNo\","
                    + " CASE WHEN EXISTS (SELECT 1 FROM library_issue i WHERE i.ClientId = b.ClientId"
                    + " AND i.AccessionNo = b.AccessionNo AND i.ReturnDate IS NULL) THEN 'Issued' ELSE 'Available' END AS \"Status\""
                    + " FROM library_book b WHERE b.ClientId = ? AND LOWER(b." + criteria.get("Field") + ") LIKE ?"
                    + " ORDER BY b.BookTitle, b.AccessionNo OFFSET ? ROWS FETCH NEXT ? ROWS ONLY",
                    f.get("ClientId"), "%" + f.get("SearchValue").trim().toLowerCase() + "%",
                    (Integer.parseInt(f.get("PageIndex")) - 1) * PAGE, PAGE));
        });
    }

    /** The request's Day (days looked back) as a negative offset from today. */
    private static int daysBack(Map<String, String> form) {
        return -Integer.parseInt(form.get("Day"));
    }


    /** The rows and a last "Total" row summing the given columns. */
    private static Map<String, Object> withTotal(List<Map<String, Object>> rows, String... sums) throws SQLException {
        if (rows.isEmpty()) return PortalServer.list(rows);
        Map<String, Object> total = new LinkedHashMap<>();
        for (String key : rows.get(0).keySet()) total.put(key, "");
        total.put("ClassName", "Total");
        for (String key : sums) {
            total.put(key, String.valueOf(rows.stream().mapToInt(r -> Integer.parseInt((String) r.get(key))).sum()));
        }
        rows.add(total);
        return PortalServer.list(rows);
    }
}
