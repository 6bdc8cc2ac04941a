/*
 * Maps notification types to their JS keys. fromJsKey scans the single constant DEFAULT, keyed
 * "1", and gives null, not a fallback, for any other key, including null.
 */
package io.calvaza.android.rulesengine.engine.constants;

public enum  NotificationType {

    DEFAULT("1");

    private final String jsKey;

    NotificationType(String key) {
        this.jsKey = key;
    }

    public final String getJsKey() {
        return jsKey;
    }

    public  static NotificationType fromJsKey(String jsKey){

        for(NotificationType type: NotificationType.values()){
            if(type.getJsKey().equals(jsKey)){
                return type;
            }
        }

        return null;
    }
}
