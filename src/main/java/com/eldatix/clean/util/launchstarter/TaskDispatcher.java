package com.eldatix.clean.util.launchstarter;

import android.content.Context;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.launchstarter.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the Application's start-up tasks (the Application starts it in its main process): those
 * that need to run as soon as possible first, main-thread tasks inline and the others on their
 * executor.
 */
public class TaskDispatcher {

    private final Context context;
    private final List<Task> tasks = new ArrayList<>();

    public TaskDispatcher(Context context) {
        this.context = context;
    }

    public TaskDispatcher addTask(Task task) {
        if (task.needRunAsSoon()) {
            tasks.add(0, task);
        } else {
            tasks.add(task);
        }
        return this;
    }

    public void start() {
        for (final Task task : tasks) {
            task.setContext(context);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    task.run();
                    task.setFinished(true);
                    Logger.exi("InitTime", "TaskDispatcher " + task.getName() + " done");
                }
            };
            if (task.runOnMainThread()) {
                runnable.run();
            } else {
                task.runOn().execute(runnable);
            }
        }
        tasks.clear();
    }
}
