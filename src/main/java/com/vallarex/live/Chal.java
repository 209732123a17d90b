/*
 * Holds one live TV channel: its number, category, names, stream and logo addresses, decoder flag,
 * programme schedule text, favourite flag and a position per kind. It travels between Android
 * components as a Parcelable, so writeToParcel and the Chal(Parcel) constructor must keep the same
 * field order. Equality goes by channel name only, while ordering goes by id, so sorting and
 * lookups with indexOf use different keys.
 */
package com.vallarex.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

import androidx.collection.ArrayMap;

public class Chal implements Parcelable, Comparable<Chal> {
	private int id;// 频道号
	private String category;// 频道分类
	private String name;// 频道名
	private String url;// 频道地址
	private String showName;// 显示的名字
	private String searchName;// 搜索用的名字
	private String logoUrl;// 台标

	/**
	 * Maps a kind key to this channel's position in that kind's list; saveChalPosInKind writes it
	 * and getChalPosInKind reads it.
	 */
	private Map<String, Integer> kindPosMap;

	private boolean isSoft;// 是否软解码

	private String foreshow;// 节目单
	private boolean isFav;

	/**
	 * Not written to the parcel, so a copy read back from a Parcel starts with this false.
	 */
	private boolean makeSearchTextOver;// 搜索字段是否处理好

	/**
	 * Both constructors create kindPosMap, so saveChalPosInKind always has a map to write into.
	 */
	public Chal() {
		kindPosMap = new ArrayMap<>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		boolean res = false;
		if (o != null) {
			Chal chal = (Chal) o;
			res = !TextUtils.isEmpty(name) && name.equals(chal.name) ? true : false;
		}

		return res;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * An unknown kind yields 0, the same value as a saved first position.
	 */
	public int getChalPosInKind(String kind) {
		if (kindPosMap != null && kindPosMap.containsKey(kind))
			return kindPosMap.get(kind);
		else
			return 0;
	}

	public String getForeshow() {
		return foreshow;
	}

	public int getId() {
		return id;
	}

	public boolean getIsFav() {
		return isFav;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getSearchName() {
		return searchName;
	}

	public String getShowName() {
		return showName;
	}

	public String getUrl() {
		return url;
	}

	public boolean isMakeSearchTextOver() {
		return makeSearchTextOver;
	}

	public boolean isSoft() {
		return isSoft;
	}

	/**
	 * Empty kinds and negative positions are ignored; saving the same kind again overwrites the
	 * earlier position.
	 */
	public void saveChalPosInKind(String kind, int pos) {
		if (kindPosMap != null && !TextUtils.isEmpty(kind) && pos >= 0)
			kindPosMap.put(kind, pos);
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setForeshow(String foreshow) {
		this.foreshow = foreshow;
	}

	public void setId(int i) {
		this.id = i;
	}

	public void setIsFav(boolean isFav) {
		this.isFav = isFav;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMakeSearchTextOver(boolean makeSearchTextOver) {
		this.makeSearchTextOver = makeSearchTextOver;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setSoft(boolean isSoft) {
		this.isSoft = isSoft;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Chal{");
		sb.append("id=").append(id);
		sb.append(", category='").append(category).append('\'');
		sb.append(", name='").append(name).append('\'');
		sb.append(", url='").append(url).append('\'');
		sb.append(", showName='").append(showName).append('\'');
		sb.append(", searchName='").append(searchName).append('\'');
		sb.append(", logoUrl='").append(logoUrl).append('\'');
		sb.append(", kindPosMap=").append(kindPosMap);
		sb.append(", isSoft=").append(isSoft);
		sb.append(", foreshow='").append(foreshow).append('\'');
		sb.append(", isFav=").append(isFav);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(this.id);
		parcel.writeString(this.category);
		parcel.writeString(this.name);
		parcel.writeString(this.url);
		parcel.writeString(this.showName);
		parcel.writeString(this.searchName);
		parcel.writeString(this.logoUrl);
		parcel.writeByte((byte) (this.isSoft ? 1 : 0));
		parcel.writeString(this.foreshow);
		parcel.writeByte((byte) (this.isFav ? 1 : 0));
		parcel.writeMap(this.kindPosMap);
	}

	public Chal(Parcel p) {
		this.id = p.readInt();
		this.category = p.readString();
		this.name = p.readString();
		this.url = p.readString();
		this.showName = p.readString();
		this.searchName = p.readString();
		this.logoUrl = p.readString();
		this.isSoft = p.readByte() != 0;
		this.foreshow = p.readString();
		this.isFav = p.readByte() != 0;
		// readMap fills a map it is given rather than making one, so a fresh ArrayMap is needed
		// first.
		this.kindPosMap = new ArrayMap<>();
		p.readMap(this.kindPosMap, Chal.class.getClassLoader());
	}

	public static final Parcelable.Creator<Chal> CREATOR = new Creator<Chal>() {

		@Override
		public Chal createFromParcel(Parcel p) {
			return new Chal(p);
		}

		@Override
		public Chal[] newArray(int size) {
			return new Chal[size];
		}
	};

	@Override
	public int compareTo(Chal o) {
		return this.id - o.id;
	}

}
