// Backend stand-in: regions, log in and accounts, and what the main screen asks for when it opens.
//
// The seed's collections (stubs/server/seed.json); ids are shared across them, later areas add their own:
//   regions       the region centre's tree: province {name, adcode, baseurl, ucweb, secondLevel: [city {.., thirdLevel:
//                 [area]}]}; every base URL is "${server}", this server.
//   orgs          {id, name, type ("area" | "school"), parentId, areaCode}: an education office and its school.
//   depts         {id, orgId, name, userIds}: the departments of an org and the staff in each.
//   classes       {id, orgId, name (without the grade, e.g. "(1)班": the app puts the grade in front), grade, masterId,
//                 teacherIds, studentIds}: the classes of a school.
//   users         {id, loginName, mobile, password, userName, sex, areaCode, userHeadImage, roles: [{id, roleCode,
//                 roleName}], children: [{id, relation}] (guardians: student ids, relation 1 mother 2 father 3 other),
//                 currentRoleId (set by the role switch)}. Ids start with the role: teac_, exec_, guar_, stud_ (the app
//                 takes "teac" ids for teachers). teac_02 is also the guardian of stud_02 (two roles).
//   friendApplies {id, fromUserId, toUserId, status (0 waiting)}: friend requests.
//   affairs       {id, msgReceiveId, userId, msgType ("0" reminder, "1" to-do: the list's tab), status (0 unread,
//                 1 read), title, content, clientId, clientName, appHome, createTime, showStatus (0 once deleted)}:
//                 one row per receiver.
//   clients       {id, clientName, phoneLogo, phoneHome, roleCodes}: the applications, by the roles that see them.
//   modelClicks   {userId, modeName}: usage hits of the main screen's tabs.
//   registerCodes {code, orgId}: the registration codes of the orgs (the school's XSYX2026 for teachers, the office's
//                 XHJY2026 for its staff); a role registered with one keeps the org as its orgId.
//   subjects      {id, name, orgId}: the subjects a school teaches.
//   smsCodes      {phone, code}: the last SMS code sent to each phone (made at random, printed on the console).
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static route handlers and the helpers they share; the private constructor keeps it
 * from being instantiated. Handlers change the objects and arrays that Backend.list and
 * Backend.find return, rather than building new records.
 */
final class AccountApi {

    private AccountApi() {
    }

    /**
     * Registers every route of this area. It calls registerAccounts, registerPhoneChecks and
     * registerTeacherProfile itself, so a caller needs only this one method.
     */
    static void register() {
        // 地区中心：省、市、区及各地区的服务地址
        Backend.route("zonecenter/getAll", req -> {
            // Unlike most routes here, the answer is not wrapped by Backend.ok. It is {result:
            // true, list: the whole regions tree}, and every parameter is ignored.
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            o.add("list", Backend.list("regions"));
            return o;
        });
        // 账号（登录名或手机号）加密码登录
        Backend.route("user/login/userNameLogin", req -> {
            // findAccount tries the login name first, then the mobile. An unknown account and a
            // wrong password give the same message.
            JsonObject user = findAccount(req.param("username"));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                return Backend.fail("账号或密码错误");
            }
            // Each successful login opens a fresh session. Earlier session ids of the user stay in
            // Backend.sessions.
            return Backend.ok(loginResult(user, newSession(user)));
        });
        // 切换身份
        Backend.route("userInfo/switchType", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.fail("登录已失效");
            }
            // typeId is matched against role ids, not role codes. The chosen id is stored as
            // currentRoleId, which currentRole and loginResult read. The answer reuses the
            // caller's session id instead of opening a new one.
            for (JsonElement role : user.getAsJsonArray("roles")) {
                if (str(role.getAsJsonObject(), "id").equals(req.param("typeId"))) {
                    user.addProperty("currentRoleId", req.param("typeId"));
                    return Backend.ok(loginResult(user, req.sessionId()));
                }
            }
            return Backend.fail("没有该身份");
        });
        // 当前用户的资料
        Backend.route("userInfo/getUserInfo", req -> {
            // The profile is looked up by the userId parameter, not by the session. The session
            // user is passed separately to HomeApi.details.
            JsonObject user = Backend.find("users", "id", req.param("userId"));
            return user == null ? Backend.fail("用户不存在") : Backend.ok(HomeApi.details(person(user), req.user()));
        });
        // 新的好友申请数（通讯录角标）
        Backend.route("contacts/showApplyCount", req -> {
            int count = 0;
            for (JsonElement e : Backend.list("friendApplies")) {
                JsonObject apply = e.getAsJsonObject();
                // Counts only waiting requests (status 0) addressed to the session user. Without a
                // session, id() gives "", so only an apply lacking toUserId could count.
                if (str(apply, "toUserId").equals(id(req.user())) && apply.get("status").getAsInt() == 0) {
                    count++;
                }
            }
            return Backend.ok(count);
        });
        // 当前身份可用的应用
        Backend.route("clients/getUserClientList", req -> {
            // Without a session, currentRole gives "", so the list is empty unless a client lists
            // an empty role code.
            String role = currentRole(req.user());
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("clients")) {
                for (JsonElement code : e.getAsJsonObject().getAsJsonArray("roleCodes")) {
                    if (code.getAsString().equals(role)) {
                        rows.add(e);
                        // The break keeps a client from being added twice when its roleCodes
                        // repeat the role.
                        break;
                    }
                }
            }
            return Backend.ok(rows);
        });
        // 主页各栏目的点击统计
        Backend.route("user/statistics/modelClick", req -> {
            // Every call appends a new hit; nothing is merged. Without a session the userId is "".
            JsonObject click = new JsonObject();
            click.addProperty("userId", id(req.user()));
            click.addProperty("modeName", req.param("modeName"));
            Backend.list("modelClicks").add(click);
            return Backend.ok(true);
        });
        registerAccounts();
        registerPhoneChecks();
        registerTeacherProfile();
        // 我的组织：所在的班级（任教、就读或孩子就读）和所在部门的单位
        Backend.route("group/getClassByUserId", req -> {
            JsonObject user = req.user();
            JsonArray rows = new JsonArray();
            // Org rows come first: one row for each org in which any department lists the user.
            // The user's class rows from ClassHomeApi follow after them.
            for (JsonElement e : Backend.list("orgs")) {
                JsonObject org = e.getAsJsonObject();
                for (JsonElement d : Backend.list("depts")) {
                    JsonObject dept = d.getAsJsonObject();
                    if (str(dept, "orgId").equals(str(org, "id")) && dept.getAsJsonArray("userIds").contains(new JsonPrimitive(id(user)))) {
                        // userCount sums the member lists of the org's departments, so a user in
                        // two of its departments counts twice.
                        rows.add(organization(org, memberCount(str(org, "id"))));
                        // Stops at the first matching department, so an org appears once even if
                        // the user is in several of its departments.
                        break;
                    }
                }
            }
            rows.addAll(ClassHomeApi.classRows(user));
            return Backend.ok(rows);
        });
    }

    /** SMS codes, registration, passwords and roles. */
    private static void registerAccounts() {
        // 发送短信验证码：sendType 1 注册（号码未注册），2 找回密码、3 登录（号码已注册）
        Backend.route("user/login/sendCode", req -> {
            String phone = req.param("phone");
            boolean known = Backend.find("users", "mobile", phone) != null;
            // sendType "1" (register) needs a phone with no account. Any other value, a missing
            // one included, needs a phone that has an account. Only then is a new code made,
            // replacing the last one.
            if ("1".equals(req.param("sendType")) && known) {
                return Backend.fail("该手机号已注册");
            }
            if (!"1".equals(req.param("sendType")) && !known) {
                return Backend.fail("该手机号未注册");
            }
            sendCode(phone);
            return Backend.ok(true);
        });
        // 校验短信验证码
        Backend.route("user/login/testingPhoneCode", req ->
                codeMatches(req.param("phone"), req.param("code")) ? Backend.ok(true) : Backend.fail("验证码错误"));
        // 手机号加验证码登录
        Backend.route("user/login/phonelogin", req -> {
            // The code is checked before the account is looked up. Nothing here removes a matched
            // code, so it keeps matching until sendCode runs again for that phone.
            if (!codeMatches(req.param("phone"), req.param("code"))) {
                return Backend.fail("验证码错误");
            }
            JsonObject user = Backend.find("users", "mobile", req.param("phone"));
            return user == null ? Backend.fail("该手机号未注册") : Backend.ok(loginResult(user, newSession(user)));
        });
        // 短信找回密码
        Backend.route("user/login/retrievePassword", req -> {
            JsonObject user = Backend.find("users", "mobile", req.param("phone"));
            // An unknown phone and a wrong code give the same message.
            if (user == null || !codeMatches(req.param("phone"), req.param("code"))) {
                return Backend.fail("验证码错误");
            }
            user.addProperty("password", req.param("pwd"));
            return Backend.ok(true);
        });
        // 修改密码：原密码对才改
        Backend.route("userInfo/updatePassword", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.fail("登录已失效");
            }
            // The old password must equal the stored one exactly. On success the answer's data is
            // an empty string rather than true.
            if (!str(user, "password").equals(req.param("oldPas"))) {
                return Backend.fail("原密码错误");
            }
            user.addProperty("password", req.param("newPassWord"));
            return Backend.ok("");
        });
        // 退出登录
        Backend.route("user/login/loginOut", req -> {
            // Logging out without a session, or with one already removed, still answers true.
            if (req.sessionId() != null) {
                Backend.sessions.remove(req.sessionId());
            }
            return Backend.ok(true);
        });
        // 注册码校验：学校的（教师）和教育机构的（机构人员）
        Backend.route("phone/checkSchoolCode", req -> checkRegisterCode(req.param("schoolCode"), "school"));
        Backend.route("phone/checkUnitCode", req -> checkRegisterCode(req.param("orgCode"), "area"));
        // 以注册码注册教师、机构人员；已有该手机号的账号则加上这个身份
        Backend.route("phone/registerTeacher", req -> registerByCode(req, "teac", "Teacher", "教师", req.param("schoolId")));
        Backend.route("phone/registerUnitUser", req -> registerByCode(req, "exec", "Executive", "教育机构人员", req.param("unitId")));
        // 以学生账号和密码找到学生
        Backend.route("userInfo/getUsernameByPasswordInfo", req -> {
            // student matches login names only and accepts only ids starting with stud, so a
            // guardian or teacher account is refused here.
            JsonObject student = student(req.param("username"), req.param("password"));
            return student == null ? Backend.fail("学生账号或密码错误") : Backend.ok(person(student));
        });
        // 注册家长（绑定学生）；已有该手机号的账号则加上家长身份
        Backend.route("user/login/registerOrgan", req -> {
            JsonObject student = student(req.param("studentLoginName"), req.param("studentPassword"));
            if (student == null) {
                return Backend.fail("学生账号或密码错误");
            }
            // An existing account with this mobile may take the guardian role only when the given
            // password matches its own; otherwise the number counts as taken.
            JsonObject user = Backend.find("users", "mobile", req.param("loginName"));
            if (user != null && !str(user, "password").equals(req.param("password"))) {
                return Backend.fail("该手机号已注册");
            }
            if (user == null) {
                // A new guardian takes the student's area code, and its login name is the mobile.
                user = newUser("guar", req.param("loginName"), req.param("password"), req.param("realName"), req.param("sex"), str(student, "areaCode"));
            }
            addRole(user, "Guardian", "家长");
            if (!user.has("children")) {
                user.add("children", new JsonArray());
            }
            // Each call appends another child entry, even for a student already bound. relation is
            // kept as the string sent (1 mother, 2 father, 3 other in the seed).
            JsonObject child = new JsonObject();
            child.addProperty("id", str(student, "id"));
            child.addProperty("relation", req.param("relation"));
            user.getAsJsonArray("children").add(child);
            // The answer logs the guardian straight in with a new session.
            return Backend.ok(loginResult(user, newSession(user)));
        });
    }

    /** The older phone/* verification: a code by SMS, then log in by role, register, or bind the number. */
    private static void registerPhoneChecks() {
        // 发送验证码
        Backend.route("phone/mobileCheck", req -> {
            // Sends a code to any number, registered or not. This older API answers {sign,
            // phoneNum} directly instead of through Backend.ok.
            sendCode(req.param("mobile"));
            JsonObject o = new JsonObject();
            o.addProperty("sign", true);
            o.addProperty("phoneNum", req.param("mobile"));
            return o;
        });
        // 校验验证码：code "1" 已注册（data 为各身份），"0" 未注册（去完善身份）
        Backend.route("phone/numLogin", req -> {
            JsonObject o = new JsonObject();
            // A wrong code ends the answer with sign false and msg, leaving out code and data.
            o.addProperty("sign", codeMatches(req.param("mobile"), req.param("checkCode")));
            if (!o.get("sign").getAsBoolean()) {
                o.addProperty("msg", "验证码错误");
                return o;
            }
            JsonObject user = Backend.find("users", "mobile", req.param("mobile"));
            // code "1" comes with one data row per role of the account, each giving the role's
            // code and name as type and typeName. "0" means no account has this mobile.
            o.addProperty("code", user == null ? "0" : "1");
            if (user != null) {
                JsonArray data = new JsonArray();
                for (JsonElement e : user.getAsJsonArray("roles")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", str(user, "id"));
                    row.addProperty("ucId", "uc_" + str(user, "id"));
                    row.addProperty("loginName", str(user, "loginName"));
                    row.addProperty("realName", str(user, "userName"));
                    row.addProperty("mobile", str(user, "mobile"));
                    row.addProperty("type", str(e.getAsJsonObject(), "roleCode"));
                    row.addProperty("typeName", str(e.getAsJsonObject(), "roleName"));
                    data.add(row);
                }
                o.add("data", data);
            }
            return o;
        });
        // 以所选身份登录：回答即用户信息
        Backend.route("phone/typeChooseLogin", req -> {
            JsonObject user = Backend.find("users", "mobile", req.param("mobile"));
            // The role is picked by its code from the type parameter. With no account for the
            // mobile the loop runs over an empty array and the answer falls through to msg. A
            // match sets currentRoleId and answers with userBean, which opens a new session.
            for (JsonElement e : user == null ? new JsonArray() : user.getAsJsonArray("roles")) {
                JsonObject role = e.getAsJsonObject();
                if (str(role, "roleCode").equals(req.param("type"))) {
                    user.addProperty("currentRoleId", str(role, "id"));
                    return userBean(user, role);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("msg", "没有该身份");
            return o;
        });
        // 绑定手机号
        Backend.route("phone/saveMobile", req -> {
            JsonObject user = Backend.find("users", "id", req.param("userId"));
            JsonObject o = new JsonObject();
            // The number is bound only for a known userId and a code matching the last one sent to
            // that number. Whether another account already uses the number is not looked at.
            boolean ok = user != null && codeMatches(req.param("mobile"), req.param("checkCode"));
            o.addProperty("sign", ok);
            if (ok) {
                user.addProperty("mobile", req.param("mobile"));
            } else {
                o.addProperty("msg", "验证码错误");
            }
            return o;
        });
    }

    /** A teacher completes the school profile: the classes they head, the classes they teach, their department. */
    private static void registerTeacherProfile() {
        // 年级：学校各班的年级（以年级名为 id）
        Backend.route("phone/getGradeList", req -> {
            JsonArray data = new JsonArray();
            // Grades have no records of their own. Each distinct grade name found on the school's
            // classes becomes a row whose id and name are both that name.
            for (String name : grades(school(req))) {
                JsonObject grade = new JsonObject();
                grade.addProperty("gradeId", name);
                grade.addProperty("gradeName", name);
                data.add(grade);
            }
            return Backend.signed("data", data);
        });
        // 某年级的班级
        Backend.route("phone/getClassList", req -> {
            JsonArray data = new JsonArray();
            // gradeId is compared with each class's grade name. A missing gradeId is null, so
            // classesOf then returns every class of the school.
            for (JsonObject cls : classesOf(school(req), req.param("gradeId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("classId", str(cls, "id"));
                row.addProperty("className", str(cls, "name"));
                row.addProperty("schoolId", str(cls, "orgId"));
                data.add(row);
            }
            return Backend.signed("data", data);
        });
        // 学校的科目
        Backend.route("phone/getSubjectsBySchoolId", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : Backend.list("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                // school(req) gives "" when neither schoolId nor a known ucId is sent, so only
                // subjects without an orgId would match.
                if (str(subject, "orgId").equals(school(req))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("subjectId", str(subject, "id"));
                    row.addProperty("subjectName", str(subject, "name"));
                    data.add(row);
                }
            }
            return Backend.signed("data", data);
        });
        // 各年级及其班级
        Backend.route("phone/getGradesClasses", req -> {
            JsonArray data = new JsonArray();
            JsonObject grade = null;
            for (JsonObject cls : classesOf(school(req), null)) {
                // A new grade row starts whenever a class's grade differs from the previous
                // class's, so grouping relies on classes of a grade being adjacent. For example,
                // grades 一年级, 一年级, 二年级 give two rows holding 2 and 1 classes, while 一年级, 二年级, 一年级
                // give three rows.
                if (grade == null || !str(grade, "gradeId").equals(str(cls, "grade"))) {
                    grade = new JsonObject();
                    grade.addProperty("gradeId", str(cls, "grade"));
                    grade.addProperty("gradeName", str(cls, "grade"));
                    // The key is spelled classess; renaming it changes the answer's shape.
                    grade.add("classess", new JsonArray());
                    data.add(grade);
                }
                JsonObject row = new JsonObject();
                row.addProperty("classId", str(cls, "id"));
                row.addProperty("className", str(cls, "name"));
                row.addProperty("schoolId", str(cls, "orgId"));
                grade.getAsJsonArray("classess").add(row);
            }
            return Backend.signed("data", data);
        });
        // 学校的部门
        Backend.route("phone/getDeptList", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : Backend.list("depts")) {
                JsonObject dept = e.getAsJsonObject();
                if (str(dept, "orgId").equals(school(req))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("deptId", str(dept, "id"));
                    row.addProperty("deptName", str(dept, "name"));
                    row.addProperty("schoolId", str(dept, "orgId"));
                    data.add(row);
                }
            }
            return Backend.signed("data", data);
        });
        // 保存所带班级（班主任）
        Backend.route("phone/saveMangerClassess", req -> {
            // mangerList is a JSON array of {mangerClassId}. Each known class gets the user as its
            // master, replacing any earlier one, and as a teacher. Unknown ids are skipped.
            for (JsonElement e : new com.google.gson.JsonParser().parse(req.param("mangerList")).getAsJsonArray()) {
                JsonObject cls = Backend.find("classes", "id", str(e.getAsJsonObject(), "mangerClassId"));
                if (cls != null) {
                    cls.addProperty("masterId", req.param("userId"));
                    addMember(cls.getAsJsonArray("teacherIds"), req.param("userId"));
                }
            }
            return Backend.signed("data", null);
        });
        // 保存任课班级和所在部门
        Backend.route("phone/saveTeacherCourse", req -> {
            // dataList is optional. Each entry {classId, subjectId} adds the user to that class's
            // teachers when the class exists.
            if (req.param("dataList") != null) {
                for (JsonElement e : new com.google.gson.JsonParser().parse(req.param("dataList")).getAsJsonArray()) {
                    JsonObject cls = Backend.find("classes", "id", str(e.getAsJsonObject(), "classId"));
                    if (cls != null) {
                        addMember(cls.getAsJsonArray("teacherIds"), req.param("userId"));
                    }
                    // 任教科目：进按科目、年级选人的列表
                    if (!str(e.getAsJsonObject(), "subjectId").isEmpty()) {
                        JsonObject course = new JsonObject();
                        course.addProperty("subjectId", str(e.getAsJsonObject(), "subjectId"));
                        course.addProperty("classId", str(e.getAsJsonObject(), "classId"));
                        course.addProperty("userId", req.param("userId"));
                        Backend.list("courses").add(course);
                    }
                }
            }
            // deptId is optional too. A known department gets the user as a member once, however
            // often this is saved.
            JsonObject dept = req.param("deptId") == null ? null : Backend.find("depts", "id", req.param("deptId"));
            if (dept != null) {
                addMember(dept.getAsJsonArray("userIds"), req.param("userId"));
            }
            return Backend.signed("data", null);
        });
    }

    /** The school of the request: its schoolId, else the school of the user its ucId names. */
    private static String school(Backend.Req req) {
        String schoolId = req.param("schoolId");
        // An empty schoolId counts as missing.
        if (schoolId != null && !schoolId.isEmpty()) {
            return schoolId;
        }
        String ucId = req.param("ucId");
        // For example, with no schoolId and ucId "uc_teac_01", the uc_ prefix is stripped, user
        // teac_01 is found, and the answer is schoolOf(teac_01).
        JsonObject user = ucId == null ? null : Backend.find("users", "id", ucId.replaceFirst("^uc_", ""));
        return user == null ? "" : schoolOf(user);
    }

    private static List<JsonObject> classesOf(String schoolId, String grade) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list("classes")) {
            JsonObject cls = e.getAsJsonObject();
            // A null grade matches every grade. Rows keep the order of the classes collection.
            if (str(cls, "orgId").equals(schoolId) && (grade == null || str(cls, "grade").equals(grade))) {
                rows.add(cls);
            }
        }
        return rows;
    }

    /** A school's grades, in the order of its classes. */
    static List<String> grades(String schoolId) {
        List<String> grades = new ArrayList<>();
        for (JsonObject cls : classesOf(schoolId, null)) {
            // Keeps the first sighting of each grade. For example, classes of 二年级, 一年级, 二年级 give
            // [二年级, 一年级].
            if (!grades.contains(str(cls, "grade"))) {
                grades.add(str(cls, "grade"));
            }
        }
        return grades;
    }

    private static void addMember(JsonArray members, String userId) {
        // A null user id is ignored, and a member already present is not added again, so saving
        // the same profile twice leaves one entry.
        if (userId != null && !members.contains(new JsonPrimitive(userId))) {
            members.add(userId);
        }
    }

    /** Makes a 6-digit code for the phone, keeps it and prints it: the console stands in for the phone. */
    private static void sendCode(String phone) {
        // nextInt(1000000) gives 0 to 999999, and %06d pads it to six digits; for example, 4821
        // becomes "004821".
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        // There is one smsCodes row per phone. A new code replaces the last, so only the latest
        // code matches.
        JsonObject sms = Backend.find("smsCodes", "phone", phone);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("phone", phone);
            Backend.list("smsCodes").add(sms);
        }
        sms.addProperty("code", code);
        System.out.println("== SMS to " + phone + ": " + code);
    }

    private static boolean codeMatches(String phone, String code) {
        // Returns false for a null phone, a phone never sent a code, or a null code. The
        // comparison is exact, so "004821" and "4821" differ.
        JsonObject sms = phone == null ? null : Backend.find("smsCodes", "phone", phone);
        return sms != null && str(sms, "code").equals(code);
    }

    private static String newSession(JsonObject user) {
        // A session maps a random UUID to the user id. Nothing here expires it; only loginOut
        // removes it.
        String sessionId = UUID.randomUUID().toString();
        Backend.sessions.put(sessionId, str(user, "id"));
        return sessionId;
    }

    /** The registration check's answer: {sign, schoolId/unitId, schoolName/unitName, regionCode} or {sign false, msg}. */
    private static JsonObject checkRegisterCode(String code, String orgType) {
        JsonObject entry = code == null ? null : Backend.find("registerCodes", "code", code);
        JsonObject org = entry == null ? null : Backend.find("orgs", "id", str(entry, "orgId"));
        JsonObject o = new JsonObject();
        // An unknown code, a code whose org is not found, and a code of the other org type all
        // give the same refusal.
        if (org == null || !str(org, "type").equals(orgType)) {
            o.addProperty("sign", false);
            o.addProperty("msg", "注册码有误");
            return o;
        }
        o.addProperty("sign", true);
        // Key names follow the type: "school" gives schoolId and schoolName, and any other type
        // gives unitId and unitName.
        o.addProperty("school".equals(orgType) ? "schoolId" : "unitId", str(org, "id"));
        o.addProperty("school".equals(orgType) ? "schoolName" : "unitName", str(org, "name"));
        o.addProperty("regionCode", str(org, "areaCode"));
        return o;
    }

    /** Registers by an org's registration: the answer is the app's user bean itself, {sign, msg, userId, ...}. */
    private static JsonObject registerByCode(Backend.Req req, String prefix, String roleCode, String roleName, String orgId) {
        JsonObject org = orgId == null ? null : Backend.find("orgs", "id", orgId);
        JsonObject user = Backend.find("users", "mobile", req.param("mobile"));
        JsonObject o = new JsonObject();
        // Because && binds tighter, this refuses when the org is unknown, or when the mobile
        // already has an account whose password differs. An unknown org gets the first message
        // even if the mobile is also taken.
        if (org == null || user != null && !str(user, "password").equals(req.param("password"))) {
            o.addProperty("sign", false);
            o.addProperty("msg", org == null ? "注册码有误" : "该手机号已注册");
            return o;
        }
        if (user == null) {
            user = newUser(prefix, req.param("mobile"), req.param("password"), req.param("realName"), req.param("sex"), str(org, "areaCode"));
        }
        // An existing account keeps its id and gains the role if missing. The role's orgId is set
        // on every call, so registering again with another org moves it.
        JsonObject role = addRole(user, roleCode, roleName);
        role.addProperty("orgId", orgId);
        return userBean(user, role);
    }

    /** The app's user bean of a user in one of its roles: {sign, userId, ucId, ..., loginUserType, schoolId, sessionId}. */
    private static JsonObject userBean(JsonObject user, JsonObject role) {
        JsonObject o = new JsonObject();
        o.addProperty("sign", true);
        o.addProperty("userId", str(user, "id"));
        o.addProperty("ucId", "uc_" + str(user, "id"));
        o.addProperty("loginName", str(user, "loginName"));
        o.addProperty("userName", str(user, "userName"));
        // userName and realName both carry the user's userName field.
        o.addProperty("realName", str(user, "userName"));
        o.addProperty("mobile", str(user, "mobile"));
        o.addProperty("areaCode", str(user, "areaCode"));
        o.addProperty("loginUserType", str(role, "roleCode"));
        o.addProperty("roleId", str(role, "id"));
        o.addProperty("roleName", str(role, "roleName"));
        // schoolId comes from schoolOf over all of the user's roles, not only the role passed in.
        o.addProperty("schoolId", schoolOf(user));
        // Each bean opens its own session, so every typeChooseLogin or registration leaves one
        // more entry in Backend.sessions.
        o.addProperty("sessionId", newSession(user));
        return o;
    }

    /** The school a teacher belongs to: the org of a teacher role, else of a department or class they are in. */
    static String schoolOf(JsonObject user) {
        // The first role carrying an orgId wins, whatever its code. For example, a user whose
        // first such role is Executive answers with that office, not a school.
        for (JsonElement e : user.getAsJsonArray("roles")) {
            if (e.getAsJsonObject().has("orgId")) {
                return str(e.getAsJsonObject(), "orgId");
            }
        }
        // Without such a role, departments are searched before classes. A group with userIds is
        // checked by that array, otherwise by teacherIds, so class students are never looked at.
        for (String collection : new String[]{"depts", "classes"}) {
            for (JsonElement e : Backend.list(collection)) {
                JsonObject group = e.getAsJsonObject();
                JsonArray members = group.has("userIds") ? group.getAsJsonArray("userIds") : group.getAsJsonArray("teacherIds");
                if (members != null && members.contains(new JsonPrimitive(str(user, "id")))) {
                    return str(group, "orgId");
                }
            }
        }
        // Returns "" when the user is in no role org, department or class teacher list.
        return "";
    }

    /** A new user whose login name is the mobile, id prefixed by its first role. */
    private static JsonObject newUser(String prefix, String mobile, String password, String name, String sex, String areaCode) {
        // Ids start from the user count plus one and step past taken ones. For example, with 9
        // users and teac_10 taken, a new teacher gets teac_11. %02d pads only numbers below 10;
        // 100 and above print with three digits.
        int n = Backend.list("users").size() + 1;
        while (Backend.find("users", "id", String.format("%s_%02d", prefix, n)) != null) {
            n++;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.format("%s_%02d", prefix, n));
        user.addProperty("loginName", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("userName", name);
        // Sex is stored as "0" only for 女. Anything else, a missing value included, becomes "1".
        user.addProperty("sex", "女".equals(sex) ? "0" : "1");
        user.addProperty("areaCode", areaCode);
        user.addProperty("userHeadImage", "");
        user.add("roles", new JsonArray());
        Backend.list("users").add(user);
        return user;
    }

    /** The user's role of that code, added if missing. */
    private static JsonObject addRole(JsonObject user, String roleCode, String roleName) {
        // An existing role of that code is returned unchanged, so the roleName passed in is then
        // ignored.
        for (JsonElement e : user.getAsJsonArray("roles")) {
            if (str(e.getAsJsonObject(), "roleCode").equals(roleCode)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject role = new JsonObject();
        // The id is role_, then the user id, then the code's first letter in lower case; for
        // example, Guardian on guar_03 gives role_guar_03_g.
        role.addProperty("id", "role_" + str(user, "id") + "_" + roleCode.substring(0, 1).toLowerCase());
        role.addProperty("roleCode", roleCode);
        role.addProperty("roleName", roleName);
        user.getAsJsonArray("roles").add(role);
        return role;
    }

    /** The student whose login name and password these are, or null. */
    static JsonObject student(String loginName, String password) {
        // A null login name gives null without a lookup. Mobiles are not matched here.
        JsonObject user = loginName == null ? null : Backend.find("users", "loginName", loginName);
        return user != null && str(user, "id").startsWith("stud") && str(user, "password").equals(password) ? user : null;
    }

    /** The user whose login name or mobile is the account, or null. */
    private static JsonObject findAccount(String account) {
        // A null or empty account gives null before any lookup.
        if (account == null || account.isEmpty()) {
            return null;
        }
        JsonObject user = Backend.find("users", "loginName", account);
        // When both could match, the login name wins over the mobile.
        return user != null ? user : Backend.find("users", "mobile", account);
    }

    /** The login bean's result: the user, its session and its roles, the current one selected. */
    private static JsonObject loginResult(JsonObject user, String sessionId) {
        String userId = str(user, "id");
        JsonObject result = new JsonObject();
        result.addProperty("id", userId);
        result.addProperty("userCenterId", "uc_" + userId);
        result.addProperty("uid", "uc_" + userId);
        result.addProperty("userName", str(user, "userName"));
        result.addProperty("userPhone", str(user, "mobile"));
        result.addProperty("uc_web", Backend.url());
        result.addProperty("sessionId", sessionId);
        result.addProperty("area_CODE", str(user, "areaCode"));
        JsonArray types = new JsonArray();
        // Without a currentRoleId, str gives "", so no role is marked selected.
        String current = str(user, "currentRoleId");
        for (JsonElement e : user.getAsJsonArray("roles")) {
            // Each role is deep-copied before isSelected is added, so the flag goes only into the
            // answer and never into the stored role.
            JsonObject role = e.getAsJsonObject().deepCopy();
            role.addProperty("isSelected", str(role, "id").equals(current));
            types.add(role);
        }
        result.add("userType", types);
        // userDefaultType is the first role's code, not the selected one. This needs at least one
        // role; every user created in this class gets one from addRole before a login result is
        // built.
        result.addProperty("userDefaultType", types.get(0).getAsJsonObject().get("roleCode").getAsString());
        result.add("user", person(user));
        return result;
    }

    /** A user as the app's user beans read it (no password). */
    private static JsonObject person(JsonObject user) {
        JsonObject o = MeApi.friend(user);
        // Adds state "1" to what MeApi.friend gives.
        o.addProperty("state", "1");
        return o;
    }

    private static JsonObject organization(JsonObject org, int userCount) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", str(org, "id"));
        o.addProperty("groupName", str(org, "name"));
        o.addProperty("type", str(org, "type"));
        o.addProperty("userCount", userCount);
        return o;
    }

    /**
     * Counts list entries, so the same user in two departments counts twice; an org with no
     * departments gives 0.
     */
    private static int memberCount(String orgId) {
        int count = 0;
        for (JsonElement d : Backend.list("depts")) {
            if (str(d.getAsJsonObject(), "orgId").equals(orgId)) {
                count += d.getAsJsonObject().getAsJsonArray("userIds").size();
            }
        }
        return count;
    }

    /** The role code the user acts in: the one switched to, else the first. */
    static String currentRole(JsonObject user) {
        if (user == null) {
            return "";
        }
        // If currentRoleId is unset or matches no role, the first role is used. For example, a
        // teacher who is also a guardian and has never switched acts as whichever role is listed
        // first.
        String current = str(user, "currentRoleId");
        JsonArray roles = user.getAsJsonArray("roles");
        for (JsonElement e : roles) {
            if (str(e.getAsJsonObject(), "id").equals(current)) {
                return str(e.getAsJsonObject(), "roleCode");
            }
        }
        // Needs a non-empty roles array.
        return str(roles.get(0).getAsJsonObject(), "roleCode");
    }

    static String id(JsonObject user) {
        // Gives "" when there is no session user.
        return user == null ? "" : str(user, "id");
    }

    static String now() {
        // Locale.CHINA affects only formatting symbols; the time uses the JVM's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    static String str(JsonObject o, String field) {
        // Missing fields and JSON nulls both give "", and numbers come back as text (status 0 as
        // "0"), so callers compare strings.
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
