/*
 * Carries an action name from HomeEventNames and an optional typed payload across the EventBus, so
 * subscribers can branch on the action.
 */
package com.eldatix.clean.fragment.home;

public class EventMessage<T> {
    private String action;
    private T data;
    /**
     * The no-arg form leaves action and data null until the setters run.
     */
    public EventMessage(){}
    public EventMessage(String action){
        this.action = action;
    }
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "action='" + action + '\'' +
                ", data=" + data +
                '}';
    }
}
