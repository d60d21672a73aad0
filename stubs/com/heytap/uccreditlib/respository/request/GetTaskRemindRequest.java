// Stand-in for the credits SDK's GetTaskRemindRequest: asks for the reminder bubble of a task.
package com.heytap.uccreditlib.respository.request;

public class GetTaskRemindRequest {

    public final String token;
    public final String packageName;
    public final String openTaskName;
    public final String openTaskType;
    public final String taskList;

    public GetTaskRemindRequest(String token, String packageName, String openTaskName, String openTaskType,
                                String taskList) {
        this.token = token;
        this.packageName = packageName;
        this.openTaskName = openTaskName;
        this.openTaskType = openTaskType;
        this.taskList = taskList;
    }
}
