/*
 * Runs runnables on a Handler while keeping each pending one in a doubly linked list, so a task
 * can be cancelled by passing the same instance again. post links a node right after the sentinel
 * head and posts that node's handle. When the handle runs, it unlinks its node before running the
 * task. cancel unlinks the newest matching node and removes its handle from the handler. All nodes
 * share the head's ReentrantLock, which is what lets cancel call unlink while it already holds the
 * lock.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HandlerTaskQueue {
  @NonNull
  public Lock lock;
  // 链表头（哨兵节点），不持有任务
  @VisibleForTesting
  public final TaskNode head;
  /**
   * Built with Handler's no-argument constructor, so tasks run on the Looper of the thread that
   * creates the queue.
   */
  public final MainHandler handler;

  public static class TaskNode {
    @NonNull
    public final Runnable runnable;
    @NonNull
    public final RunnableHandle handle;
    @NonNull
    public Lock lock;
    @Nullable
    public TaskNode next;
    @Nullable
    public TaskNode prev;

    public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
      this.runnable = runnable;
      this.lock = lock;
      this.handle = new RunnableHandle(new WeakReference<>(runnable), new WeakReference<>(this));
    }

    /**
     * Joins the two neighbours to each other and then clears both links, so a second call finds
     * them null and changes nothing.
     */
    public RunnableHandle unlink() {
      lock.lock();
      try {
        if (prev != null) {
          prev.next = next;
        }
        if (next != null) {
          next.prev = prev;
        }
        prev = next = null;
      } finally {
        lock.unlock();
      }
      return this.handle;
    }
  }

  public static class RunnableHandle implements Runnable {
    public final WeakReference<Runnable> runnableRef;
    public final WeakReference<TaskNode> nodeRef;

    public RunnableHandle(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> node) {
      this.runnableRef = runnableRef;
      this.nodeRef = node;
    }

    @Override
    public void run() {
      Runnable runnable = this.runnableRef.get();
      TaskNode node = this.nodeRef.get();
      // Unlinking first means that a cancel made from inside the task no longer finds this node.
      if (node != null) {
        node.unlink();
      }
      if (runnable != null) {
        runnable.run();
      }
    }
  }

  public HandlerTaskQueue() {
    this.lock = new ReentrantLock();
    this.head = new TaskNode(this.lock, null);
    this.handler = new MainHandler();
  }

  public final RunnableHandle post(@NonNull Runnable task) {
    Objects.requireNonNull(task, "Runnable can't be null");
    TaskNode node = new TaskNode(this.lock, task);
    this.head.lock.lock();
    try {
      if (this.head.next != null) {
        this.head.next.prev = node;
      }
      node.next = this.head.next;
      // Inserted right after head, so the list holds newest first.
      this.head.next = node;
      node.prev = this.head;
    } finally {
      this.head.lock.unlock();
    }
    handler.post(node.handle);
    return node.handle;
  }

  public final void cancel(Runnable task) {
    this.head.lock.lock();
    RunnableHandle handle = null;
    TaskNode node = null;
    try {
      node = this.head.next;
      while (node != null) {
        // Matches by identity and stops at the first hit. Since new nodes go in front, posting one
        // runnable twice and then cancelling it once drops only the later post.
        if (node.runnable == task) {
          handle = node.unlink();
          break;
        }
        node = node.next;
      }
    } finally {
      this.head.lock.unlock();
    }
    if (handle != null) {
      handler.removeCallbacks(handle);
    }
  }

  public static class MainHandler extends Handler {
    @Override
    public void handleMessage(@NonNull Message msg) {
    }
  }
}
