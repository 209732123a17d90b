/*
 * Holds the state of one ping job for a single host: its Future, a loss counter, a running flag
 * and a one-slot queue for the result. getQueue waits while the running flag is set, so the code
 * running the job must call setRunning(false) or release() for it to return. Once the flag drops,
 * getQueue takes the stored result, if any, and marks it handled. release() ends the wait, cancels
 * the task and discards the queue; after that, setQueue does nothing and getQueue returns an empty
 * string.
 */
package com.rendara.data;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class PingHelper {
    private String host;
    private Future<?> task;
    //ping失败次数
    private int lossPkgNum;
    //是否运行中
    private boolean isRunning;
    //结果存放
    private LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>(1);
    //结果是否处理
    private boolean isHandled;

    public String getHost() {
        return host;
    }

    public int getLossPkgNum() {
        return lossPkgNum;
    }

    public boolean isHandled() {
        return isHandled;
    }

    public Future<?> getTask() {
        return task;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLossPkgNum(int lossPkgNum) {
        this.lossPkgNum = lossPkgNum;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setTask(Future<?> task) {
        this.task = task;
    }

    /**
     * Keeps only the first result: while the slot is full, later values are dropped, and after
     * release() the null queue makes this a no-op. Because the slot is checked to be empty first,
     * put normally does not block.
     */
    public void setQueue(String ip) {
        if (queue != null && queue.isEmpty()) {
            try {
                queue.put(ip);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: if the job clears the running flag 1.2 s after this call starts, the loop sleeps
     * three times (1.5 s) before reading the slot.
     */
    public String getQueue() {
        String ip = "";
        if (queue == null)
            return ip;
        try {
            while (isRunning){
                Thread.sleep(500);
            }
            // An empty slot leaves ip as "", the same value returned after release().
            if (!queue.isEmpty()) {
                ip = queue.take();
            }
            // Set even when no result arrived, so it records that the result was read, not that
            // one existed; an exception during the wait skips it.
            isHandled = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Throwable thw) {
        }
        return ip;
    }

    /**
     * Clearing isRunning ends a pending getQueue wait, and cancel(true) may interrupt the running
     * task. Nulling the queue makes later setQueue calls do nothing and makes getQueue return "".
     */
    public void release(){
        isRunning = false;
        if (task != null)
            task.cancel(true);
        queue = null;
    }
}
