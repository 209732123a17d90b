/*
 * Plain holder for a location lookup's country, country code, region, city and IP strings;
 * toString joins them into one bracketed key=value line, printing unset fields as null.
 */
package login.data;

public final class GeoInfo {
    public String country;
    public String countryCode;
    public String regionName;
    public String city;
    public String ip;

    @Override
    public String toString() {
        String tag;
        tag = "[" + "a" + ": country=";
        tag += country;
        tag += " countryCode=";
        tag += countryCode;
        tag += " regionName=";
        tag += regionName;
        tag += " city=";
        tag += city;
        tag += " ip=";
        tag += ip;
        tag += "]";
        return tag;
    }
}
