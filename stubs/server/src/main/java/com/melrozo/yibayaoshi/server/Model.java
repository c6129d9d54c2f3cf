// Backend stand-in (not the product's server): its in-memory state, loaded from seed.json.
package com.melrozo.yibayaoshi.server;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The backend stand-in's mutable state: every list may be read and changed by tests. */
public class Model {
    public List<Option> schools = new ArrayList<>(), colleges = new ArrayList<>(), specialities = new ArrayList<>();
    public List<Room> rooms = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public Schedule schedule = new Schedule();
    public Ad ad = new Ad();
    /** Fault reports, oldest first. */
    public List<Report> reports = new ArrayList<>();

    /** School, college or speciality; parentId is the school (college) of a college (speciality). */
    public static class Option { public String id, name, parentId; }

    /** A room and its lock; openLogs holds each saveOpenDoorLog body plus the sender's loginName. */
    public static class Room {
        public int roomId, lockId, lockStatus, useNumber;
        public String doorLockName, lockMacAddress, lockPwd, lockSecretkey;
        public List<Map<String, String>> openLogs = new ArrayList<>();
    }

    /** A user; loginName is the phone, token the current login (null: logged out). */
    public static class User {
        public String loginName, userType, name, idCard, studentNum, schoolId, collegeId, specialityId, officePhone;
        public String token, userPasswordLockCode;
        public Integer roomId;
        public byte[] imgHead;
        /** Signed attendance days: yyyy-MM-dd to the sign-in time yyyy/MM/dd HH:mm:ss. */
        public Map<String, String> signed = new LinkedHashMap<>();
    }

    /** Attendance days (1 = Monday .. 7 = Sunday) and the daily window, HH:mm:ss. */
    public static class Schedule {
        public List<Integer> weekdays = new ArrayList<>();
        public String start, end;
    }

    public static class Ad { public String onOrOff, adLink; }

    public static class Report {
        public String loginName, userType, content;
        public List<Part> files = new ArrayList<>();
    }

    /** A multipart file part: field name, file name and bytes (size = data.length). */
    public static class Part {
        public final String name, filename;
        public final byte[] data;
        Part(String name, String filename, byte[] data) { this.name = name; this.filename = filename; this.data = data; }
    }

    public static Model load() {
        try (InputStream in = Model.class.getResourceAsStream("/seed.json")) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Model.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public User user(String phone) {
        for (User u : users) if (u.loginName != null && u.loginName.equals(phone)) return u;
        return null;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public Room room(Integer roomId) {
        for (Room r : rooms) if (roomId != null && r.roomId == roomId) return r;
        return null;
    }

    static Option find(List<Option> list, String id, String parentId) {
        for (Option o : list) if (o.id.equals(id) && (parentId == null || parentId.equals(o.parentId))) return o;
        return null;
    }
}
