// Stand-in for the credits SDK's GetTaskRemindData: a task reminder bubble (texts and images).
package com.heytap.uccreditlib.respository.response;

public class GetTaskRemindData {

    public String title;
    public String description;
    public String taskRemind;
    public String receiveDes;
    public String iconUrl;
    public String remindUrl;
}
