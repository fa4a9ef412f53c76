// Stand-in for the Fragmentation library, written for this app.
package me.yokeyword.fragmentation.helper;

/**
 * Receives the IllegalStateException of a stack operation asked for after the activity's state was saved.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
