/*
 * Supplies presenters to the app's activities and fragments. A caller passes a screen to one of
 * the inject overloads, which forwards to a private helper; that helper builds a fresh presenter
 * and hands it to the screen's members injector. Every presenter is built from the HTTP API
 * object, and some also take the Moshi instance, both read from the AppComponent stored at build
 * time. The Builder must receive a non-null AppComponent before build() is called. Nothing is
 * cached, so each inject call creates new presenter objects, and AboutUsActivity and
 * WebViewActivity are accepted but receive nothing.
 */
package cn.garberio.yiqibei.di.component;

import cn.garberio.yiqibei.ui.activity.AboutUsActivity;
import cn.garberio.yiqibei.ui.activity.AddFeedbackActivity;
import cn.garberio.yiqibei.ui.activity.AddFeedbackActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.BadgesActivity;
import cn.garberio.yiqibei.ui.activity.BadgesActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.CheckRecordActivity;
import cn.garberio.yiqibei.ui.activity.CheckRecordActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.CheckTotalActivity;
import cn.garberio.yiqibei.ui.activity.CheckTotalActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.CourseActivity;
import cn.garberio.yiqibei.ui.activity.CourseActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.CourseDetailActivity;
import cn.garberio.yiqibei.ui.activity.CourseDetailActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.ErrorCorrectionActivity;
import cn.garberio.yiqibei.ui.activity.ErrorCorrectionActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.FastLoginActivity;
import cn.garberio.yiqibei.ui.activity.FastLoginActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.FeedbackActivity;
import cn.garberio.yiqibei.ui.activity.FeedbackActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.ForgetPwdActivity;
import cn.garberio.yiqibei.ui.activity.ForgetPwdActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.LexiconsAddActivity;
import cn.garberio.yiqibei.ui.activity.LexiconsAddActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.LoginActivity;
import cn.garberio.yiqibei.ui.activity.LoginActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.MainActivity;
import cn.garberio.yiqibei.ui.activity.MainActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.MessageActivity;
import cn.garberio.yiqibei.ui.activity.MessageActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.MyNoteActivity;
import cn.garberio.yiqibei.ui.activity.MyNoteActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.MyWordsActivity;
import cn.garberio.yiqibei.ui.activity.MyWordsActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.NoteDetailActivity;
import cn.garberio.yiqibei.ui.activity.NoteDetailActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.ProjectActivity;
import cn.garberio.yiqibei.ui.activity.ProjectActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.ReciteWordCardActivity;
import cn.garberio.yiqibei.ui.activity.ReciteWordCardActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.RegisterActivity;
import cn.garberio.yiqibei.ui.activity.RegisterActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.SearchActivity;
import cn.garberio.yiqibei.ui.activity.SearchActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.SettingActivity;
import cn.garberio.yiqibei.ui.activity.SettingActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.ShareActivity;
import cn.garberio.yiqibei.ui.activity.ShareActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.UserActivity;
import cn.garberio.yiqibei.ui.activity.UserActivity_MembersInjector;
import cn.garberio.yiqibei.ui.activity.WebViewActivity;
import cn.garberio.yiqibei.ui.fragment.ChartFragment;
import cn.garberio.yiqibei.ui.fragment.ChartFragment_MembersInjector;
import cn.garberio.yiqibei.ui.fragment.CheckTotalFragment;
import cn.garberio.yiqibei.ui.fragment.CheckTotalFragment_MembersInjector;
import cn.garberio.yiqibei.ui.fragment.LexiconStatisticFragment;
import cn.garberio.yiqibei.ui.fragment.LexiconStatisticFragment_MembersInjector;
import cn.garberio.yiqibei.ui.fragment.MeFragment;
import cn.garberio.yiqibei.ui.fragment.MeFragment_MembersInjector;
import cn.garberio.yiqibei.ui.fragment.NewWord1Fragment;
import cn.garberio.yiqibei.ui.fragment.NewWord1Fragment_MembersInjector;
import cn.garberio.yiqibei.ui.fragment.NewWord2Fragment;
import cn.garberio.yiqibei.ui.fragment.NewWord2Fragment_MembersInjector;
import cn.garberio.yiqibei.ui.fragment.ReciteWordsFragment;
import cn.garberio.yiqibei.ui.fragment.ReciteWordsFragment_MembersInjector;
import cn.garberio.yiqibei.ui.fragment.ReviewWords4Fragment;
import cn.garberio.yiqibei.ui.fragment.ReviewWords4Fragment_MembersInjector;
import cn.garberio.yiqibei.ui.fragment.WordFillFragment;
import cn.garberio.yiqibei.ui.fragment.WordFillFragment_MembersInjector;
import cn.garberio.yiqibei.ui.presenter.AddFeedbackPresenter;
import cn.garberio.yiqibei.ui.presenter.BadgesPresenter;
import cn.garberio.yiqibei.ui.presenter.ChangePwdPresenter;
import cn.garberio.yiqibei.ui.presenter.ChartPresenter;
import cn.garberio.yiqibei.ui.presenter.CheckRecordPresenter;
import cn.garberio.yiqibei.ui.presenter.CheckTotalActivityPresenter;
import cn.garberio.yiqibei.ui.presenter.CheckTotalPresenter;
import cn.garberio.yiqibei.ui.presenter.CourseDetailPresenter;
import cn.garberio.yiqibei.ui.presenter.CoursePresenter;
import cn.garberio.yiqibei.ui.presenter.ErrorCorrectionPresenter;
import cn.garberio.yiqibei.ui.presenter.FastLoginPresenter;
import cn.garberio.yiqibei.ui.presenter.FeedbackPresenter;
import cn.garberio.yiqibei.ui.presenter.LexiconsAddPresenter;
import cn.garberio.yiqibei.ui.presenter.LexiconsStatisticPresenter;
import cn.garberio.yiqibei.ui.presenter.LoginPresenter;
import cn.garberio.yiqibei.ui.presenter.MainPresenter;
import cn.garberio.yiqibei.ui.presenter.MePresenter;
import cn.garberio.yiqibei.ui.presenter.MessagePresenter;
import cn.garberio.yiqibei.ui.presenter.MyNotesPresenter;
import cn.garberio.yiqibei.ui.presenter.MyWordsPresenter;
import cn.garberio.yiqibei.ui.presenter.NewWord1Presenter;
import cn.garberio.yiqibei.ui.presenter.NewWord2Presenter;
import cn.garberio.yiqibei.ui.presenter.NoteDetailPresenter;
import cn.garberio.yiqibei.ui.presenter.ProjectPresenter;
import cn.garberio.yiqibei.ui.presenter.ReciteWordCardPresenter;
import cn.garberio.yiqibei.ui.presenter.ReciteWordPresenter;
import cn.garberio.yiqibei.ui.presenter.RegisterPresenter;
import cn.garberio.yiqibei.ui.presenter.ReviewWords4Presenter;
import cn.garberio.yiqibei.ui.presenter.SearchPresenter;
import cn.garberio.yiqibei.ui.presenter.SettingPresenter;
import cn.garberio.yiqibei.ui.presenter.SharePresenter;
import cn.garberio.yiqibei.ui.presenter.UserPresenter;
import cn.garberio.yiqibei.ui.presenter.WordFillPresenter;

import dagger.internal.Preconditions;

/**
 * Implements every inject method that ViewComponent declares. Its only state is the AppComponent
 * reference, and all presenter construction reads from it when injection happens rather than when
 * the component is built.
 */
public final class DaggerViewComponent implements ViewComponent {
  /**
   * Set once by initialize during construction. Builder.build() refuses to construct without it,
   * so the presenter factories below dereference it with no further null check.
   */
  private AppComponent appComponent;

  /**
   * Private, so instances come only from Builder.build(), where the missing-AppComponent check
   * runs first.
   */
  private DaggerViewComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating a component: call appComponent(...) on the returned builder, then
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Passes httpApi() then moshi() in that order, matching the constructor's parameter order. Java
   * evaluates arguments left to right, so if httpApi() returns null, checkNotNull throws a
   * NullPointerException with the given message before moshi() is ever called. A new
   * LoginPresenter is returned on every call.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Follows the same two-dependency pattern as the login factory and is used only by
   * injectRegisterActivity.
   */
  private RegisterPresenter getRegisterPresenter() {
    return new RegisterPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built with both the HTTP API and Moshi; each injection of a FastLoginActivity gets its own
   * instance.
   */
  private FastLoginPresenter getFastLoginPresenter() {
    return new FastLoginPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Despite the name difference, this is the presenter that ForgetPwdActivity receives in
   * injectForgetPwdActivity. No screen with a matching name is injected here.
   */
  private ChangePwdPresenter getChangePwdPresenter() {
    return new ChangePwdPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Needs only the HTTP API. moshi() is never read on this path, so a null Moshi from the
   * AppComponent would not affect MainActivity.
   */
  private MainPresenter getMainPresenter() {
    return new MainPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds ReciteWordsFragment. The fragment's name is plural and the presenter's is singular, so
   * trace the pairing through the injector call rather than by name.
   */
  private ReciteWordPresenter getReciteWordPresenter() {
    return new ReciteWordPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Single-dependency factory feeding MeFragment.
   */
  private MePresenter getMePresenter() {
    return new MePresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Two-dependency factory feeding ReciteWordCardActivity, with the API first and Moshi second.
   */
  private ReciteWordCardPresenter getReciteWordCardPresenter() {
    return new ReciteWordCardPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds LexiconsAddActivity with both the API and Moshi.
   */
  private LexiconsAddPresenter getLexiconsAddPresenter() {
    return new LexiconsAddPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds ProjectActivity; the argument order must match ProjectPresenter's constructor, with
   * httpApi first.
   */
  private ProjectPresenter getProjectPresenter() {
    return new ProjectPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes only the HTTP API and serves ReviewWords4Fragment.
   */
  private ReviewWords4Presenter getReviewWords4Presenter() {
    return new ReviewWords4Presenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds UserActivity's presenter from the HTTP API alone.
   */
  private UserPresenter getUserPresenter() {
    return new UserPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves CourseActivity. CourseDetailActivity uses the separate CourseDetailPresenter factory
   * further down.
   */
  private CoursePresenter getCoursePresenter() {
    return new CoursePresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds MyWordsActivity, with the API as its only dependency.
   */
  private MyWordsPresenter getMyWordsPresenter() {
    return new MyWordsPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds MyNoteActivity. The presenter name is plural ("Notes") while the activity's is singular.
   */
  private MyNotesPresenter getMyNotesPresenter() {
    return new MyNotesPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves SettingActivity from the HTTP API only.
   */
  private SettingPresenter getSettingPresenter() {
    return new SettingPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves MessageActivity from the HTTP API only.
   */
  private MessagePresenter getMessagePresenter() {
    return new MessagePresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves BadgesActivity from the HTTP API only.
   */
  private BadgesPresenter getBadgesPresenter() {
    return new BadgesPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves FeedbackActivity. Adding feedback uses the separate AddFeedbackPresenter built next.
   */
  private FeedbackPresenter getFeedbackPresenter() {
    return new FeedbackPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves AddFeedbackActivity from the HTTP API only.
   */
  private AddFeedbackPresenter getAddFeedbackPresenter() {
    return new AddFeedbackPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves CheckRecordActivity from the HTTP API only.
   */
  private CheckRecordPresenter getCheckRecordPresenter() {
    return new CheckRecordPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by CheckTotalFragment only. CheckTotalActivity gets the different
   * CheckTotalActivityPresenter below, so the two screens never share a presenter type.
   */
  private CheckTotalPresenter getCheckTotalPresenter() {
    return new CheckTotalPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by CheckTotalActivity, which keeps it apart from the fragment's CheckTotalPresenter.
   */
  private CheckTotalActivityPresenter getCheckTotalActivityPresenter() {
    return new CheckTotalActivityPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves ChartFragment from the HTTP API only.
   */
  private ChartPresenter getChartPresenter() {
    return new ChartPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds LexiconStatisticFragment. The presenter's name has "Lexicons" in the plural, while the
   * fragment's has it in the singular.
   */
  private LexiconsStatisticPresenter getLexiconsStatisticPresenter() {
    return new LexiconsStatisticPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves WordFillFragment from the HTTP API only.
   */
  private WordFillPresenter getWordFillPresenter() {
    return new WordFillPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds ErrorCorrectionActivity and is one of the factories that also needs Moshi.
   */
  private ErrorCorrectionPresenter getErrorCorrectionPresenter() {
    return new ErrorCorrectionPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * NewWord1Fragment's presenter takes only the API, unlike NewWord2Presenter, which also takes
   * Moshi.
   */
  private NewWord1Presenter getNewWord1Presenter() {
    return new NewWord1Presenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes both dependencies, in the same API-then-Moshi order as the other two-argument factories.
   */
  private NewWord2Presenter getNewWord2Presenter() {
    return new NewWord2Presenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds NoteDetailActivity with the API and Moshi.
   */
  private NoteDetailPresenter getNoteDetailPresenter() {
    return new NoteDetailPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves SearchActivity from the HTTP API only.
   */
  private SearchPresenter getSearchPresenter() {
    return new SearchPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves CourseDetailActivity from the HTTP API only.
   */
  private CourseDetailPresenter getCourseDetailPresenter() {
    return new CourseDetailPresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves ShareActivity; this is the last factory that reads from appComponent.
   */
  private SharePresenter getSharePresenter() {
    return new SharePresenter(
        Preconditions.checkNotNull(
            appComponent.httpApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Copies the builder's reference while the builder keeps its own. Calling build() again on the
   * same builder therefore yields a separate component bound to the same AppComponent.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Every public inject overload only delegates to a private helper. The helper's return value is
   * discarded here, and the injection happens entirely as a side effect on the passed object.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  @Override
  public void inject(FastLoginActivity fastLoginActivity) {
    injectFastLoginActivity(fastLoginActivity);
  }

  /**
   * Routes ForgetPwdActivity to the ChangePwdPresenter factory by way of injectForgetPwdActivity.
   */
  @Override
  public void inject(ForgetPwdActivity forgetPwdActivity) {
    injectForgetPwdActivity(forgetPwdActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * One of several fragment overloads. They are resolved by the argument's static type, so each
   * fragment class needs its own overload in ViewComponent.
   */
  @Override
  public void inject(ReciteWordsFragment reciteWordsFragment) {
    injectReciteWordsFragment(reciteWordsFragment);
  }

  @Override
  public void inject(MeFragment meFragment) {
    injectMeFragment(meFragment);
  }

  @Override
  public void inject(ReciteWordCardActivity reciteWordCardActivity) {
    injectReciteWordCardActivity(reciteWordCardActivity);
  }

  @Override
  public void inject(LexiconsAddActivity lexiconsAddActivity) {
    injectLexiconsAddActivity(lexiconsAddActivity);
  }

  @Override
  public void inject(ProjectActivity projectActivity) {
    injectProjectActivity(projectActivity);
  }

  @Override
  public void inject(ReviewWords4Fragment reviewWords4Fragment) {
    injectReviewWords4Fragment(reviewWords4Fragment);
  }

  @Override
  public void inject(UserActivity userActivity) {
    injectUserActivity(userActivity);
  }

  @Override
  public void inject(CourseActivity courseActivity) {
    injectCourseActivity(courseActivity);
  }

  @Override
  public void inject(MyWordsActivity myWordsActivity) {
    injectMyWordsActivity(myWordsActivity);
  }

  @Override
  public void inject(MyNoteActivity myNoteActivity) {
    injectMyNoteActivity(myNoteActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    injectSettingActivity(settingActivity);
  }

  @Override
  public void inject(MessageActivity messageActivity) {
    injectMessageActivity(messageActivity);
  }

  @Override
  public void inject(BadgesActivity badgesActivity) {
    injectBadgesActivity(badgesActivity);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    injectFeedbackActivity(feedbackActivity);
  }

  @Override
  public void inject(AddFeedbackActivity addFeedbackActivity) {
    injectAddFeedbackActivity(addFeedbackActivity);
  }

  @Override
  public void inject(CheckRecordActivity checkRecordActivity) {
    injectCheckRecordActivity(checkRecordActivity);
  }

  /**
   * Fragment and activity overloads for the "check total" screens are kept apart because they
   * receive different presenter types.
   */
  @Override
  public void inject(CheckTotalFragment checkTotalFragment) {
    injectCheckTotalFragment(checkTotalFragment);
  }

  @Override
  public void inject(CheckTotalActivity checkTotalActivity) {
    injectCheckTotalActivity(checkTotalActivity);
  }

  @Override
  public void inject(ChartFragment chartFragment) {
    injectChartFragment(chartFragment);
  }

  @Override
  public void inject(LexiconStatisticFragment lexiconStatisticFragment) {
    injectLexiconStatisticFragment(lexiconStatisticFragment);
  }

  @Override
  public void inject(WordFillFragment wordFillFragment) {
    injectWordFillFragment(wordFillFragment);
  }

  @Override
  public void inject(ErrorCorrectionActivity errorCorrectionActivity) {
    injectErrorCorrectionActivity(errorCorrectionActivity);
  }

  /**
   * The parameter name drops the "New" prefix but has no effect; the overload is chosen by the
   * NewWord1Fragment type.
   */
  @Override
  public void inject(NewWord1Fragment word1Fragment) {
    injectNewWord1Fragment(word1Fragment);
  }

  @Override
  public void inject(NewWord2Fragment word2Fragment) {
    injectNewWord2Fragment(word2Fragment);
  }

  @Override
  public void inject(NoteDetailActivity noteDetailActivity) {
    injectNoteDetailActivity(noteDetailActivity);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  @Override
  public void inject(CourseDetailActivity courseDetailActivity) {
    injectCourseDetailActivity(courseDetailActivity);
  }

  @Override
  public void inject(ShareActivity shareActivity) {
    injectShareActivity(shareActivity);
  }

  /**
   * Sets the activity's presenter through LoginActivity_MembersInjector and returns the same
   * object it was given. Calling inject twice on one activity replaces the first presenter with a
   * second, new one.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    RegisterActivity_MembersInjector.injectMPresenter(instance, getRegisterPresenter());
    return instance;
  }

  private FastLoginActivity injectFastLoginActivity(FastLoginActivity instance) {
    FastLoginActivity_MembersInjector.injectMPresenter(instance, getFastLoginPresenter());
    return instance;
  }

  /**
   * The only helper whose presenter type does not share the screen's name; it passes a
   * ChangePwdPresenter into ForgetPwdActivity's presenter slot.
   */
  private ForgetPwdActivity injectForgetPwdActivity(ForgetPwdActivity instance) {
    ForgetPwdActivity_MembersInjector.injectMPresenter(instance, getChangePwdPresenter());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  /**
   * Receives a fresh ReciteWordPresenter per call, as every helper here does with its own
   * presenter type.
   */
  private ReciteWordsFragment injectReciteWordsFragment(ReciteWordsFragment instance) {
    ReciteWordsFragment_MembersInjector.injectMPresenter(instance, getReciteWordPresenter());
    return instance;
  }

  private MeFragment injectMeFragment(MeFragment instance) {
    MeFragment_MembersInjector.injectMPresenter(instance, getMePresenter());
    return instance;
  }

  private ReciteWordCardActivity injectReciteWordCardActivity(ReciteWordCardActivity instance) {
    ReciteWordCardActivity_MembersInjector.injectMPresenter(instance, getReciteWordCardPresenter());
    return instance;
  }

  private LexiconsAddActivity injectLexiconsAddActivity(LexiconsAddActivity instance) {
    LexiconsAddActivity_MembersInjector.injectMPresenter(instance, getLexiconsAddPresenter());
    return instance;
  }

  private ProjectActivity injectProjectActivity(ProjectActivity instance) {
    ProjectActivity_MembersInjector.injectMPresenter(instance, getProjectPresenter());
    return instance;
  }

  private ReviewWords4Fragment injectReviewWords4Fragment(ReviewWords4Fragment instance) {
    ReviewWords4Fragment_MembersInjector.injectMPresenter(instance, getReviewWords4Presenter());
    return instance;
  }

  private UserActivity injectUserActivity(UserActivity instance) {
    UserActivity_MembersInjector.injectMPresenter(instance, getUserPresenter());
    return instance;
  }

  private CourseActivity injectCourseActivity(CourseActivity instance) {
    CourseActivity_MembersInjector.injectMPresenter(instance, getCoursePresenter());
    return instance;
  }

  private MyWordsActivity injectMyWordsActivity(MyWordsActivity instance) {
    MyWordsActivity_MembersInjector.injectMPresenter(instance, getMyWordsPresenter());
    return instance;
  }

  private MyNoteActivity injectMyNoteActivity(MyNoteActivity instance) {
    MyNoteActivity_MembersInjector.injectMPresenter(instance, getMyNotesPresenter());
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivity_MembersInjector.injectMPresenter(instance, getSettingPresenter());
    return instance;
  }

  private MessageActivity injectMessageActivity(MessageActivity instance) {
    MessageActivity_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    return instance;
  }

  private BadgesActivity injectBadgesActivity(BadgesActivity instance) {
    BadgesActivity_MembersInjector.injectMPresenter(instance, getBadgesPresenter());
    return instance;
  }

  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    FeedbackActivity_MembersInjector.injectMPresenter(instance, getFeedbackPresenter());
    return instance;
  }

  private AddFeedbackActivity injectAddFeedbackActivity(AddFeedbackActivity instance) {
    AddFeedbackActivity_MembersInjector.injectMPresenter(instance, getAddFeedbackPresenter());
    return instance;
  }

  private CheckRecordActivity injectCheckRecordActivity(CheckRecordActivity instance) {
    CheckRecordActivity_MembersInjector.injectMPresenter(instance, getCheckRecordPresenter());
    return instance;
  }

  /**
   * Uses the fragment-specific CheckTotalPresenter.
   */
  private CheckTotalFragment injectCheckTotalFragment(CheckTotalFragment instance) {
    CheckTotalFragment_MembersInjector.injectMPresenter(instance, getCheckTotalPresenter());
    return instance;
  }

  /**
   * Uses CheckTotalActivityPresenter rather than the fragment's CheckTotalPresenter.
   */
  private CheckTotalActivity injectCheckTotalActivity(CheckTotalActivity instance) {
    CheckTotalActivity_MembersInjector.injectMPresenter(instance, getCheckTotalActivityPresenter());
    return instance;
  }

  private ChartFragment injectChartFragment(ChartFragment instance) {
    ChartFragment_MembersInjector.injectMPresenter(instance, getChartPresenter());
    return instance;
  }

  /**
   * Pairs LexiconStatisticFragment with the LexiconsStatisticPresenter factory.
   */
  private LexiconStatisticFragment injectLexiconStatisticFragment(
      LexiconStatisticFragment instance) {
    LexiconStatisticFragment_MembersInjector.injectMPresenter(
        instance, getLexiconsStatisticPresenter());
    return instance;
  }

  private WordFillFragment injectWordFillFragment(WordFillFragment instance) {
    WordFillFragment_MembersInjector.injectMPresenter(instance, getWordFillPresenter());
    return instance;
  }

  private ErrorCorrectionActivity injectErrorCorrectionActivity(ErrorCorrectionActivity instance) {
    ErrorCorrectionActivity_MembersInjector.injectMPresenter(instance, getErrorCorrectionPresenter());
    return instance;
  }

  /**
   * The presenter is created inside the call, so the AppComponent's httpApi() is queried once per
   * injection.
   */
  private NewWord1Fragment injectNewWord1Fragment(NewWord1Fragment instance) {
    NewWord1Fragment_MembersInjector.injectMPresenter(instance, getNewWord1Presenter());
    return instance;
  }

  /**
   * Also queries moshi() on each injection, since NewWord2Presenter takes both dependencies.
   */
  private NewWord2Fragment injectNewWord2Fragment(NewWord2Fragment instance) {
    NewWord2Fragment_MembersInjector.injectMPresenter(instance, getNewWord2Presenter());
    return instance;
  }

  private NoteDetailActivity injectNoteDetailActivity(NoteDetailActivity instance) {
    NoteDetailActivity_MembersInjector.injectMPresenter(instance, getNoteDetailPresenter());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectMPresenter(instance, getSearchPresenter());
    return instance;
  }

  private CourseDetailActivity injectCourseDetailActivity(CourseDetailActivity instance) {
    CourseDetailActivity_MembersInjector.injectMPresenter(instance, getCourseDetailPresenter());
    return instance;
  }

  /**
   * Like every helper above, it runs no null check on the instance itself; only the presenter's
   * dependencies go through checkNotNull.
   */
  private ShareActivity injectShareActivity(ShareActivity instance) {
    ShareActivity_MembersInjector.injectMPresenter(instance, getSharePresenter());
    return instance;
  }

  /**
   * AboutUsActivity needs no presenter. It still needs this overload because ViewComponent
   * declares it, and the call reads nothing from appComponent.
   */
  @Override
  public void inject(AboutUsActivity aboutUsActivity) {
    // This component does not have any injections to perform.
  }

  /**
   * Like the AboutUsActivity overload, it touches neither appComponent nor any members injector.
   */
  @Override
  public void inject(WebViewActivity webViewActivity) {
    // This component does not have any injections to perform.
  }

  /**
   * Collects the one required dependency. Its constructor is private, so instances come only from
   * DaggerViewComponent.builder().
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() checks for that state.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException, with AppComponent's canonical class name in the message, when
     * appComponent(...) was never called. For example, builder().build() fails before any
     * component exists. It returns the interface type, so callers depend only on ViewComponent.
     */
    public ViewComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerViewComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException from checkNotNull instead of waiting for
     * build(). A second call overwrites the first value, and returning this allows chaining.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
