/*
 * Sets a CourseActivity's mPresenter: injectMembers takes one CoursePresenter from the stored
 * provider and passes it to the static injectMPresenter, which assigns it.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.CoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseActivity_MembersInjector implements MembersInjector<CourseActivity> {
  private final Provider<CoursePresenter> mPresenterProvider;

  public CourseActivity_MembersInjector(Provider<CoursePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseActivity> create(
      Provider<CoursePresenter> mPresenterProvider) {
    return new CourseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * It can be called without a provider when the presenter is already known; null is accepted and
   * an earlier value is replaced.
   */
  public static void injectMPresenter(CourseActivity instance, CoursePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
