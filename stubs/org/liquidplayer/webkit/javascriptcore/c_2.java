// Stand-in for AndroidJSCore's JSException (native engine, not served): an error thrown by a script.
package org.liquidplayer.webkit.javascriptcore;

public class c_2 extends RuntimeException {

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
