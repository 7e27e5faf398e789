/*
 * Maps a schedule response: result is a list of Schedules, each with an init flag, a work string
 * and a list of WeekSchedule slots naming a subject by id and name at a string index.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassScheduleBean extends ResponseBase {

    @SerializedName("result")
    public List<Schedules> result;


    public static class Schedules {
        @SerializedName("init")
        public boolean init;
        @SerializedName("work")
        public String work;
        @SerializedName("list")
        public List<WeekSchedule> list;

        public static class WeekSchedule {
            @SerializedName("index")
            public String index;
            @SerializedName("subjectId")
            public String subjectId;
            @SerializedName("subjectName")
            public String subjectName;
        }

    }
}
