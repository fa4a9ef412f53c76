/*
 * Generic response envelope: an int return code checked against ResponseCode, a message used as
 * error text, and a typed payload.
 */
package com.lb.baselib.http.bean;

public class BaseResponse <T>{
    /**
     * An unset code keeps Java's default 0, which equals RESPONSE_SUCCESS.
     */
    private int returnCode;
    private String message;
    private T returnContent;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }


    public T getReturnContent() {
        return returnContent;
    }

    public void setReturnContent(T returnContent) {
        this.returnContent = returnContent;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
