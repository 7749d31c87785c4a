/*
 * Fills the mPresenter field of a CourseDetailActivity: injectMembers gets a CourseDetailPresenter
 * from the provider stored at construction and hands it to the static injectMPresenter to assign.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.CourseDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailActivity_MembersInjector implements MembersInjector<CourseDetailActivity> {
  private final Provider<CourseDetailPresenter> mPresenterProvider;

  public CourseDetailActivity_MembersInjector(
      Provider<CourseDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseDetailActivity> create(
      Provider<CourseDetailPresenter> mPresenterProvider) {
    return new CourseDetailActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is called once per injection, so each call may install a new presenter, depending
   * on what the provider returns.
   */
  @Override
  public void injectMembers(CourseDetailActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(CourseDetailActivity instance,
      CourseDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
