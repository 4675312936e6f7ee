/*
 * Holds one song row plus state that lives only in memory. MusicEntityDao reads and writes the
 * twelve persisted fields by position. The four @Transient fields are left out of the table, so
 * they are lost when the song is reloaded from the database. As a Parcelable, the song is written
 * as the persisted fields followed by checked, progress and startDownload, and the Parcel
 * constructor reads them back in that order; audioCover is not written, so a copy made through a
 * parcel has it null.
 */
package com.library.musicplay.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.ff.ads.AudioCover;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One song (online, downloaded or local), keyed by its id. Song lists hold songs through
 * {@link SongListMusicEntity} rows.
 */
@Entity
public class MusicEntity implements Parcelable {
    /**
     * The key is a string the caller sets, not one the database assigns, so it must be present
     * before insert, and two songs with the same id map to one row.
     */
    @Id
    private String id;
    private String title;
    private String author;
    private String authorId;
    private String authorType;
    /**
     * Stored in a NOT NULL int column; a song built with the empty constructor has 0 here.
     */
    private int is_mv;
    private String time;
    private String pic;
    private String url;
    /**
     * The three flags go into NOT NULL integer columns as 1 or 0 and start false with the empty
     * constructor.
     */
    private boolean isLocalMusic;
    private boolean isDownload;
    private boolean isDownloadSuccess;

    @Transient
    private AudioCover audioCover;
    @Transient
    private boolean checked;
    @Transient
    private String progress;
    @Transient
    private boolean startDownload;

    /**
     * Argument order matches the column order, which MusicEntityDao.readEntity relies on when it
     * builds a song from a cursor row.
     */
    public MusicEntity(String id, String title, String author, String authorId, String authorType,
            int is_mv, String time, String pic, String url, boolean isLocalMusic, boolean isDownload,
            boolean isDownloadSuccess) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.authorId = authorId;
        this.authorType = authorType;
        this.is_mv = is_mv;
        this.time = time;
        this.pic = pic;
        this.url = url;
        this.isLocalMusic = isLocalMusic;
        this.isDownload = isDownload;
        this.isDownloadSuccess = isDownloadSuccess;
    }

    public MusicEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one field on either side shifts
     * every later value into the wrong field.
     */
    protected MusicEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        author = in.readString();
        authorId = in.readString();
        authorType = in.readString();
        is_mv = in.readInt();
        time = in.readString();
        pic = in.readString();
        url = in.readString();
        // Each boolean travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        isLocalMusic = in.readByte() != 0;
        isDownload = in.readByte() != 0;
        isDownloadSuccess = in.readByte() != 0;
        // The selection and download state cross the parcel even though they are never stored in
        // the database.
        checked = in.readByte() != 0;
        progress = in.readString();
        startDownload = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(authorId);
        dest.writeString(authorType);
        dest.writeInt(is_mv);
        dest.writeString(time);
        dest.writeString(pic);
        dest.writeString(url);
        dest.writeByte((byte) (isLocalMusic ? 1 : 0));
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeByte((byte) (isDownloadSuccess ? 1 : 0));
        // Written after the persisted fields, matching where the Parcel constructor reads them.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(progress);
        dest.writeByte((byte) (startDownload ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel in) {
            // Rebuilds a song through the matching Parcel constructor whenever a parcel holding
            // one is read.
            return new MusicEntity(in);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorType() {
        return this.authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public int getIs_mv() {
        return this.is_mv;
    }

    public void setIs_mv(int is_mv) {
        this.is_mv = is_mv;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsLocalMusic() {
        return this.isLocalMusic;
    }

    public void setIsLocalMusic(boolean isLocalMusic) {
        this.isLocalMusic = isLocalMusic;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getIsDownloadSuccess() {
        return this.isDownloadSuccess;
    }

    public void setIsDownloadSuccess(boolean isDownloadSuccess) {
        this.isDownloadSuccess = isDownloadSuccess;
    }

    /**
     * Memory-only: audioCover is neither stored in the table nor written to the parcel.
     */
    public AudioCover getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(AudioCover audioCover) {
        this.audioCover = audioCover;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public boolean isStartDownload() {
        return startDownload;
    }

    public void setStartDownload(boolean startDownload) {
        this.startDownload = startDownload;
    }
}
