package com.welnorix;

/***
 * Show Message Classs
 *
 * Class that handles different types of messages
 */

public class ShowMessages {
    /**
     * Global threshold shared by every caller of showMessage; defaults to 0.
     */
    public static int msg_level = 0; //Message Level
    /***
     * Accepts a message with the given log level; messages are currently not logged
     *
     * @param str - the message
     * @param lvl - Log level
     */
    public static void showMessage(String str, int lvl) {
        if (lvl < msg_level) {
        }
    }

    /***
     * Set the Global Message LEVEL
     * customizing logging
     *
     * @param lvl - Log level
     */
    public static void setMessageLevel(int lvl) {
        msg_level = lvl;
    }
}
