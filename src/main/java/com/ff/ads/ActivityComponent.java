/*
 * Wires dependencies into the app's screens and its keep-alive service through a visitor. A caller
 * passes a screen to its visit method. That method calls an inject method, which builds a
 * presenter and pushes it, plus a DAO session, into the screen through a static injector. Every
 * object comes from the single AppDependencies held in component, and this class caches nothing. A
 * null dependency therefore surfaces as a NullPointerException when an object is injected, not
 * when this class is built. Instances come either from Builder, which refuses to finish without a
 * component, or from the public constructor, which performs no check.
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
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

/**
 * Injects each screen, and the keep-alive service, with its presenter and the app objects taken
 * from one AppDependencies. Every visit method only forwards to the matching inject method.
 */
public final class ActivityComponent implements ActivityVisitor {

  /**
   * Source of every repository, API and DAO session handed out here. The provide and inject
   * methods query it again on every call instead of keeping copies, so whether two screens share
   * one repository depends entirely on how AppDependencies answers.
   */
  public final AppDependencies component;

  /**
   * Starts the checked construction path. The returned Builder needs setComponent before build
   * will succeed.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Stores the argument as given, without the null check that Builder applies. A null stored here
   * only shows up later, as a NullPointerException on the first provide or inject call that reads
   * component.
   */
  public ActivityComponent(AppDependencies component) {
    this.component = component;
  }

  /**
   * This is the service counterpart of the activity injectors: the data repository goes in first,
   * then the presenter. musicRepository() is requested twice, once here and once inside
   * provideNewPresenter. Whether both calls give the same object is up to the component.
   */
  @CanIgnoreReturnValue
  public final KeepAliveService injectKeepAliveService(KeepAliveService instance) {
    // The checks run in argument order. If musicRepository() returns null, the exception is thrown
    // before anything is set on the service. If only musicApi() is null, the repository is already
    // injected when provideNewPresenter throws on the next line.
    KeepAliveServiceInjector.injectDataRepository(instance, Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"));
    KeepAliveServiceInjector.injectPresenter(instance, provideNewPresenter());
    return instance;
  }

  /**
   * Each visit method returns void, so the instance handed back by the inject method is dropped.
   * The injection has already been applied to the object passed in.
   */
  @Override
  public void visitSettings(SettingActivity activity) {
    injectSettingActivity(activity);
  }

  @Override
  public void visitMusicManager(MusicManagerActivity activity) {
    injectMusicManagerActivity(activity);
  }

  @Override
  public void visitMusic(MusicActivity activity) {
    injectMusicActivity(activity);
  }

  /**
   * SousuoActivity is reached through visitSearch. Its presenter is the MusicListProvider built by
   * provideSousuoPresenter.
   */
  @Override
  public void visitSearch(SousuoActivity activity) {
    injectSousuoActivity(activity);
  }

  @Override
  public void visitTimed(TimedActivity activity) {
    injectTimedActivity(activity);
  }

  /**
   * This entry point takes the service, not an activity, and routes it to injectKeepAliveService.
   */
  @Override
  public void visitKeepAliveService(KeepAliveService keepAliveService) {
    injectKeepAliveService(keepAliveService);
  }

  @Override
  public void visitSonglist(SonglistActivity activity) {
    injectSonglistActivity(activity);
  }

  @Override
  public void visitSonglistDetails(SonglistDetailsActivity activity) {
    injectSonglistDetailsActivity(activity);
  }

  @Override
  public void visitMain(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void visitPlay(PlayActivity activity) {
    injectPlayActivity(activity);
  }

  @Override
  public void visitEmail(EmailActivity activity) {
    injectEmailActivity(activity);
  }

  /**
   * Each constructor-based provider evaluates musicRepository() and then musicApi(), failing on
   * the first null. It builds a new presenter on every call, so no two injections ever receive the
   * same presenter object from these methods.
   */
  public final EmailPresenter provideEmailPresenter() {
    return new EmailPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  public final MusicManagerPresenter provideMusicManagerPresenter() {
    return new MusicManagerPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unlike the other providers, this one goes through NewPresenterFactory instead of a
   * constructor, and its result is typed on MusicRepository.
   */
  public final NewPresenter<MusicRepository> provideNewPresenter() {
    // Both arguments are checked for null before NewPresenterFactory.create runs, so a missing
    // repository or API never reaches the factory.
    return NewPresenterFactory.create(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  public final SettingPresenter provideSettingPresenter() {
    return new SettingPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  public final PlayPresenter providePlayPresenter() {
    return new PlayPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  public final SonglistDetailsPresenter provideSonglistDetailsPresenter() {
    return new SonglistDetailsPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  public final MainPresenter provideMainPresenter() {
    return new MainPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  public final TimedPresenter provideTimedPresenter() {
    return new TimedPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  public final SongListPresenter provideSonglistPresenter() {
    return new SongListPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built like the other presenters but typed as MusicListProvider. injectSousuoActivity is its
   * only caller in this class.
   */
  public final MusicListProvider provideSousuoPresenter() {
    return new MusicListProvider(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Every activity inject method runs the same two steps: presenter first, then the DAO session,
   * both through ActivityInjector. The presenter's arguments are checked before injectPresenter
   * runs, so a null repository or API leaves the activity untouched. A null daoSession() throws
   * only after the presenter has already been set.
   */
  @CanIgnoreReturnValue
  public final MainActivity injectMainActivity(MainActivity instance) {
    ActivityInjector.injectPresenter(instance, provideMainPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    // Returning the same instance lets a caller chain the call. @CanIgnoreReturnValue tells Error
    // Prone that discarding the result, as the visit methods do, is intended.
    return instance;
  }

  @CanIgnoreReturnValue
  public final SousuoActivity injectSousuoActivity(SousuoActivity instance) {
    ActivityInjector.injectPresenter(instance, provideSousuoPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final EmailActivity injectEmailActivity(EmailActivity instance) {
    ActivityInjector.injectPresenter(instance, provideEmailPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final TimedActivity injectTimedActivity(TimedActivity instance) {
    ActivityInjector.injectPresenter(instance, provideTimedPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final SettingActivity injectSettingActivity(SettingActivity instance) {
    ActivityInjector.injectPresenter(instance, provideSettingPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final SonglistActivity injectSonglistActivity(SonglistActivity instance) {
    ActivityInjector.injectPresenter(instance, provideSonglistPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final MusicManagerActivity injectMusicManagerActivity(MusicManagerActivity instance) {
    ActivityInjector.injectPresenter(instance, provideMusicManagerPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final PlayActivity injectPlayActivity(PlayActivity instance) {
    ActivityInjector.injectPresenter(instance, providePlayPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final SonglistDetailsActivity injectSonglistDetailsActivity(
      SonglistDetailsActivity instance) {
    ActivityInjector.injectPresenter(instance, provideSonglistDetailsPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  public final MusicActivity injectMusicActivity(MusicActivity instance) {
    // Follows the same presenter-then-session order as the other screens. Its provider,
    // provideMusicPresenter, is declared just below.
    ActivityInjector.injectPresenter(instance, provideMusicPresenter());
    ActivityInjector.injectDaoSession(instance, Preconditions.checkNotNull(component.daoSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public final MusicPresenter provideMusicPresenter() {
    return new MusicPresenter(Preconditions.checkNotNull(component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.musicApi(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    /**
     * Stays null until setComponent runs, and build reads it as it is.
     */
    public AppDependencies component;

    public Builder() {}

    /**
     * A null argument is handed to Preconditions.checkNotNull here, at set time, instead of being stored
     * as it is.
     */
    public Builder setComponent(AppDependencies component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * The component field stays null unless setComponent was called. checkBuilderRequirement
     * receives that field and the expected type before anything is built.
     */
    public ActivityComponent build() {
      // Throws IllegalStateException naming AppDependencies when the field is still null, so build
      // never creates an ActivityComponent without a component.
      Preconditions.checkBuilderRequirement(component, AppDependencies.class);
      return new ActivityComponent(component);
    }
  }
}
