/*
 * Declares one callback for each of ten screen classes and one for the keep-alive service, so that
 * an implementation can handle each type in its own method. Any implementation must supply all
 * eleven methods.
 */
package com.ff.ads;

import com.ff.liu.newp.KeepAliveService;
import com.ff.liu.ui.EmailActivity;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.MusicActivity;
import com.ff.liu.ui.MusicManagerActivity;
import com.ff.liu.ui.PlayActivity;
import com.ff.liu.ui.SettingActivity;
import com.ff.liu.ui.SonglistActivity;
import com.ff.liu.ui.SonglistDetailsActivity;
import com.ff.liu.ui.SousuoActivity;
import com.ff.liu.ui.TimedActivity;

/**
 * Each method takes the concrete type, so the compiler picks the method from the argument's static
 * type.
 */
public interface ActivityVisitor {

	void visitSettings(SettingActivity settingsActivity);

	void visitMusicManager(MusicManagerActivity musicManagerActivity);

	void visitMusic(MusicActivity musicActivity);

	void visitTimed(TimedActivity timedActivity);

	/**
	 * Takes the KeepAliveService, not an activity.
	 */
	void visitKeepAliveService(KeepAliveService keepAliveService);

	void visitSonglist(SonglistActivity songlistActivity);

	void visitSonglistDetails(SonglistDetailsActivity songlistDetailsActivity);

	void visitMain(MainActivity mainActivity);

	void visitPlay(PlayActivity playActivity);

	void visitEmail(EmailActivity emailActivity);

	void visitSearch(SousuoActivity sousuoActivity);

}
