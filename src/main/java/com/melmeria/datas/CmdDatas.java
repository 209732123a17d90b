/*
 * Holds a command category number and its string data, and carries them across an Android Parcel.
 * writeToParcel writes the int and then the string array, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.melmeria.datas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CmdDatas  implements Parcelable {

    public int cmdType;     // 指令分类
    public String[] cmdTexts; // 指令数据

    public CmdDatas() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. Changing one side without the
     * other misaligns every later read.
     */
    public CmdDatas(Parcel in) {
        cmdType = in.readInt();
        cmdTexts = in.createStringArray();
    }

    public static final Creator<CmdDatas> CREATOR = new Creator<CmdDatas>() {
        @Override
        public CmdDatas createFromParcel(Parcel in) {
            return new CmdDatas(in);
        }

        @Override
        public CmdDatas[] newArray(int size) {
            return new CmdDatas[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmdType);
        dest.writeStringArray(cmdTexts);
    }

    @Override
    public String toString() {
        return "CmdDatas{" +
                "cmdType=" + cmdType +
                ", cmdTexts=" + Arrays.toString(cmdTexts) +
                '}';
    }
}
