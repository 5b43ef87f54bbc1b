/*
 * A single deferred action, run through execute, with no input and no result.
 */
package kt.task;

/**
 * 获得权限后执行的任务
 */
public interface Task {
    void execute();
}
