/*
 * Holds one mask's configuration as plain fields with getters and setters: id, request code, name,
 * loop and close icon URLs, tips, picture and link URLs, frequency, update time and show flag. It
 * implements Parcelable so it can travel in an Intent or Bundle. writeToParcel writes the fields,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.nearme.play.module.others.mask;

import android.os.Parcel;
import android.os.Parcelable;

public class MaskInfoDto implements Parcelable {

    /**
     * Two int constants, 0 and 1; the class never compares isShow with them, and setIsShow accepts
     * any int.
     */
    public static final int ALREADY_SHOW = 0;
    public static final int READY_TO_SHOW = 1;
    int maskId;
    String requestCode;
    String maskName;
    String loopIconUrl;
    String closeIconUrl;
    String tips;
    String maskPicUrl;
    String maskLinkUrl;
    int frequency;
    long updateTime;
    int isShow;

    /**
     * Parameter order differs from both the assignment order and the Parcel order; since several
     * adjacent parameters are Strings, a swapped argument still compiles, so callers must follow
     * this signature.
     */
    public MaskInfoDto(int maskId, String requestCode, String maskName, String loopIconUrl, String closeIconUrl, String tips, String maskPicUrl, String maskLinkUrl, int frequency, long updateTime, int isShow) {
        this.maskId = maskId;
        this.requestCode = requestCode;
        this.maskLinkUrl = maskLinkUrl;
        this.maskName = maskName;
        this.maskPicUrl = maskPicUrl;
        this.loopIconUrl = loopIconUrl;
        this.closeIconUrl = closeIconUrl;
        this.tips = tips;
        this.frequency = frequency;
        this.updateTime = updateTime;
        this.isShow = isShow;
    }

    public String getCloseIconUrl() {
        return this.closeIconUrl;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public int getIsShow() {
        return this.isShow;
    }

    public String getLoopIconUrl() {
        return this.loopIconUrl;
    }

    public int getMaskId() {
        return this.maskId;
    }

    public String getMaskLinkUrl() {
        return this.maskLinkUrl;
    }

    public String getMaskName() {
        return this.maskName;
    }

    public String getMaskPicUrl() {
        return this.maskPicUrl;
    }

    public String getRequestCode() {
        return this.requestCode;
    }

    public String getTips() {
        return this.tips;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setCloseIconUrl(String closeIconUrl) {
        this.closeIconUrl = closeIconUrl;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLoopIconUrl(String loopIconUrl) {
        this.loopIconUrl = loopIconUrl;
    }

    public void setMaskId(int maskId) {
        this.maskId = maskId;
    }

    public void setMaskLinkUrl(String maskLinkUrl) {
        this.maskLinkUrl = maskLinkUrl;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setMaskPicUrl(String maskPicUrl) {
        this.maskPicUrl = maskPicUrl;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Lists all eleven fields; a null string prints as the text null inside the quotes, e.g.
     * maskName='null'.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MaskInfoDto{maskId=");
        builder.append(this.maskId);
        builder.append(", maskName='");
        builder.append(this.maskName);
        builder.append('\'');
        builder.append(", loopIconUrl='");
        builder.append(this.loopIconUrl);
        builder.append('\'');
        builder.append(", closeIconUrl='");
        builder.append(this.closeIconUrl);
        builder.append('\'');
        builder.append(", tips='");
        builder.append(this.tips);
        builder.append('\'');
        builder.append(", maskPicUrl='");
        builder.append(this.maskPicUrl);
        builder.append('\'');
        builder.append(", maskLinkUrl='");
        builder.append(this.maskLinkUrl);
        builder.append('\'');
        builder.append(", frequency=");
        builder.append(this.frequency);
        builder.append(", updateTime=");
        builder.append(this.updateTime);
        builder.append(", requestCode='");
        builder.append(this.requestCode);
        builder.append('\'');
        builder.append(", isShow=");
        builder.append(this.isShow);
        builder.append('}');
        return builder.toString();
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and types here (int, seven strings, int, long, int) must match the Parcel constructor
     * exactly; a field added to one and not the other shifts every later read. Null strings
     * survive the round trip, since writeString and readString carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maskId);
        dest.writeString(this.requestCode);
        dest.writeString(this.maskName);
        dest.writeString(this.loopIconUrl);
        dest.writeString(this.closeIconUrl);
        dest.writeString(this.tips);
        dest.writeString(this.maskPicUrl);
        dest.writeString(this.maskLinkUrl);
        dest.writeInt(this.frequency);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.isShow);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel; newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<MaskInfoDto> CREATOR = new Parcelable.Creator<MaskInfoDto>() {
        public MaskInfoDto createFromParcel(Parcel source) {
            return new MaskInfoDto(source);
        }

        public MaskInfoDto[] newArray(int size) {
            return new MaskInfoDto[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; being protected, outside code builds
     * instances through CREATOR or the public constructor.
     */
    protected MaskInfoDto(Parcel in) {
        this.maskId = in.readInt();
        this.requestCode = in.readString();
        this.maskName = in.readString();
        this.loopIconUrl = in.readString();
        this.closeIconUrl = in.readString();
        this.tips = in.readString();
        this.maskPicUrl = in.readString();
        this.maskLinkUrl = in.readString();
        this.frequency = in.readInt();
        this.updateTime = in.readLong();
        this.isShow = in.readInt();
    }
}
