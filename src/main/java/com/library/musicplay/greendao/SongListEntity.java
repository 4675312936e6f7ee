/*
 * Holds one song list both as a greenDAO table row and as a Parcelable that Android components can
 * pass to each other. The key _id is a nullable Long, so a list that was never saved has no key
 * until the DAO fills it in on insert. The eleven stored fields go into a Parcel and come back out
 * in one fixed order. audioCover is transient, so it is neither stored in the table nor written to
 * a Parcel.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.ff.ads.AudioCover;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A song list: one of the five fixed lists (favourite, recent, download, local, recent video; _id
 * from AppConstants), a list the user made, or a list found online (id, resFrom). sort keeps the
 * order of the user's lists.
 */
@Entity
public class SongListEntity implements Parcelable {
    /**
     * Nullable so greenDAO can tell an unsaved list, which has no key, from a stored one. It is
     * separate from the text field id below, which plays no key role in the DAO.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String id;
    private String name;
    private int len;
    private String artist;
    private String artistid;
    private String artistType;
    private String resFrom;
    private String pic;
    private String pic_uri;
    /**
     * Primitive, so it is 0 until set. The DAO stores it in a NOT NULL column.
     */
    private int sort;

    /**
     * Transient keeps this out of the table. writeToParcel also skips it, so a list rebuilt from a
     * Parcel has a null audioCover.
     */
    @Transient
    private AudioCover audioCover;

    /**
     * The parameter order is the column order that SongListEntityDao.readEntity passes values in;
     * reordering either one breaks the other.
     */
    public SongListEntity(Long _id, String id, String name, int len, String artist, String artistid,
            String artistType, String resFrom, String pic, String pic_uri, int sort) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.len = len;
        this.artist = artist;
        this.artistid = artistid;
        this.artistType = artistType;
        this.resFrom = resFrom;
        this.pic = pic;
        this.pic_uri = pic_uri;
        this.sort = sort;
    }

    /**
     * Leaves _id and every string null, and len and sort at 0.
     */
    public SongListEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to one method must be
     * made in the other too, or every later field is read from the wrong position.
     */
    protected SongListEntity(Parcel in) {
        // Parcel has no nullable long, so a leading byte flags whether _id is there. For example,
        // an unsaved list writes only byte 0 and reads back null. A list with _id 7 writes byte 1
        // then 7, and reads back 7.
        _id = in.readByte() == 0 ? null : in.readLong();
        id = in.readString();
        name = in.readString();
        len = in.readInt();
        artist = in.readString();
        artistid = in.readString();
        artistType = in.readString();
        resFrom = in.readString();
        pic = in.readString();
        pic_uri = in.readString();
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte that the Parcel constructor checks before reading a long.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(len);
        dest.writeString(artist);
        dest.writeString(artistid);
        dest.writeString(artistType);
        dest.writeString(resFrom);
        dest.writeString(pic);
        dest.writeString(pic_uri);
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * Android finds this field by name when it unparcels the class; each list is rebuilt through
     * the protected Parcel constructor.
     */
    public static final Creator<SongListEntity> CREATOR = new Creator<SongListEntity>() {
        @Override
        public SongListEntity createFromParcel(Parcel in) {
            return new SongListEntity(in);
        }

        @Override
        public SongListEntity[] newArray(int size) {
            return new SongListEntity[size];
        }
    };

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLen() {
        return this.len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtistid() {
        return this.artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getArtistType() {
        return this.artistType;
    }

    public void setArtistType(String artistType) {
        this.artistType = artistType;
    }

    public String getResFrom() {
        return this.resFrom;
    }

    public void setResFrom(String resFrom) {
        this.resFrom = resFrom;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_uri() {
        return this.pic_uri;
    }

    public void setPic_uri(String pic_uri) {
        this.pic_uri = pic_uri;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public AudioCover getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(AudioCover audioCover) {
        this.audioCover = audioCover;
    }
}
