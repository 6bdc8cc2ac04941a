package io.calvaza.android.rulesengine.engine.constants;

/**
 * List of the action types called by the js rules.
 *
 */
public enum  ActionType{

    /** Default value, used when the parsing of the action failed.*/
    UNKNOWN(""),

    /** Notify */
    NOTIFY("notify"),

    // ================ UI Notification ================//

    /*** UI notification */
    END_NOTIFY("endNotify"),
    NEW_EVENT("newEvent"),
    SHOW_POI("showPoi"),

    // ================ Audio ================//

    /*************** AUDIO ****************************/

    PLAY_AUDIO("playAudio"),
    CHANGE_AUDIO("changeAudio"),
    STOP_AUDIO("stopAudio"),
    STOP_AUDIO_ALL("stopAudioAll"),

    // ================ Game ================//

    /*************** GAME ****************************/

    /*** Game start */
    PLAY_GAME("playGame"),

    /*** Game end */
    STOP_GAME("stopGame"),

    /*** Refresh score */
    REFRESH_CONTEXT_SCORE("refreshScore"),

    /** Refresh context content */
    REFRESH_CONTEXT_CONTENT("refreshContextContent"),

    // ================ MAP ================//

    /*************** MAP ****************************/

	MAP_ADD_LAYER("mapAddLayer"),
	MAP_REMOVE_LAYER("mapRemoveLayer"),
	MAP_CHANGE_BOUNDS("mapChangeBounds"),

    /*************** MISC ****************************/

    /*** Send note */
	SEND_MAIL_TO_USER("sendmailToUser"),

	STOP_GEN_EVENTS("stopGenEvents"),
	RESTART_GEN_EVENTS("restartGenEvents"),

	/**
	 * VibrateHandler reacts only to this key; START_VIBRATE and STOP_VIBRATE are separate actions.
	 */
	VIBRATE("vibrate"),

	/*** Vibrate */
	START_VIBRATE("startVibrate"),
	STOP_VIBRATE("stopVibrate"),

	LOAD_SCREEN("loadScreen"),
    REPLACE_CURRENT_SCREEN("replaceCurrentScreen"),

    /*** Video */
    PLAY_VIDEO("playVideo"),

	LOAD_TOUR("loadTour"),
    LOAD_GEOLOCATIONS("loadGeolocations"),
    LOAD_BEACONS("loadBeacons"),
    LOAD_TOURSET("loadTourset"),

	LAUNCH_BROWSER("launchBrowser"),

	/*** Gps */
	START_GPS("startGps"),

	MAP_ADD_ROUTE("mapAddRoute"),
	MAP_REMOVE_ROUTE("mapRemoveRoute"),

    /*** Notification  */
    LAUNCH_NOTIFICATION("launchNotification"),

    /*** Beacon */
	START_BEACON_DETECTION("startBeaconDetection"),

    /*** Sound */
    PLAY_SOUND("playSound");

	
	/**
	 * The js action name. Keys must stay unique, since fromKey returns the first constant whose
	 * key matches.
	 */
	private final String key;

    /**
     * The constructor.
     * @param key the js key equivalent to the current one.
     */
	ActionType(String key){

		this.key = key;
	}

    /**
     * Return the right action key corresponding to that enum.
     * @param input The js action.
     * @return the action key.
     */
	public static ActionType fromKey(String input){

		// Matching is exact and case-sensitive. Null or unmatched input maps to UNKNOWN, which
		// ActionParser treats as an invalid action. An empty string also maps to UNKNOWN.
		for(ActionType type : ActionType.values()){

			if(type.key.equals(input)){
				return type;
			}
		}

		return UNKNOWN;
	}
}
