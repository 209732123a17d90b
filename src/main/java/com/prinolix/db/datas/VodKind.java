/*
 * Describes one VodKind entry: its sort position, names and translated names, status values and
 * presentation settings, plus a Presenter attached at run time through IPresenterRow. It moves
 * between components as a Parcel, where the constructor and writeToParcel mirror the same field
 * order with a null flag for kindId. Equality depends on type: typeId for type 1, name for type 2,
 * identity otherwise.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.leanback.widget.Presenter;

import com.models.vod.datas.IPresenterRow;

public class VodKind implements Parcelable, IPresenterRow {

    public Long kindId;
    public int sort;
    public String name;
    public String typeId;
    public String className;
    public String area;
    public String lang;

    public String classNameTran;
    public String areaTran;
    public String langTran;

    public int status;
    /**
     * Defaults to 2. The field constructor leaves it at 2, while the Parcel constructor overwrites
     * it with the written value.
     */
    public int oldStatus = 2;
    /**
     * Defaults to 1, which makes equals compare by typeId unless it is changed to 2.
     */
    public int type = 1;
    public String uiName;
    public String jsonFieldName;
    public String jsonFieldValue;
    /**
     * Defaults to 1 and keeps that value unless set directly or read from a Parcel.
     */
    public int contentLayoutType = 1;
    public int presenterLayoutId;
    public int bgResId;
    public int iconResId;

    public static final Creator<VodKind> CREATOR = new Creator<VodKind>() {
        @Override
        public VodKind createFromParcel(Parcel in) {
            return new VodKind(in);
        }

        @Override
        public VodKind[] newArray(int size) {
            return new VodKind[size];
        }
    };

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof VodKind) {
            VodKind kind = (VodKind) obj;
            // type 1 is identified by typeId, type 2 by name
            if (this.type == 1) {
                // Only this object's type is checked; the other object's type is ignored. Example:
                // this object with type 1 and typeId "7" equals any VodKind whose typeId is "7",
                // and a null or empty typeId never matches.
                return !TextUtils.isEmpty(typeId) && typeId.equals(kind.typeId);
            } else if (this.type == 2) {
                return !TextUtils.isEmpty(name) && name.equals(kind.name);
            }
        }
        // Any other type, or an argument that is not a VodKind, falls back to Object identity.
        return super.equals(obj);
    }

    @Override
    public final String toString() {
        return "VodKind{" +
                "id=" + kindId +
                ", sort=" + sort +
                ", name='" + name + '\'' +
                ", typeId='" + typeId + '\'' +
                ", className='" + className + '\'' +
                ", area='" + area + '\'' +
                ", lang='" + lang + '\'' +
                ", classNameTran='" + classNameTran + '\'' +
                ", areaTran='" + areaTran + '\'' +
                ", langTran='" + langTran + '\'' +
                ", status=" + status +
                ", oldSatus=" + oldStatus +
                ", type=" + type +
                ", uiName='" + uiName + '\'' +
                ", jsonFieldName='" + jsonFieldName + '\'' +
                ", jsonFieldValue='" + jsonFieldValue + '\'' +
                ", contentLayoutType=" + contentLayoutType +
                ", presenterLayoutId=" + presenterLayoutId +
                ", bgResId=" + bgResId +
                ", iconResId=" + iconResId +
                '}';
    }

    /**
     * Set at run time and not written to the Parcel, so an instance rebuilt from a Parcel starts
     * with a null presenter.
     */
    public Presenter presenter;

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public VodKind() {
    }

    /**
     * Leaves status, uiName, the json fields, presenterLayoutId and the resource ids at zero or
     * null, while oldStatus, type and contentLayoutType keep their initializers.
     */
    public VodKind(Long kindId, int sort, String name, String typeId,
                   String className, String area, String lang,
                   String classNameTran, String areaTran, String langTran) {
        this.kindId = kindId;
        this.sort = sort;
        this.name = name;
        this.typeId = typeId;
        this.className = className;
        this.area = area;
        this.lang = lang;
        this.classNameTran = classNameTran;
        this.areaTran = areaTran;
        this.langTran = langTran;
    }


    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means adding it at the
     * same position in both.
     */
    public VodKind(Parcel in) {
        // A zero flag means kindId was null when written.
        if (in.readByte() == 0) {
            kindId = null;
        } else {
            kindId = in.readLong();
        }
        sort = in.readInt();
        name = in.readString();
        typeId = in.readString();
        className = in.readString();
        area = in.readString();
        lang = in.readString();
        classNameTran = in.readString();
        areaTran = in.readString();
        langTran = in.readString();
        status = in.readInt();
        oldStatus = in.readInt();
        type = in.readInt();
        uiName = in.readString();
        jsonFieldName = in.readString();
        jsonFieldValue = in.readString();
        contentLayoutType = in.readInt();
        presenterLayoutId = in.readInt();
        bgResId = in.readInt();
        iconResId = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        if (kindId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(kindId);
        }
        dest.writeInt(sort);
        dest.writeString(name);
        dest.writeString(typeId);
        dest.writeString(className);
        dest.writeString(area);
        dest.writeString(lang);
        dest.writeString(classNameTran);
        dest.writeString(areaTran);
        dest.writeString(langTran);
        dest.writeInt(status);
        dest.writeInt(oldStatus);
        dest.writeInt(type);
        dest.writeString(uiName);
        dest.writeString(jsonFieldName);
        dest.writeString(jsonFieldValue);
        dest.writeInt(contentLayoutType);
        dest.writeInt(presenterLayoutId);
        dest.writeInt(bgResId);
        dest.writeInt(iconResId);
    }
}
