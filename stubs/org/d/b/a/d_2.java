// Stand-in for OSMBonusPack's KmlDocument (shrunk org.d.b.a.d_2; OSMBonusPack isn't served): a small KML reader
// for placemarks with points and lines (LineString, LinearRing, also inside MultiGeometry) and their line
// styles (Style, StyleMap "normal", or inline). Folders are flattened into the root; other elements are skipped.
package org.d.b.a;

import android.graphics.Color;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.osmdroid.util.GeoPoint;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class d_2 {

    /** The root folder (mKmlRoot): every placemark read. */
    public f a = new f();

    /** Shared styles by "#id"; style maps give the url of their "normal" style. */
    private final Map<String, f.Style> styles = new HashMap<>();
    private final Map<String, String> styleMaps = new HashMap<>();

    /** parseKMLFile(file) */
    public boolean a(File file) {
        try (InputStream stream = new FileInputStream(file)) {
            return a(stream, null);
        } catch (IOException e) {
            return false;
        }
    }

    /** parseKMLUrl(url) */
    public boolean c(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream stream = connection.getInputStream()) {
                return a(stream, null);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** parseKMLStream(stream, kmz): reads a KML document; kmz is the archive it came from (no images are read). */
    public boolean a(InputStream stream, ZipFile kmz) {
        f root = new f();
        f.Placemark placemark = null;
        f.Style style = null;
        String styleId = null;
        String styleMapId = null;
        String pairKey = null;
        String geometry = null;
        boolean lineStyle = false;
        StringBuilder text = new StringBuilder();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                    continue;
                }
                if (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    text.setLength(0);
                    if (tag.equals("Placemark")) {
                        placemark = new f.Placemark();
                    } else if (tag.equals("Style")) {
                        style = new f.Style();
                        styleId = parser.getAttributeValue(null, "id");
                    } else if (tag.equals("StyleMap")) {
                        styleMapId = parser.getAttributeValue(null, "id");
                    } else if (tag.equals("LineStyle")) {
                        lineStyle = true;
                    } else if (tag.equals("Point") || tag.equals("LineString") || tag.equals("LinearRing")) {
                        // A Polygon's outer and inner LinearRings are each read here as a separate
                        // unfilled line, whereas OSMBonusPack builds a filled KmlPolygon from
                        // them.
                        geometry = tag;
                    }
                    continue;
                }
                String value = text.toString().trim();
                switch (tag) {
                    case "name":
                        if (placemark != null) {
                            placemark.name = value;
                        }
                        break;
                    case "description":
                        if (placemark != null) {
                            placemark.description = value;
                        }
                        break;
                    case "key":
                        pairKey = value;
                        break;
                    case "styleUrl":
                        if (styleMapId != null) {
                            if ("normal".equals(pairKey)) {
                                styleMaps.put("#" + styleMapId, value);
                            }
                        } else if (placemark != null) {
                            placemark.styleUrl = value;
                        }
                        break;
                    case "color":
                        if (lineStyle && style != null) {
                            style.color = color(value);
                        }
                        break;
                    case "width":
                        if (lineStyle && style != null) {
                            style.width = Float.parseFloat(value);
                        }
                        break;
                    case "LineStyle":
                        lineStyle = false;
                        break;
                    case "coordinates":
                        if (placemark != null && geometry != null) {
                            placemark.add(geometry.equals("Point"), points(value));
                        }
                        break;
                    case "Point":
                    case "LineString":
                    case "LinearRing":
                        geometry = null;
                        break;
                    case "Style":
                        if (styleId != null) {
                            styles.put("#" + styleId, style);
                        } else if (placemark != null) {
                            placemark.style = style;
                        }
                        style = null;
                        styleId = null;
                        break;
                    case "StyleMap":
                        styleMapId = null;
                        break;
                    case "Placemark":
                        root.placemarks.add(placemark);
                        placemark = null;
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            return false;
        }
        a = root;
        return true;
    }

    /** The shared style a placemark's styleUrl names, through a style map if need be; null if none. */
    f.Style style(String url) {
        if (url == null) {
            return null;
        }
        String normal = styleMaps.get(url);
        return styles.get(normal != null ? normal : url);
    }

    /** KML colours are aabbggrr in hex. */
    private static int color(String value) {
        long abgr = Long.parseLong(value.startsWith("#") ? value.substring(1) : value, 16);
        return Color.argb((int) (abgr >> 24) & 0xff, (int) abgr & 0xff, (int) (abgr >> 8) & 0xff,
                (int) (abgr >> 16) & 0xff);
    }

    /** "lon,lat[,alt] lon,lat[,alt] ..." */
    private static List<GeoPoint> points(String value) {
        List<GeoPoint> points = new ArrayList<>();
        for (String tuple : value.split("\\s+")) {
            if (!tuple.isEmpty()) {
                String[] parts = tuple.split(",");
                // Any altitude in a third value is dropped here, while OSMBonusPack keeps it in
                // the GeoPoint it builds.
                points.add(new GeoPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
            }
        }
        return points;
    }
}
