package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.Task;

import java.util.List;

class TaskManager$3
implements Continuation<Void, List<Object>> {
    TaskManager$3() {
    }

    /**
     * Always yields null, whatever the state of task.
     */
    @Override
    public List then(Task task) {
        return null;
    }
}
