/*
 * Keeps the saved list of TaskBean objects in one lazily created shared manager, cached in memory
 * and stored as a JSON array in the default SharedPreferences. getTaskList loads the list on
 * demand, and addTaskbean appends only beans with a new TaskId and then saves. setmTaskList,
 * saveTaskList and clear write back with a synchronous commit; clear empties both copies so the
 * next read starts from an empty list.
 */
package com.callatro.robot.Bean;

import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;

import iknow.android.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {
    static TaskManager mtaskManager = null;
    public final String KEY_TASK_MANAGER = "task_manager";

    private List<TaskBean> taskBeansList;

    /**
     * The lock is taken only while the field is still null, and the second check inside it stops
     * two threads that both saw null from each creating a manager.
     */
    public static TaskManager getInstance() {
        if (mtaskManager == null) {
            synchronized (TaskManager.class) {
                if (mtaskManager == null) {
                    mtaskManager = new TaskManager();
                }
            }
        }
        return mtaskManager;
    }

    public List<TaskBean> getTaskList() {
        if (taskBeansList == null) {

            String userStr = PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext()).getString(KEY_TASK_MANAGER, "");
            try {
                taskBeansList = JSON.parseArray(userStr, TaskBean.class);
            } catch (Exception e) {
            }
            if (taskBeansList == null) {
                taskBeansList = new ArrayList<>();
            }
        }
        return taskBeansList;
    }

    public void addTaskbean(TaskBean tb) {
        getTaskList();
        for (TaskBean bean : taskBeansList) {
            // Duplicates are matched by TaskId: a bean whose id is already listed is ignored and
            // nothing is written.
            if (bean.getTaskId().equals(tb.getTaskId())) {
                return;
            }
        }
        this.taskBeansList.add(tb);
        saveTaskList();
    }

    public void setmTaskList(List<TaskBean> taskBeansList) {
        this.taskBeansList = taskBeansList;
        String beaninforString = JSON.toJSONString(taskBeansList);
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_TASK_MANAGER, beaninforString)
                .commit();
    }

    public void saveTaskList() {
        String beaninforString = JSON.toJSONString(taskBeansList);
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_TASK_MANAGER, beaninforString)
                .commit();
    }

    public void clear() {
        taskBeansList = null;
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.getContext())
                .edit()
                .putString(KEY_TASK_MANAGER, "")
                .commit();
    }

}
