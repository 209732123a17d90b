/*
 * Holds subtitle display settings as strings, parcels them, and fills invalid entries with
 * defaults. applyDefaults keeps margin only if it parses as an int and turns an empty gravity into
 * "false". It then checks the remaining fields against allowed values from string-array resources
 * through valueOrDefault, and falls back to a fixed index in each list.
 */
package com.widget.subtitle.widget.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.luckyhk.tv.R;

public class SubConfig implements Parcelable {
    public String margin;
    public String gravity;
    public String widthType;
    public String backgroundColor;
    public String backgroundTransparency;
    public String fontColor;
    public String fontSize;

    public SubConfig() {
    }

    /**
     * Reads the seven strings in the same order writeToParcel writes them.
     */
    public SubConfig(Parcel in) {
        margin = in.readString();
        gravity = in.readString();
        widthType = in.readString();
        backgroundColor = in.readString();
        backgroundTransparency = in.readString();
        fontColor = in.readString();
        fontSize = in.readString();
    }

    public static final Creator<SubConfig> CREATOR = new Creator<SubConfig>() {
        @Override
        public SubConfig createFromParcel(Parcel in) {
            return new SubConfig(in);
        }

        @Override
        public SubConfig[] newArray(int size) {
            return new SubConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(margin);
        dest.writeString(gravity);
        dest.writeString(widthType);
        dest.writeString(backgroundColor);
        dest.writeString(backgroundTransparency);
        dest.writeString(fontColor);
        dest.writeString(fontSize);
    }

    @Override
    public String toString() {
        return "SubConfig{" +
                "margin='" + margin + '\'' +
                ", gravity='" + gravity + '\'' +
                ", widthType='" + widthType + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundTransparency='" + backgroundTransparency + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", fontSize='" + fontSize + '\'' +
                '}';
    }

    /**
     * Returns value when it equals an entry of valueList. Otherwise it returns the entry at
     * defaultIndex, where a negative index means the last entry. For value "x", list {"a","b","c"}
     * and index -1, the result is "c". An index outside the list throws.
     */
    public static String valueOrDefault(final String value, final String[] valueList, int defaultIndex) {
        if (!TextUtils.isEmpty(value)) {
            for (String val : valueList) {
                if (value.equals(val)) {
                    return value;
                }
            }
        }
        final int index = defaultIndex < 0 ? valueList.length - 1 : defaultIndex;
        return valueList[index];
    }

    public void applyDefaults(final Context context) {
        try {
            // The parse is only a check. A null or non-integer margin throws, and the catch
            // replaces it with "0".
            Integer.parseInt(margin);
        } catch (Exception ex) {
            margin = "0";
        }

        try {
            if (TextUtils.isEmpty(gravity)) {
                gravity = "false";
            } else {
                // parseBoolean never throws, so any non-empty gravity is kept as is, and only null
                // or empty becomes "false".
                Boolean.parseBoolean(gravity);
            }
        } catch (Exception ex) {
            gravity = "false";
        }

        final Resources resources = context.getResources();
        final String[] colorList = resources.getStringArray(R.array.sub_background_color_val_arr);
        final String[] widthList = resources.getStringArray(R.array.sub_adjustment_width_val_arr);
        final String[] alphaList = resources.getStringArray(R.array.sub_background_transparency_val_arr);
        final String[] fontSizeList = resources.getStringArray(R.array.sub_font_size_val_arr);

        // Default positions are the first width, the last background colour, transparency index 3,
        // the first font colour and font size index 2. The resource arrays must be long enough for
        // these indexes.
        widthType = valueOrDefault(widthType, widthList, 0);
        backgroundColor = valueOrDefault(backgroundColor, colorList, -1);
        backgroundTransparency = valueOrDefault(backgroundTransparency, alphaList, 3);
        fontColor = valueOrDefault(fontColor, colorList, 0);
        fontSize = valueOrDefault(fontSize, fontSizeList, 2);
    }
}
