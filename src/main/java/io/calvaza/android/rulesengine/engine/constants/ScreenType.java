/*
 * Names each screen the rules can ask for. fromScreenName turns a screen name string back into its
 * constant by a linear scan over values(), and uses UNKNOWN as the fallback.
 */
package io.calvaza.android.rulesengine.engine.constants;

/**
 * Enumeration of the different types of screen available.
 *
 */
public enum ScreenType {

  UNKNOWN(""),
  
  HOME ("Home"),
  TOUR_LIST ("TourList"),	
  TOUR_DETAIL("TourDetail"), 		
  POI_MAP("PoiMap"),		
  POI_LIST("PoiList"),
  POI_DETAIL("PoiDetail"), 			
  MEDIA("Media"),
  BROWSER("Browser"), 
  READER("Reader"),
  LANGUAGE("Language"), 
  CONTINUUM_COLLECTION_LIST("CollectionList"), 
  TEXT_SEARCH("SearchText"), 
  KEYBOARD_SEARCH("SearchKeyboard"),
  QRCODE_SEARCH("SearchQrcode"),					  
  TILESET("TileSet"),
  APP_SHARE("AppShare"),
  POI_SHARE("PoiShare"),
  BOOKMARK_LIST("BookmarkList"),
  BOOKMARK_MAP("BookmarkMap"),
  BOOKMARK_DETAIL("BookmarkDetail"); 	
  
  public final String screenName;

  ScreenType(String screenName) {

	this.screenName = screenName;
  }

  /**
   * Matching is exact and case-sensitive, so "home" gives UNKNOWN rather than HOME. A null name
   * also gives UNKNOWN, because equals(null) is false for every constant.
   */
  public static ScreenType fromScreenName(String screenName){
	  
	  for(ScreenType type :  ScreenType.values()){
		  
		  if(type.screenName.equals(screenName)){
			  return type;
		  }
	  }
	  
	return UNKNOWN;		  
  }
}
