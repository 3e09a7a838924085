/*
 * Stand-in for the school portal's server, which cannot be had here: a small working replacement
 * on a free localhost port. It answers only the endpoints the app calls, from an in-memory H2
 * database loaded from stubs/server/seed/*.sql; reads select by the request's own fields and
 * writes change the rows. Each module's endpoints live in a class of their own (Endpoints*).
 */
package com.elnenex.stub;

import com.elnenex.Helper.AppConstant;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class PortalServer extends Dispatcher {

    /** One endpoint: the form fields (and uploaded files as name -> bytes) in, the reply out. */
    public interface Handler {
        Object handle(Map<String, String> form) throws SQLException;
    }

    private static final AtomicInteger COUNT = new AtomicInteger();
    private final Map<String, Handler> handlers = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    public final Connection db;
    public final Gson gson = new Gson();

    public PortalServer() throws IOException, SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:portal" + COUNT.incrementAndGet() + ";DATABASE_TO_UPPER=FALSE");
        try (Stream<Path> files = Files.list(Paths.get("stubs/server/seed"))) {
            for (Path p : (Iterable<Path>) files.sorted()::iterator) {
                db.createStatement().execute("RUNSCRIPT FROM '" + p.toAbsolutePath() + "'");
            }
        }
        EndpointsStart.register(this);
        EndpointsMessages.register(this);
        EndpointsCommunication.register(this);
        EndpointsAcademics.register(this);
        EndpointsStaff.register(this);
        EndpointsReports.register(this);
        EndpointsSchool.register(this);
        server.setDispatcher(this);
    }

    /** Starts on a free localhost port and points the app at it. */
    public PortalServer start() throws IOException {
        server.start();
        AppConstant.BaseUrl = server.url("/api/DigitalSchool/").toString();
        return this;
    }

    public void stop() throws IOException, SQLException {
        server.shutdown();
        db.close();
    }

    public void on(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Handler handler = handlers.get(path.substring(path.lastIndexOf('/') + 1));
        if (handler == null) return new MockResponse().setResponseCode(404);
        try {
            Object reply = handler.handle(form(request));
            if (reply instanceof byte[]) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write((byte[]) reply));
            }
            return new MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(reply instanceof String ? (String) reply : gson.toJson(reply));
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** The multipart form fields of a request; a file part's bytes go to uploads under its name. */
    private Map<String, String> form(RecordedRequest request) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String name : request.getRequestUrl().queryParameterNames()) {
            form.put(name, request.getRequestUrl().queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        if (mediaType == null || mediaType.parameter("boundary") == null) return form;
        Buffer body = request.getBody();
        try (MultipartReader reader = new MultipartReader(body, mediaType.parameter("boundary"))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String disposition = headers.get("Content-Disposition");
                String name = disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                if (disposition.contains("filename=")) {
                    String file = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                    uploads.put(file, part.body().readByteArray());
                    form.put(name, file);
                } else {
                    form.put(name, part.body().readUtf8());
                }
            }
        }
        return form;
    }

    /** Rows of a query, each a map from column label to value, in the query's column order. */
    public List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                List<Map<String, Object>> rows = new ArrayList<>();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        Object v = rs.getObject(c);
                        row.put(md.getColumnLabel(c), v == null ? null : String.valueOf(v));
                    }
                    rows.add(row);
                }
                return rows;
            }
        }
    }

    public Map<String, Object> row(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = rows(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
            return st.executeUpdate();
        }
    }

    /** The app's date format (dd-MM-yyyy). */
    public static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** A dd-MM-yyyy date as the app sends it, for a query parameter. */
    public static Date day(String ddMMyyyy) {
        return Date.valueOf(LocalDate.parse(ddMMyyyy, DMY));
    }

    /** The reply envelope: status, message and the payload under "Response". */
    public static Map<String, Object> reply(boolean status, String message, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        if (response != null) m.put("Response", response);
        return m;
    }

    /**
     * A list reply: the rows under "Response", with status false and "No Record Found." when there
     * are none (the list is still sent: the screens read its size before the status).
     */
    public static Map<String, Object> list(List<Map<String, Object>> rows) {
        return reply(!rows.isEmpty(), rows.isEmpty() ? "No Record Found." : "Success", rows);
    }
}
